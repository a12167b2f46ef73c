/*
 * Assigns ResetDialog's tvTip, tvTip1 and tvSure from the tv_tip, tv_tip1 and tv_sure views of the
 * bound layout, and sets them back to null on unbind. Button clicks are not wired here; the dialog
 * sets them up itself in setupView.
 */
package com.talbebex.production.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ResetDialog$$ViewBinder<T extends ResetDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tvTip1'");
    target.tvTip1 = finder.castView(view, R.id.tv_tip1, "field 'tvTip1'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
  }

  @Override
  public void unbind(T target) {
    target.tvTip = null;
    target.tvTip1 = null;
    target.tvSure = null;
  }
}
