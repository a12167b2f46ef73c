/*
 * Wires a MusicPlayerFragment's layout into its fields and routes its clicks to it. bind looks up
 * each view by its id in the source and stores it in the matching field of the target. Five of the
 * views (start/stop, loop mode, download, left and right) get a click listener that forwards to
 * the single target.onClick. unbind clears the same thirteen fields that bind fills, so the
 * fragment no longer refers to the old views.
 */
package com.talbebex.music.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.music.view.GaussBlurImageView;

/**
 * The type parameter lets one generated binder serve MusicPlayerFragment or any subclass of it.
 */
public class MusicPlayerFragment$$ViewBinder<T extends MusicPlayerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so a layout
    // missing any of these views stops binding at that view.
    view = finder.findRequiredView(source, R.id.gaus_img, "field 'gausImg'");
    target.gausImg = finder.castView(view, R.id.gaus_img, "field 'gausImg'");
    view = finder.findRequiredView(source, R.id.btn_start_stop, "field 'btnStartStop' and method 'onClick'");
    target.btnStartStop = finder.castView(view, R.id.btn_start_stop, "field 'btnStartStop'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_current, "field 'timeCurrent'");
    target.timeCurrent = finder.castView(view, R.id.time_current, "field 'timeCurrent'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.time_total, "field 'timeTotal'");
    target.timeTotal = finder.castView(view, R.id.time_total, "field 'timeTotal'");
    view = finder.findRequiredView(source, R.id.loop_mode, "field 'loopMode' and method 'onClick'");
    target.loopMode = finder.castView(view, R.id.loop_mode, "field 'loopMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.down_mode, "field 'downMode' and method 'onClick'");
    target.downMode = finder.castView(view, R.id.down_mode, "field 'downMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.music_controller, "field 'musicController'");
    target.musicController = finder.castView(view, R.id.music_controller, "field 'musicController'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.music_title, "field 'musicTitle'");
    target.musicTitle = finder.castView(view, R.id.music_title, "field 'musicTitle'");
    view = finder.findRequiredView(source, R.id.player_root_view, "field 'rootView'");
    // rootView, left and right are plain View fields, so no castView is needed.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.play_left, "field 'left' and method 'onClick'");
    target.left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_right, "field 'right' and method 'onClick'");
    target.right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run after bind on the same target; the click listeners set in bind stay on the views and
   * are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.gausImg = null;
    target.btnStartStop = null;
    target.timeCurrent = null;
    target.seekBar = null;
    target.timeTotal = null;
    target.loopMode = null;
    target.downMode = null;
    target.musicController = null;
    target.viewpager = null;
    target.musicTitle = null;
    target.rootView = null;
    target.left = null;
    target.right = null;
  }
}
