/*
 * Finds the search-result RecyclerView by id in the source and casts it into mRvCircleList, and
 * unbind sets that field to null. The description string goes into the library's error when the
 * view is absent.
 */
package com.talbebex.circle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class CircleSearchFragment$$ViewBinder<T extends CircleSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_circle_list, "field 'mRvCircleList'");
    target.mRvCircleList = finder.castView(view, R.id.rv_circle_list, "field 'mRvCircleList'");
  }

  @Override
  public void unbind(T target) {
    target.mRvCircleList = null;
  }
}
