/*
 * A circular Fresco image view that can also draw a user placeholder. Over the loaded image it
 * paints an optional white ring of width borderW, a disc coloured by userId modulo 10, and the
 * first character of a text in white. setImageViewUrl clears the placeholder before loading. reset
 * and an empty setText turn the disc off by setting userId to -1.
 */
package com.talbebex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;

public class RoundImageView extends SimpleDraweeView {

    private Paint mPaint;
    //border宽度
    private float borderW = 0;
    private int oneDip = 0;
    private String text;
    private float defaultTextSize = 15f;
    private int userId = -1;
    /**
     * Ten colours, chosen in onDraw by userId % 10.
     */
    private int[] colors = new int[]{
            getResources().getColor(R.color.header_random_color_1),
            getResources().getColor(R.color.header_random_color_2),
            getResources().getColor(R.color.header_random_color_3),
            getResources().getColor(R.color.header_random_color_4),
            getResources().getColor(R.color.header_random_color_5),
            getResources().getColor(R.color.header_random_color_6),
            getResources().getColor(R.color.header_random_color_7),
            getResources().getColor(R.color.header_random_color_8),
            getResources().getColor(R.color.header_random_color_9),
            getResources().getColor(R.color.header_random_color_10)};

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setUserId(String user_id) {
        // An empty id maps to 0, which still draws the first colour; a non-numeric id makes
        // parseInt throw NumberFormatException.
        userId = TextUtils.isEmpty(user_id) ? 0 : Integer.parseInt(user_id);
    }

    /**
     * The order matters: setUserId("") sets userId to 0, then setText("") brings it to -1, so no
     * disc is drawn.
     */
    public void reset() {
        setUserId("");
        setText("");
        setImageBitmap(null);
    }

    public void setText(String text) {

        if (!TextUtils.isEmpty(text)) {
            // Keeps only the first character; for example, "Alice" draws "A".
            this.text = text.substring(0, 1);
        } else {
            this.userId = -1;
            this.text = "";
        }
        invalidate();
    }

    public void setText(String str, int textSizeInDP) {
        // Converts the value as sp and changes the shared paint's size for all later draws, not
        // only for this text.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSizeInDP,
                getResources().getDisplayMetrics()));

        setText(str);

    }

    private void init() {
        oneDip = DisplayUtil.dip2px(1, getResources().getDisplayMetrics().density);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        // 将设置的SP值转换为像素值
        defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultTextSize,
                getResources().getDisplayMetrics());
        mPaint.setTextSize(defaultTextSize);

        // 圆形显示，不需要计算圆角
        RoundingParams roundingParams = RoundingParams.asCircle();

        // Circle rounding clips the image, and the border and disc in onDraw are drawn as circles
        // to match it.
        getHierarchy().setRoundingParams(roundingParams);


    }

    @Override
    public void setImageResource(int resId) {
        // A zero or negative id clears the image instead of loading a resource.
        if (resId <= 0) {
            setImageBitmap(null);
            return;
        }
        super.setImageResource(resId);
    }

    public void setImageViewUrl(String url) {

        // An empty url leaves the current image and placeholder unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        text = "";
        userId = -1;
        FrescoUtils.loadImage(getContext(), url, 4609, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //通过canvas进行绘制白色边线
        if (borderW > 0) {
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(borderW);
            // A radius of width/2 - borderW/2 puts the stroke's outer edge on the view's edge; for
            // example, width 100 and border 4 give radius 48, with the stroke spanning 46 to 50.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - borderW / 2, mPaint);
            mPaint.setStrokeWidth(0);
        }
        if (userId > -1) {
            mPaint.setStyle(Paint.Style.FILL);
            // userId is at least 0 here, so the index runs from 0 to 9 and always falls inside
            // colors.
            int index = userId % 10;
            if (index < colors.length) {
                mPaint.setColor(colors[index]);
                canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - borderW, mPaint);
            }
        }

        if (!TextUtils.isEmpty(text)) {
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.STROKE);
            int size = (int) mPaint.measureText(text);
            int x = (getWidth() - size) / 2;
            // Centres the baseline vertically. Since top is negative, height 100 with top -14 and
            // bottom 4 gives a baseline at (100 - 4 + 14) / 2 = 55.
            float y = (getHeight() - mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top) / 2;
            canvas.drawText(text, x, y, mPaint);
        }

    }


    public void setBorderW(int borderwidth) {
        this.borderW = borderwidth;
    }


}
