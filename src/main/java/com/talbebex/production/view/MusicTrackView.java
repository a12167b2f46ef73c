/*
 * Draws a horizontal track of vertical bars, one slot per unit of duration, with a blank margin of
 * a third of the screen width on each side. setDuration builds model, which holds each slot's bar
 * height as a fraction of the view height, and then requests layout. onMeasure derives all sizes
 * from AppConstance.SCREEN_WIDTH. onDraw draws every second slot and hides bars lying fully inside
 * kernerRect unless needShow is set. setDuration must run before the first draw, since model is
 * created only there.
 */
package com.talbebex.production.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.talbebex.R;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

import java.util.List;

public class MusicTrackView extends View {
    private Paint mPaint;

    private int duration = 0;
    private int rectWidth = 4;
    private int rectOneHeight = 4;

    private int left = 0; // 距离左边的坐标
    private int height = 0;

    private double[] model;

    private List<Double> waves;

    private int rectRadius = 2;
    /**
     * Reused for each bar, so onDraw allocates nothing per bar.
     */
    private Rect rectF = new Rect();
    /**
     * Region set by setRect; bars lying fully within it are drawn only when needShow is true.
     */
    private Rect kernerRect;
    private boolean needShow = true;

    public MusicTrackView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.purple_08));
        rectRadius = DisplayUtil.dipToPixels(getContext(), rectRadius);
    }

    public void setDuration(int duration) {
        this.duration = duration;
        initTrack();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 两边各留三分之一屏幕宽度的空白
        left = AppConstance.SCREEN_WIDTH / 3;
        // The incoming measure specs are ignored. With SCREEN_WIDTH 1080, left is 360, rectWidth 6
        // and height 180, so a duration of 100 gives a width of 360+600+360=1320.
        rectWidth = left / 30 / 2;
        height = left / 2;
        rectOneHeight = height / 10;
        int tmpWidth = left + duration * rectWidth + left;
        setMeasuredDimension(tmpWidth, height);
        invalidate();
    }

    private void initTrack() {
        model = new double[duration];
        // waves must hold at least duration values; each value is capped at 1.
        if (waves != null) {
            for (int i = 0; i < duration; i++) {
                model[i] = Math.min(waves.get(i).doubleValue(), 1);
            }
        } else {
            for (int i = 0; i < duration; i++) {
                // In the default pattern every 15th slot, starting at slot 0, is taller.
                if (i % 15 == 0) {
                    model[i] = 0.6;
                } else {
                    model[i] = 0.4;
                }

            }
        }
    }

    public void setRect(Rect rect, boolean needShow) {
        kernerRect = rect;
        // While waves is set, bars inside kernerRect are always hidden whatever the caller passes.
        this.needShow = waves != null ? false : needShow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < model.length; i++) {

            // Odd slots are skipped, which leaves a gap one bar wide between drawn bars.
            if (i % 2 == 0) {

                rectF.left = i * rectWidth + left;
                // Bars are centred vertically. For model 0.4 and height 180, top is (180-72)/2=54
                // and bottom is 126.
                rectF.top = (int) (height - model[i] * height) / 2;
                rectF.right = rectF.left + rectWidth;
                rectF.bottom = (int) (rectF.top + model[i] * height);
                if (kernerRect != null && kernerRect.contains(rectF)) {
                    if (needShow) {
                        canvas.drawRect(rectF, mPaint);
                    }
                } else {
                    canvas.drawRect(rectF, mPaint);
                }
            }
        }
    }
}
