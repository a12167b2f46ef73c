/*
 * Connects ProfileActivity's view fields to the views of its inflated layout and sends clicks from
 * five of those views to the activity's click handler. bind looks up each id through the
 * ButterKnife Finder against the given source, casts the view to the field's type and stores it on
 * the target. unbind sets the same 33 fields back to null. bind has to run after the layout exists
 * and before the activity reads any of these fields, and unbind leaves the click listeners
 * attached to the views.
 */
package com.talbebex.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

/**
 * The type parameter lets one binder fill any subclass of ProfileActivity. It can write the fields
 * directly because they have no access modifier and the binder sits in the same package.
 */
public class ProfileActivity$$ViewBinder<T extends com.talbebex.profile.ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener has to be attached right after
    // its own lookup, before view is reassigned to the next id.
    View view;
    // findRequiredView fails with an error naming the field when the id is not found in source, so
    // a layout missing any of these ids stops bind at that point. The description string is used
    // only in that message, and castView uses it the same way when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.profile_img, "field 'profileImg'");
    target.profileImg = finder.castView(view, R.id.profile_img, "field 'profileImg'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'share' and method 'onViewClick'");
    target.share = finder.castView(view, R.id.btn_finish, "field 'share'");
    // ButterKnife's debouncing listener ignores rapid repeat clicks, then hands the clicked view
    // to onViewClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.btn_right_second, "field 'btnRightSecond'");
    target.btnRightSecond = finder.castView(view, R.id.btn_right_second, "field 'btnRightSecond'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_sub, "field 'titleSub'");
    target.titleSub = finder.castView(view, R.id.title_sub, "field 'titleSub'");
    // The header bar is both a field and a click target. A tap on it reaches onViewClick, which
    // scrolls the current page back to its top.
    view = finder.findRequiredView(source, R.id.header, "field 'header' and method 'onViewClick'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.iv_mark, "field 'ivMark'");
    target.ivMark = finder.castView(view, R.id.iv_mark, "field 'ivMark'");
    view = finder.findRequiredView(source, R.id.fl_head, "field 'flHead'");
    target.flHead = finder.castView(view, R.id.fl_head, "field 'flHead'");
    view = finder.findRequiredView(source, R.id.ll_nickname_parent, "field 'llNickNameParent'");
    target.llNickNameParent = finder.castView(view, R.id.ll_nickname_parent, "field 'llNickNameParent'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.iv_main_sex, "field 'ivMainSex'");
    target.ivMainSex = finder.castView(view, R.id.iv_main_sex, "field 'ivMainSex'");
    view = finder.findRequiredView(source, R.id.tv_main_identity, "field 'tvMainIdentity'");
    target.tvMainIdentity = finder.castView(view, R.id.tv_main_identity, "field 'tvMainIdentity'");
    view = finder.findRequiredView(source, R.id.score_num, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.score_num, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.attention_num, "field 'tvFollowing'");
    target.tvFollowing = finder.castView(view, R.id.attention_num, "field 'tvFollowing'");
    view = finder.findRequiredView(source, R.id.fans_num, "field 'tvFollowers'");
    target.tvFollowers = finder.castView(view, R.id.fans_num, "field 'tvFollowers'");
    view = finder.findRequiredView(source, R.id.tv_profile, "field 'tvProfile'");
    target.tvProfile = finder.castView(view, R.id.tv_profile, "field 'tvProfile'");
    view = finder.findRequiredView(source, R.id.tv_live, "field 'tvLive'");
    target.tvLive = finder.castView(view, R.id.tv_live, "field 'tvLive'");
    // tabParent is declared as a plain View, so it is stored without castView; bottomLayout below
    // is handled the same way.
    view = finder.findRequiredView(source, R.id.tab_parent, "field 'tabParent'");
    target.tabParent = view;
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClick'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attention_parent, "field 'llAttentionParent'");
    target.llAttentionParent = finder.castView(view, R.id.attention_parent, "field 'llAttentionParent'");
    view = finder.findRequiredView(source, R.id.fans_parent, "field 'llFansParent'");
    target.llFansParent = finder.castView(view, R.id.fans_parent, "field 'llFansParent'");
    view = finder.findRequiredView(source, R.id.ll_profile_head, "field 'llProfileHead'");
    target.llProfileHead = finder.castView(view, R.id.ll_profile_head, "field 'llProfileHead'");
    view = finder.findRequiredView(source, R.id.pager_title, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.pager_title, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPaper'");
    target.viewPaper = finder.castView(view, R.id.pager, "field 'viewPaper'");
    view = finder.findRequiredView(source, R.id.touch_parent, "field 'touchCallBackLayout'");
    target.touchCallBackLayout = finder.castView(view, R.id.touch_parent, "field 'touchCallBackLayout'");
    view = finder.findRequiredView(source, R.id.profile_head_bg, "field 'headBg'");
    target.headBg = finder.castView(view, R.id.profile_head_bg, "field 'headBg'");
    view = finder.findRequiredView(source, R.id.head_root, "field 'headRoot'");
    target.headRoot = finder.castView(view, R.id.head_root, "field 'headRoot'");
    // btnMsg gets the same forwarding listener. btnAsk below gets none here because the activity
    // attaches its own listener once the profile data has loaded.
    view = finder.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onViewClick'");
    target.btnMsg = finder.castView(view, R.id.btn_msg, "field 'btnMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ask, "field 'btnAsk'");
    target.btnAsk = finder.castView(view, R.id.btn_ask, "field 'btnAsk'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = view;
  }

  /**
   * Nulls every field that bind set, in the same order. The listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.profileImg = null;
    target.share = null;
    target.btnBack = null;
    target.btnRight = null;
    target.btnRightSecond = null;
    target.title = null;
    target.titleSub = null;
    target.header = null;
    target.ivHead = null;
    target.ivMark = null;
    target.flHead = null;
    target.llNickNameParent = null;
    target.tvNickname = null;
    target.ivMainSex = null;
    target.tvMainIdentity = null;
    target.tvScore = null;
    target.tvFollowing = null;
    target.tvFollowers = null;
    target.tvProfile = null;
    target.tvLive = null;
    target.tabParent = null;
    target.tvAttention = null;
    target.llAttentionParent = null;
    target.llFansParent = null;
    target.llProfileHead = null;
    target.tabStrip = null;
    target.viewPaper = null;
    target.touchCallBackLayout = null;
    target.headBg = null;
    target.headRoot = null;
    target.btnMsg = null;
    target.btnAsk = null;
    target.bottomLayout = null;
  }
}
