/*
 * Shows the end-of-broadcast summary for one live room: launch starts it with the room id,
 * afterBind fetches the room's finish data, and the success callback fills the blurred cover,
 * avatar, nickname and counts. The screen has two modes, chosen by comparing the room owner's id
 * with the stored user id: the owner sees watch and coin totals, anyone else sees a watch count
 * and a follow button. The fields item and r are set only by that callback and read later by the
 * click handlers, so follow and to-person have no effect until a fetch has returned data.
 */
package com.talbebex.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.detail.utils.DetailAnimationUtils;
import com.talbebex.live.api.LiveApi;
import com.talbebex.live.model.LiveModel;
import com.talbebex.live.model.LiveRoomModel;
import com.talbebex.music.view.GaussBlurImageView;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.views.RoundImageView;

public class LiveCompleteActivity extends BaseActivity {
    @Bind(R.id.gs_img_bg)
    GaussBlurImageView gsImgBg;
    @Bind(R.id.avatar)
    RoundImageView avatar;
    @Bind(R.id.vip_tag)
    ImageView vipTag;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.user_count)
    TextView userCount;
    @Bind(R.id.coin_count)
    TextView coinCount;
    @Bind(R.id.bj_data_layout)
    View bjDataLayout;
    @Bind(R.id.follow)
    TextView btnFollow;
    @Bind(R.id.follow_anim)
    TextView followAnim;
    @Bind(R.id.user_in_count)
    TextView userInCount;
    @Bind(R.id.user_data_layout)
    View userDataLayout;
    @Bind(R.id.follow_layout)
    View followLayout;
    @Bind(R.id.coin_line)
    View coinLine;

    /**
     * Taken from result.r of the finish response and passed on unchanged as the "r" extra when
     * opening the profile; null when the response itself was null.
     */
    private String r;
    private boolean isBJ = false;//是否是主播本人
    /**
     * Room data from the last successful fetch; null until then, which is what the follow and
     * to-person handlers check before using it.
     */
    private LiveModel item;

    /**
     * Finishes the calling activity after starting this screen, so going back from the summary
     * does not return to it; CLEAR_TOP also closes any activities above an existing instance of
     * this screen in the task.
     */
    public static void launch(Activity activity, String id) {
        Intent mIntent = new Intent(activity, LiveCompleteActivity.class);
        mIntent.putExtra("id", id);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mIntent);
        activity.finish();
    }

    @Override
    public void afterBind() {
        // Starts the room fetch; its callback writes straight into the bound view fields, so the
        // views must already be bound.
        getLiveRoomInfo();
    }

    @Override
    protected boolean isStatubarLight() {
        return false;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_live_complete;
    }

    @OnClick({R.id.btn_bj_back_home, R.id.btn_user_back_home, R.id.follow, R.id.btn_to_person})
    public void onClick(View view) {
        // Both back-home buttons share one branch: open the main screen and close this one.
        switch (view.getId()) {
            case R.id.btn_bj_back_home:
            case R.id.btn_user_back_home:
                Intent i = new Intent(this, MainNewActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.follow:
                // Following needs a signed-in user; postFollow is handed to needLogin as what to
                // run after login, and it does nothing until item and item.user are loaded.
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        postFollow();
                    }
                });
                break;
            case R.id.btn_to_person:
                // Ignored until the fetch has set item; otherwise opens the room owner's profile
                // with user_id and r, then closes this screen.
                if (item != null) {
                    Bundle b = new Bundle();
                    b.putString("user_id", item.user_id);
                    b.putString("r", r);
                    ProfileActivity.launch(this, b);
                    finish();
                }
                break;
        }
    }

    /**
     * 关注后动画
     */
    private void goFollowAnimation() {
        // btnFollow already shows the new status and is animated from -1.5 to 0, while followAnim,
        // holding the previous status, goes from 0 to 1.5 and is hidden when it ends, so the old
        // label gives way to the new one.
        DetailAnimationUtils.transAnim(btnFollow, -1.5f, 0f, null);
        DetailAnimationUtils.transAnim(followAnim, 0f, 1.5f, new DetailAnimationUtils.AnimationEndListener() {
            @Override
            public void animationEnd() {
                followAnim.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 关注或取消关注
     */
    private void postFollow() {
        // Skipped when room data or its user is missing; the user's current followStatus is passed
        // along with the id.
        if (item != null && item.user != null) {
            showWaitDialog();
            FollowHelper.follow(this, item.user.id,item.user.followStatus, new FollowHelper.FollowStatusListener() {
                @Override
                public void onFollowStart() {

                }

                @Override
                public void onFollowEnd(String status) {
                    // Order matters: followAnim is set from the old status before
                    // item.user.followStatus is overwritten, so the outgoing label shows the
                    // previous state and btnFollow the new one.
                    FollowHelper.updateFollowState(LiveCompleteActivity.this,btnFollow, status);
                    FollowHelper.updateFollowState(LiveCompleteActivity.this,followAnim, item.user.followStatus);
                    item.user.followStatus = status;
                    goFollowAnimation();
                }
            });
        }
    }

    private void getLiveRoomInfo() {
        showWaitDialog();
        // The room id is the "id" extra written by launch.
        LiveApi.getInstance().getLiveFinish(this, getIntent().getStringExtra("id"), new RequestListener<LiveRoomModel>() {
            @Override
            public void success(LiveRoomModel result) {
                closeWaitDialog();
                // r is recorded even when data is null, but nothing else changes then, so the
                // views keep their layout defaults.
                r = result != null ? result.r : null;
                if (result != null && result.data != null) {
                    item = result.data;
                    String cover = item.cover;
                    // A null or empty cover falls back to the bundled default banner image.
                    if (!TextUtils.isEmpty(cover)) {
                        gsImgBg.setImageUrl(cover);
                    } else {
                        FrescoUtils.loadImage(LiveCompleteActivity.this, R.mipmap.img_banner_default, gsImgBg);
                    }
                    if (item.user != null) {
                        //判断是否是主播本人
                        isBJ = TextUtils.equals(item.user.id, TalbeBexSharedPrefrence.getUserId(LiveCompleteActivity.this));
                        // Exactly one of the two data layouts is shown; when item.user is null
                        // neither is toggled and only followLayout is hidden.
                        bjDataLayout.setVisibility(isBJ ? View.VISIBLE : View.GONE);
                        userDataLayout.setVisibility(!isBJ ? View.VISIBLE : View.GONE);
                        if (!TextUtils.isEmpty(item.user.avatar)) {
                            avatar.setImageViewUrl(item.user.avatar);
                        } else {
                            avatar.setUserId(item.user.id);
                            avatar.setText(item.user.nickname);
                        }
                        nickname.setText(!TextUtils.isEmpty(item.user.nickname) ? item.user.nickname : "");

                        if (isBJ) {
                            coinCount.setVisibility(View.VISIBLE);
                            coinLine.setVisibility(View.VISIBLE);
                            // Owner mode: each value is followed by a newline and a label, and
                            // setSpannableString styles all but the last three characters, e.g.
                            // watch_num "120" gives "120\n人看过" with "120\n" enlarged and white and
                            // the label in default style.
                            setSpannableString(String.format("%s\n人看过", item.watch_num), userCount);
                            setSpannableString(String.format("%s\n乐币", item.coin), coinCount);
                        } else {
                            if (!TextUtils.isEmpty(item.user.id) &&
                                    TextUtils.equals(item.user.id, TalbeBexSharedPrefrence.getUserId(LiveCompleteActivity.this))) {
                                followLayout.setVisibility(View.INVISIBLE);
                            } else {
                                // Both follow views start out showing the current status;
                                // postFollow later switches btnFollow to the new one.
                                followLayout.setVisibility(View.VISIBLE);
                                FollowHelper.updateFollowState(LiveCompleteActivity.this,btnFollow, item.user.followStatus);
                                FollowHelper.updateFollowState(LiveCompleteActivity.this,followAnim, item.user.followStatus);
                            }
                            // Viewer mode puts the count on one line via
                            // MessageFormatUtils.getNumberText; an empty watch_num leaves the text
                            // blank.
                            userInCount.setText(!TextUtils.isEmpty(item.watch_num) ? String.format("%s人看过", MessageFormatUtils.getNumberText(item.watch_num)) : "");
                        }
                    } else {
                        // Without a user there is no one to follow, so the follow area is hidden.
                        followLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void error(String error) {
                // Transport failure: a generic network message is shown and the views keep their
                // defaults.
                closeWaitDialog();
                showShortToast(R.string.chack_net);
            }

            @Override
            public void statsError(LiveRoomModel result) {
                closeWaitDialog();
                // The server reported an error status; its message is shown only if present.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * Enlarges to 15sp and colors white everything except the final three characters, leaving that
     * tail in the TextView's own style; e.g. "50\n乐币" (length 5) styles only "50". text must be at
     * least three characters long, since a shorter one gives a negative end index, which setSpan
     * rejects.
     */
    private void setSpannableString(String text, TextView textView) {
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(DisplayUtil.spToPixels(this, 15));
        spannableString.setSpan(span, 0, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorspan = new ForegroundColorSpan(ActivityCompat.getColor(this, R.color.white));
        spannableString.setSpan(colorspan, 0, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
