/*
 * Decides whether a touch on a RecyclerView counts as a pull at the top of its list.
 * isViewBeingDragged treats an empty adapter as ready. Otherwise it checks whether the event's raw
 * screen point falls inside the view's screen bounds. Only then does it ask isReadyForPull whether
 * the first item sits fully at the top. The location array and Rect are reused fields, so calls on
 * one instance share them.
 */
package com.tallario.delegate;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RecyclerViewDelegate {

    private final int[] mViewLocationResult = new int[2];

    private final Rect mRect = new Rect();

    public boolean isViewBeingDragged(MotionEvent event, RecyclerView view) {

        // An absent adapter, or one reporting no items, counts as ready and skips the bounds test.
        if (view.getAdapter() == null || view.getAdapter().getItemCount() == 0) {
            return true;
        }

        // A BaseQuickAdapter whose data list is empty also counts as ready, even when getItemCount
        // above was nonzero.
        if (view.getAdapter() instanceof BaseQuickAdapter) {
            if (((BaseQuickAdapter) view.getAdapter()).getData().isEmpty()) {
                return true;
            }
        }

        view.getLocationOnScreen(mViewLocationResult);
        int left = mViewLocationResult[0];
        int top = mViewLocationResult[1];
        // Screen-space bounds matching the raw event coordinates; a view at (0, 200) sized
        // 1080x1600 gives 0,200 to 1080,1800, with the right and bottom edges excluded by
        // contains.
        mRect.set(left, top, left + view.getWidth(), top + view.getHeight());

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        if (mRect.contains(x, y)) {
            // Converts to view-local coordinates (raw y 500 becomes 300 when the top is 200),
            // though isReadyForPull does not read them.
            return isReadyForPull(view, x - mRect.left, y - mRect.top);
        }

        return false;
    }


    /**
     * Casts without checking, so view must be a RecyclerView; any layout manager that is not a
     * LinearLayoutManager yields false.
     */
    public boolean isReadyForPull(View view, float x, float y) {

        RecyclerView recyclerView = (RecyclerView) view;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            final boolean isContentReady;

            if (recyclerView.getLayoutManager().getItemCount() == 0) {
                isContentReady = true;
            } else if (layoutManager.findFirstVisibleItemPosition() == 0) {
                final View firstVisibleChild = recyclerView.getChildAt(0);
                if (firstVisibleChild != null) {

                    // Ready only when the first child's top is at or below the top padding,
                    // meaning the list is scrolled fully to its start.
                    isContentReady = firstVisibleChild.getTop() >= recyclerView.getPaddingTop();
                } else {
                    isContentReady = false;
                }
            } else {
                isContentReady = false;
            }

            return isContentReady;
        }

        return false;
    }
}
