/*
 * Binds SureDialog's two tip texts, the confirm text and the root layout by id, failing on a
 * missing id. Taps on the confirm text go through a debouncing listener to the no-argument
 * onClick. unbind nulls the four fields and leaves the listener on the view.
 */
package com.talbebex.base.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class SureDialog$$ViewBinder<T extends SureDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tvTip1'");
    target.tvTip1 = finder.castView(view, R.id.tv_tip1, "field 'tvTip1'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    // The clicked view is dropped because SureDialog's onClick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_root, "field 'dialogRoot'");
    target.dialogRoot = finder.castView(view, R.id.dialog_root, "field 'dialogRoot'");
  }

  @Override public void unbind(T target) {
    target.tvTip = null;
    target.tvTip1 = null;
    target.tvSure = null;
    target.dialogRoot = null;
  }
}
