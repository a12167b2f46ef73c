/*
 * Wires TopicDetailActivity's views to its layout. bind looks up each view by resource id in
 * source, casts it to the field's declared type and stores it on the activity. It then attaches
 * click listeners that all forward to the activity's single onViewClick handler. unbind clears the
 * stored view fields so the activity stops holding those views. bind must run after the layout is
 * inflated, because every lookup is required.
 */
package com.talbebex.topic;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;
import com.talbebex.topic.view.LetterSpacingTextView;
import com.talbebex.views.RoundImageView;

/**
 * Typed on T so the same binder serves TopicDetailActivity or any subclass, writing its
 * package-visible fields directly.
 */
public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's type, so an id that points at a different
    // widget class fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pager_title, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.pager_title, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    // This view is both the btnShare field and a click target, which is why the lookup string
    // names both.
    view = finder.findRequiredView(source, R.id.btn_right_second, "field 'btnShare' and method 'onViewClick'");
    target.btnShare = finder.castView(view, R.id.btn_right_second, "field 'btnShare'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClick once; the handler then dispatches on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_show_card, "field 'cardShow'");
    target.cardShow = finder.castView(view, R.id.layout_show_card, "field 'cardShow'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_all_bonus, "field 'tvAllBonus'");
    target.tvAllBonus = finder.castView(view, R.id.tv_all_bonus, "field 'tvAllBonus'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'tvActivityTitle'");
    target.tvActivityTitle = finder.castView(view, R.id.tv_activity_title, "field 'tvActivityTitle'");
    view = finder.findRequiredView(source, R.id.tv_activity_desc, "field 'tvActivityDesc'");
    target.tvActivityDesc = finder.castView(view, R.id.tv_activity_desc, "field 'tvActivityDesc'");
    view = finder.findRequiredView(source, R.id.tv_activity_state, "field 'tvActivityState'");
    target.tvActivityState = finder.castView(view, R.id.tv_activity_state, "field 'tvActivityState'");
    view = finder.findRequiredView(source, R.id.iv_topic_auth, "field 'mIvTopicAuth'");
    target.mIvTopicAuth = finder.castView(view, R.id.iv_topic_auth, "field 'mIvTopicAuth'");
    view = finder.findRequiredView(source, R.id.header, "field 'headerLayout' and method 'onViewClick'");
    target.headerLayout = finder.castView(view, R.id.header, "field 'headerLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on the views are click-only: no field keeps a reference to them, which is why
    // unbind has no matching lines.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_play_all, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_rule, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_topic_comment, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_topic_join, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the fourteen fields set in bind are nulled; the click listeners stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.btnShare = null;
    target.cardShow = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvAllBonus = null;
    target.tvTime = null;
    target.tvActivityTitle = null;
    target.tvActivityDesc = null;
    target.tvActivityState = null;
    target.mIvTopicAuth = null;
    target.headerLayout = null;
  }
}
