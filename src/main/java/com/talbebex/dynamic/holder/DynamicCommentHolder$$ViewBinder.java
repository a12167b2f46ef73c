/*
 * Fills DynamicCommentHolder's ten view fields from the views with matching ids in a comment row,
 * and clears them again on unbind. Every lookup is required, so bind stops with an error at the
 * first id the row layout lacks. No click listeners are attached here.
 */
package com.talbebex.dynamic.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class DynamicCommentHolder$$ViewBinder<T extends DynamicCommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    // castView checks the found view against the field's declared type. A view of another class
    // makes bind fail, with the field named in the message.
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'ivAuth'");
    target.ivAuth = finder.castView(view, R.id.iv_auth, "field 'ivAuth'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.like_anim_view, "field 'likeAnimView'");
    target.likeAnimView = finder.castView(view, R.id.like_anim_view, "field 'likeAnimView'");
    view = finder.findRequiredView(source, R.id.like_view, "field 'likeView'");
    target.likeView = finder.castView(view, R.id.like_view, "field 'likeView'");
    view = finder.findRequiredView(source, R.id.reply_like_num, "field 'replyLikeNum'");
    target.replyLikeNum = finder.castView(view, R.id.reply_like_num, "field 'replyLikeNum'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.super_reply_content, "field 'superReplyContent'");
    target.superReplyContent = finder.castView(view, R.id.super_reply_content, "field 'superReplyContent'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is a plain View field, so the found view is stored without castView.
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the row's views be collected while the holder object stays alive.
    target.avatar = null;
    target.ivAuth = null;
    target.nickname = null;
    target.time = null;
    target.likeAnimView = null;
    target.likeView = null;
    target.replyLikeNum = null;
    target.content = null;
    target.superReplyContent = null;
    target.line = null;
  }
}
