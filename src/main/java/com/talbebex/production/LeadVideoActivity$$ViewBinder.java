/*
 * Binds LeadVideoActivity's title and video list views from its layout and sends debounced
 * back-button taps to its onClick; unbind clears both fields.
 */
package com.talbebex.production;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class LeadVideoActivity$$ViewBinder<T extends LeadVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_videoList, "field 'mRvVideoList'");
    target.mRvVideoList = finder.castView(view, R.id.rv_videoList, "field 'mRvVideoList'");
    // The description names the method, so a missing back button is reported as a binding failure
    // for onClick.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the two fields are nulled; the listener attached in bind is left on the view.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mRvVideoList = null;
  }
}
