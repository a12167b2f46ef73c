package com.talbebex.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class CopyrightIncomeClaimActivity$$ViewBinder<T extends CopyrightIncomeClaimActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout missing
    // any of these views breaks at bind time rather than later through a null field.
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so a fast
    // double tap on btn_finish opens the share dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_works_name, "field 'tvWorksName'");
    target.tvWorksName = finder.castView(view, R.id.tv_works_name, "field 'tvWorksName'");
    view = finder.findRequiredView(source, R.id.tv_works_type, "field 'tvWorksType'");
    target.tvWorksType = finder.castView(view, R.id.tv_works_type, "field 'tvWorksType'");
    view = finder.findRequiredView(source, R.id.tv_works_author, "field 'tvWorksAuthor'");
    target.tvWorksAuthor = finder.castView(view, R.id.tv_works_author, "field 'tvWorksAuthor'");
    view = finder.findRequiredView(source, R.id.tv_works_grade, "field 'tvWorksGrade'");
    target.tvWorksGrade = finder.castView(view, R.id.tv_works_grade, "field 'tvWorksGrade'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // btn_back, btn_get_income and text_report get only a listener and no field, so the activity
    // keeps no reference to them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_income, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_report, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners stay on the views and still reach target until the
   * views themselves are released.
   */
  @Override public void unbind(T target) {
    target.btnFinish = null;
    target.title = null;
    target.ivAvatar = null;
    target.tvWorksName = null;
    target.tvWorksType = null;
    target.tvWorksAuthor = null;
    target.tvWorksGrade = null;
    target.tvDesc = null;
    target.container = null;
  }
}
