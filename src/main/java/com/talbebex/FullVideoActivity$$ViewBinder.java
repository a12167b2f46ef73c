/*
 * Binds the view with id full_layout to the target activity's fullScreenLayout field, and fails
 * with the quoted field name in the message if that view is absent. unbind clears the field again.
 */
package com.talbebex;

import android.view.View;

import butterknife.ButterKnife;


public class FullVideoActivity$$ViewBinder<T extends com.talbebex.FullVideoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.full_layout, "field 'fullScreenLayout'");
    target.fullScreenLayout = finder.castView(view, R.id.full_layout, "field 'fullScreenLayout'");
  }

  @Override public void unbind(T target) {
    target.fullScreenLayout = null;
  }
}
