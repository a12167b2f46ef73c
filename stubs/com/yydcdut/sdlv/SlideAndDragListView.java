/*
 * Stand-in for SlideAndDragListView (com.yydcdut.sdlv.SlideAndDragListView), which Maven Central
 * does not serve. Written from the app's callers: a ListView whose rows slide sideways to show the
 * buttons of its Menu. A tap on a button goes to OnMenuItemClickListener, whose answer leaves the
 * row open, closes it, or (Menu.ITEM_DELETE) closes it and reports the row to OnItemDeleteListener,
 * which removes it from the adapter. A touch elsewhere closes an open row. (Drag-to-reorder is not
 * used by the app and is not here.)
 */
package com.yydcdut.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

public class SlideAndDragListView extends ListView {

    private Menu mMenu;
    private OnMenuItemClickListener mMenuItemClickListener;
    private OnItemDeleteListener mItemDeleteListener;
    private OnListScrollListener mListScrollListener;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private ItemLayout mTouchItem;
    private ItemLayout mOpenItem;
    private boolean mSliding;
    private boolean mBlocked;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    closeOpenItem();
                }
                if (mListScrollListener != null) {
                    mListScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mListScrollListener != null) {
                    mListScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setMenu(Menu menu) {
        mMenu = menu;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeOpenItem();
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        mItemDeleteListener = listener;
    }

    public void setOnListScrollListener(OnListScrollListener listener) {
        mListScrollListener = listener;
    }

    private void closeOpenItem() {
        if (mOpenItem != null) {
            mOpenItem.slideTo(0);
            mOpenItem = null;
        }
    }

    private ItemLayout itemAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof ItemLayout ? (ItemLayout) child : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSliding = false;
                mBlocked = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchItem = itemAt(mDownX, mDownY);
                if (mOpenItem != null) {
                    boolean onButtons = mTouchItem == mOpenItem
                            && mOpenItem.isOnButtons(mDownX - mOpenItem.getLeft());
                    if (!onButtons) {
                        // A touch outside the open row's buttons only closes the row.
                        closeOpenItem();
                        mBlocked = true;
                        return true;
                    }
                }
                mStartTranslation = mTouchItem != null ? mTouchItem.getSlide() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mBlocked) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                if (!mSliding && mTouchItem != null && mTouchItem.hasButtons()
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSliding = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSliding) {
                    mTouchItem.slideTo(mStartTranslation + dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBlocked) {
                    mBlocked = false;
                    return true;
                }
                if (mSliding) {
                    mSliding = false;
                    if (mTouchItem.settle()) {
                        mOpenItem = mTouchItem;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onButtonClick(ItemLayout item, View button, int buttonPosition, int direction) {
        if (mMenuItemClickListener == null) {
            return;
        }
        int position = item.position;
        int result = mMenuItemClickListener.onMenuItemClick(button, position, buttonPosition, direction);
        if (result == Menu.ITEM_SCROLL_BACK || result == Menu.ITEM_DELETE) {
            item.slideTo(0);
            if (mOpenItem == item) {
                mOpenItem = null;
            }
        }
        if (result == Menu.ITEM_DELETE && mItemDeleteListener != null) {
            mItemDeleteListener.onItemDelete(item.getContentView(), position);
        }
    }

    /**
     * Wraps the caller's adapter: every row is the caller's view over the menu's buttons.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemLayout layout = convertView instanceof ItemLayout ? (ItemLayout) convertView : new ItemLayout(getContext(), mMenu);
            if (layout == mOpenItem && layout.position != position) {
                mOpenItem = null;
            }
            if (layout != mOpenItem) {
                layout.slideTo(0);
            }
            View content = mAdapter.getView(position, layout.getContentView(), layout.mContent);
            layout.setContentView(content);
            layout.position = position;
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * One row: the left and right buttons underneath, the caller's view on top.
     */
    private class ItemLayout extends FrameLayout {
        private final Menu mItemMenu;
        private final LinearLayout mLeftButtons;
        private final LinearLayout mRightButtons;
        private final FrameLayout mContent;
        private final int mLeftWidth;
        private final int mRightWidth;
        int position = INVALID_POSITION;

        ItemLayout(Context context, Menu menu) {
            super(context);
            mItemMenu = menu;
            mLeftButtons = new LinearLayout(context);
            mRightButtons = new LinearLayout(context);
            mLeftWidth = menu == null ? 0 : addButtons(mLeftButtons, menu.leftItems, MenuItem.DIRECTION_LEFT);
            mRightWidth = menu == null ? 0 : addButtons(mRightButtons, menu.rightItems, MenuItem.DIRECTION_RIGHT);
            addView(mLeftButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
            addView(mRightButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            mContent = new FrameLayout(context);
            addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mLeftButtons.setVisibility(INVISIBLE);
            mRightButtons.setVisibility(INVISIBLE);
        }

        private int addButtons(LinearLayout group, List<MenuItem> items, final int direction) {
            int total = 0;
            for (int i = 0; i < items.size(); i++) {
                MenuItem item = items.get(i);
                final TextView button = new TextView(getContext());
                button.setText(item.text);
                button.setTextColor(item.textColor);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                button.setGravity(Gravity.CENTER);
                if (item.background != null) {
                    button.setBackgroundDrawable(item.background.getConstantState() != null
                            ? item.background.getConstantState().newDrawable() : item.background);
                }
                final int buttonPosition = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClick(ItemLayout.this, button, buttonPosition, direction);
                    }
                });
                group.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
                total += item.width;
            }
            return total;
        }

        View getContentView() {
            return mContent.getChildCount() > 0 ? mContent.getChildAt(0) : null;
        }

        void setContentView(View view) {
            if (view != getContentView()) {
                mContent.removeAllViews();
                mContent.addView(view);
            }
            mContent.setBackgroundDrawable(null);
            if (mItemMenu != null && !mItemMenu.wannaTransparent && view.getBackground() == null) {
                Drawable listBackground = SlideAndDragListView.this.getBackground();
                mContent.setBackgroundColor(listBackground instanceof ColorDrawable
                        ? ((ColorDrawable) listBackground).getColor() : Color.WHITE);
            }
        }

        boolean hasButtons() {
            return mLeftWidth > 0 || mRightWidth > 0;
        }

        float getSlide() {
            return mContent.getTranslationX();
        }

        /**
         * Moves the caller's view: right (positive) shows the left buttons, left shows the right
         * ones. Without wannaOver it stops at the buttons' width.
         */
        void slideTo(float x) {
            boolean over = mItemMenu != null && mItemMenu.wannaOver;
            float max = mLeftWidth == 0 ? 0 : over ? getWidth() : mLeftWidth;
            float min = mRightWidth == 0 ? 0 : over ? -getWidth() : -mRightWidth;
            x = Math.max(min, Math.min(max, x));
            mContent.setTranslationX(x);
            mLeftButtons.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
            mRightButtons.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        }

        /**
         * After a drag: opens fully on the side dragged past half the buttons' width, else
         * closes. Returns whether the row is open.
         */
        boolean settle() {
            float x = getSlide();
            if (mRightWidth > 0 && x < -mRightWidth / 2f) {
                slideTo(-mRightWidth);
                return true;
            }
            if (mLeftWidth > 0 && x > mLeftWidth / 2f) {
                slideTo(mLeftWidth);
                return true;
            }
            slideTo(0);
            return false;
        }

        boolean isOnButtons(float x) {
            float slide = getSlide();
            return slide < 0 ? x >= getWidth() + slide : slide > 0 && x <= slide;
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * @return Menu.ITEM_NOTHING, Menu.ITEM_SCROLL_BACK or Menu.ITEM_DELETE
         */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    public interface OnListScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
