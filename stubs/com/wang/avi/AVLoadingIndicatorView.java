/*
 * Stand-in for the AVLoadingIndicatorView library (com.wang.avi.AVLoadingIndicatorView), which
 * Maven Central does not serve. Written from the app's callers: a loading spinner (a ring of dots
 * that turns) with show() and hide(); it turns only while it is visible and attached.
 */
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws a spinner that reads only the indicatorColor attribute, unlike the library, whose
 * indicatorName attribute picks one of its many animation styles; here that attribute is ignored,
 * so every instance draws the same ring of eight dots. The brightest dot moves one place every 100
 * ms, because the animator runs 0 to 8 over 800 ms and each step sets mStep and redraws.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DOTS = 8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private int mStep;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView);
        mPaint.setColor(a.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, 0xFFFFFFFF));
        a.recycle();
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        startAnimation();
    }

    public void hide() {
        stopAnimation();
        setVisibility(GONE);
    }

    private void startAnimation() {
        if (mAnimator != null || getVisibility() != VISIBLE || getWindowToken() == null) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(0, DOTS);
        mAnimator.setDuration(800);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int step = (Integer) animation.getAnimatedValue() % DOTS;
                if (step != mStep) {
                    mStep = step;
                    invalidate();
                }
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this) {
            if (visibility == VISIBLE) {
                startAnimation();
            } else {
                stopAnimation();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        float radius = Math.min(w, h) / 2;
        float dot = radius / 5;
        int alpha = mPaint.getAlpha();
        for (int i = 0; i < DOTS; i++) {
            // The dot at mStep is the brightest; the ones behind it fade out.
            int age = (mStep - i + DOTS) % DOTS;
            mPaint.setAlpha(alpha * (DOTS - age) / DOTS);
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(cx + (float) Math.sin(angle) * (radius - dot), cy - (float) Math.cos(angle) * (radius - dot), dot, mPaint);
        }
        mPaint.setAlpha(alpha);
    }
}
