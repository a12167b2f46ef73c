/*
 * Binds WorksPriceDialog's title, content and button views from a view hierarchy by id, and makes
 * the button call onViewClicked through a debouncing click listener; unbind nulls the three
 * fields. Every lookup is required, so a layout missing any of these ids fails binding.
 */
package com.talbebex.production.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class WorksPriceDialog$$ViewBinder<T extends WorksPriceDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dialog_title, "field 'mTvDialogTitle'");
    target.mTvDialogTitle = finder.castView(view, R.id.tv_dialog_title, "field 'mTvDialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_dialog_content, "field 'mTvDialogContent'");
    target.mTvDialogContent = finder.castView(view, R.id.tv_dialog_content, "field 'mTvDialogContent'");
    // The button view is both stored in mTvDialogSure and given the click listener.
    view = finder.findRequiredView(source, R.id.tv_dialog_sure, "field 'mTvDialogSure' and method 'onViewClicked'");
    target.mTvDialogSure = finder.castView(view, R.id.tv_dialog_sure, "field 'mTvDialogSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvDialogTitle = null;
    target.mTvDialogContent = null;
    target.mTvDialogSure = null;
  }
}
