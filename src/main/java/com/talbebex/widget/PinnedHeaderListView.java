/*
 * Draws the list, then paints one header view over it that is not a list child. dispatchDraw maps
 * the first visible row to its section, builds and measures a header only when that section
 * changes, and shifts it up as the next header row enters its space; setAdapter clears that cache.
 */
package com.talbebex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a SectionedBaseAdapter. With pinned headers on (the default) the header of the
 * section at the top stays drawn over the list, and the next header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Null for any other adapter, which turns the pinned header off.
     */
    private SectionedBaseAdapter mSectionedAdapter;
    private boolean mShouldPin = true;
    /**
     * Cached header and the section it shows; -1 means none, and the view is handed back to the
     * adapter as convertView.
     */
    private View mPinnedHeader;
    private int mPinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinHeaders(boolean shouldPin) {
        mShouldPin = shouldPin;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mSectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        mPinnedHeader = null;
        mPinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mShouldPin || mSectionedAdapter == null || getChildCount() == 0) {
            return;
        }
        // Positions of the wrapped adapter start after the list's own header views.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = mSectionedAdapter.getSectionForPosition(position);
        // getSectionForPosition gives 0 for a negative position, so a list header at the top is
        // caught only by position < 0.
        if (position < 0 || section < 0) {
            return;
        }
        if (section != mPinnedSection || mPinnedHeader == null) {
            mPinnedHeader = mSectionedAdapter.getSectionHeaderView(section, mPinnedHeader, this);
            mPinnedSection = section;
            if (mPinnedHeader == null) {
                return;
            }
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mPinnedHeader.measure(widthSpec, heightSpec);
            mPinnedHeader.layout(0, 0, mPinnedHeader.getMeasuredWidth(), mPinnedHeader.getMeasuredHeight());
        }
        float offset = 0;
        // Child 1 is row position + 1; if it is a header, a 40px pinned header with that row's top
        // at 25 gets offset -15, and with the top at 60 or more it stays at 0.
        if (getChildCount() > 1 && mSectionedAdapter.isSectionHeader(position + 1)) {
            View next = getChildAt(1);
            offset = Math.min(0, next.getTop() - mPinnedHeader.getHeight());
        }
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        mPinnedHeader.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
