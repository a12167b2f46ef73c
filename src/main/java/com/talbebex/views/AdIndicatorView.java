package com.talbebex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of dots under BannerViewLayout's pager: one dot per ad, the current one filled white.
 * The pager's page numbers are virtual (they loop), so the current ad is the page modulo the ad
 * count.
 */
public class AdIndicatorView extends View implements AdIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrent;

    public AdIndicatorView(Context context) {
        this(context, null);
    }

    public AdIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void notifyPageCountChanged(int currentPos, int count) {
        mCount = count;
        mCurrent = count > 0 ? currentPos % count : 0;
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mCount > 0) {
            mCurrent = position % mCount;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int dot = (int) (6 * density);
        int width = mCount > 1 ? mCount * dot + (mCount - 1) * dot : 0;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single ad needs no dots.
        if (mCount < 2) {
            return;
        }
        float radius = getHeight() / 2f;
        float step = radius * 4;
        float start = (getWidth() - (mCount - 1) * step) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? Color.WHITE : Color.argb(0x80, 0xff, 0xff, 0xff));
            canvas.drawCircle(start + i * step, radius, radius, mPaint);
        }
    }
}
