/*
 * Binds the MusicListFragment's views after its layout is inflated. bind looks up each required
 * view by id and casts it into the matching fragment field. It routes clicks on btn_finish and
 * btn_back through debouncing listeners to the fragment's onClick, and unbind clears the fields
 * again.
 */
package com.talbebex.music.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class MusicListFragment$$ViewBinder<T extends com.talbebex.music.fragment.MusicListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.music_listview, "field 'musicListview'");
    target.musicListview = finder.castView(view, R.id.music_listview, "field 'musicListview'");
    view = finder.findRequiredView(source, R.id.music_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.music_refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // The btn_finish view is both stored in a field and given a click listener, so its lookup
    // message names both uses.
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_back only gets a click listener and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the same five fields that bind assigned, so the fragment keeps no references to views
    // after unbinding.
    target.title = null;
    target.musicListview = null;
    target.refreshLayout = null;
    target.emptyView = null;
    target.btnFinish = null;
  }
}
