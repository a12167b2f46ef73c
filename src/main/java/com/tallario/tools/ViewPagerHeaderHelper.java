/*
 * The hosting layout forwards every touch here: onLayoutInterceptTouchEvent watches the down and
 * moves and returns true once a move starts, so the rest of the gesture comes to
 * onLayoutTouchEvent, which reports each step as a delta and the end with its velocity. Both share
 * the down position, the last Y, the move flag and one VelocityTracker that lives from a down
 * until up or cancel reaches onLayoutTouchEvent. The header state is not tracked here:
 * setHeaderExpand must keep it current.
 */
package com.tallario.tools;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns vertical drags on a screen with a collapsible header above a ViewPager into header moves:
 * a drag up folds an expanded header, a drag down opens a folded one when the current page is at
 * its top (isViewBeingDragged), and a drag that starts on the expanded header moves it either
 * way. The listener moves the views; this class only reports start, each step and the end.
 */
public class ViewPagerHeaderHelper {

    private final OnViewPagerTouchListener mListener;
    private final int mTouchSlop;
    private final int mMinimumFlingVelocity;
    private final int mMaximumFlingVelocity;
    private VelocityTracker mVelocityTracker;

    /**
     * Starts expanded; only setHeaderExpand changes it.
     */
    private boolean mIsHeaderExpand = true;
    private boolean mIsBeingMove = false;
    private boolean mDownOnHeader = false;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionY;

    public ViewPagerHeaderHelper(Context context, OnViewPagerTouchListener listener) {
        mListener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * @param headerHeight height of the header and its tabs; a touch above it starts on the header
     */
    public boolean onLayoutInterceptTouchEvent(MotionEvent event, int headerHeight) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = event.getX();
                mInitialMotionY = mLastMotionY = event.getY();
                mIsBeingMove = false;
                // Only an expanded header counts; with headerHeight 300, a down at y 120 is on it.
                mDownOnHeader = mIsHeaderExpand && event.getY() < headerHeight;
                trackVelocity(event, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event, false);
                if (!mIsBeingMove && isVerticalDrag(event)) {
                    boolean up = event.getY() < mInitialMotionY;
                    // isViewBeingDragged is only asked about a downward drag while the header is
                    // folded.
                    if (mDownOnHeader || (up && mIsHeaderExpand)
                            || (!up && !mIsHeaderExpand && mListener.isViewBeingDragged(event))) {
                        startMove(event.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The tracker is kept and cleared on the next down.
                mIsBeingMove = false;
                break;
        }
        // True takes the gesture from the children.
        return mIsBeingMove;
    }

    public boolean onLayoutTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = event.getX();
                mInitialMotionY = mLastMotionY = event.getY();
                trackVelocity(event, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event, false);
                // No header checks here: once this method gets moves, any vertical drag starts a
                // move.
                if (!mIsBeingMove && isVerticalDrag(event)) {
                    startMove(event.getY());
                }
                if (mIsBeingMove) {
                    float y = event.getY();
                    // Step since the previous one: last 200, now 185 gives -15, a move up.
                    mListener.onMove(y, y - mLastMotionY);
                    mLastMotionY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingMove) {
                    mIsBeingMove = false;
                    float velocityY = 0;
                    if (mVelocityTracker != null) {
                        mVelocityTracker.addMovement(event);
                        // Pixels per second, capped at the maximum fling speed.
                        mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                        velocityY = mVelocityTracker.getYVelocity();
                    }
                    // With a minimum of 150, a velocity of -900 ends as a fling upward at -900.
                    mListener.onMoveEnded(Math.abs(velocityY) > mMinimumFlingVelocity, velocityY);
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
        }
        // Always true, so the layout keeps receiving the gesture.
        return true;
    }

    private boolean isVerticalDrag(MotionEvent event) {
        float dy = Math.abs(event.getY() - mInitialMotionY);
        // Needs more than the slop and more vertical than horizontal: slop 16, dy 20, dx 10
        // passes; dx 25 does not.
        return dy > mTouchSlop && dy > Math.abs(event.getX() - mInitialMotionX);
    }

    private void startMove(float y) {
        mIsBeingMove = true;
        // Steps count from here, so the slop distance travelled before the start is not reported.
        mLastMotionY = y;
        mListener.onMoveStarted(y);
    }

    private void trackVelocity(MotionEvent event, boolean reset) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * Told by the screen whenever it opens (true) or folds (false) the header.
     */
    public void setHeaderExpand(boolean isHeaderExpand) {
        mIsHeaderExpand = isHeaderExpand;
    }

    public float getInitialMotionY() {
        return mInitialMotionY;
    }

    public float getLastMotionY() {
        return mLastMotionY;
    }

    public interface OnViewPagerTouchListener {

        boolean isViewBeingDragged(MotionEvent event);

        void onMoveStarted(float y);

        /**
         * y is the touch's Y in the layout; yDx the change since the last step.
         */
        void onMove(float y, float yDx);

        void onMoveEnded(boolean isFling, float flingVelocityY);
    }
}
