/*
 * Binds the views of MakeVideoHorzActivity from a layout source. bind looks up each required view
 * by id, casts it into the matching activity field, and on the back, camera-switch and
 * screen-switch buttons sets a debounced listener that forwards the click to onViewClicked. unbind
 * clears the eight fields that bind filled. The activity must be bound before any of these fields
 * is read, since they start out null.
 */
package com.talbebex.production;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.ReplyRecordView;
import com.video.AdaptiveSurfaceView;

public class MakeVideoHorzActivity$$ViewBinder<T extends com.talbebex.production.MakeVideoHorzActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.title_sub, "field 'mTitleSub'");
    target.mTitleSub = finder.castView(view, R.id.title_sub, "field 'mTitleSub'");
    // This button is both stored in a field and given a click handler, so the same view is found
    // once and then reused for both steps.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnChangeCamera' and method 'onViewClicked'");
    target.btnChangeCamera = finder.castView(view, R.id.btn_right, "field 'btnChangeCamera'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right_second, "field 'btnSwitchFullScreen' and method 'onViewClicked'");
    target.btnSwitchFullScreen = finder.castView(view, R.id.btn_right_second, "field 'btnSwitchFullScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_view, "field 'playView'");
    target.playView = finder.castView(view, R.id.play_view, "field 'playView'");
    view = finder.findRequiredView(source, R.id.record_view, "field 'recordView'");
    target.recordView = finder.castView(view, R.id.record_view, "field 'recordView'");
    view = finder.findRequiredView(source, R.id.control_view, "field 'controlView'");
    target.controlView = finder.castView(view, R.id.control_view, "field 'controlView'");
    // surfaceLayout is stored as a plain View with no cast, matching the field's declared type.
    view = finder.findRequiredView(source, R.id.surface_layout, "field 'surfaceLayout'");
    target.surfaceLayout = view;
    // The back button gets only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mTitleSub = null;
    target.btnChangeCamera = null;
    target.btnSwitchFullScreen = null;
    target.playView = null;
    target.recordView = null;
    target.controlView = null;
    target.surfaceLayout = null;
  }
}
