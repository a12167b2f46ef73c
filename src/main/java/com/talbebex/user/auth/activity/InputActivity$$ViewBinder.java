/*
 * Binds the input screen's views. bind looks up each required view in the source by id, casts it
 * into the matching field of the target activity, and hooks the finish and back buttons to the
 * activity's onClick. unbind clears the same fields.
 */
package com.talbebex.user.auth.activity;

import android.view.View;

import com.talbebex.R;

public class InputActivity$$ViewBinder<T extends com.talbebex.user.auth.activity.InputActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_count_sum, "field 'tvCountSum'");
    target.tvCountSum = finder.castView(view, R.id.tv_count_sum, "field 'tvCountSum'");
    view = finder.findRequiredView(source, R.id.tv_input_count, "field 'tvInputCount'");
    target.tvInputCount = finder.castView(view, R.id.tv_input_count, "field 'tvInputCount'");
    view = finder.findRequiredView(source, R.id.tv_input_tip, "field 'tvInputTip'");
    target.tvInputTip = finder.castView(view, R.id.tv_input_tip, "field 'tvInputTip'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    // The listener goes on the same view just stored in btnFinish, before view is reassigned
    // below.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.etContent = null;
    target.tvCountSum = null;
    target.tvInputCount = null;
    target.tvInputTip = null;
    target.title = null;
    target.btnFinish = null;
  }
}
