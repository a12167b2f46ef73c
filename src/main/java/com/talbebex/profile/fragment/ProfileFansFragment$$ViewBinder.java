/*
 * Looks up the empty hint text, the refresh layout and the fans list by id in the fragment's
 * layout and assigns them to its fields; unbind nulls all three. Each lookup is required, so
 * binding fails and names the field when the layout lacks one of these ids.
 */
package com.talbebex.profile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ProfileFansFragment$$ViewBinder<T extends ProfileFansFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.listview_fans, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview_fans, "field 'mListview'");
  }

  @Override
  public void unbind(T target) {
    target.mEmptyView = null;
    target.mRefreshView = null;
    target.mListview = null;
  }
}
