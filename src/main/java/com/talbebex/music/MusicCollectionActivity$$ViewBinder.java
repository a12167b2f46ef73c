/*
 * Binds MusicCollectionActivity's title, finish button and list fields from their ids. Clicks on
 * btn_finish and btn_back are forwarded to target.onClick. unbind clears the three fields.
 */
package com.talbebex.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class MusicCollectionActivity$$ViewBinder<T extends MusicCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.<TextView>castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onClick'");
    target.mBtnFinish = finder.<TextView>castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one. A quick double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_music_list, "field 'mRvMusicList'");
    target.mRvMusicList = finder.<RecyclerView>castView(view, R.id.rv_music_list, "field 'mRvMusicList'");
    // btn_back gets a listener but no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mBtnFinish = null;
    target.mRvMusicList = null;
  }
}
