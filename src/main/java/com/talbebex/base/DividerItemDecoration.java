/*
 * Converts the four dp insets to pixels once, at construction, using the application instance. It
 * then gives every item the same offsets. Offsets of neighboring items add up: a top and bottom of
 * 4 dp each leave 8 dp between two items.
 */
package com.talbebex.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.utils.DisplayUtil;

/**
 * 限制列表间距
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;

    public DividerItemDecoration(int left_this, int top_this, int right_this, int bottom_this) {
        left = DisplayUtil.dipToPixels(TalbeBexApplicationLike.getInstance(), left_this);
        top = DisplayUtil.dipToPixels(TalbeBexApplicationLike.getInstance(), top_this);
        right = DisplayUtil.dipToPixels(TalbeBexApplicationLike.getInstance(), right_this);
        bottom = DisplayUtil.dipToPixels(TalbeBexApplicationLike.getInstance(), bottom_this);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (outRect != null) {
            outRect.set(left, top, right, bottom);
        }
    }
}
