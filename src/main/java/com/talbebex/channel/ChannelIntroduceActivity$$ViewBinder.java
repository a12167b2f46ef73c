/*
 * Copies the views of the channel introduction layout into the matching fields of a
 * ChannelIntroduceActivity, and routes taps on its back and share buttons to onViewClick. bind
 * uses findRequiredView for each id, so a layout that lacks any of these ids fails binding instead
 * of leaving a field null. unbind clears the same ten fields.
 */
package com.talbebex.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.NavigationView;

public class ChannelIntroduceActivity$$ViewBinder<T extends com.talbebex.channel.ChannelIntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, so every cast and listener below applies to the
    // lookup just before it.
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.<NavigationView>castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClick'");
    target.btnBack = finder.<TextView>castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener merges rapid repeated taps into a single doClick, so one burst of
    // taps on back calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClick'");
    target.btnFinish = finder.<TextView>castView(view, R.id.btn_finish, "field 'btnFinish'");
    // The share button gets its own debounced listener, but it calls the same onViewClick, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClick(p0);
      }
    });
    // dividedLine and mMiddleDivider are declared as plain View, so they are assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.line, "field 'dividedLine'");
    target.dividedLine = view;
    view = finder.findRequiredView(source, R.id.foot_left, "field 'mFootLeft'");
    target.mFootLeft = finder.<TextView>castView(view, R.id.foot_left, "field 'mFootLeft'");
    view = finder.findRequiredView(source, R.id.middle_divider, "field 'mMiddleDivider'");
    target.mMiddleDivider = view;
    view = finder.findRequiredView(source, R.id.foot_right, "field 'mFootRight'");
    target.mFootRight = finder.<TextView>castView(view, R.id.foot_right, "field 'mFootRight'");
    view = finder.findRequiredView(source, R.id.foot_group, "field 'mFootGroup'");
    target.mFootGroup = finder.<LinearLayout>castView(view, R.id.foot_group, "field 'mFootGroup'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mHeader = null;
    target.btnBack = null;
    target.btnFinish = null;
    target.dividedLine = null;
    target.mFootLeft = null;
    target.mMiddleDivider = null;
    target.mFootRight = null;
    target.mFootGroup = null;
    target.mRecyclerView = null;
    target.title = null;
  }
}
