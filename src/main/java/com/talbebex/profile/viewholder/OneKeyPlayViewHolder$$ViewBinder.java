/*
 * Binds the single play TextView of OneKeyPlayViewHolder by id, failing if the layout lacks it,
 * and clears the field on unbind.
 */
package com.talbebex.profile.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;

public class OneKeyPlayViewHolder$$ViewBinder<T extends OneKeyPlayViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.onekey_play, "field 'mOnekeyPlay'");
    target.mOnekeyPlay = finder.castView(view, R.id.onekey_play, "field 'mOnekeyPlay'");
  }

  @Override
  public void unbind(T target) {
    target.mOnekeyPlay = null;
  }
}
