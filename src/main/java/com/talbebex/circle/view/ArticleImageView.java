/*
 * Draws a remotely loaded image and, when the photo count is above three, paints a dark rounded
 * badge in the top-right corner showing that count. The one-argument constructor runs init to
 * prepare both paints and convert badge sizes from dp to pixels. setSize stores the count and
 * requests a redraw, which onDraw uses.
 */
package com.talbebex.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.ActivityCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.utils.DisplayUtil;

public class ArticleImageView extends SimpleDraweeView{

    private int photoSize = 0;
    private Paint mBgPaint;
    private int bgHeight = 20;
    private int margin = 5;

    private Paint paint;

    public ArticleImageView(Context context) {
        super(context);
        init();
    }

    void init() {
        mBgPaint = new Paint();
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(ActivityCompat.getColor(getContext(),R.color.black_1_alpha_30p));

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(DisplayUtil.spToPixels(getContext(), 10));
        paint.setColor(Color.WHITE);

        // bgHeight starts as a dp value and is overwritten with its pixel size, so init must run
        // only once per view.
        bgHeight = DisplayUtil.dipToPixels(getContext(), bgHeight);
        margin = DisplayUtil.dipToPixels(getContext(), 5.0F);
    }

    public void setSize(int size) {
        photoSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Counts of 0 to 3 draw only the image.
        if(photoSize > 3) {
            // The badge is twice as wide as tall and sits margin pixels in from the right and top;
            // e.g. width 500, bgHeight 40 and margin 10 give left 410 and a badge spanning 410–490
            // across and 10–50 down.
            int left = getWidth() - bgHeight * 2 - margin;
            canvas.drawRoundRect(new RectF(left, margin, left + bgHeight * 2, margin + bgHeight),
                    bgHeight / 2, bgHeight / 2, mBgPaint);

            String text = String.format("%d张", photoSize);
            float textWidth = paint.measureText(text);
            float x = left + (bgHeight * 2 - textWidth) / 2;
            // The font metric top is negative and bottom positive, so this baseline centres the
            // glyphs vertically inside the badge.
            float y = (bgHeight - paint.getFontMetrics().bottom - paint.getFontMetrics().top) / 2 + margin;
            canvas.drawText(text, x, y, paint);
        }
    }
}
