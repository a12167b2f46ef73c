/*
 * Spaces the items of a mixed feed list by each item's type string, read from a list that must
 * match the adapter's order. Every item gets a 10 dp bottom gap. Type "0" items sit in two columns
 * and get a quarter of that gap on one side, chosen by the item's column, which is found by
 * counting earlier items while skipping type "4".
 */
package com.talbebex.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talbebex.home.model.LatestItemModel;
import com.talbebex.utils.DisplayUtil;

import java.util.List;

public class LatestItemDecoration extends RecyclerView.ItemDecoration {

    private int edge;
    private int space;
    private List<LatestItemModel.LatestItem> data;

    public LatestItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // edge is 10 dp in pixels and space is a quarter of it by integer division, so 30 px gives
        // 7.
        edge = DisplayUtil.dip2px(10.0F, density);
        space = edge / 4;
    }

    public void setData(List<LatestItemModel.LatestItem> mLatestItems) {
        data = mLatestItems;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions index data directly, so data must be at least as long as the adapter. With no
        // data, no offsets are set.
        if (null != data && data.size() > 0) {
            int position = parent.getChildAdapterPosition(view);
            // getChildAdapterPosition returns -1 for views that have no adapter position, and
            // these are skipped.
            if (position >= 0) {
                LatestItemModel.LatestItem latestItem = data.get(position);
                if (latestItem != null) {
                    outRect.bottom = edge;

                    if (TextUtils.equals("4", latestItem.type)) {
                        outRect.top = 0;
                    } else if (TextUtils.equals("0", latestItem.type)) {
                        // Two-column items: spacing depends on the column
                        if (getStartPos(position) == 1) {
                            outRect.left = space;
                        } else {
                            outRect.right = space;
                        }
                    } else if (TextUtils.equals("100", latestItem.type)) {
                        outRect.top = 0;
                    }
                }
            }
        }
    }

    /**
     * Column of a type "0" item: its position minus the number of type "4" items before it, mod 2.
     * With types 4,0,0,0, position 2 gives (2-1)%2 = 1 and gets a left gap, while position 3 gives
     * 0 and gets a right gap.
     */
    private int getStartPos(int pos) {
        int bannerCount = 0;
        for (int i = 0; i < pos; i++) {
            LatestItemModel.LatestItem latestItem = data.get(i);
            if (latestItem != null && TextUtils.equals("4", latestItem.type)) {
                bannerCount++;
            }
        }
        return (pos - bannerCount) % 2;
    }
}
