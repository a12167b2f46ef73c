/*
 * Looks up each view the channel screen needs in the source by resource id and stores it in the
 * matching field of the target. The finish button, the three tab labels and the back button also
 * get a debouncing click listener, and every one of them forwards to the target's single
 * onViewClicked handler. unbind clears the same fields, so the target may read them only between
 * bind and unbind.
 */
package com.talbebex.channel;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allen.library.SuperTextView;
import com.talbebex.R;

public class SubscribeChannelActivity$$ViewBinder<T extends com.talbebex.channel.SubscribeChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view variable is reused for every lookup; findRequiredView throws with the quoted
    // field description when an id is missing, so a layout lacking any of these ids stops binding
    // at that point.
    View view;
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClicked'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    // The listener goes on the looked-up view and passes it on, so onViewClicked can switch on its
    // id; debouncing drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.stv_fir, "field 'mStvFir' and method 'onViewClicked'");
    target.mStvFir = finder.castView(view, R.id.stv_fir, "field 'mStvFir'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_sec, "field 'mFlSec'");
    target.mFlSec = finder.castView(view, R.id.fl_sec, "field 'mFlSec'");
    view = finder.findRequiredView(source, R.id.stv_sec, "field 'mStvSec' and method 'onViewClicked'");
    target.mStvSec = finder.castView(view, R.id.stv_sec, "field 'mStvSec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sec_num, "field 'mTvSecNum'");
    target.mTvSecNum = finder.castView(view, R.id.tv_sec_num, "field 'mTvSecNum'");
    view = finder.findRequiredView(source, R.id.stv_third, "field 'mStvThrid' and method 'onViewClicked'");
    target.mStvThrid = finder.castView(view, R.id.stv_third, "field 'mStvThrid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_third_num, "field 'mTvThirdNum'");
    target.mTvThirdNum = finder.castView(view, R.id.tv_third_num, "field 'mTvThirdNum'");
    view = finder.findRequiredView(source, R.id.vp_channel, "field 'mVpChannel'");
    target.mVpChannel = finder.castView(view, R.id.vp_channel, "field 'mVpChannel'");
    // The back button only gets a click listener and has no field on the target, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the nine field references are dropped here; the click listeners set in bind stay on the
    // views.
    target.mBtnFinish = null;
    target.mTitle = null;
    target.mStvFir = null;
    target.mFlSec = null;
    target.mStvSec = null;
    target.mTvSecNum = null;
    target.mStvThrid = null;
    target.mTvThirdNum = null;
    target.mVpChannel = null;
  }
}
