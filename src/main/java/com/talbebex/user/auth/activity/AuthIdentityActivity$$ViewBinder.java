/*
 * Binds AuthIdentityActivity's back and finish buttons, title and identity list from the layout.
 * Back and finish forward debounced clicks to target.onClick, and unbind clears the four fields.
 */
package com.talbebex.user.auth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class AuthIdentityActivity$$ViewBinder<T extends AuthIdentityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails when the screen binds.
   * btn_back and btn_finish are stored in fields and also get listeners.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv_identity_list, "field 'rvIdentityList'");
    target.rvIdentityList = finder.castView(view, R.id.rv_identity_list, "field 'rvIdentityList'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners stay attached to the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.rvIdentityList = null;
    target.btnFinish = null;
  }
}
