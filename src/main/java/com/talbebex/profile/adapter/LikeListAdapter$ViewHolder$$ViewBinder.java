/*
 * Wires the five widgets of a LikeListAdapter row holder to the views found by id in an inflated
 * row, and clears those references again on unbind.
 */
package com.talbebex.profile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.views.RoundImageView;

public class LikeListAdapter$ViewHolder$$ViewBinder<T extends LikeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which fails and names the quoted field if the id is
   * absent from the layout. It is then cast to the field's declared type with castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.user_identity, "field 'userIdentity'");
    target.userIdentity = finder.castView(view, R.id.user_identity, "field 'userIdentity'");
  }

  /**
   * Nulls the same five fields that bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.time = null;
    target.title = null;
    target.nickname = null;
    target.userIdentity = null;
  }
}
