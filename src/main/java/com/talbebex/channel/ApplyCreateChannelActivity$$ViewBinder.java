/*
 * Binds ApplyCreateChannelActivity's views when it is bound: the title view goes into mTitle, and
 * the back button and both channel-type rows share one click path into onViewClicked. unbind
 * undoes only the field.
 */
package com.talbebex.channel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

/**
 * ButterKnife binder for ApplyCreateChannelActivity. Every id is required: a missing view throws with the field name in
 * the message.
 */
public class ApplyCreateChannelActivity$$ViewBinder<T extends ApplyCreateChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    // The debouncing listener drops rapid repeat clicks, so a double tap starts one screen, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pay_channel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_free_channel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the one bound field; the click listeners set in bind stay on their views.
    target.mTitle = null;
  }
}
