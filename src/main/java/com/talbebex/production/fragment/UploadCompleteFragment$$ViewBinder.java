/*
 * Connects UploadCompleteFragment's two view fields to the views with ids rv_works_list and
 * refresh_view. findRequiredView takes a field description that serves as the error text when a
 * view is missing, and castView turns the view into the field's type. unbind sets both fields back
 * to null.
 */
package com.talbebex.production.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class UploadCompleteFragment$$ViewBinder<T extends com.talbebex.production.fragment.UploadCompleteFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_works_list, "field 'mRvWorksList'");
    target.mRvWorksList = finder.castView(view, R.id.rv_works_list, "field 'mRvWorksList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any fragment code that reads these fields gets null.
    target.mRvWorksList = null;
    target.refreshView = null;
  }
}
