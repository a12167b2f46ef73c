/*
 * Binds SearchBeforeFragment's hot-label view, history header, divider and history list by id. It
 * also attaches a debouncing click listener to the clear-history button that calls the target's
 * no-argument onClick. unbind nulls the four stored fields.
 */
package com.talbebex.search.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.LabelsView;

public class SearchBeforeFragment$$ViewBinder<T extends SearchBeforeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_hot_search, "field 'mFlHotSearch'");
    target.mFlHotSearch = finder.castView(view, R.id.fl_hot_search, "field 'mFlHotSearch'");
    view = finder.findRequiredView(source, R.id.rl_search_history, "field 'mRlSearchHistory'");
    target.mRlSearchHistory = finder.castView(view, R.id.rl_search_history, "field 'mRlSearchHistory'");
    view = finder.findRequiredView(source, R.id.search_line, "field 'mSearchLine'");
    // Stored as a plain View, without a cast.
    target.mSearchLine = view;
    view = finder.findRequiredView(source, R.id.rv_search_list, "field 'mRvSearchList'");
    target.mRvSearchList = finder.castView(view, R.id.rv_search_list, "field 'mRvSearchList'");
    // The button is looked up only to attach the listener and is kept in no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_clear_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mFlHotSearch = null;
    target.mRlSearchHistory = null;
    target.mSearchLine = null;
    target.mRvSearchList = null;
  }
}
