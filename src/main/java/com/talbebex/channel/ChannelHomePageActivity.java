/*
 * Hosts the ChannelHomePageFragment declared in the layout and reacts to it. The header background
 * fades in as the fragment's list scrolls. The share button opens a ShareDialog, and the upload
 * button opens PlushProductionActivity for the channel. Both actions read the fragment's
 * ChannelBean and do nothing while it is null. launch packs the channel id, r and whether the
 * caller is ChannelIntroduceActivity into the intent extras.
 */
package com.talbebex.channel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.fragment.BaseRefreshListFragment;
import com.talbebex.base.model.UserItem;
import com.talbebex.channel.fragment.ChannelHomePageFragment;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.production.PlushProductionActivity;
import com.talbebex.share.ShareDialog;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.views.NavigationView;

public class ChannelHomePageActivity extends BaseActivity {

    @Bind(R.id.header)
    NavigationView mHeader;
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.line)
    View dividedLine;

    @Bind(R.id.foot_group)
    LinearLayout mFootGroup;

    /**
     * Looked up by R.id.fragment in afterBind. The cast assumes the layout's fragment is a
     * ChannelHomePageFragment.
     */
    ChannelHomePageFragment mFragment;

    /**
     * Current header opacity, kept in the range 0 to 255 by the scroll handler.
     */
    private int mBgAlpha;
    private Drawable mBgDrawable;
    private String mUserId;

    @Override
    public void afterBind() {
        initShare();
        // mutate() on a fresh drawable from the constant state lets setAlpha change only this
        // copy, not other users of the main_bg resource.
        mBgDrawable = getResources().getDrawable(R.color.main_bg).getConstantState().newDrawable().mutate();
        mFragment = (ChannelHomePageFragment) getFragmentManager().findFragmentById(R.id.fragment);
        mFragment.setIListviewScroll(new BaseRefreshListFragment.IListviewScroll() {
            @Override
            public void onScroll(int scrollHeight) {
                // Opacity grows with scroll distance relative to header height. With height 120
                // and scroll 60, 60 * 255 / 120 = 127.5, truncated to 127. A height of 0 or less
                // gives 0 and avoids dividing by zero.
                mBgAlpha = mHeader.getHeight() <= 0 ? 0 : (int) (scrollHeight * 255.0f / mHeader.getHeight());
                // Negative scroll would give a negative alpha, and scrolling past the header
                // height gives more than 255; both are clamped.
                if (mBgAlpha < 0) {
                    mBgAlpha = 0;
                }
                if (mBgAlpha > 255) {
                    mBgAlpha = 255;
                }
                mBgDrawable.setAlpha(mBgAlpha);
                mHeader.setBackgroundDrawable(mBgDrawable);

                // Below full opacity, the divider is hidden and the light share icon is shown. At
                // 255, the divider appears and the icon turns black. Both branches keep the button
                // text empty.
                if (mBgAlpha < 255) {
                    dividedLine.setVisibility(View.INVISIBLE);
                    btnFinish.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_channel_share, 0, 0, 0);
                    btnFinish.setText("");
                } else {
                    dividedLine.setVisibility(View.VISIBLE);
                    btnFinish.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_channel_share_black, 0, 0, 0);
                    btnFinish.setText("");
                }
            }
        });
        mUserId = TalbeBexSharedPrefrence.getUserId(this);
    }

    @Override
    protected boolean isStatubarLight() {
        return false;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_channel_home_page;
    }

    /**
     * from_introduce is true only when the calling activity is a ChannelIntroduceActivity. r is
     * stored as given, even if null.
     */
    public static void launch(Activity activity, String channelId, String r) {
        Intent intent = new Intent(activity, ChannelHomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("channel_id", channelId);
        bundle.putString("r", r);
        bundle.putBoolean("from_introduce", activity instanceof ChannelIntroduceActivity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @OnClick({R.id.btn_back, R.id.btn_finish})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                openShareDialog();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.upload)
    void uploadWork() {
        // Without a ChannelBean from the fragment, the click does nothing.
        ChannelBean bean = mFragment.getChannelBean();
        if (bean != null) {
            Intent intent = new Intent(this, PlushProductionActivity.class);
            intent.putExtra("is_channel", true);
            intent.putExtra("channel_id", bean.id);
            startActivity(intent);
        }
    }

    /**
     * state is passed straight to setVisibility, so it should be View.VISIBLE, INVISIBLE or GONE.
     */
    public void setUploadViewVisible(int state) {
        mFootGroup.setVisibility(state);
    }

    public void setTitleUpdateEnd() {
        // The title is looked up inside the header by id, and the cast assumes it is a TextView.
        TextView tv = (TextView) mHeader.findViewById(R.id.title);
        tv.setText(getString(R.string.channel_update_finish));
        tv.setVisibility(View.VISIBLE);
    }

    private void initShare() {
        // The finish button becomes an icon-only share button, starting with the same light icon
        // the scroll handler uses below full opacity.
        btnFinish.setVisibility(View.VISIBLE);
        btnFinish.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_channel_share, 0, 0, 0);
        btnFinish.setText("");
    }

    private void openShareDialog() {
        // As in uploadWork, no dialog opens while the fragment has no ChannelBean.
        ChannelBean bean = mFragment.getChannelBean();
        if (bean != null) {
            String channelId = bean.id;
            UserItem user = bean.userInfo;
            String channelCover = bean.image;
            String shareUrl = bean.shareUrl;

            ShareDialog dialog = new ShareDialog();
            dialog.setShareMode(7);
            // The share parameters come from the bean's user, id, cover image and share URL.
            dialog.setBundle(ShareParamUtil.makeChannelShareParam(user, channelId, channelCover, shareUrl));
            dialog.show(getFragmentManager(), "share_dialog");
        }
    }
}
