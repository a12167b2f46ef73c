package com.talbebex.message.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class CommentMessageFragment$$ViewBinder<T extends com.talbebex.message.fragment.CommentMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690334, "field 'mRvCommentMsgList'");
    target.mRvCommentMsgList = finder.castView(view, 2131690334, "field 'mRvCommentMsgList'");
    view = finder.findRequiredView(source, 2131689817, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, 2131689817, "field 'mRefreshView'");
  }

  @Override public void unbind(T target) {
    target.mRvCommentMsgList = null;
    target.mRefreshView = null;
  }
}
