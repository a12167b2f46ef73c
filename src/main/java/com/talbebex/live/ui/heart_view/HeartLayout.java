/*
 * Each addHeart call adds a new tinted heart image at the bottom centre. The heart is animated up,
 * sideways and to transparent over 2.5 s, then removed. Hearts are never reused, so any number can
 * float at once.
 */
package com.talbebex.live.ui.heart_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talbebex.R;

import java.security.SecureRandom;

/**
 * 点赞飘心: 每个心从底部中间出现, 带颜色, 向上飘并淡出后移除.
 */
public class HeartLayout extends FrameLayout {
    private static final long FLOAT_DURATION = 2500;
    private final SecureRandom random = new SecureRandom();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart(int color) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.mipmap.icon_live_light_heart);
        // SRC_IN keeps the icon's shape and replaces its colours with the given color.
        heart.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The heart rises by the layout's height, or by a third of the screen height before
        // layout; a 600 px tall layout gives a 600 px climb.
        float rise = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels / 3f;
        // The random drift stays within rise/6 either side: for a 600 px rise, between -100 and
        // +100 px.
        float drift = (random.nextFloat() - 0.5f) * rise / 3;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0f, -rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0f, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(FLOAT_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each heart removes itself when its animation ends, so finished hearts do not
                // pile up as children.
                removeView(heart);
            }
        });
        set.start();
    }
}
