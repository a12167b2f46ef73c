/*
 * Binds ProfileAnswerFragment's refresh layout and RecyclerView fields to views by resource id,
 * and clears them again on unbind. Both lookups are required, so a layout that lacks either id
 * fails at bind time, and the description string names the field in that error.
 */
package com.talbebex.profile.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class ProfileAnswerFragment$$ViewBinder<T extends ProfileAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.rv_listened_list, "field 'mRvListenedList'");
    target.mRvListenedList = finder.castView(view, R.id.rv_listened_list, "field 'mRvListenedList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment stop referencing its views after unbind.
    target.refreshView = null;
    target.mRvListenedList = null;
  }
}
