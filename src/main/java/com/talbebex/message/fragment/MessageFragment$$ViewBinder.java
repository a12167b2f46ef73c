/*
 * Binds MessageFragment's message list and pull-to-refresh views from its layout onto the
 * fragment's fields, and sets them back to null on unbind.
 */
package com.talbebex.message.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

/**
 * Each required view is looked up by id and cast to the field's type; the field name labels any
 * lookup error.
 */
public class MessageFragment$$ViewBinder<T extends com.talbebex.message.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_message_list, "field 'rvMessageList'");
    target.rvMessageList = finder.castView(view, R.id.rv_message_list, "field 'rvMessageList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    target.rvMessageList = null;
    target.refreshView = null;
  }
}
