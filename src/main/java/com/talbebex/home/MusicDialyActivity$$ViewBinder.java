/*
 * Binds MusicDialyActivity's five view fields by resource id; findRequiredView fails if any of
 * them is missing from the layout. The back button is looked up only to attach a
 * DebouncingOnClickListener that forwards taps to the activity's onClick. unbind nulls the same
 * five fields and does not detach the click listener.
 */
package com.talbebex.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class MusicDialyActivity$$ViewBinder<T extends com.talbebex.home.MusicDialyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.header, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.header, "field 'headerView'");
    // No field keeps the back button; it is found only so the listener can be attached.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.refreshView = null;
    target.btnRight = null;
    target.title = null;
    target.headerView = null;
  }
}
