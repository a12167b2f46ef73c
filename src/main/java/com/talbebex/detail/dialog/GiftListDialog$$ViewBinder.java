/*
 * Connects a GiftListDialog's layout to its fields and its click handler. bind finds each view by
 * id inside source and casts it into the matching field of target. For clickable views it also
 * attaches a listener that forwards to target.onClick, so every listed id ends up in that one
 * switch. unbind clears only the fields, so it must come after bind, and the dialog cannot use
 * those views once it has run.
 */
package com.talbebex.detail.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class GiftListDialog$$ViewBinder<T extends GiftListDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so the layout must contain every id
   * below, including those bound only for clicks; the description string is what such a failure
   * reports.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup, and each listener is attached before view is reassigned, so
    // it lands on the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    // DebouncingOnClickListener suppresses a rapid repeat click, so a quick double tap reaches
    // onClick once; target is a final parameter so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_count_choose, "field 'tvCountChoose'");
    target.tvCountChoose = finder.castView(view, R.id.tv_count_choose, "field 'tvCountChoose'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.ll_gift_count, "field 'llGiftCount' and method 'onClick'");
    target.llGiftCount = finder.castView(view, R.id.ll_gift_count, "field 'llGiftCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
    target.llInput = finder.castView(view, R.id.ll_input, "field 'llInput'");
    view = finder.findRequiredView(source, R.id.et_input_count, "field 'etInputCount'");
    target.etInputCount = finder.castView(view, R.id.et_input_count, "field 'etInputCount'");
    view = finder.findRequiredView(source, R.id.tv_count_sure, "field 'tvCountSure' and method 'onClick'");
    target.tvCountSure = finder.castView(view, R.id.tv_count_sure, "field 'tvCountSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_register, "field 'llRegister'");
    target.llRegister = finder.castView(view, R.id.ll_register, "field 'llRegister'");
    // dialog_root is both kept in a field and made clickable, which lets onClick close the count
    // chooser when the user taps outside it.
    view = finder.findRequiredView(source, R.id.dialog_root, "field 'dialogRoot' and method 'onClick'");
    target.dialogRoot = finder.castView(view, R.id.dialog_root, "field 'dialogRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are looked up only to attach listeners: tv_sure, tv_self, ll_gift, the
    // three preset count buttons and tv_register get no field on target.
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_self, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gift_num5, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gift_num23, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gift_num66, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets the twelve bound fields back to null so the dialog keeps no view references; listeners
   * set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvBalance = null;
    target.tvMore = null;
    target.tvTips = null;
    target.tvCount = null;
    target.tvCountChoose = null;
    target.ivArrow = null;
    target.llGiftCount = null;
    target.llInput = null;
    target.etInputCount = null;
    target.tvCountSure = null;
    target.llRegister = null;
    target.dialogRoot = null;
  }
}
