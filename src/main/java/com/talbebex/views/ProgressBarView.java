/*
 * Draws two rounded rectangles: the track over the whole view, then the fill over the same
 * rectangle with its right edge cut at progress / max. setMax and setProgress only store the value
 * and invalidate, so both are read at draw time and may be set in either order.
 */
package com.talbebex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.talbebex.R;

/**
 * A flat horizontal progress bar with rounded ends: a grey track and a filled part for
 * progress / max (max 100 until set).
 */
public class ProgressBarView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * getMax returns 100 until setMax is called.
     */
    private int mMax = 100;
    private int mProgress;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.color_D7D7D7));
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.main_tab_color));
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content the bar is 4 dp tall; resolveSize uses an exact height when one is
        // given, or stays within an at-most limit.
        int defaultHeight = (int) (4 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height turns both ends into semicircles.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // With max or progress at 0 or below only the track is drawn, which also avoids dividing
        // by zero.
        if (mMax > 0 && mProgress > 0) {
            // Progress beyond max is drawn as full.
            float fraction = Math.min(1f, (float) mProgress / mMax);
            // mRect is reused from the track; for example, width 200 and progress 30 of 120 give
            // fraction 0.25 and a right edge of 50.
            mRect.right = getWidth() * fraction;
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
