/*
 * Attaches PayChannelActivity's three TextView fields to their layout views and sends taps on the
 * pay and back views to its onClick. It uses debouncing listeners, which ignore a second tap that
 * arrives right after the first. Every lookup is required, so a missing view makes binding fail
 * with a description naming the field or method.
 */
package com.talbebex.channel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class PayChannelActivity$$ViewBinder<T extends com.talbebex.channel.PayChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_channel_name, "field 'mTvChannelName'");
    target.mTvChannelName = finder.castView(view, R.id.tv_channel_name, "field 'mTvChannelName'");
    view = finder.findRequiredView(source, R.id.tv_channel_price, "field 'mTvChannelPrice'");
    target.mTvChannelPrice = finder.castView(view, R.id.tv_channel_price, "field 'mTvChannelPrice'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // tv_channel_pay and btn_back have no fields and are looked up only to attach their click
    // listeners.
    view = finder.findRequiredView(source, R.id.tv_channel_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls only the three fields; the listeners on the pay and back views remain set.
   */
  @Override
  public void unbind(T target) {
    target.mTvChannelName = null;
    target.mTvChannelPrice = null;
    target.mTitle = null;
  }
}
