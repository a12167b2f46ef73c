/*
 * Finds the list and the empty text view by id within source and casts each into the music-menu
 * fragment's fields, with findRequiredView failing when one is absent; unbind sets both fields
 * back to null.
 */
package com.talbebex.profile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ProfileMusicMenuListFragment$$ViewBinder<T extends com.talbebex.profile.fragment.ProfileMusicMenuListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_profile, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview_profile, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEmptyView = null;
  }
}
