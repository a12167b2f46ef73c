package com.talbebex.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyQuestionListActivity$$ViewBinder<T extends com.talbebex.profile.MyQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689615, "field 'title'");
    target.title = finder.castView(view, 2131689615, "field 'title'");
    view = finder.findRequiredView(source, 2131689914, "field 'questionFirst' and method 'onClick'");
    target.questionFirst = finder.castView(view, 2131689914, "field 'questionFirst'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689915, "field 'questionFirstPoint'");
    target.questionFirstPoint = finder.castView(view, 2131689915, "field 'questionFirstPoint'");
    view = finder.findRequiredView(source, 2131689917, "field 'questionSecond' and method 'onClick'");
    target.questionSecond = finder.castView(view, 2131689917, "field 'questionSecond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689918, "field 'myAnswerPoint'");
    target.myAnswerPoint = finder.castView(view, 2131689918, "field 'myAnswerPoint'");
    view = finder.findRequiredView(source, 2131689920, "field 'questionThird' and method 'onClick'");
    target.questionThird = finder.castView(view, 2131689920, "field 'questionThird'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689921, "field 'myListenPoint'");
    target.myListenPoint = finder.castView(view, 2131689921, "field 'myListenPoint'");
    view = finder.findRequiredView(source, 2131689658, "field 'viewpager'");
    target.viewpager = finder.castView(view, 2131689658, "field 'viewpager'");
    view = finder.findRequiredView(source, 2131689916, "field 'questionFirstLine'");
    target.questionFirstLine = finder.castView(view, 2131689916, "field 'questionFirstLine'");
    view = finder.findRequiredView(source, 2131689919, "field 'questionSecondLine'");
    target.questionSecondLine = finder.castView(view, 2131689919, "field 'questionSecondLine'");
    view = finder.findRequiredView(source, 2131689922, "field 'questionThirdLine'");
    target.questionThirdLine = finder.castView(view, 2131689922, "field 'questionThirdLine'");
    view = finder.findRequiredView(source, 2131690088, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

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
