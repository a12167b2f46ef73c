/*
 * A Fresco SimpleDraweeView that draws one character centered over its image, white and 40 sp by
 * default. setText keeps the character, the size and typeface setters change the paint, and onDraw
 * paints the image first and the letter on top.
 */
package com.talbebex.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.utils.DisplayUtil;

public class TextImageView extends SimpleDraweeView {
    private String text;
    private Paint mPaint;

    public TextImageView(Context context) {
        super(context);
        init();
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(DisplayUtil.spToPixels(getContext(), 40));
        mPaint.setColor(getResources().getColor(R.color.white));
    }

    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Only the first char is kept, so "hello" gives "h". Null or empty becomes a single
            // space, which onDraw still draws. No invalidate is called, so a new letter shows on
            // the next redraw.
            this.text = text.substring(0, 1);
        } else this.text = " ";
    }

    public void setTextSize(int size) {
        // The size is in sp and is converted to pixels. Zero or less is ignored.
        if (mPaint != null && size > 0)
            mPaint.setTextSize(DisplayUtil.spToPixels(getContext(), size));
    }

    public void setTypeFace(Typeface typeFace) {
        if (mPaint != null && typeFace != null)
            mPaint.setTypeface(typeFace);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text) && getWidth() > 0 && getHeight() > 0) {
            float textWidth = mPaint.measureText(text);
            // x centers the measured width. y places the baseline so the glyph box from top
            // (negative) to bottom is centered: height 100, top -40 and bottom 10 give (100 - 10 +
            // 40) / 2 = 65.
            float x = (getWidth() - textWidth) / 2;
            float y = (getHeight() - mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top) / 2;
            canvas.drawText(text, x, y, mPaint);
        }
    }
}
