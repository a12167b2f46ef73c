/*
 * Every touch gesture first switches the refresh layout off on ACTION_DOWN. Each ACTION_MOVE then
 * decides from the total drag since the down point, and ACTION_UP or ACTION_CANCEL switches it on
 * again. Only a LinearLayoutManager is accepted; it is kept so the last visible item can be
 * checked.
 */
package com.talbebex.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talbebex.widget.TalbeBexRefreshLayout;

/**
 * Horizontal list inside a TalbeBexRefreshLayout. It turns refresh on and off so sideways drags
 * are not taken as pull-to-refresh.
 */
public class HorizontalRecyclerView extends RecyclerView {

    private LinearLayoutManager manager;
    private int lastX;
    private int lastY;
    private final int minMove = 5;
    private TalbeBexRefreshLayout refreshView;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshView(TalbeBexRefreshLayout refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Null is let through so the manager can be cleared. Any other type throws, because the
        // end-of-list check needs findLastVisibleItemPosition.
        if (layout != null && !(layout instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("只支持 LinearLayoutManager!!!");
        }
        manager = (LinearLayoutManager) layout;
        super.setLayoutManager(layout);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean right = false;

        if (refreshView != null) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            // The down point is the origin for every later move in the gesture; lastX and lastY
            // are not updated on move.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = x;
                lastY = y;
                refreshView.setEnabled(false);
            }
            // The non-short-circuit | gives the same result as || on these booleans.
            if ((e.getAction() == MotionEvent.ACTION_CANCEL)
                    |
                    (e.getAction() == MotionEvent.ACTION_UP)) {
                refreshView.setEnabled(true);
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                int dealtX = x - lastX;
                int dealtY = y - lastY;
                // Despite its name, this is true when the drag is more vertical than horizontal,
                // for example dx 3 and dy 10, and refresh is then turned back on.
                boolean isHorizontalMovement = Math.abs(dealtY) > Math.abs(dealtX);
                if (isHorizontalMovement) {
                    refreshView.setEnabled(true);
                } else {
                    if (!right ) {
                        // At offset 0 with a rightward drag, or with the last item visible and a
                        // leftward drag, the list has nowhere to scroll. It returns false without
                        // intercepting and keeps refresh off.
                        if (computeHorizontalScrollOffset() == 0 && dealtX > 0) {
                            // 第0个
                            refreshView.setEnabled(false);
                            return false;
                        }else  if(null!=manager&& manager.getItemCount() - 1 == manager.findLastVisibleItemPosition()&& dealtX<0) {
                            //最后一个
                            refreshView.setEnabled(false);
                            return false;
                        }
                    }
                }
            }
        }

        // Every other case falls through to RecyclerView's own interception.
        right = super.onInterceptTouchEvent(e);

        return right;
    }
}
