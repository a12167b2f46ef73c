/*
 * Looks up the three views the fragment's layout must contain and casts them into its errorView,
 * recyclerView and refreshView fields. A missing id makes findRequiredView throw with the quoted
 * field description.
 */
package com.talbebex.feed2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class Feed2Fragment$$ViewBinder<T extends com.talbebex.feed2.Feed2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.feed_error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.feed_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.feed_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.feed_refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.feed_refresh_view, "field 'refreshView'");
  }

  @Override
  public void unbind(T target) {
    // Once these fields are null, the fragment's own null checks on refreshView keep late
    // callbacks from touching a released view.
    target.errorView = null;
    target.recyclerView = null;
    target.refreshView = null;
  }
}
