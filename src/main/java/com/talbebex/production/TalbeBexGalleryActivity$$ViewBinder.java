/*
 * Connects TalbeBexGalleryActivity to its layout. Each view is looked up with findRequiredView,
 * cast into the target's field, and click targets forward to target.onClick.
 */
package com.talbebex.production;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

/**
 * Binds the four views of TalbeBexGalleryActivity by id. btn_finish is both a field and a click
 * target, and btn_back is click-only; both go to onClick through a debouncing listener.
 */
public class TalbeBexGalleryActivity$$ViewBinder<T extends com.talbebex.production.TalbeBexGalleryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the given description if the id is missing. Lookups run in
   * order, so a missing view stops binding of the views after it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.photo_thumb, "field 'photoThumb'");
    target.photoThumb = finder.castView(view, R.id.photo_thumb, "field 'photoThumb'");
    // One lookup of btn_finish serves both the field cast and the click listener; the description
    // names both uses.
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // The debouncing listener ignores rapid repeat taps, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * btn_back has no field, so only four references are cleared; listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.image = null;
    target.photoThumb = null;
    target.btnFinish = null;
  }
}
