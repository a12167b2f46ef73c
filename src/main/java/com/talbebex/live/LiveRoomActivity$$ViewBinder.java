/*
 * Binds the activity's two views by resource id. bind looks up each required view in the source
 * and casts it into the target's field. unbind sets both fields back to null so the activity stops
 * holding the views.
 */
package com.talbebex.live;

import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.music.view.GaussBlurImageView;

public class LiveRoomActivity$$ViewBinder<T extends LiveRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surfaceview, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceview, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.gas_img, "field 'gaussBlurImageView'");
    target.gaussBlurImageView = finder.castView(view, R.id.gas_img, "field 'gaussBlurImageView'");
  }

  @Override public void unbind(T target) {
    target.surfaceView = null;
    target.gaussBlurImageView = null;
  }
}
