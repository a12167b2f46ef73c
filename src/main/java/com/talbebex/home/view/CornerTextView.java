/*
 * A TextView that paints its own rounded-rectangle fill under the text, using a color and corner
 * radius held in fields and set at run time.
 */
package com.talbebex.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class CornerTextView extends TextView {
    /**
     * Defaults to white, so the fill is white until setBackgroundColor is called.
     */
    private int background = Color.WHITE;
    /**
     * A radius of zero gives square corners.
     */
    private int mCornerSize = 0;

    public CornerTextView(Context context) {
        super(context);
    }

    public CornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CornerTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rounded background is drawn before the text
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(background);
        // The rectangle covers the measured size, and the same radius is used on both axes.
        RectF rec = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(rec, mCornerSize, mCornerSize, paint);
        super.onDraw(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        background = color;
        invalidate();
    }

    public void setCornerSize(int cornerSize) {
        mCornerSize = cornerSize;
        invalidate();
    }
}
