/*
 * Injects the twelve views of a comment row into CommentViewHolder's public fields and nulls them
 * all on unbind. Every lookup is required, so a layout missing any of these ids fails at bind time
 * with the quoted field name in the message. The first missing view in lookup order is the one
 * reported.
 */
package com.talbebex.detail.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class CommentViewHolder$$ViewBinder<T extends CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up the view by id, then casts it to the declared field type.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'ivAuth'");
    target.ivAuth = finder.castView(view, R.id.iv_auth, "field 'ivAuth'");
    view = finder.findRequiredView(source, R.id.rb_comment_grade, "field 'rbCommentGrade'");
    target.rbCommentGrade = finder.castView(view, R.id.rb_comment_grade, "field 'rbCommentGrade'");
    view = finder.findRequiredView(source, R.id.like_view, "field 'likeView'");
    target.likeView = finder.castView(view, R.id.like_view, "field 'likeView'");
    view = finder.findRequiredView(source, R.id.like_anim_view, "field 'likeAnimView'");
    target.likeAnimView = finder.castView(view, R.id.like_anim_view, "field 'likeAnimView'");
    view = finder.findRequiredView(source, R.id.reply_like_num, "field 'replyLikeNum'");
    target.replyLikeNum = finder.castView(view, R.id.reply_like_num, "field 'replyLikeNum'");
    view = finder.findRequiredView(source, R.id.super_reply_content, "field 'superReplyContent'");
    target.superReplyContent = finder.castView(view, R.id.super_reply_content, "field 'superReplyContent'");
    // line is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    // replyCount is bound as required like the rest, even though the holder also null-checks it
    // before use.
    view = finder.findRequiredView(source, R.id.replyCount, "field 'replyCount'");
    target.replyCount = finder.castView(view, R.id.replyCount, "field 'replyCount'");
  }

  /**
   * unbind must mirror bind, so a new field needs a line in both methods.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.nickname = null;
    target.time = null;
    target.content = null;
    target.ivAuth = null;
    target.rbCommentGrade = null;
    target.likeView = null;
    target.likeAnimView = null;
    target.replyLikeNum = null;
    target.superReplyContent = null;
    target.line = null;
    target.replyCount = null;
  }
}
