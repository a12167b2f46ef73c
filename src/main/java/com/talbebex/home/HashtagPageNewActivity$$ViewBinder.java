/*
 * Connects HashtagPageNewActivity to its layout. Six views are found by id and cast into the
 * activity's fields. Five views get debounced click listeners that all call the same onClick(View)
 * with the clicked view, so the activity can switch on its id. The share button and header are
 * both stored and clickable, while back, play-all and topic-join are only clickable. unbind nulls
 * the six fields but leaves the listeners on the views.
 */
package com.talbebex.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;

public class HashtagPageNewActivity$$ViewBinder<T extends HashtagPageNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnPlayer'");
    target.btnPlayer = finder.castView(view, R.id.btn_right, "field 'btnPlayer'");
    // The description names both the field and the method, so a missing view is reported as needed
    // for both.
    view = finder.findRequiredView(source, R.id.btn_right_second, "field 'btnShare' and method 'onClick'");
    target.btnShare = finder.castView(view, R.id.btn_right_second, "field 'btnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pager_title, "field 'pagerTitle'");
    target.pagerTitle = finder.castView(view, R.id.pager_title, "field 'pagerTitle'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.header, "field 'headerLayout' and method 'onClick'");
    target.headerLayout = finder.castView(view, R.id.header, "field 'headerLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for clicks are not kept in fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_play_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_topic_join, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnPlayer = null;
    target.btnShare = null;
    target.tvTitle = null;
    target.pagerTitle = null;
    target.viewPager = null;
    target.headerLayout = null;
  }
}
