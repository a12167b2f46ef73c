/*
 * Header bar of a live room holding host info, the audience strip, a follow button and counters.
 * Views are bound after inflation and unbound on detach. Tapping follow first requires login, then
 * asks the follow helper to follow using the host id and status in modelData; when that ends, the
 * follow button fades out, a pending user-card message is removed from the handler and a focus
 * message is sent through the chat channel.
 */
package com.talbebex.live.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.live.message.RCLiveActionMessage;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.views.RoundImageView;

public class LiveHeaderView extends RelativeLayout {

    /**
     * Holds the host id and follow status read by focus, so it must be set before the follow
     * button is tapped.
     */
    ModelData modelData;
    /**
     * Set only when the context is an Activity; otherwise getActivity returns null.
     */
    private Activity mActivity;
    /**
     * Its pending user-card message is removed in onCancelUserCard, so it must be assigned before
     * that runs.
     */
    Handler handler;
protected LiveHeaderView(){

    super(null);
}

    public LiveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }
    class ModelData {

        String masterId;
        String followStatus;
    }

    @Bind(R.id.user_layout)
    View userLayout;
    @Bind(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    @Bind(R.id.tv_username)
    TextView tvUserName;
    @Bind(R.id.tv_audience_num)
    TextView tvAudienceNum;
    @Bind(R.id.live_rank_view)
    LiveAudienceLayout liveRankView;
    @Bind(R.id.tv_add_focus)
    TextView tvAddFocus;
    @Bind(R.id.sy_number)
    TextView tvSyNumber;
    @Bind(R.id.tv_live_tips)
    TextView tvLiveTips;
    @Bind(R.id.tv_live_coin)
    TextView tvCoin;
    @Bind(R.id.tv_live_clock)
    TextView tvClock;

    public void resizeLayout() {
        // Half the screen width minus 10 dp; for example a 1080 px screen at 3x density gives 540
        // - 30 = 510 px.
        liveRankView.getLayoutParams().width = AppConstance.SCREEN_WIDTH / 2 - DisplayUtil.dipToPixels(getContext(), 10);
    }

    /**
     * Binding must come before resizeLayout, which reads liveRankView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        resizeLayout();

    }

    /**
     * Unbinding nulls the bound fields, so any view access after detach meets null fields.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    /**
     * Both ids are routed here, but only the follow id is acted on.
     */
    @OnClick({R.id.tv_add_focus, R.id.tv_live_coin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_focus://点击关注
                // focus runs from the afterLogin callback, so following happens only once login is
                // reported.
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        focus();
                    }
                });
                break;
        }
    }

    /**
     * Fades the follow button over 1100 ms; the text, icon, tips, user-card and message updates
     * happen as the fade starts, and setting GONE at the end stops the faded button taking space
     * or touches.
     */
    public void updateFocusUI() {
        //关注按钮删除
        ObjectAnimator animator = ObjectAnimator.ofFloat(tvAddFocus, "alpha", 1f, 0f).setDuration(1100);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvAddFocus.setText("已关注");
                tvAddFocus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvLiveTips.setVisibility(INVISIBLE);
                onCancelUserCard();
                //发送广播
                RCConfig.sendMessage(RCLiveActionMessage.obtainFocusMsg());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvAddFocus.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void onCancelUserCard() {

        // 1638: message id of the pending user card timer
        if (handler.hasMessages(1638))
            handler.removeMessages(1638);
    }

    private void focus() {
        // Casts the activity to BaseActivity, so the header must sit in one; updateFocusUI runs on
        // onFollowEnd whatever status comes back.
        FollowHelper.follow((BaseActivity) getActivity(), modelData.masterId, modelData.followStatus, new FollowHelper.FollowStatusListener() {
            @Override
            public void onFollowStart() {
            }

            @Override
            public void onFollowEnd(String followStatus) {
                updateFocusUI();
            }
        });
    }
}
