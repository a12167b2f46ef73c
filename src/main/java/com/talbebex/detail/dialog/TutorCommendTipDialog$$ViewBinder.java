/*
 * Binds TutorCommendTipDialog's two views: trangle is found by id and cast to an ImageView, view
 * is stored as found, and unbind clears both fields.
 */
package com.talbebex.detail.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class TutorCommendTipDialog$$ViewBinder<T extends TutorCommendTipDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trangle, "field 'trangle'");
    target.trangle = finder.castView(view, R.id.trangle, "field 'trangle'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // No cast is needed because the field is a plain View.
    target.view = view;
  }

  @Override public void unbind(T target) {
    target.trangle = null;
    target.view = null;
  }
}
