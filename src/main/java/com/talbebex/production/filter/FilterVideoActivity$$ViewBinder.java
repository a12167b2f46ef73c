/*
 * Attaches FilterVideoActivity's annotated fields and click handlers to views in its layout. bind
 * looks up each view by id in source, casts it to the field's type and stores it on target, then
 * attaches debounced click listeners that forward to onViewClicked or mediaPlayOrPause. unbind
 * nulls the same eight fields, so the activity stops holding the views after teardown. bind has to
 * run before any of those fields are read.
 */
package com.talbebex.production.filter;

import android.opengl.GLSurfaceView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class FilterVideoActivity$$ViewBinder<T extends FilterVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife reports when this id is absent, so a
    // missing view makes bind fail instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mNextView' and method 'onViewClicked'");
    target.mNextView = finder.castView(view, R.id.btn_finish, "field 'mNextView'");
    // A debouncing listener ignores clicks that arrive before it is re-enabled on the next
    // main-thread pass, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.video_box, "field 'mVideoLayout'");
    target.mVideoLayout = finder.castView(view, R.id.video_box, "field 'mVideoLayout'");
    view = finder.findRequiredView(source, R.id.list_filters, "field 'mListFilters'");
    target.mListFilters = finder.castView(view, R.id.list_filters, "field 'mListFilters'");
    view = finder.findRequiredView(source, R.id.surface_view, "field 'mGLSurfaceView'");
    target.mGLSurfaceView = finder.castView(view, R.id.surface_view, "field 'mGLSurfaceView'");
    view = finder.findRequiredView(source, R.id.btn_start_stop, "field 'mVideoPlayBtn' and method 'mediaPlayOrPause'");
    target.mVideoPlayBtn = finder.castView(view, R.id.btn_start_stop, "field 'mVideoPlayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mediaPlayOrPause(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'mVideoSeekBar'");
    target.mVideoSeekBar = finder.castView(view, R.id.seek_bar, "field 'mVideoSeekBar'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.text_time, "field 'mTimeTextView'");
    // The back button is looked up only to attach a listener and is kept in no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNextView = null;
    target.mTitleView = null;
    target.mVideoLayout = null;
    target.mListFilters = null;
    target.mGLSurfaceView = null;
    target.mVideoPlayBtn = null;
    target.mVideoSeekBar = null;
    target.mTimeTextView = null;
  }
}
