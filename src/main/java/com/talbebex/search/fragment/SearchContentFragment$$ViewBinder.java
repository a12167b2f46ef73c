/*
 * Binds and releases the results list of SearchContentFragment: bind finds the required
 * rv_content_list view, casts it and stores it in mRvContentList, and unbind sets that field back
 * to null.
 */
package com.talbebex.search.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class SearchContentFragment$$ViewBinder<T extends SearchContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content_list, "field 'mRvContentList'");
    target.mRvContentList = finder.castView(view, R.id.rv_content_list, "field 'mRvContentList'");
  }

  @Override public void unbind(T target) {
    target.mRvContentList = null;
  }
}
