/*
 * Binds MyFriendActivity's contact RecyclerView and title into its fields and routes clicks on
 * btn_back to onClick through a debouncing listener. unbind clears only the two view fields.
 */
package com.talbebex.focus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class MyFriendActivity$$ViewBinder<T extends MyFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_contact_list, "field 'mRvContactList'");
    target.mRvContactList = finder.castView(view, R.id.rv_contact_list, "field 'mRvContactList'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // btn_back has no field; the view is looked up only to attach the listener, and the
    // description names the method for ButterKnife's error text.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRvContactList = null;
    target.mTitle = null;
  }
}
