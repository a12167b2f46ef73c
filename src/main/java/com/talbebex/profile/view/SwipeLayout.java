/*
 * Lays the front child across the full width and the menu child just past its right edge.
 * ViewDragHelper lets either child be dragged sideways by up to the menu's width. Whichever one
 * moves, placeViews repositions both so they stay side by side, and dispatchDragState turns the
 * front view's left edge into closed, open or dragging. Releases, and open or close called with
 * smooth, animate through the helper, with frames driven by computeScroll.
 */
package com.talbebex.profile.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Row that slides its front view left to reveal a menu behind it. Child 0 is the menu (laid out
 * at the right edge), child 1 the front content.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * onDragging fires on every position change, even at the ends; the other four fire only when
     * the state changes.
     */
    public interface OnDragStateChangeListener {
        void onDragging(SwipeLayout layout);

        void onStartOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onOpen(SwipeLayout layout);
    }

    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;
    private static final int STATE_DRAGGING = 2;

    private ViewDragHelper mDragHelper;
    private View mBackView;
    private View mFrontView;
    /**
     * The menu's measured width, read again on each layout; the front view's left edge runs from
     * -mRange (open) to 0 (closed).
     */
    private int mRange;
    private int mState = STATE_CLOSE;
    private boolean mCanSwipe = true;
    private OnDragStateChangeListener mListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void isCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
        if (!canSwipe) {
            // Turning swiping off snaps the row shut at once, so no menu stays showing on a row
            // that can no longer be dragged.
            close(false);
        }
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener listener) {
        mListener = listener;
    }

    public void open(boolean smooth) {
        layoutAt(-mRange, smooth);
    }

    public void close(boolean smooth) {
        layoutAt(0, smooth);
    }

    private void layoutAt(int left, boolean smooth) {
        if (mFrontView == null) {
            return;
        }
        if (smooth) {
            // This call only starts the slide; computeScroll produces the frames, and the state
            // callbacks arrive through onViewPositionChanged as the view moves.
            if (mDragHelper.smoothSlideViewTo(mFrontView, left, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // A jump triggers no helper callback, so the views are placed and the state is
            // reported here.
            placeViews(left);
            dispatchDragState(left);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children both views stay null, and the layout and touch paths then
        // fall back to plain FrameLayout behaviour.
        if (getChildCount() >= 2) {
            mBackView = getChildAt(0);
            mFrontView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBackView == null || mFrontView == null) {
            return;
        }
        mRange = mBackView.getMeasuredWidth();
        // This keeps an open row open across layout passes instead of letting the frame layout put
        // the front view back at 0.
        placeViews(mState == STATE_OPEN ? -mRange : 0);
    }

    private void placeViews(int frontLeft) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mFrontView.layout(frontLeft, 0, frontLeft + width, height);
        // The menu sits directly to the right of the front view: with frontLeft at -mRange,
        // backLeft is width - mRange, so the menu ends at the right edge.
        int backLeft = frontLeft + width;
        mBackView.layout(backLeft, 0, backLeft + mRange, height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanSwipe || mFrontView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanSwipe || mFrontView == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, which ViewDragHelper needs to
        // follow the drag.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void dispatchDragState(int frontLeft) {
        int lastState = mState;
        // Only the exact ends count as closed or open; with mRange 200, a left of 0 is closed,
        // -200 is open and anything between is dragging.
        if (frontLeft == 0) {
            mState = STATE_CLOSE;
        } else if (frontLeft == -mRange) {
            mState = STATE_OPEN;
        } else {
            mState = STATE_DRAGGING;
        }
        if (mListener == null) {
            return;
        }
        mListener.onDragging(this);
        if (lastState == mState) {
            return;
        }
        if (mState == STATE_CLOSE) {
            mListener.onClose(this);
        } else if (mState == STATE_OPEN) {
            mListener.onOpen(this);
        } else if (lastState == STATE_CLOSE) {
            mListener.onStartOpen(this);
        } else {
            mListener.onStartClose(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return mCanSwipe && (child == mFrontView || child == mBackView);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets ViewDragHelper take horizontal drags that begin on a clickable
            // child.
            return mRange;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int width = getMeasuredWidth();
            if (child == mFrontView) {
                return Math.max(-mRange, Math.min(0, left));
            }
            // The menu's left edge moves between width - mRange and width, matching the front
            // view's range of -mRange to 0.
            return Math.max(width - mRange, Math.min(width, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // A menu position is turned into the front's position: with width 1000 and the menu at
            // 850, the front view is at -150.
            int frontLeft = changedView == mFrontView ? left : left - getMeasuredWidth();
            placeViews(frontLeft);
            dispatchDragState(frontLeft);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int frontLeft = mFrontView.getLeft();
            // A leftward fling opens the row and a rightward one closes it; with no velocity, the
            // row opens once dragged past half the menu, for example past -100 for a 200-wide
            // menu.
            boolean open = xvel < 0 || (xvel == 0 && frontLeft < -mRange / 2);
            int target = open ? -mRange : 0;
            // target is a front-view position; if the menu was the view dragged, the width is
            // added to get the menu's matching spot.
            int left = releasedChild == mFrontView ? target : target + getMeasuredWidth();
            if (mDragHelper.settleCapturedViewAt(left, 0)) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    }
}
