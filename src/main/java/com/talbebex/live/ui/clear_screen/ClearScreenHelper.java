/*
 * Slides a set of bound views off to the right by a full screen width, or back into place, when an
 * IClearRootView reports a horizontal swipe, then reports the finished move through IClearEvent.
 * The constructor registers the slide listener on the root view, and bind adds views. slide
 * animates all bound views together over 300 ms. The cleared flag alone decides the direction, so
 * a swipe toward the state already applied does nothing.
 */
package com.talbebex.live.ui.clear_screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间清屏: 在根布局上向右滑, 绑定的控件移出屏幕; 向左滑移回.
 */
public class ClearScreenHelper {
    private final Context context;
    private final List<View> views = new ArrayList<>();
    private IClearEvent clearEvent;
    /**
     * Set when a slide starts, not when its animation ends.
     */
    private boolean cleared;

    public ClearScreenHelper(Context context, IClearRootView rootView) {
        this.context = context;
        rootView.setOnSlideListener(new IClearRootView.OnSlideListener() {
            @Override
            public void onSlide(boolean toRight) {
                // Only a change of state moves the views, so a right swipe while cleared or a left
                // swipe while shown is dropped.
                if (toRight != cleared) {
                    slide(toRight);
                }
            }
        });
    }

    public void bind(View... targets) {
        for (View view : targets) {
            // Nulls and views already bound are skipped, so each view gets one animator per slide.
            if (view != null && !views.contains(view)) {
                views.add(view);
            }
        }
    }

    public void setIClearEvent(IClearEvent event) {
        this.clearEvent = event;
    }

    private void slide(final boolean clear) {
        cleared = clear;
        // Moving by the screen width, such as 1080 px, puts the views past the right edge; 0
        // brings them back.
        float offset = clear ? context.getResources().getDisplayMetrics().widthPixels : 0;
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            // Each animation starts from the view's current translationX, not from a fixed end
            // point.
            animators.add(ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), offset));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback follows the direction captured in clear when this slide began, not
                // the cleared field, which a later slide may already have changed.
                if (clearEvent != null) {
                    if (clear) {
                        clearEvent.onClearEnd();
                    } else {
                        clearEvent.onRecovery();
                    }
                }
            }
        });
        set.start();
    }
}
