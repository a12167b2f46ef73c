/*
 * Binds FeedMorePagerActivity's view pager and tab strip fields from the layout. It also sends
 * back-button clicks to the activity's onClick through a debouncing listener.
 */
package com.talbebex.feed_more;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class FeedMorePagerActivity$$ViewBinder<T extends com.talbebex.feed_more.FeedMorePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.pager_title, "field 'pagerTitle'");
    target.pagerTitle = finder.castView(view, R.id.pager_title, "field 'pagerTitle'");
    // The back button is looked up only to attach the listener, so it has no field for unbind to
    // clear.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears only the two field references; the back button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.pagerTitle = null;
  }
}
