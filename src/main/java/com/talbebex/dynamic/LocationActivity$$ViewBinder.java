/*
 * Binds LocationActivity's views by id. Each view is looked up as required and cast into the
 * matching field. The back button and the search layout both route clicks through
 * DebouncingOnClickListener to the single onViewClicked method. unbind clears the three fields.
 */
package com.talbebex.dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_location_list, "field 'mRvLocationList'");
    target.mRvLocationList = finder.castView(view, R.id.rv_location_list, "field 'mRvLocationList'");
    // The search layout has no field; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mBtnBack = null;
    target.mTitle = null;
    target.mRvLocationList = null;
  }
}
