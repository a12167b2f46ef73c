/*
 * Binds a reply row's holder by finding the avatar, nickname, time, content and badge views by id
 * in the source and casting each one to its field's type. A missing required view makes binding
 * fail with the field's name in the message. unbind nulls the same five fields, so the holder no
 * longer references the row's views.
 */
package com.talbebex.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ReplyListAdapter$ViewHolder$$ViewBinder<T extends ReplyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.nickname = null;
    target.time = null;
    target.content = null;
    target.ivAuth = null;
  }
}
