/*
 * Binds ProfileLisenedFragment's pull-to-refresh container and its RecyclerView into the
 * fragment's fields, and clears both fields in unbind.
 */
package com.talbebex.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ProfileLisenedFragment$$ViewBinder<T extends ProfileLisenedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.rv_listened_list, "field 'mRvListenedList'");
    target.mRvListenedList = finder.castView(view, R.id.rv_listened_list, "field 'mRvListenedList'");
  }

  @Override public void unbind(T target) {
    target.refreshView = null;
    target.mRvListenedList = null;
  }
}
