/*
 * Looks up the circle list and the refresh layout by id in the fragment's layout and assigns them
 * to its fields; unbind nulls both. Each lookup is required, so binding fails and names the field
 * when the layout lacks either id.
 */
package com.talbebex.profile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ProfileCircleFragment$$ViewBinder<T extends ProfileCircleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_circle_list, "field 'mRvCircleList'");
    target.mRvCircleList = finder.castView(view, R.id.rv_circle_list, "field 'mRvCircleList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.mRvCircleList = null;
    target.mRefreshView = null;
  }
}
