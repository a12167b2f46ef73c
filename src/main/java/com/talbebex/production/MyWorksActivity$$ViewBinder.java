/*
 * Binds MyWorksActivity's views and click handlers. bind looks up each required view by id, casts
 * it into the matching target field, and puts debouncing click listeners on btn_back and head that
 * both call target.onClick. unbind clears the four fields.
 */
package com.talbebex.production;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class MyWorksActivity$$ViewBinder<T extends com.talbebex.production.MyWorksActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method for ButterKnife's error message when the
    // view is missing from the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv_works, "field 'rvWorks'");
    target.rvWorks = finder.castView(view, R.id.rv_works, "field 'rvWorks'");
    view = finder.findRequiredView(source, R.id.ll_works_empty, "field 'llWorksEmpty'");
    target.llWorksEmpty = finder.castView(view, R.id.ll_works_empty, "field 'llWorksEmpty'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    // btn_back and head are click targets only and have no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.rvWorks = null;
    target.llWorksEmpty = null;
    target.refreshView = null;
  }
}
