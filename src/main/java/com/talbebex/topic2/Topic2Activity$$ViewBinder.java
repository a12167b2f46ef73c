/*
 * Wires Topic2Activity's views by resource id. bind looks up each view under source, casts it into
 * the matching field and routes clicks to onViewClick through a debouncing listener; unbind clears
 * the fields again. findRequiredView fails when an id is absent from the layout, and the
 * description string names the field or method involved. bind therefore has to run after the
 * activity's layout is inflated, and the fields are null after unbind.
 */
package com.talbebex.topic2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class Topic2Activity$$ViewBinder<T extends Topic2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views and target receives them. Each found view stays in the
   * local view so it can both fill a field and get a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled, so a rapid double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'dividedLine'");
    // No cast is needed because the field is a plain View.
    target.dividedLine = view;
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onViewClick'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_crt_time, "field 'tvCrtTime' and method 'onViewClick'");
    target.tvCrtTime = finder.castView(view, R.id.tv_crt_time, "field 'tvCrtTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_dynamic_num, "field 'tvDynamicNum'");
    target.tvDynamicNum = finder.castView(view, R.id.text_dynamic_num, "field 'tvDynamicNum'");
    view = finder.findRequiredView(source, R.id.tv_topic_title, "field 'tvTopicTitle'");
    target.tvTopicTitle = finder.castView(view, R.id.tv_topic_title, "field 'tvTopicTitle'");
    view = finder.findRequiredView(source, R.id.iv_topic_cover, "field 'ivTopicCover'");
    target.ivTopicCover = finder.castView(view, R.id.iv_topic_cover, "field 'ivTopicCover'");
    view = finder.findRequiredView(source, R.id.tv_topic_desc, "field 'tvTopicDesc'");
    target.tvTopicDesc = finder.castView(view, R.id.tv_topic_desc, "field 'tvTopicDesc'");
    // The back and join-topic buttons have no field; they only get a click listener, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_join_topic, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnRight = null;
    target.dividedLine = null;
    target.appBarLayout = null;
    target.header = null;
    target.ivAvatar = null;
    target.tvUsername = null;
    target.tvCrtTime = null;
    target.tvDynamicNum = null;
    target.tvTopicTitle = null;
    target.ivTopicCover = null;
    target.tvTopicDesc = null;
  }
}
