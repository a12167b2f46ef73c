/*
 * Connects TowLineDialog's four TextView fields to the views with matching ids and sends clicks on
 * the cancel and sure views to its onViewClicked method. bind fails if any of the four ids is
 * missing from the source view or holds a view of another class. unbind clears the fields so the
 * dialog no longer refers to those views.
 */
package com.talbebex.dynamic.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class TowLineDialog$$ViewBinder<T extends TowLineDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fir_txt, "field 'mTvFirTxt'");
    target.mTvFirTxt = finder.castView(view, R.id.tv_fir_txt, "field 'mTvFirTxt'");
    view = finder.findRequiredView(source, R.id.tv_sec_txt, "field 'mTvSecTxt'");
    target.mTvSecTxt = finder.castView(view, R.id.tv_sec_txt, "field 'mTvSecTxt'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'mTvCancle' and method 'onViewClicked'");
    target.mTvCancle = finder.castView(view, R.id.tv_cancle, "field 'mTvCancle'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the first one is
    // handled, so a quick double tap reaches onViewClicked only once.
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
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here; a field added to bind needs a matching reset.
    target.mTvFirTxt = null;
    target.mTvSecTxt = null;
    target.mTvCancle = null;
    target.mTvSure = null;
  }
}
