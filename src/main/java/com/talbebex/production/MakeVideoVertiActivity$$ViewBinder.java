/*
 * Connects the activity's layout to its fields. bind looks up seven views by id in the source and
 * casts each into the matching field of the target. It also gives three of them a click listener
 * that forwards to the target's onClick, where the view id picks the action. unbind clears the
 * same seven fields, so the target stops holding the views. bind must run after the layout is set,
 * because every lookup here is required.
 */
package com.talbebex.production;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.RecorderControllerView;
import com.serenegiant.view.CameraGLView;

public class MakeVideoVertiActivity$$ViewBinder<T extends com.talbebex.production.MakeVideoVertiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.title_sub, "field 'mTitleSub'");
    target.mTitleSub = finder.castView(view, R.id.title_sub, "field 'mTitleSub'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnChangeCamera' and method 'onClick'");
    target.btnChangeCamera = finder.castView(view, R.id.btn_right, "field 'btnChangeCamera'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right_second, "field 'switchFlash' and method 'onClick'");
    target.switchFlash = finder.castView(view, R.id.btn_right_second, "field 'switchFlash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_view, "field 'recordView'");
    target.recordView = finder.castView(view, R.id.record_view, "field 'recordView'");
    view = finder.findRequiredView(source, R.id.con_record_replay, "field 'recorderControl'");
    target.recorderControl = finder.castView(view, R.id.con_record_replay, "field 'recorderControl'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.mTitle = null;
    target.mTitleSub = null;
    target.btnChangeCamera = null;
    target.switchFlash = null;
    target.btnBack = null;
    target.recordView = null;
    target.recorderControl = null;
  }
}
