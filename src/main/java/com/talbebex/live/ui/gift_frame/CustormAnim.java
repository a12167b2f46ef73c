/*
 * Builds the animators a GiftFrameLayout plays but does not start them: a 300 ms slide in from the
 * left, a 200 ms pulse on the count view from 1.6x back to 1x, and a 300 ms fade-out while rising
 * by half the banner's height. The caller starts each returned Animator and adds any listener.
 */
package com.talbebex.live.ui.gift_frame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 连击礼物横幅的动画: 从左侧滑入, 数量放大回弹, 向上淡出.
 */
public class CustormAnim {

    public Animator giftEnter(GiftFrameLayout layout) {
        // Before layout the width is 0, so the screen width is used instead, such as -1080 px,
        // which keeps the banner off screen at first.
        float from = -(layout.getWidth() > 0 ? layout.getWidth() : layout.getResources().getDisplayMetrics().widthPixels);
        return ObjectAnimator.ofFloat(layout, "translationX", from, 0f).setDuration(300);
    }

    public Animator giftCombo(View count) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(count, "scaleX", 1.6f, 1f),
                ObjectAnimator.ofFloat(count, "scaleY", 1.6f, 1f));
        set.setDuration(200);
        return set;
    }

    public Animator giftExit(GiftFrameLayout layout) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(layout, "translationY", 0f, -layout.getHeight() / 2f));
        set.setDuration(300);
        return set;
    }
}
