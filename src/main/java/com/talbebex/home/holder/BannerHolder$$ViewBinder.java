/*
 * Puts the view found under banner_layout in a source into a BannerHolder's bannerViewLayout
 * field, and clears it on unbind. Binding fails if that view is absent.
 */
package com.talbebex.home.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class BannerHolder$$ViewBinder<T extends BannerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_layout, "field 'bannerViewLayout'");
    target.bannerViewLayout = finder.castView(view, R.id.banner_layout, "field 'bannerViewLayout'");
  }

  @Override public void unbind(T target) {
    target.bannerViewLayout = null;
  }
}
