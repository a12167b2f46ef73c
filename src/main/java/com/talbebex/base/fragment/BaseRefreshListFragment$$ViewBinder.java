/*
 * Binding class for BaseRefreshListFragment. It fills the empty view, the refresh layout and the
 * list view by resource ID and clears them again. findRequiredView throws if an ID is missing from
 * the inflated layout, and the quoted field name is used in that error. BaseFragment's
 * ButterKnife.bind and unbind calls reach these methods.
 */
package com.talbebex.base.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class BaseRefreshListFragment$$ViewBinder<T extends BaseRefreshListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.<TextView>castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.<TalbeBexRefreshLayout>castView(view, R.id.refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.<ListView>castView(view, R.id.listview, "field 'mListview'");
  }

  /**
   * Nulling the fields lets the old views be released after onDestroyView while the fragment
   * instance survives.
   */
  @Override public void unbind(T target) {
    target.mEmptyView = null;
    target.mRefreshView = null;
    target.mListview = null;
  }
}
