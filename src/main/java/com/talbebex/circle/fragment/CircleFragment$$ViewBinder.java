/*
 * Generated ButterKnife binder for CircleFragment: bind finds the tab strip, view pager and
 * unread-tip image in the source view and casts each into the matching fragment field; unbind
 * clears the three fields.
 */
package com.talbebex.circle.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;

public class CircleFragment$$ViewBinder<T extends CircleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when a view id is missing, and castView
   * converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_strip, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.tab_strip, "field 'mTabStrip'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_unread_tips, "field 'mIvUnreadTips'");
    target.mIvUnreadTips = finder.castView(view, R.id.iv_unread_tips, "field 'mIvUnreadTips'");
  }

  /**
   * Clearing the fields keeps the fragment from holding the old views once they are destroyed.
   */
  @Override public void unbind(T target) {
    target.mTabStrip = null;
    target.mViewPager = null;
    target.mIvUnreadTips = null;
  }
}
