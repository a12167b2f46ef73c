/*
 * Binds the circle detail screen's views into the target's fields by resource id and routes clicks
 * from the back button, the grid list and the rl_circle_root container to the target's OnClick
 * method. Each click goes through a DebouncingOnClickListener, so rapid repeated taps are
 * collapsed. unbind clears the three fields it set; rl_circle_root gets only a listener and no
 * field.
 */
package com.talbebex.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class CircleDetialActivity$$ViewBinder<T extends CircleDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method so that a missing view can be
    // reported against what needed it.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'OnClick'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_circle_detial, "field 'mRvCircleDetial' and method 'OnClick'");
    target.mRvCircleDetial = finder.castView(view, R.id.rv_circle_detial, "field 'mRvCircleDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_circle_root, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here, and the listeners stay on the views.
    target.mBtnBack = null;
    target.mTitle = null;
    target.mRvCircleDetial = null;
  }
}
