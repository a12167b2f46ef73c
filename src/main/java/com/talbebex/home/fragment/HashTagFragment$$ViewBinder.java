/*
 * Connects HashTagFragment's list view and pull-to-refresh layout to views in its layout, and
 * unbind clears both references.
 */
package com.talbebex.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class HashTagFragment$$ViewBinder<T extends com.talbebex.home.fragment.HashTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing listview or refresh_view id makes findRequiredView throw, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.mListview = null;
    target.mRefreshView = null;
  }
}
