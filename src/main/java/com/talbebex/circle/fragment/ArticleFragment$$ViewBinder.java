/*
 * Copies the three views the fragment needs out of an inflated layout into its fields, and clears
 * them again. bind must run before the fragment touches recyclerView, refreshView or emptyView.
 * findRequiredView fails rather than returning null when an id is absent, and the quoted text
 * names the field in that error.
 */
package com.talbebex.circle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class ArticleFragment$$ViewBinder<T extends com.talbebex.circle.fragment.ArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Nulls the same three fields so the fragment keeps no reference to the old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshView = null;
    target.emptyView = null;
  }
}
