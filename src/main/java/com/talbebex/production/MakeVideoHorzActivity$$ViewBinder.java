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

/**
 * Looks up every bound view in source and casts it to its field's type. findRequiredView fails if
 * a view is missing from the layout.
 */
public class MakeVideoHorzActivity$$ViewBinder<T extends com.talbebex.production.MakeVideoHorzActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.title_sub, "field 'mTitleSub'");
    target.mTitleSub = (TextView) finder.castView(view, R.id.title_sub, "field 'mTitleSub'");
    view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'btnChangeCamera' and method 'onViewClicked'");
    target.btnChangeCamera = (ImageView) finder.castView(view, R.id.btn_right, "field 'btnChangeCamera'");
    // The back, camera-switch and screen-switch buttons all route to onViewClicked.
    // DebouncingOnClickListener ignores rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_right_second, "field 'btnSwitchFullScreen' and method 'onViewClicked'");
    target.btnSwitchFullScreen = (ImageView) finder.castView(view, R.id.btn_right_second, "field 'btnSwitchFullScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.play_view, "field 'playView'");
    target.playView = (SurfaceView) finder.castView(view, R.id.play_view, "field 'playView'");
    view = (View) finder.findRequiredView(source, R.id.record_view, "field 'recordView'");
    target.recordView = (AdaptiveSurfaceView) finder.castView(view, R.id.record_view, "field 'recordView'");
    view = (View) finder.findRequiredView(source, R.id.control_view, "field 'controlView'");
    target.controlView = (ReplyRecordView) finder.castView(view, R.id.control_view, "field 'controlView'");
    view = (View) finder.findRequiredView(source, R.id.surface_layout, "field 'surfaceLayout'");
    target.surfaceLayout = view;
    // Only a click listener is bound here, with no field.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears view fields only. Click listeners stay attached to the views.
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
