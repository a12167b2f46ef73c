/*
 * Static helpers for 300 ms view animations: a vertical slide, a grow-and-fade burst, and a
 * shrink-and-return pulse. Each builds an Animation and passes it to one shared start routine,
 * which sets the duration and reports the end to an optional listener.
 */
package com.talbebex.detail.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The follow and like animations of the detail screens.
 */
public class DetailAnimationUtils {

    /**
     * Duration in milliseconds of one pass. The reversing shrink runs two passes, so it takes 600
     * ms in total.
     */
    private static final long DURATION = 300;

    public interface AnimationEndListener {
        void animationEnd();
    }

    /**
     * Slides the view vertically, fromY and toY in multiples of its own height.
     */
    public static void transAnim(View view, float fromY, float toY, AnimationEndListener listener) {
        // A null view does nothing at all, so the listener is never called.
        if (view == null) {
            return;
        }
        // Made visible first so the slide can be seen. For example, fromY 1 and toY 0 slide the
        // view in from one height below its place.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        start(view, animation, listener);
    }

    /**
     * isEnlarge: the view grows and fades out (the burst over a like icon); otherwise it shrinks
     * to nothing and back.
     */
    public static void scaleAnim(View view, boolean isEnlarge, AnimationEndListener listener) {
        if (view == null) {
            return;
        }
        Animation animation;
        if (isEnlarge) {
            view.setVisibility(View.VISIBLE);
            AnimationSet set = new AnimationSet(true);
            // Doubles the size around the view's centre while the alpha animation fades it out
            // over the same time. With true, the set gives both the same interpolator.
            set.addAnimation(new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            set.addAnimation(new AlphaAnimation(1f, 0f));
            animation = set;
        } else {
            // Shrinks to nothing about the centre. REVERSE with one repeat plays it backwards
            // once, so the view grows back to full size.
            animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(1);
        }
        start(view, animation, listener);
    }

    private static void start(final View view, Animation animation, final AnimationEndListener listener) {
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Called once, after all repeats have finished.
                if (listener != null) {
                    listener.animationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
