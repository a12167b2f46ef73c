/*
 * Draws the children into an offscreen layer, then paints a white gradient band over them with
 * SRC_ATOP, so the light shows only where the children drew pixels. startShimmerAnimation runs a
 * repeating 1.5 s ValueAnimator whose value, stored in mFraction, places the band on each redraw.
 * stopShimmerAnimation, which detaching also calls, cancels the animator and sets mFraction back
 * to -1. dispatchDraw then draws the children normally.
 */
package com.talbebex.lock.screen.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * A frame whose content has a band of light sweep across it from left to right, again and again,
 * between startShimmerAnimation and stopShimmerAnimation (the lock screen's "slide to unlock").
 */
public class ShimmerFrameLayout extends FrameLayout {

    private static final int DURATION_MS = 1500;

    /**
     * SRC_ATOP paints only over pixels already in the layer, so the transparent areas around the
     * content stay clear.
     */
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * -1 means no shimmer; while the animator runs the value lies between 0 and 1.
     */
    private float mFraction = -1f;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void startShimmerAnimation() {
        // A running animator is kept, so repeated calls do not restart the sweep.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION_MS);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame stores the fraction and forces a redraw.
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mFraction = -1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // While stopped, or before layout, no layer or band is drawn, which also avoids a
        // zero-size layer and gradient.
        if (mFraction < 0 || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer gives SRC_ATOP only the children's pixels to blend with, not
        // whatever lies behind this view.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The band is a third of the width wide and travels from fully left of the view to fully
        // right of it.
        float band = getWidth() / 3f;
        // At fraction 0 the band spans -band to 0, and at 1 it spans width to width + band. For a
        // 300 px view the band is 100 px wide and its left edge moves from -100 to 300.
        float left = -band + (getWidth() + band) * mFraction;
        // The colours are transparent, white, transparent, spread evenly, so the band is brightest
        // at its centre; CLAMP keeps everything outside the band transparent.
        mMaskPaint.setShader(new LinearGradient(left, 0, left + band, 0,
                new int[]{Color.TRANSPARENT, Color.WHITE, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
        // Restoring composites the layer, children plus light, onto the canvas.
        canvas.restoreToCount(saved);
    }
}
