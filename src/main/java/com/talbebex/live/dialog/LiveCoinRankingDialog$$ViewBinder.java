/*
 * Wires the dialog's pager and header fields to views found by id in the inflated layout, and sets
 * both fields back to null on unbind. findRequiredView fails at bind time if either id is missing
 * from the layout.
 */
package com.talbebex.live.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class LiveCoinRankingDialog$$ViewBinder<T extends LiveCoinRankingDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.live_rank_header, "field 'headerView'");
    target.headerView = view;
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.headerView = null;
  }
}
