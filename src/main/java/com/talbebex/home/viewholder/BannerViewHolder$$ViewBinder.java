/*
 * Connects BannerViewHolder's bannerViewLayout field to the view with id banner_layout when a
 * layout is bound, and sets it back to null on unbind so the holder stops holding that view.
 */
package com.talbebex.home.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.views.BannerViewLayout;

public class BannerViewHolder$$ViewBinder<T extends BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_layout, "field 'bannerViewLayout'");
    target.bannerViewLayout = finder.castView(view, R.id.banner_layout, "field 'bannerViewLayout'");
  }

  @Override
  public void unbind(T target) {
    target.bannerViewLayout = null;
  }
}
