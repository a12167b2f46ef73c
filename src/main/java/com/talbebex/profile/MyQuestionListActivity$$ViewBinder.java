/*
 * Connects MyQuestionListActivity's fields to views by id, and sends clicks on three tab labels
 * and the back control to the activity's onClick. bind performs the lookups in a fixed order. Each
 * lookup whose description mentions method 'onClick' also gets a DebouncingOnClickListener that
 * forwards the tapped view to target.onClick. unbind nulls all eleven fields but leaves the click
 * listeners attached to the views.
 */
package com.talbebex.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class MyQuestionListActivity$$ViewBinder<T extends com.talbebex.profile.MyQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The description names both the field and the method, so a missing question_first id is
    // reported against both uses.
    view = finder.findRequiredView(source, R.id.question_first, "field 'questionFirst' and method 'onClick'");
    target.questionFirst = finder.castView(view, R.id.question_first, "field 'questionFirst'");
    // DebouncingOnClickListener ignores further clicks that arrive while a previous click is still
    // pending. A rapid double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The badge and underline views get fields only; they receive no listener.
    view = finder.findRequiredView(source, R.id.question_first_point, "field 'questionFirstPoint'");
    target.questionFirstPoint = finder.castView(view, R.id.question_first_point, "field 'questionFirstPoint'");
    view = finder.findRequiredView(source, R.id.question_second, "field 'questionSecond' and method 'onClick'");
    target.questionSecond = finder.castView(view, R.id.question_second, "field 'questionSecond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_answer_point, "field 'myAnswerPoint'");
    target.myAnswerPoint = finder.castView(view, R.id.my_answer_point, "field 'myAnswerPoint'");
    view = finder.findRequiredView(source, R.id.question_third, "field 'questionThird' and method 'onClick'");
    target.questionThird = finder.castView(view, R.id.question_third, "field 'questionThird'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_listen_point, "field 'myListenPoint'");
    target.myListenPoint = finder.castView(view, R.id.my_listen_point, "field 'myListenPoint'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.question_first_line, "field 'questionFirstLine'");
    target.questionFirstLine = finder.castView(view, R.id.question_first_line, "field 'questionFirstLine'");
    view = finder.findRequiredView(source, R.id.question_second_line, "field 'questionSecondLine'");
    target.questionSecondLine = finder.castView(view, R.id.question_second_line, "field 'questionSecondLine'");
    view = finder.findRequiredView(source, R.id.question_third_line, "field 'questionThirdLine'");
    target.questionThirdLine = finder.castView(view, R.id.question_third_line, "field 'questionThirdLine'");
    // iv_back is looked up only to attach its click listener; no field stores it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; listeners installed by bind keep a reference to target through
   * the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.questionFirst = null;
    target.questionFirstPoint = null;
    target.questionSecond = null;
    target.myAnswerPoint = null;
    target.questionThird = null;
    target.myListenPoint = null;
    target.viewpager = null;
    target.questionFirstLine = null;
    target.questionSecondLine = null;
    target.questionThirdLine = null;
  }
}
