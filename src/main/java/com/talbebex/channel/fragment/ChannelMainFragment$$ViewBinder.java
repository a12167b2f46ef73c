/*
 * Connects a ChannelMainFragment's four views to its fields by id, and unbind clears them again.
 * The back button view is also the apply button, so one lookup fills mBtnBack and attaches the
 * click handler. bind must run before any of these fields are read.
 */
package com.talbebex.channel.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;
import com.talbebex.views.NavigationView;

public class ChannelMainFragment$$ViewBinder<T extends com.talbebex.channel.fragment.ChannelMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and the message names the field and the method that
    // needed it.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'channelApply'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    // Clicks that come too close together are dropped, so a quick double tap starts the apply flow
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.channelApply();
      }
    });
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_strip, "field 'mTabstrip'");
    target.mTabstrip = finder.castView(view, R.id.tab_strip, "field 'mTabstrip'");
  }

  @Override
  public void unbind(T target) {
    // Every bound field is nulled so the fragment keeps none of the old views after they are
    // destroyed.
    target.mBtnBack = null;
    target.mHeader = null;
    target.mViewPager = null;
    target.mTabstrip = null;
  }
}
