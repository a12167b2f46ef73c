/*
 * Wires the views of EditWorksDetialActivity's layout to the activity. bind looks up each required
 * view in the source by id and casts it into the matching target field. It also sends clicks on
 * the finish, tag and back buttons to target.onClick through ButterKnife's debouncing listeners,
 * so rapid repeat taps are dropped. unbind clears the same six fields so the activity stops
 * referencing the views.
 */
package com.talbebex.production;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class EditWorksDetialActivity$$ViewBinder<T extends EditWorksDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_layout, "field 'mTagLayout'");
    target.mTagLayout = finder.castView(view, R.id.tag_layout, "field 'mTagLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.et_works_detial, "field 'mEtWorksDetial'");
    target.mEtWorksDetial = finder.castView(view, R.id.et_works_detial, "field 'mEtWorksDetial'");
    view = finder.findRequiredView(source, R.id.edit_works_root, "field 'editWorksRoot'");
    target.editWorksRoot = finder.castView(view, R.id.edit_works_root, "field 'editWorksRoot'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // The finish button is both stored in a field and given a click listener, so its description
    // string names both uses for any lookup error.
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onClick'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tag and back buttons have no field; they are looked up only to attach the shared onClick
    // handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_tag, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the bound fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTagLayout = null;
    target.mBottomLayout = null;
    target.mEtWorksDetial = null;
    target.editWorksRoot = null;
    target.mTitle = null;
    target.mBtnFinish = null;
  }
}
