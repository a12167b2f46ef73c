/*
 * Draws a round record button: an optional filled disc, a base ring, a progress arc swept
 * clockwise from the 3 o'clock position over the ring, and a centered icon picked by the current
 * state. The constructors read colors, stroke width and up to three icon drawables from layout
 * attributes into fields. setState, setProgress, drawFillBg and the icon setters change those
 * fields and request a redraw. onDraw reads the fields on every pass and shares one Paint across
 * all shapes, so each step sets the color and style it needs before drawing.
 */
package com.talbebex.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talbebex.R;
import com.talbebex.utils.Debug;

public class RecordButtonView extends View {

    private Paint mPaint;
    private Bitmap recordingBmp;
    private Bitmap recordingFinishBmp;
    private Bitmap playAudioBmp;
    /**
     * Used only while drawFillBg is true; drawFillBg(boolean) without a color reuses whatever
     * value was last stored here.
     */
    private int fillBgColor = -1;
    private int borderColor = -1;
    private int normalBorderColor = -1;
    private int borderWidth = 3;
    /**
     * Sweep of the progress arc in degrees, 0 to 360 for progress within 0..max; only setProgress
     * changes it.
     */
    private int currentAngle = 0;
    private final int startAngle = 0;

    /**
     * 1, 2 and 3 select the recording, finished and playback icons in onDraw; any other value
     * draws no icon.
     */
    private int state = 1;
    /**
     * Arc bounds, inset by borderWidth on each side so the centered stroke stays inside the view;
     * built on the first draw with a nonzero width and reused after that.
     */
    private RectF fBounds;
    private boolean drawFillBg = false;

    public RecordButtonView(Context context) {
        super(context);
        init(context, null);
    }

    public RecordButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecordButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by position in the RecordButton styleable: 0 border color, 1 normal
        // border color, 2 border width, 3 to 5 the three icons, so these indices must follow the
        // order of its entries. Missing attributes keep the field defaults.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RecordButton);
        borderColor = arr.getColor(0, borderColor);
        borderWidth = arr.getDimensionPixelSize(2, borderWidth);
        normalBorderColor = arr.getColor(1, normalBorderColor);
        // A resource id of 0 means the attribute is absent, so the icon stays null and
        // drawSrcBitmap skips it.
        int srcId = arr.getResourceId(3, 0);
        if (srcId > 0) {
            recordingBmp = BitmapFactory.decodeResource(getResources(), srcId);
        }
        srcId = arr.getResourceId(4, 0);
        if (srcId > 0) {
            recordingFinishBmp = BitmapFactory.decodeResource(getResources(), srcId);
        }
        srcId = arr.getResourceId(5, 0);
        if (srcId > 0) {
            playAudioBmp = BitmapFactory.decodeResource(getResources(), srcId);
        }
        arr.recycle();
        // The Paint is set up after the attributes are read so it starts with the configured color
        // and stroke width.
        mPaint = new Paint();
        mPaint.setColor(borderColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(borderWidth);
    }

    public void setState(int s) {
        state = s;
        // Changing state restarts the arc; setProgress(0, 1) gives an angle of 0.
        setProgress(0, 1);
        invalidate();
    }

    public void setProgress(int progress, int max) {
        // Fraction of max scaled to degrees and truncated, e.g. progress 30 of max 120 gives 0.25
        // * 360 = 90.
        currentAngle = (int) (progress * 1.0 / max * 360);
        invalidate();
    }

    public void drawFillBg(boolean fill) {
        drawFillBg(fill, fillBgColor);
    }

    public void drawFillBg(boolean fill, int color) {
        // Turning the fill off stores the flag but keeps the color and does not invalidate, so the
        // disc disappears at the next redraw triggered elsewhere.
        this.drawFillBg = fill;
        if (fill) {
            fillBgColor = color;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (fBounds == null && getWidth() > 0) {
            Debug.log("jql", "border width->" + borderWidth);
            fBounds = new RectF(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
        }
        if (drawFillBg) {
            mPaint.setColor(fillBgColor);
            mPaint.setStyle(Paint.Style.FILL);
            // Fill radius is half the width minus 1.5 border widths: width 100 and border 3 give
            // 50 - 4.5 = 45.5, which meets the inner edge of the ring (radius 47, stroke 3).
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) (getWidth() / 2 - borderWidth * 1.5), mPaint);
        }
        mPaint.setColor(normalBorderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // The base ring uses normalBorderColor; the progress arc is then drawn over it in
        // borderColor and, for a square view, on the same circle.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - borderWidth, mPaint);
        mPaint.setColor(borderColor);
        // startAngle is 0, so the sweep equals currentAngle.
        canvas.drawArc(fBounds, startAngle, startAngle + currentAngle, false, mPaint);
        switch (state) {
            case 1://录音状态
                drawSrcBitmap(canvas, recordingBmp);
                break;
            case 2://录音结束
                drawSrcBitmap(canvas, recordingFinishBmp);
                break;
            case 3://播放状态
                drawSrcBitmap(canvas, playAudioBmp);
                break;
            default:
                break;
        }
    }

    /**
     * Centers the bitmap with integer offsets; a null bitmap, meaning no icon was configured for
     * that state, draws nothing.
     */
    private void drawSrcBitmap(Canvas canvas, Bitmap srcBmp) {
        if (srcBmp != null) {
            canvas.drawBitmap(srcBmp, (getWidth() - srcBmp.getWidth()) / 2, (getHeight() - srcBmp.getHeight()) / 2, mPaint);
        }
    }

    public void setRecordingSrc(int recordingSrc) {
        // Ids of 0 or below leave the current icon unchanged; the view is invalidated either way.
        if (recordingSrc > 0) {
            recordingBmp = BitmapFactory.decodeResource(getResources(), recordingSrc);
        }
        invalidate();
    }

    public void setRecordingFinishSrc(int recordingFinishSrc) {
        // Same rule as setRecordingSrc.
        if (recordingFinishSrc > 0) {
            recordingFinishBmp = BitmapFactory.decodeResource(getResources(), recordingFinishSrc);
        }
        invalidate();
    }

    public void setPlayAudioSrc(int playAudioSrc) {
        // Same rule as setRecordingSrc.
        if (playAudioSrc > 0) {
            playAudioBmp = BitmapFactory.decodeResource(getResources(), playAudioSrc);
        }
        invalidate();
    }

}
