/*
 * Connects DiscoveryFragment to its inflated layout. bind looks up the tab strip, pager and empty
 * view by id and assigns them to the fragment's fields, then attaches debounced click listeners
 * that forward taps on the search area and the back-to-top button to the fragment. unbind clears
 * the three view fields and leaves the listeners on the views.
 */
package com.talbebex.discovery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class DiscoveryFragment$$ViewBinder<T extends DiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_find, "field 'pagerTitle'");
    target.pagerTitle = finder.castView(view, R.id.tab_find, "field 'pagerTitle'");
    view = finder.findRequiredView(source, R.id.pager_find, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager_find, "field 'pager'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // The clicked view is passed on so that onViewClicked can switch on its id.
    view = finder.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_to_top, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pagerTitle = null;
    target.pager = null;
    target.emptyView = null;
  }
}
