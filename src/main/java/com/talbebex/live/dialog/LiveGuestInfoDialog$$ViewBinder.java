/*
 * Connects the guest info dialog's layout views to its fields and sends taps on the avatar, forbid
 * button and follow button to one onViewClick handler, which tells them apart by view id. bind
 * must run after the layout is inflated, because each lookup searches source for an id that has to
 * be present. unbind clears the same ten fields again.
 */
package com.talbebex.live.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.RoundImageView;

public class LiveGuestInfoDialog$$ViewBinder<T extends LiveGuestInfoDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method if the id is missing
    // from the layout, so every id listed here must exist in the inflated view tree.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClick'");
    target.avatar = finder.<RoundImageView>castView(view, R.id.avatar, "field 'avatar'");
    // The debouncing listener filters out rapid repeat taps, so a quick double tap does not run
    // onViewClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = finder.<ImageView>castView(view, R.id.vip, "field 'vip'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.<TextView>castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.user_desc, "field 'userDesc'");
    target.userDesc = finder.<TextView>castView(view, R.id.user_desc, "field 'userDesc'");
    view = finder.findRequiredView(source, R.id.coin, "field 'coin'");
    target.coin = finder.<TextView>castView(view, R.id.coin, "field 'coin'");
    view = finder.findRequiredView(source, R.id.coin_tip, "field 'coinTip'");
    target.coinTip = finder.<TextView>castView(view, R.id.coin_tip, "field 'coinTip'");
    view = finder.findRequiredView(source, R.id.followers, "field 'followers'");
    target.followers = finder.<TextView>castView(view, R.id.followers, "field 'followers'");
    view = finder.findRequiredView(source, R.id.folling, "field 'tvFolling'");
    target.tvFolling = finder.<TextView>castView(view, R.id.folling, "field 'tvFolling'");
    // The forbid button is both stored and clickable; the dialog reads btnForbid to relabel it
    // after a block or unblock succeeds.
    view = finder.findRequiredView(source, R.id.btn_forbid, "field 'btnForbid' and method 'onViewClick'");
    target.btnForbid = finder.<TextView>castView(view, R.id.btn_forbid, "field 'btnForbid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'onViewClick'");
    target.btnFocus = finder.<TextView>castView(view, R.id.btn_focus, "field 'btnFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the dialog's network callbacks see through their null checks
    // on avatar, btnForbid and btnFocus that the views are gone, so they skip the update.
    target.avatar = null;
    target.vip = null;
    target.nickname = null;
    target.userDesc = null;
    target.coin = null;
    target.coinTip = null;
    target.followers = null;
    target.tvFolling = null;
    target.btnForbid = null;
    target.btnFocus = null;
  }
}
