/*
 * Connects a BottomView to the views in its layout. bind looks up each required child by id, casts
 * it, and stores it in the matching field of the target. For eight ids it also attaches a
 * debounced click listener that forwards to target.onClick. unbind later clears the same fields.
 * bind can only run once the layout holding these ids is reachable through source, because
 * findRequiredView fails when a view is missing instead of returning null.
 */
package com.talbebex.detail.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class BottomView$$ViewBinder<T extends BottomView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_special_danmaku, "field 'btnSpecialDanmaku' and method 'onClick'");
    target.btnSpecialDanmaku = finder.castView(view, R.id.btn_special_danmaku, "field 'btnSpecialDanmaku'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
    // finished dispatching. Every listener here hands the clicked view to the single
    // target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reply_close, "field 'btnReplyClose' and method 'onClick'");
    target.btnReplyClose = finder.castView(view, R.id.btn_reply_close, "field 'btnReplyClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.msg_input, "field 'msgInput' and method 'onClick'");
    target.msgInput = finder.castView(view, R.id.msg_input, "field 'msgInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click handler only get the lookup and the cast.
    view = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout'");
    target.inputLayout = finder.castView(view, R.id.input_layout, "field 'inputLayout'");
    view = finder.findRequiredView(source, R.id.bottom_btn_layout, "field 'bottomBtnLayout'");
    // bottomBtnLayout is declared as a plain View, so the found view is stored without a cast.
    target.bottomBtnLayout = view;
    view = finder.findRequiredView(source, R.id.special_danmaku_layout, "field 'specialDanmakuLayout'");
    target.specialDanmakuLayout = finder.castView(view, R.id.special_danmaku_layout, "field 'specialDanmakuLayout'");
    view = finder.findRequiredView(source, R.id.danmaku_preview_avatar, "field 'danmakuPreviewAvatar'");
    target.danmakuPreviewAvatar = finder.castView(view, R.id.danmaku_preview_avatar, "field 'danmakuPreviewAvatar'");
    view = finder.findRequiredView(source, R.id.danmaku_preview_text, "field 'danmakuPreviewText'");
    target.danmakuPreviewText = finder.castView(view, R.id.danmaku_preview_text, "field 'danmakuPreviewText'");
    view = finder.findRequiredView(source, R.id.danmaku_preview_layout, "field 'danmakuPreviewLayout'");
    target.danmakuPreviewLayout = finder.castView(view, R.id.danmaku_preview_layout, "field 'danmakuPreviewLayout'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'danmakuSend' and method 'onClick'");
    target.danmakuSend = finder.castView(view, R.id.btn_send, "field 'danmakuSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emoji_layout, "field 'emojiLayout'");
    target.emojiLayout = finder.castView(view, R.id.emoji_layout, "field 'emojiLayout'");
    view = finder.findRequiredView(source, R.id.emoji_keyboard_btn, "field 'btnEmojiKeyboard' and method 'onClick'");
    target.btnEmojiKeyboard = finder.castView(view, R.id.emoji_keyboard_btn, "field 'btnEmojiKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.replyRL, "field 'replyRL' and method 'onClick'");
    target.replyRL = finder.castView(view, R.id.replyRL, "field 'replyRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onClick'");
    target.btnGift = finder.castView(view, R.id.btn_gift, "field 'btnGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_text, "field 'bottom_text'");
    target.bottom_text = finder.castView(view, R.id.bottom_text, "field 'bottom_text'");
    // The close view is bound only for its click and kept in no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnSpecialDanmaku = null;
    target.btnReplyClose = null;
    target.msgInput = null;
    target.inputLayout = null;
    target.bottomBtnLayout = null;
    target.specialDanmakuLayout = null;
    target.danmakuPreviewAvatar = null;
    target.danmakuPreviewText = null;
    target.danmakuPreviewLayout = null;
    target.danmakuSend = null;
    target.emojiLayout = null;
    target.btnEmojiKeyboard = null;
    target.replyRL = null;
    target.btnGift = null;
    target.bottom_text = null;
  }
}
