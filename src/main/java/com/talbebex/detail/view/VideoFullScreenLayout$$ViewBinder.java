/*
 * Connects the full-screen video layout to its child views and click handling. bind looks up each
 * required view by id in source, casts it to the field's type and stores it on target. Clickable
 * views get a DebouncingOnClickListener that forwards to target.onClick. unbind clears the stored
 * fields so the target stops holding the views. VideoFullScreenLayout.onFinishInflate calls
 * ButterKnife.bind, which runs bind, before it touches any field.
 */
package com.talbebex.detail.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class VideoFullScreenLayout$$ViewBinder<T extends VideoFullScreenLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string when the id is absent from
   * source, so the inflated layout must contain all of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.time_total, "field 'timeTotal'");
    target.timeTotal = finder.castView(view, R.id.time_total, "field 'timeTotal'");
    view = finder.findRequiredView(source, R.id.media_controller_layout, "field 'mediaControllerLayout'");
    target.mediaControllerLayout = finder.castView(view, R.id.media_controller_layout, "field 'mediaControllerLayout'");
    // This listener is replaced afterwards, because onFinishInflate sets playClickListener on both
    // play buttons once binding is done.
    view = finder.findRequiredView(source, R.id.btn_play_stop, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = finder.castView(view, R.id.btn_play_stop, "field 'btnPlay'");
    // DebouncingOnClickListener drops a repeated click that arrives in quick succession, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_play_stop_small, "field 'btnPlaySmall' and method 'onClick'");
    target.btnPlaySmall = finder.castView(view, R.id.btn_play_stop_small, "field 'btnPlaySmall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.media_seek, "field 'seekView'");
    target.seekView = finder.castView(view, R.id.media_seek, "field 'seekView'");
    view = finder.findRequiredView(source, R.id.danmaku_view, "field 'danmakuView'");
    target.danmakuView = finder.castView(view, R.id.danmaku_view, "field 'danmakuView'");
    view = finder.findRequiredView(source, R.id.danmaku_layout, "field 'danmakuPostLayout'");
    // The field is typed as a plain View, so it is assigned without a cast. btnShare below is
    // handled the same way.
    target.danmakuPostLayout = view;
    view = finder.findRequiredView(source, R.id.danmaku, "field 'btnChangeDanmaku' and method 'onClick'");
    target.btnChangeDanmaku = finder.castView(view, R.id.danmaku, "field 'btnChangeDanmaku'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.share, "field 'btnShare' and method 'onClick'");
    target.btnShare = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // The back, scale-mode and post-danmaku views get only a click handler and are not stored on
    // the target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.video_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.scale_mode, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_post_danmaku, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the field references are nulled. Listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.videoLayout = null;
    target.title = null;
    target.navigation = null;
    target.seekBar = null;
    target.time = null;
    target.timeTotal = null;
    target.mediaControllerLayout = null;
    target.btnPlay = null;
    target.btnPlaySmall = null;
    target.seekView = null;
    target.danmakuView = null;
    target.danmakuPostLayout = null;
    target.btnChangeDanmaku = null;
    target.btnShare = null;
  }
}
