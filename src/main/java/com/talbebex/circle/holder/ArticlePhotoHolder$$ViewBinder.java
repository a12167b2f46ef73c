/*
 * Assigns ArticlePhotoHolder.img from R.id.img, throwing if that view is missing or not a
 * SimpleDraweeView, and nulls it in unbind.
 */
package com.talbebex.circle.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ArticlePhotoHolder$$ViewBinder<T extends ArticlePhotoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.img = null;
  }
}
