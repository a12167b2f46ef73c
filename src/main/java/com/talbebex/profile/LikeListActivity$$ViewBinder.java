/*
 * Binds LikeListActivity's title, empty-state layout and list to its fields by id; each lookup
 * fails for a missing view. It also attaches a debouncing click listener to the back button that
 * forwards to target.onClick. unbind sets the three fields to null and leaves that listener set.
 */
package com.talbebex.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.yydcdut.sdlv.SlideAndDragListView;

public class LikeListActivity$$ViewBinder<T extends LikeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.like_empty_layout, "field 'likeEmptyLayout'");
    target.likeEmptyLayout = finder.castView(view, R.id.like_empty_layout, "field 'likeEmptyLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The back button is only given a listener and is never stored, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.likeEmptyLayout = null;
    target.listview = null;
  }
}
