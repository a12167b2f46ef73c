/*
 * Fills the view fields of a MakeVideoOldActivity and wires its click handlers from a ButterKnife
 * Finder. bind looks up each required view by id, casts it to the field's type and stores it on
 * the target. It also forwards clicks on the back and camera-switch buttons to target.onClick
 * through debouncing listeners. unbind clears the same view fields. The description strings passed
 * to the finder name the field or method in the error ButterKnife raises when a view is missing.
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

public class MakeVideoOldActivity$$ViewBinder<T extends MakeVideoOldActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surface_view, "field 'surfaceView'");
    // This view is both stored in a field and used as a click target, so it is cast and then given
    // a listener.
    view = finder.findRequiredView(source, R.id.btn_right_second, "field 'changeCamera' and method 'onClick'");
    target.changeCamera = finder.castView(view, R.id.btn_right_second, "field 'changeCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_view, "field 'recordView'");
    target.recordView = finder.castView(view, R.id.record_view, "field 'recordView'");
    view = finder.findRequiredView(source, R.id.play_view, "field 'playVideo'");
    target.playVideo = finder.castView(view, R.id.play_view, "field 'playVideo'");
    view = finder.findRequiredView(source, R.id.surface_layout, "field 'surfaceLayout'");
    // surfaceLayout is declared as a plain View, so the found view is stored without a cast.
    target.surfaceLayout = view;
    // The back button has no field and only receives a listener, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.surfaceView = null;
    target.changeCamera = null;
    target.recordView = null;
    target.playVideo = null;
    target.surfaceLayout = null;
  }
}
