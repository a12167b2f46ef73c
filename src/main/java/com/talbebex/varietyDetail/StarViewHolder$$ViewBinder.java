/*
 * Binds the three views that StarViewHolder reads and writes. bind looks up each id in the given
 * source view and casts it to the field's type, and unbind clears all three fields.
 */
package com.talbebex.varietyDetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;

public class StarViewHolder$$ViewBinder<T extends StarViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if star_title is absent from source, so any row layout used with
    // this holder must contain all three ids.
    view = finder.findRequiredView(source, R.id.star_title, "field 'star_title'");
    target.star_title = finder.castView(view, R.id.star_title, "field 'star_title'");
    view = finder.findRequiredView(source, R.id.star_recyclerview, "field 'star_recyclerview'");
    target.star_recyclerview = finder.castView(view, R.id.star_recyclerview, "field 'star_recyclerview'");
    view = finder.findRequiredView(source, R.id.vote_text, "field 'vote_text'");
    target.vote_text = finder.castView(view, R.id.vote_text, "field 'vote_text'");
  }

  @Override
  public void unbind(T target) {
    target.star_title = null;
    target.star_recyclerview = null;
    target.vote_text = null;
  }
}
