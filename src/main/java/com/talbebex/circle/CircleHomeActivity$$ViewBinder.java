/*
 * Connects each view of the circle home layout to a field of the activity by resource id, and
 * routes clicks on seven of those views to the activity's single onViewClicked handler. bind must
 * run once the layout is present in source, because every lookup is required. unbind afterwards
 * clears the fields, so the activity no longer holds the views through them.
 */
package com.talbebex.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class CircleHomeActivity$$ViewBinder<T extends com.talbebex.circle.CircleHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the id is absent from source. The quoted text names the field
   * or method that needed it, so a layout missing any of these ids fails here rather than later
   * through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    // The debouncing listener drops a repeat tap that arrives in quick succession, so a fast
    // double tap calls onViewClicked once. The clicked view is passed on so the handler can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.line, "field 'dividedLine'");
    // The divider field is a plain View, so it is assigned without a cast.
    target.dividedLine = view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = finder.castView(view, R.id.btn_right, "field 'btnMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right_second, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = finder.castView(view, R.id.btn_right_second, "field 'btnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_circle_cover, "field 'ivCircleCover'");
    target.ivCircleCover = finder.castView(view, R.id.iv_circle_cover, "field 'ivCircleCover'");
    view = finder.findRequiredView(source, R.id.tv_circle_name, "field 'tvCircleName' and method 'onViewClicked'");
    target.tvCircleName = finder.castView(view, R.id.tv_circle_name, "field 'tvCircleName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_circle_type, "field 'tvCircleType'");
    target.tvCircleType = finder.castView(view, R.id.tv_circle_type, "field 'tvCircleType'");
    view = finder.findRequiredView(source, R.id.tv_circle_guys, "field 'tvCircleGuys' and method 'onViewClicked'");
    target.tvCircleGuys = finder.castView(view, R.id.tv_circle_guys, "field 'tvCircleGuys'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.btn_join_group, "field 'tvJoinGroup' and method 'onViewClicked'");
    target.tvJoinGroup = finder.castView(view, R.id.btn_join_group, "field 'tvJoinGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fm_container, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.fm_container, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.pager_title, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.pager_title, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.group_msg_info, "field 'groupInfoLayout'");
    target.groupInfoLayout = finder.castView(view, R.id.group_msg_info, "field 'groupInfoLayout'");
    // The publish area gets only a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.layout_publish_article, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mBtnBack = null;
    target.header = null;
    target.dividedLine = null;
    target.btnMore = null;
    target.btnShare = null;
    target.ivCircleCover = null;
    target.tvCircleName = null;
    target.tvCircleType = null;
    target.tvCircleGuys = null;
    target.appBarLayout = null;
    target.tvJoinGroup = null;
    target.mPager = null;
    target.tabStrip = null;
    target.groupInfoLayout = null;
  }
}
