/*
 * Connects CommentMessageFragment's two view fields to views found by id in its layout, and clears
 * them again. bind looks up each required view, which fails with a message naming the field if the
 * id is absent, and casts it to the field's type. unbind nulls the same two fields so the fragment
 * no longer refers to those views.
 */
package com.talbebex.message.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class CommentMessageFragment$$ViewBinder<T extends com.talbebex.message.fragment.CommentMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_comment_msg_list, "field 'mRvCommentMsgList'");
    target.mRvCommentMsgList = finder.castView(view, R.id.rv_comment_msg_list, "field 'mRvCommentMsgList'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refreshView, "field 'mRefreshView'");
  }

  @Override public void unbind(T target) {
    target.mRvCommentMsgList = null;
    target.mRefreshView = null;
  }
}
