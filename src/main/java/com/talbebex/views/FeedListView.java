package com.talbebex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talbebex.home.listener.ListScrollStateListener;

public class FeedListView extends ListView implements AbsListView.OnScrollListener {


	private AbsListView.OnScrollListener onScrollListener;
	private int computOffset = 0;
	/**
	 * This is a dp value converted to pixels in init; at density 3 it becomes 90px.
	 */
	private int deltaY = 30;

	private int statu = -1;



	public FeedListView(Context context) {
		super(context);
		init();
	}
	public FeedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FeedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
		onScrollListener = scrollListener;
	}

	private ListScrollStateListener scrollStateListener;

	public void setScrollStateListener(ListScrollStateListener scrollStateListener) {
		this.scrollStateListener = scrollStateListener;
	}

	private void init() {
		setOnScrollListener(this);
		deltaY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				deltaY, getResources().getDisplayMetrics());

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Going idle reports up, unless up was already the last report, and resets the reference
		// offset to where the list stopped.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& scrollStateListener != null && statu != 1) {
			scrollStateListener.toUp();
			statu = 1;
			computOffset = computeVerticalScrollOffset();

		}
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		// With deltaY 90 and a reference of 0, offset 95 reports down and moves the reference to
		// 95. Offset 50 does nothing, since 50 + 90 is not below 95. Offset 4 reports up, because
		// 4 + 90 = 94 < 95.
		int temp = computeVerticalScrollOffset();

		if (temp - deltaY >= computOffset) {// 滚到下方 不用管滚多少
			computOffset = temp;
			if (scrollStateListener != null && statu != 2) {
				scrollStateListener.toDown();
				statu = 2;
			}
		} else if (temp + deltaY < computOffset) {// 往上滚
			computOffset = temp;
			if (scrollStateListener != null && statu != 1) {
				scrollStateListener.toUp();
				statu = 1;
			}
		}

	}

}
