/*
 * Binds the feed fragment's three views. bind finds the refresh layout, the list and the empty
 * text by id within source, casts each one and stores it in the target's field; findRequiredView
 * fails when an id is absent. unbind sets the same three fields back to null, so the fragment no
 * longer holds those views.
 */
package com.talbebex.profile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ProfileFeedFragment$$ViewBinder<T extends com.talbebex.profile.fragment.ProfileFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.listview_profile, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview_profile, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mRefreshView = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
