/*
 * Adds a fixed gap below every RecyclerView item, given in dp and converted once to pixels.
 */
package com.talbebex.feed.feed2;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talbebex.utils.DisplayUtil;

/**
 * 动态间距
 */

public class DynamicDecoration extends RecyclerView.ItemDecoration {
    private int lineSpace;

    public DynamicDecoration(Context context, int lineSpace) {
        // The screen density is read once here, so the pixel gap stays fixed for the life of this
        // decoration.
        float scale = context.getResources().getDisplayMetrics().density;
        this.lineSpace = DisplayUtil.dip2px(lineSpace, scale);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last item also gets the gap and there is none
        // above the first.
        outRect.bottom = lineSpace;
    }


}
