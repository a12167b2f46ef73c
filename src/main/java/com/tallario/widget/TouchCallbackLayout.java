package com.tallario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that lets its listener decide about the touches on it: whether to take a gesture
 * away from the children (intercept) and what to do with the touches it then gets.
 */
public class TouchCallbackLayout extends FrameLayout {

    private TouchEventListener mTouchEventListener;

    public TouchCallbackLayout(Context context) {
        super(context);
    }

    public TouchCallbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchCallbackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchEventListener(TouchEventListener listener) {
        mTouchEventListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTouchEventListener != null) {
            return mTouchEventListener.onLayoutInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchEventListener != null) {
            return mTouchEventListener.onLayoutTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public interface TouchEventListener {
        boolean onLayoutInterceptTouchEvent(MotionEvent event);

        boolean onLayoutTouchEvent(MotionEvent event);
    }
}
