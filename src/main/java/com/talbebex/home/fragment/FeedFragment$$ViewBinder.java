/*
 * Connects FeedFragment's annotated fields to views inside source. Each view is found by id as
 * required, cast to the field's type and stored, and the focus view also gets a click listener
 * that forwards to onViewClick. The unbind method drops the same five references.
 */
package com.talbebex.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class FeedFragment$$ViewBinder<T extends com.talbebex.home.fragment.FeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.feed_listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.feed_refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.feed_refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.error_default, "field 'errorDefault'");
    target.errorDefault = view;
    view = finder.findRequiredView(source, R.id.focus, "field 'focus' and method 'onViewClick'");
    target.focus = finder.castView(view, R.id.focus, "field 'focus'");
    // The debouncing listener suppresses rapid repeat clicks and passes the clicked view on, so
    // the id switch in onViewClick matches R.id.focus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_new, "field 'ivNew'");
    target.ivNew = finder.castView(view, R.id.iv_new, "field 'ivNew'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.refreshView = null;
    target.errorDefault = null;
    target.focus = null;
    target.ivNew = null;
  }
}
