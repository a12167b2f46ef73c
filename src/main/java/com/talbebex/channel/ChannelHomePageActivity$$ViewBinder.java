/*
 * Connects ChannelHomePageActivity's layout to its fields. bind looks up each view by id in
 * source, casts it into the matching field of target, and attaches debounced click listeners that
 * forward to onViewClick or uploadWork. unbind clears the five view fields.
 */
package com.talbebex.channel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.NavigationView;

public class ChannelHomePageActivity$$ViewBinder<T extends com.talbebex.channel.ChannelHomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing. The quoted text names the field and method
    // for that error message.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Butter Knife's DebouncingOnClickListener drops a click that fires too soon after another
    // debounced click, so a double tap does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // dividedLine is a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'dividedLine'");
    target.dividedLine = view;
    view = finder.findRequiredView(source, R.id.foot_group, "field 'mFootGroup'");
    target.mFootGroup = finder.castView(view, R.id.foot_group, "field 'mFootGroup'");
    // The upload view has no field and only gets a click listener, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.upload, "method 'uploadWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadWork();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mHeader = null;
    target.btnBack = null;
    target.btnFinish = null;
    target.dividedLine = null;
    target.mFootGroup = null;
  }
}
