/*
 * Connects the upload screen's views for ButterKnife. bind looks up the pager, the tab strip and
 * the header by id and casts each into the activity's fields. It then sends back-button clicks to
 * onViewClick, and unbind clears the three view fields.
 */
package com.talbebex.upload;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;

public class UploadActivity$$ViewBinder<T extends UploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.pager_title, "field 'pagerTitle'");
    target.pagerTitle = finder.castView(view, R.id.pager_title, "field 'pagerTitle'");
    view = finder.findRequiredView(source, R.id.header, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.header, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap on back reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.pagerTitle = null;
    target.headerLayout = null;
  }
}
