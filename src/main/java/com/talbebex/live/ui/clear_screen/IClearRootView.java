/*
 * A FrameLayout that watches touches for a mostly horizontal swipe and, once a listener is set,
 * reports the swipe's direction when the finger lifts. When a move qualifies, intercepting it
 * takes the gesture away from the children. onTouchEvent then gets the rest of the gesture,
 * including the up event where the direction is reported.
 */
package com.talbebex.live.ui.clear_screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可清屏的直播间根布局: 横向滑动时把方向交给 ClearScreenHelper (向右滑清屏, 向左滑恢复).
 */
public class IClearRootView extends FrameLayout {
    interface OnSlideListener {
        void onSlide(boolean toRight);
    }

    /**
     * The system touch slop, scaled for screen density; a swipe must exceed three times this.
     */
    private final int touchSlop;
    private float downX, downY;
    private OnSlideListener slideListener;

    public IClearRootView(Context context) {
        this(context, null);
    }

    public IClearRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setOnSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    private boolean isHorizontalSlide(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A move counts only if it is more than three slops sideways and more than twice its
        // vertical distance. With a slop of 8, dx 30 and dy 10 qualifies, but dx 30 and dy 20 does
        // not.
        return Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(dy) * 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the gesture from the child that got the down; the down
                // position recorded above stays the start point.
                return slideListener != null && isHorizontalSlide(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slideListener == null) {
            return super.onTouchEvent(ev);
        }
        // Gestures that no child takes reach this view directly, so the down is recorded here as
        // well.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && isHorizontalSlide(ev)) {
            slideListener.onSlide(ev.getX() > downX);
        }
        // Consuming every event, the down included, keeps the rest of the gesture coming here so
        // the up can be checked.
        return true;
    }
}
