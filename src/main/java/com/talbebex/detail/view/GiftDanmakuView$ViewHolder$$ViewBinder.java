/*
 * Fills the five view fields of a GiftDanmakuView row holder from a row's views by resource id,
 * and clears them again on unbind.
 */
package com.talbebex.detail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.views.RoundImageView;

public class GiftDanmakuView$ViewHolder$$ViewBinder<T extends GiftDanmakuView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing one of these ids makes binding fail with an
    // error naming the field.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    // castView converts the found view to the field's declared type.
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.gift_name, "field 'giftName'");
    target.giftName = finder.castView(view, R.id.gift_name, "field 'giftName'");
    view = finder.findRequiredView(source, R.id.gift_img, "field 'giftImg'");
    target.giftImg = finder.castView(view, R.id.gift_img, "field 'giftImg'");
    view = finder.findRequiredView(source, R.id.gift_num, "field 'giftNum'");
    target.giftNum = finder.castView(view, R.id.gift_num, "field 'giftNum'");
  }

  @Override public void unbind(T target) {
    // Nulling every field leaves the holder with no references to the row's views.
    target.avatar = null;
    target.nickname = null;
    target.giftName = null;
    target.giftImg = null;
    target.giftNum = null;
  }
}
