/*
 * Connects FocusDynamicFragment's annotated fields to views in its inflated layout and routes
 * dynamic_button clicks to its OnClick method. unbind nulls the same three fields so the fragment
 * holds no view references after teardown.
 */
package com.talbebex.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class FocusDynamicFragment$$ViewBinder<T extends com.talbebex.home.fragment.FocusDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tab_strip, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.tab_strip, "field 'mTabStrip'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.dynamic_button, "field 'mDynamicButton' and method 'OnClick'");
    target.mDynamicButton = finder.castView(view, R.id.dynamic_button, "field 'mDynamicButton'");
    // DebouncingOnClickListener ignores extra clicks that arrive while one is still being handled,
    // then forwards the view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTabStrip = null;
    target.mViewPager = null;
    target.mDynamicButton = null;
  }
}
