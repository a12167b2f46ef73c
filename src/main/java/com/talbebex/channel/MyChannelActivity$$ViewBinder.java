/*
 * Connects MyChannelActivity's annotated fields to views in its layout and routes taps on the
 * finish and back buttons to its onClick. The listeners are debouncing, so a second tap arriving
 * right after the first is ignored. Every lookup is required: if a view is missing, binding fails
 * with the given description naming the field or method.
 */
package com.talbebex.channel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class MyChannelActivity$$ViewBinder<T extends com.talbebex.channel.MyChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup of btn_finish serves two bindings, the mBtnFinish field and the click handler,
    // which is why its description names both.
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onClick'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_channel_list, "field 'mRvChannelList'");
    target.mRvChannelList = finder.castView(view, R.id.rv_channel_list, "field 'mRvChannelList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    // btn_back has no field; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are nulled here; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mBtnFinish = null;
    target.mTitle = null;
    target.mRvChannelList = null;
    target.refreshView = null;
  }
}
