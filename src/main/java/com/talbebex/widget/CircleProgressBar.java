/*
 * Draws a full track circle, then an arc from the top, clockwise, for the percentage, then the
 * formatted text centred in the ring, all inside the padding. Progress is reduced to a whole
 * percentage before drawing, so the arc and the text show the same value. The setters only store
 * and invalidate.
 */
package com.talbebex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.talbebex.R;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max, with a text in the
 * middle. The text is the format pattern applied to the percentage ("%d%%" until set), so a
 * pattern without a placeholder is shown as it is.
 */
public class CircleProgressBar extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;
    private String mProgressTextFormatPattern = "%d%%";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        // Both rings use a 3 dp stroke; the track is white at 0x66 alpha.
        mTrackPaint.setStrokeWidth(3 * density);
        mTrackPaint.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(3 * density);
        // Round caps give the arc rounded ends.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.main_tab_color));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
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

    public void setProgressTextFormatPattern(String pattern) {
        mProgressTextFormatPattern = pattern;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the ring's outer edge inside the padding instead of
        // clipped at the bounds.
        float inset = mProgressPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // Integer division truncates, so 2 of 3 gives 66; progress above max is capped at 100 and
        // max of 0 or below shows 0.
        int percent = mMax > 0 ? Math.min(100, mProgress * 100 / mMax) : 0;
        // -90 degrees is the top; 66 percent sweeps 360 * 66 / 100 = 237.6 degrees.
        canvas.drawArc(mOval, -90, 360f * percent / 100, false, mProgressPaint);
        if (mProgressTextFormatPattern != null) {
            // A null pattern draws no text.
            String text = String.format(mProgressTextFormatPattern, percent);
            // Moves the baseline so the glyphs sit centred: with ascent -11 and descent 3 the
            // baseline is 4 px below the centre.
            float y = mOval.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(text, mOval.centerX(), y, mTextPaint);
        }
    }
}
