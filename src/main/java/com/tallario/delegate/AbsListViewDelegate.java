/*
 * Checks that the touch's raw screen point falls inside the list's on-screen rectangle and that
 * the list sits at its very top.
 */
package com.tallario.delegate;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * The ListView counterpart of RecyclerViewDelegate: whether a touch may move the header instead
 * of scrolling the list.
 */
public class AbsListViewDelegate {

    private final int[] mViewLocationResult = new int[2];

    private final Rect mRect = new Rect();

    public boolean isViewBeingDragged(MotionEvent event, AbsListView view) {
        // With no adapter or no rows there is nothing to scroll, so any touch counts, even outside
        // the list.
        if (view.getAdapter() == null || view.getAdapter().getCount() == 0) {
            return true;
        }

        // Raw event coordinates are screen-based, so the bounds must be too: a list at y 200 and
        // 300 tall covers raw y 200 to 499.
        view.getLocationOnScreen(mViewLocationResult);
        int left = mViewLocationResult[0];
        int top = mViewLocationResult[1];
        mRect.set(left, top, left + view.getWidth(), top + view.getHeight());

        if (mRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            return isReadyForPull(view);
        }
        return false;
    }

    public boolean isReadyForPull(AbsListView view) {
        if (view.getCount() == 0) {
            return true;
        }
        if (view.getFirstVisiblePosition() == 0) {
            View firstVisibleChild = view.getChildAt(0);
            // A first row scrolled even one pixel above the top padding means the list can still
            // scroll up.
            return firstVisibleChild != null && firstVisibleChild.getTop() >= view.getPaddingTop();
        }
        return false;
    }
}
