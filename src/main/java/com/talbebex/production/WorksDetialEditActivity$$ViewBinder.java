/*
 * Connects the work edit screen's views to its fields and its click handler. bind looks up the
 * back button, title and list views by id and stores them on the target. It also sends clicks on
 * the back button and the confirm button to onViewClicked. unbind clears the three stored fields
 * but leaves the listeners on the views.
 */
package com.talbebex.production;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class WorksDetialEditActivity$$ViewBinder<T extends WorksDetialEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so every id
    // looked up here must exist in the bound layout.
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
    view = finder.findRequiredView(source, R.id.rv_works_detial, "field 'mRvWorksDetial'");
    target.mRvWorksDetial = finder.castView(view, R.id.rv_works_detial, "field 'mRvWorksDetial'");
    // The confirm button only gets a listener; no field on the target keeps it.
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBtnBack = null;
    target.mTitle = null;
    target.mRvWorksDetial = null;
  }
}
