/*
 * Wires ShareDialog's fields and clicks to the inflated view. bind looks up each view by id,
 * stores the nine fields the dialog uses, and attaches a DebouncingOnClickListener to nine
 * buttons, all forwarding to the single target.onClick. Butter Knife's findRequiredView throws
 * when an id is absent, so whichever layout is bound must contain every one of these ids. unbind
 * clears the stored fields so the dialog holds no view references afterwards.
 */
package com.talbebex.share;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

// Generated code from Butter Knife. Do not modify!
public class ShareDialog$$ViewBinder<T extends com.talbebex.share.ShareDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field or method being bound, so a missing or wrongly typed
   * view reports which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // btn_report is both a stored field and a click target, so one lookup feeds the field
    // assignment and the listener.
    view = finder.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'onClick'");
    target.btnReport = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
    // re-enables it after the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    // castView converts the found View to the field's declared type, for example TextView for
    // nickname, and fails with the description text if the layout holds another type.
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.share_count, "field 'shareCount'");
    target.shareCount = finder.castView(view, R.id.share_count, "field 'shareCount'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tutor_vip_tag, "field 'tutorVipTag'");
    target.tutorVipTag = finder.castView(view, R.id.tutor_vip_tag, "field 'tutorVipTag'");
    view = finder.findRequiredView(source, R.id.dialog_root, "field 'dialogRoot'");
    target.dialogRoot = finder.castView(view, R.id.dialog_root, "field 'dialogRoot'");
    view = finder.findRequiredView(source, R.id.user_msg_layout, "field 'userMsgLayout'");
    // userMsgLayout, avatarLayout and llInviteTips are declared as plain View, so no cast is
    // needed.
    target.userMsgLayout = view;
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'avatarLayout'");
    target.avatarLayout = view;
    view = finder.findRequiredView(source, R.id.ll_invite_tips, "field 'llInviteTips'");
    target.llInviteTips = view;
    // From here on the buttons are only click targets and are kept in no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_qzone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_moment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_link, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dynamic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the nine stored fields are reset; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.btnReport = null;
    target.nickname = null;
    target.shareCount = null;
    target.avatar = null;
    target.tutorVipTag = null;
    target.dialogRoot = null;
    target.userMsgLayout = null;
    target.avatarLayout = null;
    target.llInviteTips = null;
  }
}
