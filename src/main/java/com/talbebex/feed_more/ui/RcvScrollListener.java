/*
 * Looks up the last visible item when a scroll comes to rest and calls onBottom if it is the
 * list's final item. It works with linear and grid layout managers.
 */
package com.talbebex.feed_more.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滑动到底部的监听
 * <p>
 * Fires onBottom when a scroll comes to rest with the last item on screen.
 */
public class RcvScrollListener extends RecyclerView.OnScrollListener {

    public enum LayoutManagerType {
        LINEAR,
        GRID
    }

    private LayoutManagerType layoutManagerType;
    private OnBottomListener listener;

    public RcvScrollListener(LayoutManagerType layoutManagerType, OnBottomListener listener) {
        this.layoutManagerType = layoutManagerType;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Acts only when scrolling stops, not during a fling, and only when a listener is set.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int lastPosition = -1;
        // GridLayoutManager extends LinearLayoutManager, so the LINEAR branch would also read a
        // grid; the GRID type only chooses the cast.
        if (layoutManagerType == LayoutManagerType.GRID && manager instanceof GridLayoutManager) {
            lastPosition = ((GridLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        // A missing layout manager counts as zero items, so no event fires.
        int count = manager == null ? 0 : manager.getItemCount();
        // E.g. 30 items with position 29 visible fires; lastPosition stays -1 for other managers,
        // so they never fire.
        if (count > 0 && lastPosition >= count - 1) {
            listener.onBottom();
        }
    }

    public interface OnBottomListener {
        void onBottom();
    }
}
