/*
 * Binds ProgressDialog's indicator field to the view with id indicator when ButterKnife.bind runs
 * in onCreate, failing if the id is missing; unbind clears it.
 */
package com.talbebex.base.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ProgressDialog$$ViewBinder<T extends ProgressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
  }
}
