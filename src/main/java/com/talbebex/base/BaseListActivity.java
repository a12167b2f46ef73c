/*
 * Activity base whose afterBind inflates a hidden load-more footer; a subclass overriding
 * afterBind must call super to get it.
 */
package com.talbebex.base;

import android.view.LayoutInflater;
import android.view.View;

import com.talbebex.R;

/**
 * 基础ListViewActivity
 */
public abstract class BaseListActivity extends BaseActivity{
	//ListView加载更多的View
	protected View loadMoreView;

	public BaseListActivity() {
		super();
	}


	@Override
	public void afterBind(){
		loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_more_layout,null,false);
		loadMoreView.setVisibility(View.GONE);
	}
}
