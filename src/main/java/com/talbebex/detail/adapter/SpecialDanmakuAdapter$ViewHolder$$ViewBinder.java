/*
 * Binds a special danmaku cell's holder by finding the name, icon and price views by id and
 * casting each one to its field's type. The selection marker is kept as a plain View, so no cast
 * is needed. unbind nulls all four fields, so the holder no longer references the cell's views.
 */
package com.talbebex.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class SpecialDanmakuAdapter$ViewHolder$$ViewBinder<T extends SpecialDanmakuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.special_danmaku_name, "field 'specialDanmakuName'");
    target.specialDanmakuName = finder.castView(view, R.id.special_danmaku_name, "field 'specialDanmakuName'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.selected_img, "field 'selectedImg'");
    target.selectedImg = view;
  }

  @Override public void unbind(T target) {
    target.specialDanmakuName = null;
    target.icon = null;
    target.price = null;
    target.selectedImg = null;
  }
}
