/*
 * Computes the spacing around each item of a RecyclerView feed. It finds the item's class in
 * MainFeedType to get its span, then sets the left, right, top and bottom insets for that span.
 * setData must be given the same list the adapter shows, because adapter positions are used to
 * index it. Span 6 items get the full edge margin, with special cases for banners, icon rows and
 * titles. Span 2 items are laid out three to a row and span 3 items two to a row, counted from the
 * start of each run of same-class items that getStartPos finds.
 */
package com.talbebex.feed.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talbebex.feed.MainFeedType;
import com.talbebex.feed.entity.BaseFeed;
import com.talbebex.utils.DisplayUtil;

import java.util.ArrayList;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * If this is null or empty, getItemOffsets leaves every offset untouched.
     */
    private ArrayList<BaseFeed> data;

    // 边
    private int edge;
    // 边垂直间距
    private int edgeVer;
    // 中间
    private int space;

    /**
     * Converts 12dp and 10dp to pixels for this screen density; space is half of edge, so a 24px
     * edge gives a 12px inner gap.
     */
    public GridSpacingItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 边
        edge = DisplayUtil.dip2px(12f, density);
        // 边垂直
        edgeVer = DisplayUtil.dip2px(10f, density);
        // 中间
        space = edge / 2;
    }

    public void setData(ArrayList<BaseFeed> data) {
        this.data = data;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (data != null && data.size() > 0) {
            int pos;
            if ((pos = parent.getChildAdapterPosition(view)) >= 0) {
                // Only the final item gets a bottom margin of twice edge, to leave room below the
                // list.
                if (pos == data.size() - 1) {
                    outRect.bottom = edge * 2;
                }
                // Default top spacing, which the span 6 branch below can override.
                outRect.top = edgeVer;
                // 按条目类型的跨度设置间距
                for (MainFeedType feed : MainFeedType.values()) {
                    // Classes must match exactly, so a subclass of a listed entity class gets no
                    // side insets.
                    if (feed.cls == data.get(pos).getClass()) {
                        int mSpan = feed.span;
                        switch (mSpan) {
                            case 6:
                                outRect.left = edge;
                                outRect.right = edge;
                                if (data.get(pos).getClass() == MainFeedType.FEED_BANNER.cls) {
                                    outRect.left = 0;
                                    outRect.right = 0;
                                    outRect.top = 0;
                                } else if (data.get(pos).getClass() == MainFeedType.FEED_ICONS.cls) {
                                    outRect.left = 0;
                                    outRect.right = 0;
                                    outRect.top = edgeVer * 2;
                                } else if (data.get(pos).getClass() == MainFeedType.FEED_TITLE.cls) {
                                    outRect.top = edgeVer * 2;
                                    outRect.bottom = edgeVer / 3;
                                } else {
                                    // Integer arithmetic: with edge 24 this gives 24/4 = 6, then
                                    // 6*3 = 18.
                                    outRect.top = edge / 4 * 3;
                                }
                                break;
                            case 2:
                                // mIndex is the 1-based place in the run of same-class items. If
                                // the run starts at 5, then pos 7 gives 3, which falls in the last
                                // column: left 0, right edge.
                                int mIndex = pos - getStartPos(pos) + 1;
                                if (mIndex % 3 == 1) {
                                    outRect.left = edge;
                                    outRect.right = 0;
                                } else if (mIndex % 3 == 2) {
                                    outRect.left = space;
                                    outRect.right = space;
                                } else {
                                    outRect.left = 0;
                                    outRect.right = edge;
                                }
                                break;
                            case 3:
                                mIndex = pos - getStartPos(pos) + 1;
                                // Odd places are the left column and even places the right column;
                                // each side of the gap gets space/2.
                                if (mIndex % 2 == 1) {
                                    outRect.left = edge;
                                    outRect.right = space / 2;
                                } else {
                                    outRect.left = space / 2;
                                    outRect.right = edge;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

            }
        }
    }

    // 获取分组头索引
    private int getStartPos(int pos) {
        int mStart = pos;
        for (int i = pos; i >= 0; i--) {
            if (data.get(i).getClass() == data.get(pos).getClass()) {
                mStart = i;
            } else {
                break;
            }
        }
        return mStart;
    }

}
