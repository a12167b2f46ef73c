/*
 * Connects the more-actions dialog's layout to its fields and click handler. bind looks up each
 * required view by id in source and stores five of them on the target: songTitle, dialogRoot,
 * likeImg, delete and down. It gives seven views a debouncing click listener, and each listener
 * forwards to the target's single onClick. unbind clears only the five stored fields and leaves
 * the listeners on the views.
 */
package com.talbebex.music;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class MusicMoreDialog$$ViewBinder<T extends com.talbebex.music.MusicMoreDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.song_title, "field 'songTitle'");
    target.songTitle = finder.castView(view, R.id.song_title, "field 'songTitle'");
    view = finder.findRequiredView(source, R.id.music_dialog_root, "field 'dialogRoot'");
    target.dialogRoot = finder.castView(view, R.id.music_dialog_root, "field 'dialogRoot'");
    view = finder.findRequiredView(source, R.id.like, "field 'likeImg' and method 'onClick'");
    target.likeImg = finder.castView(view, R.id.like, "field 'likeImg'");
    // Each listener forwards the clicked view to target.onClick, which picks the action from the
    // view's id, so every button here shares one handler.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.down, "field 'down' and method 'onClick'");
    target.down = finder.castView(view, R.id.down, "field 'down'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // collect, share, profile and cancel are bound for clicks only and have no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.collect, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.profile, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the view fields are nulled; code that runs after unbind, such as a network callback, must
   * check them for null before use.
   */
  @Override public void unbind(T target) {
    target.songTitle = null;
    target.dialogRoot = null;
    target.likeImg = null;
    target.delete = null;
    target.down = null;
  }
}
