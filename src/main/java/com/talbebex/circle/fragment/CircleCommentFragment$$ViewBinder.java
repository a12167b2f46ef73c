/*
 * Generated ButterKnife binder for CircleCommentFragment: bind looks up the comment RecyclerView
 * and the pull-to-refresh layout in the source view and assigns them to the fragment's fields, and
 * unbind clears them again.
 */
package com.talbebex.circle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class CircleCommentFragment$$ViewBinder<T extends CircleCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_comment_list, "field 'mRvCommentList'");
    target.mRvCommentList = finder.castView(view, R.id.rv_comment_list, "field 'mRvCommentList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
  }

  /**
   * Nulls both fields so the fragment keeps no references to the destroyed view hierarchy after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mRvCommentList = null;
    target.mRefreshView = null;
  }
}
