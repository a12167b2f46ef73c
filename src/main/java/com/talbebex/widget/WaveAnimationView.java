/*
 * A ValueAnimator repeats a phase from 0 to 2π forever, storing it and invalidating on every
 * frame; onDraw draws a sine line through the padded area, shifted by that phase, with an
 * amplitude only while mIsStart is set. stopAnimation cancels the animator and redraws, and
 * detaching from the window calls it.
 */
package com.talbebex.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talbebex.R;

/**
 * The pull-to-refresh mark: a wave line that rolls while startAnimation has been called and lies
 * flat again after stopAnimation.
 */
public class WaveAnimationView extends View {

    /**
     * One full phase turn, which moves the wave by one wave length, lasts this long.
     */
    private static final int PERIOD_MS = 800;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private ValueAnimator mAnimator;
    private float mPhase;
    private boolean mIsStart;

    public WaveAnimationView(Context context) {
        this(context, null);
    }

    public WaveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.main_tab_color));
    }

    public void startAnimation() {
        // Built on the first start and reused by later ones.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
            mAnimator.setDuration(PERIOD_MS);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mPhase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Set before start so the first frame already has an amplitude.
        mIsStart = true;
        mAnimator.start();
    }

    public void stopAnimation() {
        mIsStart = false;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mPhase = 0;
        invalidate();
    }

    public boolean getIsStart() {
        return mIsStart;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer invalidates a detached view.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing to draw without room, and width is a divisor below.
        if (width <= 0 || height <= 0) {
            return;
        }
        float centerY = getPaddingTop() + height / 2f;
        // Peaks reach a quarter of the padded height from the centre: 40px gives 10px, so the line
        // spans 10 to 30 below the top padding; stopped, it is flat.
        float amplitude = mIsStart ? height / 4f : 0f;
        mPath.reset();
        // One segment per pixel, width + 1 points including both ends.
        for (int x = 0; x <= width; x++) {
            // Two wave lengths across the view, shifted by the animated phase.
            float y = centerY + amplitude * (float) Math.sin(4 * Math.PI * x / width - mPhase);
            if (x == 0) {
                mPath.moveTo(getPaddingLeft(), y);
            } else {
                mPath.lineTo(getPaddingLeft() + x, y);
            }
        }
        canvas.drawPath(mPath, mPaint);
    }
}
