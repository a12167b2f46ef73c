/*
 * Wires the live-end summary screen's views and click handlers into a LiveCompleteActivity
 * instance: bind looks up each view by id in the source, casts it to the field's declared type and
 * assigns it, and unbind clears those fields again. Four clickable views (follow, both back-home
 * buttons and to-person) all route to the single target.onClick, which tells them apart by view
 * id. bind must run before the activity reads any of its bound fields.
 */
package com.talbebex.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.music.view.GaussBlurImageView;
import com.talbebex.views.RoundImageView;

public class LiveCompleteActivity$$ViewBinder<T extends LiveCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time
    // instead of leaving a null field; the quoted string names the field or method in that failure
    // message.
    view = finder.findRequiredView(source, R.id.gs_img_bg, "field 'gsImgBg'");
    target.gsImgBg = finder.castView(view, R.id.gs_img_bg, "field 'gsImgBg'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.vip_tag, "field 'vipTag'");
    target.vipTag = finder.castView(view, R.id.vip_tag, "field 'vipTag'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.user_count, "field 'userCount'");
    target.userCount = finder.castView(view, R.id.user_count, "field 'userCount'");
    view = finder.findRequiredView(source, R.id.coin_count, "field 'coinCount'");
    target.coinCount = finder.castView(view, R.id.coin_count, "field 'coinCount'");
    view = finder.findRequiredView(source, R.id.bj_data_layout, "field 'bjDataLayout'");
    // bjDataLayout, userDataLayout, followLayout and coinLine are declared as plain View, so no
    // cast is needed; the activity only toggles their visibility.
    target.bjDataLayout = view;
    view = finder.findRequiredView(source, R.id.follow, "field 'btnFollow' and method 'onClick'");
    target.btnFollow = finder.castView(view, R.id.follow, "field 'btnFollow'");
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick, which here
    // keeps one quick double tap on follow from starting two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow_anim, "field 'followAnim'");
    target.followAnim = finder.castView(view, R.id.follow_anim, "field 'followAnim'");
    view = finder.findRequiredView(source, R.id.user_in_count, "field 'userInCount'");
    target.userInCount = finder.castView(view, R.id.user_in_count, "field 'userInCount'");
    view = finder.findRequiredView(source, R.id.user_data_layout, "field 'userDataLayout'");
    target.userDataLayout = view;
    view = finder.findRequiredView(source, R.id.follow_layout, "field 'followLayout'");
    target.followLayout = view;
    view = finder.findRequiredView(source, R.id.coin_line, "field 'coinLine'");
    target.coinLine = view;
    // The back-home and to-person buttons have no field, only a listener, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.btn_bj_back_home, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_user_back_home, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_to_person, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned; the click listeners attached in bind are left on their
    // views.
    target.gsImgBg = null;
    target.avatar = null;
    target.vipTag = null;
    target.nickname = null;
    target.userCount = null;
    target.coinCount = null;
    target.bjDataLayout = null;
    target.btnFollow = null;
    target.followAnim = null;
    target.userInCount = null;
    target.userDataLayout = null;
    target.followLayout = null;
    target.coinLine = null;
  }
}
