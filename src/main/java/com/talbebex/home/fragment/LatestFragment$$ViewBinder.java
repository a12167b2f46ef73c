/*
 * Binds LatestFragment's list and pull-to-refresh container from fragment_latest, and nulls them
 * again on unbind. Both views are required ids.
 */
package com.talbebex.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class LatestFragment$$ViewBinder<T extends LatestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The view is cast to the field's declared type, RecyclerView, so the layout must use a
    // compatible class for rv_list.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  /**
   * Clears both references so the fragment does not hold views after they are destroyed.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshView = null;
  }
}
