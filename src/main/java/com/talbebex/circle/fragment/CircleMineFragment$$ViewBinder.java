/*
 * Binds CircleMineFragment's four view fields and the click handler for two of its views when
 * ButterKnife binds the fragment's layout. The empty-list text is both a field and a clickable
 * view, while the comment row only gets a click handler. unbind nulls the four fields afterwards
 * but leaves the click listeners on the views.
 */
package com.talbebex.circle.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

/**
 * ButterKnife binder for CircleMineFragment. Every id is required: a missing view throws with the field name in
 * the message.
 */
public class CircleMineFragment$$ViewBinder<T extends CircleMineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_circle_mine, "field 'mRvCircleMine'");
    // castView converts the found view to the field's type, using the same id and description for
    // its error message.
    target.mRvCircleMine = finder.castView(view, R.id.rv_circle_mine, "field 'mRvCircleMine'");
    // One lookup serves both the field and the click binding, and the description names both.
    view = finder.findRequiredView(source, R.id.tv_circle_mine_empty, "field 'mTvEmpty' and method 'onViewClicked'");
    target.mTvEmpty = finder.castView(view, R.id.tv_circle_mine_empty, "field 'mTvEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_circle_comment_unread, "field 'mTvCommentUnread'");
    target.mTvCommentUnread = finder.castView(view, R.id.tv_circle_comment_unread, "field 'mTvCommentUnread'");
    view = finder.findRequiredView(source, R.id.rv_may_like_circle, "field 'mRvMayLike'");
    target.mRvMayLike = finder.castView(view, R.id.rv_may_like_circle, "field 'mRvMayLike'");
    // Only a click is bound here; the fragment keeps no field for this row.
    view = finder.findRequiredView(source, R.id.rl_circle_comment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the views themselves keep their listeners until they are discarded.
    target.mRvCircleMine = null;
    target.mTvEmpty = null;
    target.mTvCommentUnread = null;
    target.mRvMayLike = null;
  }
}
