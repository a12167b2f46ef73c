/*
 * Binds the paid-list screen's views to the activity's fields and wires its back button, for
 * ButterKnife. bind finds each required view by id, casts it to the field's type and stores it on
 * the target. unbind clears the same four fields.
 */
package com.talbebex.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class ProfilePaiedListActivity$$ViewBinder<T extends ProfilePaiedListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.like_empty_layout, "field 'likeEmptyLayout'");
    target.likeEmptyLayout = finder.castView(view, R.id.like_empty_layout, "field 'likeEmptyLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    // The back button is not stored in a field. It only gets a debounced click listener that calls
    // the activity's no-argument onClick.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.likeEmptyLayout = null;
    target.listview = null;
    target.refreshView = null;
  }
}
