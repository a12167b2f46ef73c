/*
 * Shows one user's followers or the users they follow, using a single screen and a single list
 * fragment. launchAsFans and launchAsAttention put the hint, title and user id into the Intent.
 * afterBind copies them into the title view and into the ProfileFansFragment taken from the
 * layout. setFansDataUpdate picks the mode by comparing the title extra with the localized
 * strings. It gives the fragment a callback that turns a page number into a getFollowing or
 * getFollowers request, then starts the first load. A fans page that arrives also resets the
 * stored new-follower value and announces it on EventBus.
 */
package com.talbebex.profile;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.fragment.ProfileFansFragment;
import com.talbebex.profile.model.FollowersModel;
import com.talbebex.profile.model.FollowingModel;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ProfileFansActivity extends BaseActivity {

    /**
     * 返回按钮
     */
    @Bind(R.id.btn_back)
    TextView mBackView;

    @Bind(R.id.title)
    TextView mTitile;

    /**
     * Looked up from the layout in afterBind. It is shared by every request callback and is null
     * before then.
     */
    ProfileFansFragment mFansFragment;

    /**
     * The title extra does two jobs: it is shown in the bar, and setFansDataUpdate matches it
     * against R.string.fans to choose the followers request.
     */
    public static void launchAsFans(Activity mActivity, String uid) {
        Intent intent = new Intent(mActivity, ProfileFansActivity.class);
        intent.putExtra("empty_hint", mActivity.getString(R.string.none_fans));
        intent.putExtra("top_bar_title", mActivity.getString(R.string.fans));
        intent.putExtra("user_id", uid);
        mActivity.startActivity(intent);
    }

    /**
     * Same as launchAsFans, except that the title is R.string.attention, which selects the
     * following request.
     */
    public static void launchAsAttention(Activity mActivity, String uid) {
        Intent intent = new Intent(mActivity, ProfileFansActivity.class);
        intent.putExtra("empty_hint", mActivity.getString(R.string.none_attention));
        intent.putExtra("top_bar_title", mActivity.getString(R.string.attention));
        intent.putExtra("user_id", uid);
        mActivity.startActivity(intent);
    }

    @Override
    public void afterBind() {
        Intent intent = getIntent();
        mTitile.setText(intent.getStringExtra("top_bar_title"));
        // Assumes the layout's R.id.fragment entry is a ProfileFansFragment. Any other type fails
        // this cast.
        mFansFragment = (ProfileFansFragment) getFragmentManager().findFragmentById(R.id.fragment);
        mFansFragment.setEmptyHint(intent.getStringExtra("empty_hint"));
        mFansFragment.setUserId(intent.getStringExtra("user_id"));
        // Has to come after setEmptyHint and setUserId, because it starts the first page load.
        setFansDataUpdate();
    }

    @OnClick(R.id.btn_back)
    void back(View v) {
        finish();
    }


    /**
     * If the title matches neither string, no callback is set, but the wait dialog and startUpdate
     * still run.
     */
    private void setFansDataUpdate() {
        final String title = getIntent().getStringExtra("top_bar_title");
        final String userId=getIntent().getStringExtra("user_id");

        // For example, launchAsAttention stored getString(R.string.attention) as the title, so
        // that same string matches here.
        if (TextUtils.equals(getResources().getString(R.string.attention), title)) {
            mFansFragment.setIFollowDataAcquire(new ProfileFansFragment.IFollowDataAcquire() {
                @Override
                public void followDataAcquire(int page) {
                    // An empty id becomes null, and getFollowing then leaves user_id out of the
                    // request entirely.
                    ProfileApi.getInstance().getFollowing(ProfileFansActivity.this, TextUtils.isEmpty(userId)?null:userId, String.valueOf(page), new RequestListener<FollowingModel>() {

                        @Override
                        public void error(String error) {
                            showShortToast("网络异常");
                            mFansFragment.finishRequest();
                            closeWaitDialog();
                        }

                        @Override
                        public void statsError(FollowingModel result) {
                            // Spaces are removed before the message is shown, so a null, empty or
                            // all-space message shows no toast. The fragment is still told the
                            // request finished, and the dialog is closed.
                            if (result != null)
                                if (!TextUtils.isEmpty(result.msg)) {
                                    String msg = result.msg.replace(" ", "");
                                    if (!TextUtils.isEmpty(msg))
                                        showShortToast(msg);
                                }
                            mFansFragment.finishRequest();
                            closeWaitDialog();
                        }

                        @Override
                        public void success(FollowingModel result) {
                            super.success(result);
                            // The rows are updated only when result, data and the following list
                            // are all non-null. Otherwise the list stays as it was, but the dialog
                            // is still closed.
                            if (result != null) {
                                if (result.data != null) {
                                    if (result.data.following != null)
                                        mFansFragment.updateDataBypage(result.data.following);
                                }
                            }
                            closeWaitDialog();
                        }
                    });
                }
            });

        } else if (TextUtils.equals(getResources().getString(R.string.fans), title)) {
            mFansFragment.setIFollowDataAcquire(new ProfileFansFragment.IFollowDataAcquire() {
                @Override
                public void followDataAcquire(int page) {
                    // userId is passed as given, even if empty, and getFollowers puts it into the
                    // request regardless.
                    ProfileApi.getInstance().getFollowers(ProfileFansActivity.this, userId, String.valueOf(page), new RequestListener<FollowersModel>() {
                        @Override
                        public void error(String error) {
                            showShortToast("网络异常");
                            mFansFragment.finishRequest();
                            closeWaitDialog();
                        }

                        @Override
                        public void statsError(FollowersModel result) {
                            if (result != null)
                                if (!TextUtils.isEmpty(result.msg)) {
                                    String msg = result.msg.replace(" ", "");
                                    if (!TextUtils.isEmpty(msg))
                                        showShortToast(msg);
                                }
                            mFansFragment.finishRequest();
                            closeWaitDialog();
                        }

                        @Override
                        public void success(FollowersModel result) {
                            super.success(result);
                            if (result != null) {
                                if (result.data != null) {
                                    if (result.data.followers != null) {
                                        mFansFragment.updateDataBypage(result.data.followers);
                                        // Runs only after a fans page with a non-null followers
                                        // list has reached the fragment.
                                        updateFansNum();
                                    }
                                }
                            }
                            closeWaitDialog();
                        }
                    });
                }
            });
        }
        // Shown before the first load starts. Each listener path above closes it.
        showWaitDialog();
        mFansFragment.startUpdate();
    }

    /**
     * Stores "0" as the new-follower value, then posts a HashMap whose action key names the
     * update. EventBus subscribers that take a HashMap have to check that key to tell this event
     * apart from others.
     */
    private void updateFansNum() {
        TalbeBexSharedPrefrence.setNewFollower(this, "0");
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "update_fans_num_action");
        EventBus.getDefault().post(params);
    }

    @Override
    public int getContentId() {
        // The layout has to contain btn_back, title and the R.id.fragment list fragment that
        // afterBind looks up.
        return R.layout.activity_profile_fans;
    }

}
