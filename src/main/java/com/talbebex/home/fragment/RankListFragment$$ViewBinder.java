/*
 * Looks up the rank list RecyclerView and the pull-to-refresh layout by id in the inflated view,
 * casts them, and stores them in the fragment's fields; unbind clears both fields again.
 */
package com.talbebex.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class RankListFragment$$ViewBinder<T extends RankListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description goes into the exception ButterKnife throws when the id is
    // absent or the cast fails.
    view = finder.findRequiredView(source, R.id.rv_rank_list, "field 'mRvRankList'");
    target.mRvRankList = finder.<RecyclerView>castView(view, R.id.rv_rank_list, "field 'mRvRankList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.<TalbeBexRefreshLayout>castView(view, R.id.refresh_view, "field 'mRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.mRvRankList = null;
    target.mRefreshView = null;
  }
}
