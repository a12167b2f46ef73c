package com.talbebex.profile.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class ProfileCircleFragment$$ViewBinder<T extends ProfileCircleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_circle_list, "field 'mRvCircleList'");
    target.mRvCircleList = (RecyclerView) finder.castView(view, R.id.rv_circle_list, "field 'mRvCircleList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = (TalbeBexRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.mRvCircleList = null;
    target.mRefreshView = null;
  }
}
