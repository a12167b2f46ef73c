/*
 * Finds the popularity RecyclerView and the refresh layout by id in the source and casts them into
 * the fragment's two fields; unbind sets both back to null. Each description string names the
 * target field, and it goes into the library's error when a view is not found.
 */
package com.talbebex.circle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class CirclePopularityFragment$$ViewBinder<T extends CirclePopularityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_popularity_list, "field 'mRvPopularityList'");
    target.mRvPopularityList = finder.castView(view, R.id.rv_popularity_list, "field 'mRvPopularityList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
  }

  @Override
  public void unbind(T target) {
    // Setting both fields to null drops the fragment's references to the views of the unbound
    // layout.
    target.mRvPopularityList = null;
    target.mRefreshView = null;
  }
}
