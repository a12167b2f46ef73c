/*
 * Connects FeedBackActivity's fields and click handling to its inflated layout for ButterKnife.
 * bind looks up each required view in source by id, casts it into the matching field on target,
 * and gives three views debounced click listeners that all call target.onClick, which tells them
 * apart by view id. unbind then clears the stored fields.
 */
package com.talbebex.detail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class FeedBackActivity$$ViewBinder<T extends com.talbebex.detail.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // btn_finish is both stored as a field and wired for clicks. The description string names both
    // uses so the error raised for a missing view says which binding failed.
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // fast double tap on submit does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_input_count, "field 'tvInputCount'");
    target.tvInputCount = finder.castView(view, R.id.tv_input_count, "field 'tvInputCount'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_input_tip, "field 'tvInputTip'");
    target.tvInputTip = finder.castView(view, R.id.tv_input_tip, "field 'tvInputTip'");
    view = finder.findRequiredView(source, R.id.cb_violate_copyright, "field 'cbViolateCopyright'");
    target.cbViolateCopyright = finder.castView(view, R.id.cb_violate_copyright, "field 'cbViolateCopyright'");
    view = finder.findRequiredView(source, R.id.cb_bad_marketing, "field 'cbBadMarketing'");
    target.cbBadMarketing = finder.castView(view, R.id.cb_bad_marketing, "field 'cbBadMarketing'");
    view = finder.findRequiredView(source, R.id.cb_slander_cheat, "field 'cbSlanderCheat'");
    target.cbSlanderCheat = finder.castView(view, R.id.cb_slander_cheat, "field 'cbSlanderCheat'");
    view = finder.findRequiredView(source, R.id.cb_eroticism_violence, "field 'cbEroticismViolence'");
    target.cbEroticismViolence = finder.castView(view, R.id.cb_eroticism_violence, "field 'cbEroticismViolence'");
    view = finder.findRequiredView(source, R.id.sv_root, "field 'svRoot'");
    target.svRoot = finder.castView(view, R.id.sv_root, "field 'svRoot'");
    // btn_back and ll_root are only wired for clicks and are not kept in any field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the eleven fields assigned in bind; the click listeners stay attached to the views.
    target.btnFinish = null;
    target.title = null;
    target.etContent = null;
    target.tvInputCount = null;
    target.etPhone = null;
    target.tvInputTip = null;
    target.cbViolateCopyright = null;
    target.cbBadMarketing = null;
    target.cbSlanderCheat = null;
    target.cbEroticismViolence = null;
    target.svRoot = null;
  }
}
