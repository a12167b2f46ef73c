/*
 * Binds BuySongActivity's views by resource id: each required view is looked up, cast into the
 * matching field, and five of them get click listeners that forward to the activity's single
 * onClick. A required id missing from the layout makes the lookup fail at bind time, with the
 * quoted field or method name in the message.
 */
package com.talbebex.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class BuySongActivity$$ViewBinder<T extends BuySongActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_random, "field 'mTvRandom' and method 'onClick'");
    target.mTvRandom = finder.castView(view, R.id.tv_random, "field 'mTvRandom'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_price, "field 'editPrice'");
    target.editPrice = finder.castView(view, R.id.edit_price, "field 'editPrice'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'");
    target.mTvError = finder.castView(view, R.id.tv_error, "field 'mTvError'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    // These three views only get a click listener and no field holds them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.price_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six bound fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.mTvRandom = null;
    target.editPrice = null;
    target.mTvError = null;
    target.btn_next = null;
    target.mTvPay = null;
  }
}
