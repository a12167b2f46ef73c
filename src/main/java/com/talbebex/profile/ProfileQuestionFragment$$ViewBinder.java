/*
 * Looks up the fragment's four views by id in the given source and stores them on its fields,
 * casting the list and refresh layout to their field types. unbind sets the same four fields back
 * to null.
 */
package com.talbebex.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ProfileQuestionFragment$$ViewBinder<T extends ProfileQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error that ButterKnife's findRequiredView raises when
    // the id is not found.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.to_vip_layout, "field 'toVipLayout'");
    target.toVipLayout = view;
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.refreshView = null;
    target.emptyView = null;
    target.toVipLayout = null;
  }
}
