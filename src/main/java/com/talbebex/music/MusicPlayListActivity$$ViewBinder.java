/*
 * Wires MusicPlayListActivity's views from a layout source. bind looks up each required view by
 * its id through the ButterKnife Finder and casts it into the matching activity field. For the
 * finish and back buttons it also attaches debouncing listeners that forward clicks to the
 * activity's onClick. unbind clears the four fields it filled.
 */
package com.talbebex.music;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class MusicPlayListActivity$$ViewBinder<T extends MusicPlayListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method that needs the view, so a missing id is
    // reported with that label.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mbtnFinish' and method 'onClick'");
    target.mbtnFinish = finder.castView(view, R.id.btn_finish, "field 'mbtnFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rv_music_paid, "field 'mRvMusicPaid'");
    target.mRvMusicPaid = finder.castView(view, R.id.rv_music_paid, "field 'mRvMusicPaid'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
    // The back button gets only a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mbtnFinish = null;
    target.mRvMusicPaid = null;
    target.mRefreshView = null;
  }
}
