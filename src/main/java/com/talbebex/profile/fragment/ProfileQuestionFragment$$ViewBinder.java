/*
 * Binds the question fragment's two tab labels, its tab row and its pager to fields on the target.
 * Clicks on both labels go to the fragment's onViewClicked. bind must run on the inflated view
 * before the fields are read, and unbind clears the same four fields so the fragment lets go of
 * its views.
 */
package com.talbebex.profile.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allen.library.SuperTextView;
import com.talbebex.R;

public class ProfileQuestionFragment$$ViewBinder<T extends ProfileQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the given description, when the id is absent from the layout,
    // so binding stops here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_unanswer, "field 'mTvUnanswer' and method 'onViewClicked'");
    target.mTvUnanswer = finder.castView(view, R.id.tv_unanswer, "field 'mTvUnanswer'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap selects the page
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'mTvAnswer' and method 'onViewClicked'");
    target.mTvAnswer = finder.castView(view, R.id.tv_answer, "field 'mTvAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_question_tab, "field 'mLlQuestionTab'");
    target.mLlQuestionTab = finder.castView(view, R.id.ll_question_tab, "field 'mLlQuestionTab'");
    view = finder.findRequiredView(source, R.id.vp_question, "field 'mVpQuestion'");
    target.mVpQuestion = finder.castView(view, R.id.vp_question, "field 'mVpQuestion'");
  }

  @Override
  public void unbind(T target) {
    target.mTvUnanswer = null;
    target.mTvAnswer = null;
    target.mLlQuestionTab = null;
    target.mVpQuestion = null;
  }
}
