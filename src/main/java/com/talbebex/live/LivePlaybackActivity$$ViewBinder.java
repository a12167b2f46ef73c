/*
 * Binds LivePlaybackActivity's tab strip and pager by view id, casting each to its field type, and
 * clears both fields in unbind. Both lookups are required, so the layout must contain pager_title
 * and view_pager.
 */
package com.talbebex.live;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;

public class LivePlaybackActivity$$ViewBinder<T extends LivePlaybackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_title, "field 'mPagerTitle'");
    target.mPagerTitle = finder.castView(view, R.id.pager_title, "field 'mPagerTitle'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.view_pager, "field 'mPager'");
  }

  @Override
  public void unbind(T target) {
    target.mPagerTitle = null;
    target.mPager = null;
  }
}
