/*
 * Connects LiveHeaderView's view fields to views found by id in the inflated layout, and routes
 * clicks on the follow and coin views to the header's onClick. bind looks up each required view,
 * casts it to the field's type and assigns it; unbind sets the same eleven fields back to null, so
 * header code touching them afterwards sees null.
 */
package com.talbebex.live.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.RoundImageView;

public class LiveHeaderView$$ViewBinder<T extends LiveHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each click listener attaches to the view found just before it.
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every listed id must exist in the header layout; userLayout is held as a plain View, so it
    // needs no cast.
    view = finder.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
    target.userLayout = view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_audience_num, "field 'tvAudienceNum'");
    target.tvAudienceNum = finder.castView(view, R.id.tv_audience_num, "field 'tvAudienceNum'");
    view = finder.findRequiredView(source, R.id.live_rank_view, "field 'liveRankView'");
    target.liveRankView = finder.castView(view, R.id.live_rank_view, "field 'liveRankView'");
    view = finder.findRequiredView(source, R.id.tv_add_focus, "field 'tvAddFocus' and method 'onClick'");
    target.tvAddFocus = finder.castView(view, R.id.tv_add_focus, "field 'tvAddFocus'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not reach onClick twice; the follow and coin listeners both forward to the same onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sy_number, "field 'tvSyNumber'");
    target.tvSyNumber = finder.castView(view, R.id.sy_number, "field 'tvSyNumber'");
    view = finder.findRequiredView(source, R.id.tv_live_tips, "field 'tvLiveTips'");
    target.tvLiveTips = finder.castView(view, R.id.tv_live_tips, "field 'tvLiveTips'");
    view = finder.findRequiredView(source, R.id.tv_live_coin, "field 'tvCoin' and method 'onClick'");
    target.tvCoin = finder.castView(view, R.id.tv_live_coin, "field 'tvCoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_clock, "field 'tvClock'");
    target.tvClock = finder.castView(view, R.id.tv_live_clock, "field 'tvClock'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the set of fields that bind assigned.
    target.userLayout = null;
    target.ivAvatar = null;
    target.ivVip = null;
    target.tvUserName = null;
    target.tvAudienceNum = null;
    target.liveRankView = null;
    target.tvAddFocus = null;
    target.tvSyNumber = null;
    target.tvLiveTips = null;
    target.tvCoin = null;
    target.tvClock = null;
  }
}
