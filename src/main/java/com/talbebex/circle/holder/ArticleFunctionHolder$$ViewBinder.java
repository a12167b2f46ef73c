/*
 * Fills and clears the six view fields of an ArticleFunctionHolder through ButterKnife's Finder.
 * bind looks up each id in the given source and casts the view to its field's type. unbind sets
 * the same six fields back to null. bind must run before onBindHolder, which uses every one of
 * these fields.
 */
package com.talbebex.circle.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ArticleFunctionHolder$$ViewBinder<T extends ArticleFunctionHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and castView throws on a type mismatch, so a
    // layout missing any of these views fails here.
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise'");
    target.tvPraise = finder.castView(view, R.id.tv_praise, "field 'tvPraise'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
    view = finder.findRequiredView(source, R.id.reply_count, "field 'replyCount'");
    target.replyCount = finder.castView(view, R.id.reply_count, "field 'replyCount'");
  }

  @Override public void unbind(T target) {
    target.location = null;
    target.tvPraise = null;
    target.tvComment = null;
    target.tvShare = null;
    target.btnMenu = null;
    target.replyCount = null;
  }
}
