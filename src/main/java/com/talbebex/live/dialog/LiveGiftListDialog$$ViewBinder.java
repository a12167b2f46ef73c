/*
 * ButterKnife view binder for LiveGiftListDialog. bind finds each required view in source through
 * the Finder and casts it into the matching dialog field. Views with click handling also get
 * debounced listeners, and every listener routes to the dialog's single onViewClick. unbind clears
 * those fields, so bind must run before the dialog reads any bound field.
 */
package com.talbebex.live.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.live.ui.LiveGiftCountDownButton;

public class LiveGiftListDialog$$ViewBinder<T extends LiveGiftListDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails the bind
   * instead of leaving a null field. The quoted text names the field or method for that failure
   * message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_root, "field 'dialogRoot'");
    target.dialogRoot = finder.castView(view, R.id.dialog_root, "field 'dialogRoot'");
    view = finder.findRequiredView(source, R.id.gift_layout, "field 'giftLayout'");
    target.giftLayout = finder.castView(view, R.id.gift_layout, "field 'giftLayout'");
    view = finder.findRequiredView(source, R.id.vp_dot_layout, "field 'vpDotLayout'");
    target.vpDotLayout = finder.castView(view, R.id.vp_dot_layout, "field 'vpDotLayout'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge'");
    target.tvRecharge = finder.castView(view, R.id.tv_recharge, "field 'tvRecharge'");
    // The single local view is reused for each id, so each clickable view is stored in its field
    // and given its listener before view moves on to the next lookup.
    view = finder.findRequiredView(source, R.id.tv_coin_num, "field 'tvCoinNum' and method 'onViewClick'");
    target.tvCoinNum = finder.castView(view, R.id.tv_coin_num, "field 'tvCoinNum'");
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap on coin, send or combo reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_gift, "field 'tvSendGift' and method 'onViewClick'");
    target.tvSendGift = finder.castView(view, R.id.tv_send_gift, "field 'tvSendGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_combo, "field 'btnCombo' and method 'onViewClick'");
    target.btnCombo = finder.castView(view, R.id.btn_combo, "field 'btnCombo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_gift_layout, "field 'layoutSelectGift'");
    target.layoutSelectGift = finder.castView(view, R.id.select_gift_layout, "field 'layoutSelectGift'");
    view = finder.findRequiredView(source, R.id.iv_gift_select, "field 'ivGiftSelect'");
    target.ivGiftSelect = finder.castView(view, R.id.iv_gift_select, "field 'ivGiftSelect'");
    view = finder.findRequiredView(source, R.id.tv_gift_num, "field 'tvGiftNum'");
    target.tvGiftNum = finder.castView(view, R.id.tv_gift_num, "field 'tvGiftNum'");
    // view_click_dismiss has no field and is bound only for its click, which the dialog handles by
    // dismissing itself.
    view = finder.findRequiredView(source, R.id.view_click_dismiss, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the ten view fields are nulled here, so any use of them after unbind sees null. The click
   * listeners attached in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.dialogRoot = null;
    target.giftLayout = null;
    target.vpDotLayout = null;
    target.tvRecharge = null;
    target.tvCoinNum = null;
    target.tvSendGift = null;
    target.btnCombo = null;
    target.layoutSelectGift = null;
    target.ivGiftSelect = null;
    target.tvGiftNum = null;
  }
}
