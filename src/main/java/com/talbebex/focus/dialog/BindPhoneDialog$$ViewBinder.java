/*
 * Binds BindPhoneDialog's two message texts, its cancel and confirm texts, and its root layout.
 * Cancel and confirm both forward debounced clicks to onViewClicked with the tapped view, and that
 * method tells them apart by id. unbind clears all five fields.
 */
package com.talbebex.focus.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class BindPhoneDialog$$ViewBinder<T extends BindPhoneDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fir, "field 'mTvFir'");
    target.mTvFir = finder.castView(view, R.id.tv_fir, "field 'mTvFir'");
    view = finder.findRequiredView(source, R.id.tv_sec, "field 'mTvSec'");
    target.mTvSec = finder.castView(view, R.id.tv_sec, "field 'mTvSec'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'mTvCancle' and method 'onViewClicked'");
    target.mTvCancle = finder.castView(view, R.id.tv_cancle, "field 'mTvCancle'");
    // Each clickable view gets its own listener, and the view passed on is what lets onViewClicked
    // choose the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root layout is bound only as a field and gets no click handler.
    view = finder.findRequiredView(source, R.id.dialog_root, "field 'mDialogRoot'");
    target.mDialogRoot = finder.castView(view, R.id.dialog_root, "field 'mDialogRoot'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mTvFir = null;
    target.mTvSec = null;
    target.mTvCancle = null;
    target.mTvSure = null;
    target.mDialogRoot = null;
  }
}
