/*
 * Connects MsgInputDialog's annotated fields to views in its inflated layout, and routes clicks on
 * the send button and the switch icon to its onClick(View). bind looks up each id through the
 * finder, which fails when an id is absent, casts the view to the field's type and stores it.
 * unbind nulls the same seven fields.
 */
package com.talbebex.base.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class MsgInputDialog$$ViewBinder<T extends MsgInputDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    // The debouncing listener passes the clicked view on, so onClick can branch on its id, and it
    // collapses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_view, "field 'inputView'");
    target.inputView = finder.castView(view, R.id.input_view, "field 'inputView'");
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onClick'");
    target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
    target.llInput = finder.castView(view, R.id.ll_input, "field 'llInput'");
    view = finder.findRequiredView(source, R.id.emoji_layout, "field 'emojiLayout'");
    target.emojiLayout = finder.castView(view, R.id.emoji_layout, "field 'emojiLayout'");
    view = finder.findRequiredView(source, R.id.trans_view, "field 'transView'");
    // Stored without a cast because the field is declared as plain View.
    target.transView = view;
    view = finder.findRequiredView(source, R.id.rl_common_input_root, "field 'rlCommonInputRoot'");
    target.rlCommonInputRoot = finder.castView(view, R.id.rl_common_input_root, "field 'rlCommonInputRoot'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.btnSend = null;
    target.inputView = null;
    target.ivSwitch = null;
    target.llInput = null;
    target.emojiLayout = null;
    target.transView = null;
    target.rlCommonInputRoot = null;
  }
}
