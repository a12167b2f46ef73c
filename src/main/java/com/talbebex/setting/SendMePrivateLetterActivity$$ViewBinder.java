/*
 * Wires the private-letter limit screen's views into its activity. bind looks up each required
 * view in the source and casts it into the target's field. For the two choice rows and the back
 * button, it also installs a debouncing listener that forwards the click to the activity's single
 * onViewClicked handler. unbind clears the five view fields so the activity no longer holds its
 * views.
 */
package com.talbebex.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class SendMePrivateLetterActivity$$ViewBinder<T extends SendMePrivateLetterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click binding for this row. The description string
    // is what appears in the error if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.stv_all_person, "field 'mStvAllPerson' and method 'onViewClicked'");
    target.mStvAllPerson = finder.castView(view, R.id.stv_all_person, "field 'mStvAllPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_attention_person, "field 'mStvAttentionPerson' and method 'onViewClicked'");
    target.mStvAttentionPerson = finder.castView(view, R.id.stv_attention_person, "field 'mStvAttentionPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and both check marks are only written to by the activity, so they get fields but
    // no listener.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvCheck'");
    target.mIvCheck = finder.castView(view, R.id.iv_check, "field 'mIvCheck'");
    view = finder.findRequiredView(source, R.id.iv_check1, "field 'mIvCheck1'");
    target.mIvCheck1 = finder.castView(view, R.id.iv_check1, "field 'mIvCheck1'");
    // The back button is looked up only to attach a listener, so no field keeps it and unbind has
    // nothing to clear for it.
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
    target.mStvAllPerson = null;
    target.mStvAttentionPerson = null;
    target.mTitle = null;
    target.mIvCheck = null;
    target.mIvCheck1 = null;
  }
}
