/*
 * Binds RechargeHistoryActivity's title and history list to its fields through ButterKnife and
 * sends debounced back-button clicks to the no-argument onClick. unbind clears the two fields.
 */
package com.talbebex.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class RechargeHistoryActivity$$ViewBinder<T extends com.talbebex.pay.RechargeHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv_recharge_history, "field 'mRvRechargeHistory'");
    target.mRvRechargeHistory = finder.castView(view, R.id.rv_recharge_history, "field 'mRvRechargeHistory'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target's onClick takes no parameters and serves
        // only the back button.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.mRvRechargeHistory = null;
  }
}
