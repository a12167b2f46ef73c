/*
 * Binds the question-list screen's tab views, pager and tab containers to the activity's fields
 * for ButterKnife. bind finds each required view by id, casts and stores it, and attaches
 * debounced click listeners. Both tab labels and the back button route their clicks to the single
 * onViewClicked(View) handler, which tells them apart by view id. unbind nulls the seven stored
 * fields.
 */
package com.talbebex.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class QuestionListActivity$$ViewBinder<T extends QuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same found view is both stored in mStvFir and given a listener. That is why the
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.stv_fir, "field 'mStvFir' and method 'onViewClicked'");
    target.mStvFir = finder.castView(view, R.id.stv_fir, "field 'mStvFir'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fir_num, "field 'mTvFirNum'");
    target.mTvFirNum = finder.castView(view, R.id.tv_fir_num, "field 'mTvFirNum'");
    view = finder.findRequiredView(source, R.id.stv_sec, "field 'mStvSec' and method 'onViewClicked'");
    target.mStvSec = finder.castView(view, R.id.stv_sec, "field 'mStvSec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_third, "field 'mFlThird'");
    target.mFlThird = finder.castView(view, R.id.fl_third, "field 'mFlThird'");
    view = finder.findRequiredView(source, R.id.vp_question, "field 'mVpQuestion'");
    target.mVpQuestion = finder.castView(view, R.id.vp_question, "field 'mVpQuestion'");
    view = finder.findRequiredView(source, R.id.fl_fir, "field 'mFlFir'");
    target.mFlFir = finder.castView(view, R.id.fl_fir, "field 'mFlFir'");
    view = finder.findRequiredView(source, R.id.fl_sec, "field 'mFlSec'");
    target.mFlSec = finder.castView(view, R.id.fl_sec, "field 'mFlSec'");
    // The back button is not kept in a field. It only gets a listener into the same handler as the
    // two tabs.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mStvFir = null;
    target.mTvFirNum = null;
    target.mStvSec = null;
    target.mFlThird = null;
    target.mVpQuestion = null;
    target.mFlFir = null;
    target.mFlSec = null;
  }
}
