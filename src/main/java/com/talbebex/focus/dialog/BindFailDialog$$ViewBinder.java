/*
 * Binds BindFailDialog's three text views from its layout. Debounced clicks on the confirm text go
 * to onViewClicked, which takes no view argument. unbind clears the three fields.
 */
package com.talbebex.focus.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class BindFailDialog$$ViewBinder<T extends BindFailDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fir, "field 'mTvFir'");
    target.mTvFir = finder.castView(view, R.id.tv_fir, "field 'mTvFir'");
    view = finder.findRequiredView(source, R.id.tv_sec, "field 'mTvSec'");
    target.mTvSec = finder.castView(view, R.id.tv_sec, "field 'mTvSec'");
    // The confirm text is both a field and the click source; the tapped view is not passed on.
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.mTvFir = null;
    target.mTvSec = null;
    target.mTvSure = null;
  }
}
