/*
 * Binds the chooser activity's finish button, title and list by resource id, and routes clicks
 * from both the finish and back buttons to the same onClick(View), which tells them apart by the
 * view's id. unbind clears the three stored fields.
 */
package com.talbebex.production;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

// Generated code from Butter Knife. Do not modify!
public class ChooseLeadVideoActivity$$ViewBinder<T extends com.talbebex.production.ChooseLeadVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onClick'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Passes the clicked view through so onClick can branch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_choose_list, "field 'mRvChooseList'");
    target.mRvChooseList = finder.castView(view, R.id.rv_choose_list, "field 'mRvChooseList'");
    // The back button is looked up only to attach its listener; no field keeps it, which is why
    // unbind does not touch it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mBtnFinish = null;
    target.mTitle = null;
    target.mRvChooseList = null;
  }
}
