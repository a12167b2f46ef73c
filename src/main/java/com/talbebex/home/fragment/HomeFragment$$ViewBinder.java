/*
 * Binds the home screen's views from the inflated layout into a HomeFragment's fields and routes
 * clicks on four of those views to its onClick method. bind resolves each required id, casts it to
 * the field's type and stores it. unbind nulls those same fields so the fragment drops its view
 * references. The two methods must be called as a pair around the view's lifetime.
 */
package com.talbebex.home.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;

/**
 * T is the concrete fragment type, so the same binder also serves subclasses of HomeFragment.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // the layout, so each id must exist in fragment_home.
    view = finder.findRequiredView(source, R.id.pager_title, "field 'pagerTitle'");
    target.pagerTitle = finder.castView(view, R.id.pager_title, "field 'pagerTitle'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onClick'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // The debouncing listener ignores a second click that arrives while one is still being
    // handled, so a double tap on the empty view does not start two navigation requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_layout, "field 'uploadLayout' and method 'onClick'");
    target.uploadLayout = finder.castView(view, R.id.upload_layout, "field 'uploadLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.upload_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.text_upload, "field 'textUpload'");
    target.textUpload = finder.castView(view, R.id.text_upload, "field 'textUpload'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
    view = finder.findRequiredView(source, R.id.topic_button, "field 'btnTopic' and method 'onClick'");
    target.btnTopic = finder.castView(view, R.id.topic_button, "field 'btnTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search button has a click handler but no field, so it is looked up only to attach the
    // listener.
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners stay on the views and go away with them.
   */
  @Override public void unbind(T target) {
    target.pagerTitle = null;
    target.pager = null;
    target.emptyView = null;
    target.uploadLayout = null;
    target.progressBar = null;
    target.textUpload = null;
    target.navigation = null;
    target.btnTopic = null;
  }
}
