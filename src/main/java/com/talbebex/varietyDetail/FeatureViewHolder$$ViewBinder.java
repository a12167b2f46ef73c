/*
 * Binds and clears the three view fields of FeatureViewHolder by resource id. bind looks up each
 * one as a required view and casts it to the field's type, with the quoted field name used in
 * error messages. unbind sets all three back to null.
 */
package com.talbebex.varietyDetail;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class FeatureViewHolder$$ViewBinder<T extends com.talbebex.varietyDetail.FeatureViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feature_title, "field 'feature_title'");
    target.feature_title = finder.castView(view, R.id.feature_title, "field 'feature_title'");
    view = finder.findRequiredView(source, R.id.feature_arrow, "field 'feature_arrow'");
    target.feature_arrow = finder.castView(view, R.id.feature_arrow, "field 'feature_arrow'");
    view = finder.findRequiredView(source, R.id.feature_recyclerview, "field 'feature_recyclerview'");
    target.feature_recyclerview = finder.castView(view, R.id.feature_recyclerview, "field 'feature_recyclerview'");
  }

  @Override public void unbind(final T target) {
    target.feature_title = null;
    target.feature_arrow = null;
    target.feature_recyclerview = null;
  }
}
