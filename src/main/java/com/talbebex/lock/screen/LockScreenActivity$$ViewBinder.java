/*
 * Fills the lock-screen activity's view fields from a found view tree and attaches its click
 * handling, then clears those fields again. bind must run after the layout is in place, since
 * every lookup is required and goes through the finder. unbind only nulls the fields that bind set
 * and leaves the click listeners on the views.
 */
package com.talbebex.lock.screen;

import android.view.View;

import com.talbebex.R;

public class LockScreenActivity$$ViewBinder<T extends LockScreenActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source, casts it to the field's type and stores it in target. The
   * description string names the field or method in the finder's messages when a view is missing
   * or of the wrong type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_gauss, "field 'ivGauss'");
    target.ivGauss = finder.castView(view, R.id.iv_gauss, "field 'ivGauss'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_music_pic, "field 'ivMusicPic'");
    target.ivMusicPic = finder.castView(view, R.id.iv_music_pic, "field 'ivMusicPic'");
    view = finder.findRequiredView(source, R.id.tv_music_name, "field 'tvMusicName'");
    target.tvMusicName = finder.castView(view, R.id.tv_music_name, "field 'tvMusicName'");
    view = finder.findRequiredView(source, R.id.tv_music_singer, "field 'tvMusicSinger'");
    target.tvMusicSinger = finder.castView(view, R.id.tv_music_singer, "field 'tvMusicSinger'");
    view = finder.findRequiredView(source, R.id.btn_play_stop, "field 'btnPlayStop' and method 'onViewClicked'");
    target.btnPlayStop = finder.castView(view, R.id.btn_play_stop, "field 'btnPlayStop'");
    // All three buttons get this same debouncing listener type, so play/stop, previous and next
    // all reach onViewClicked, which tells them apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'");
    target.shimmerFrameLayout = finder.castView(view, R.id.shimmer_layout, "field 'shimmerFrameLayout'");
    view = finder.findRequiredView(source, R.id.move_view, "field 'mMoveView'");
    // Stored without castView, because the field is a plain View.
    target.mMoveView = view;
    view = finder.findRequiredView(source, R.id.under_view, "field 'mUnderView'");
    target.mUnderView = view;
    // Previous and next have no field; they are looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.btn_previous, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.ivGauss = null;
    target.tvTime = null;
    target.tvDate = null;
    target.ivMusicPic = null;
    target.tvMusicName = null;
    target.tvMusicSinger = null;
    target.btnPlayStop = null;
    target.shimmerFrameLayout = null;
    target.mMoveView = null;
    target.mUnderView = null;
  }
}
