/*
 * Links the activity's annotated view fields to views found by id in the given source, and sends
 * clicks from six of those views to the activity's single onClick handler. bind looks up each view
 * as required, casts it to the field's type and stores it, and wraps every click in a debouncing
 * listener. unbind clears the same eight fields so the activity no longer points at those views.
 */
package com.talbebex.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class RecommentDetailActivity$$ViewBinder<T extends RecommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the source,
    // so any layout bound here must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_recommend_list, "field 'mRvReviewList'");
    target.mRvReviewList = finder.castView(view, R.id.rv_recommend_list, "field 'mRvReviewList'");
    view = finder.findRequiredView(source, R.id.input_view, "field 'mInputView' and method 'onClick'");
    target.mInputView = finder.castView(view, R.id.input_view, "field 'mInputView'");
    // The debouncing wrapper filters rapid repeated taps before they reach onClick, so a double
    // tap on the input does not run the handler twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onClick'");
    target.mIvSwitch = finder.castView(view, R.id.iv_switch, "field 'mIvSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.emoji_layout, "field 'mEmojiLayout'");
    target.mEmojiLayout = finder.castView(view, R.id.emoji_layout, "field 'mEmojiLayout'");
    view = finder.findRequiredView(source, R.id.input_root, "field 'mInputRoot'");
    target.mInputRoot = finder.castView(view, R.id.input_root, "field 'mInputRoot'");
    view = finder.findRequiredView(source, R.id.trans_view, "field 'mView' and method 'onClick'");
    // trans_view is stored without castView because the field is declared as a plain View.
    target.mView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right_second, "field 'btnRightSecond' and method 'onClick'");
    target.btnRightSecond = finder.castView(view, R.id.btn_right_second, "field 'btnRightSecond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_back and cl_detial_root only get click handlers; no field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cl_detial_root, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the eight fields bind set; the click listeners attached in bind are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRvReviewList = null;
    target.mInputView = null;
    target.mIvSwitch = null;
    target.mEmojiLayout = null;
    target.mInputRoot = null;
    target.mView = null;
    target.btnRightSecond = null;
  }
}
