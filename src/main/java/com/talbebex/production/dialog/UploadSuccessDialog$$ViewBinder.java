/*
 * Assigns UploadSuccessDialog's image and its two tip text views from the layout. It also sends
 * tv_sure clicks to the dialog's onClick through ButterKnife's DebouncingOnClickListener, so quick
 * repeated taps reach onClick only once. unbind clears the three fields but leaves the click
 * listener on the view.
 */
package com.talbebex.production.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class UploadSuccessDialog$$ViewBinder<T extends UploadSuccessDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'mIvTip'");
    target.mIvTip = finder.castView(view, R.id.iv_tip, "field 'mIvTip'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.tv_tip1, "field 'mTvTip1'");
    target.mTvTip1 = finder.castView(view, R.id.tv_tip1, "field 'mTvTip1'");
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvTip = null;
    target.mTvTip = null;
    target.mTvTip1 = null;
  }
}
