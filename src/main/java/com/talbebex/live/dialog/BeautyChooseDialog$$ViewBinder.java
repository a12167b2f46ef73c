package com.talbebex.live.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

/**
 * ButterKnife binder for BeautyChooseDialog. Every id is required: a missing view throws with the field name in
 * the message.
 */
public class BeautyChooseDialog$$ViewBinder<T extends BeautyChooseDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_beauty_level, "field 'rvLevel'");
    target.rvLevel = finder.castView(view, R.id.rv_beauty_level, "field 'rvLevel'");
  }

  @Override
  public void unbind(T target) {
    target.rvLevel = null;
  }
}
