/*
 * Binds and releases the artist list of SearchUserFragment: bind finds the required rv_user_list
 * view, casts it into mRvUserList, and unbind sets that field back to null.
 */
package com.talbebex.search.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class SearchUserFragment$$ViewBinder<T extends SearchUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_user_list, "field 'mRvUserList'");
    target.mRvUserList = finder.castView(view, R.id.rv_user_list, "field 'mRvUserList'");
  }

  @Override public void unbind(T target) {
    target.mRvUserList = null;
  }
}
