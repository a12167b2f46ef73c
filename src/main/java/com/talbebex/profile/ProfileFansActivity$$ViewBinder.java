/*
 * Wires ProfileFansActivity's back button and title into the activity's fields, and sends
 * back-button clicks to its back method. unbind clears both fields.
 */
package com.talbebex.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class ProfileFansActivity$$ViewBinder<T extends ProfileFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBackView' and method 'back'");
    target.mBackView = finder.castView(view, R.id.btn_back, "field 'mBackView'");
    // Clicks go through ButterKnife's debouncing listener, so a rapid second tap does not call
    // back again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitile'");
    target.mTitile = finder.castView(view, R.id.title, "field 'mTitile'");
  }

  @Override public void unbind(T target) {
    target.mBackView = null;
    target.mTitile = null;
  }
}
