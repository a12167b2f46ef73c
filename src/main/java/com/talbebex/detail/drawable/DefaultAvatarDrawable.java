/*
 * Draws a square placeholder avatar: a filled circle whose color is picked from uid, with the
 * nickname's first character centered on it in white. The constructor fixes size, paint and color
 * once. draw reuses that one Paint on each pass, switching its color between the circle and the
 * text.
 */
package com.talbebex.detail.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;

import com.talbebex.utils.DisplayUtil;

public class DefaultAvatarDrawable extends Drawable {
    private int width = 0;
    private Paint mPaint;
    private int circleColor = 0;
    private String nickName;

    /**
     * Ten fill colors, indexed by the numeric uid modulo 10.
     */
    private int[] colors = {
      Color.parseColor("#C29D9D"),
            Color.parseColor("#CCC0A5"),
            Color.parseColor("#B0C29D"),
            Color.parseColor("#9DC2B9"),
            Color.parseColor("#9DA6C2"),
            Color.parseColor("#B79DC2"),
            Color.parseColor("#AAAAC8"),
            Color.parseColor("#D9B8B8"),
            Color.parseColor("#ADA9A3"),
            Color.parseColor("#C0C0C0")
    };

    public DefaultAvatarDrawable(Context mContext, String nickname, String uid) {
        // Only the first character is kept for the label. An empty or null nickname gives an empty
        // label, which draw skips.
        nickName = !TextUtils.isEmpty(nickname) ? nickname.substring(0, 1) : "";
        this.width = DisplayUtil.dipToPixels(mContext, 25);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        int color = 0;
        // An empty uid selects index 0. Otherwise uid is parsed as an integer, so "23" gives 23 %
        // 10 = 3 and colors[3].
        color = TextUtils.isEmpty(uid) ? 0 : Integer.parseInt(uid);
        circleColor = colors[color % 10];
        mPaint.setColor(circleColor);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, mContext.getResources().getDisplayMetrics()));
        // Bounds match the intrinsic size, so the drawable renders at the computed width without
        // the host setting bounds.
        setBounds(0, 0, this.width, this.width);
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.width;
    }

    @Override
    public void draw(Canvas canvas) {
        // The color is reset here because the text branch below leaves the paint white.
        mPaint.setColor(circleColor);
        canvas.drawCircle(width / 2, width / 2, width / 2, mPaint);
        if (!TextUtils.isEmpty(nickName)) {
            mPaint.setColor(Color.WHITE);
            int txtWidth = (int) mPaint.measureText(nickName);
            int x = (width - txtWidth)/2;
            // x centers the glyph horizontally from its measured width. The baseline sits half the
            // text size below the center, which roughly centers it vertically.
            canvas.drawText(nickName, x, width / 2 + mPaint.getTextSize() / 2, mPaint);
        }
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
