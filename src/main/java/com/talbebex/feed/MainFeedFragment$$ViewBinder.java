/*
 * Connects a MainFeedFragment to its inflated views and clears those links again. bind finds each
 * required view by id, casts it into the matching field, and sends clicks on the upload and search
 * views to onViewClicked through ButterKnife's debouncing listener. unbind nulls the six view
 * fields that bind set.
 */
package com.talbebex.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class MainFeedFragment$$ViewBinder<T extends MainFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_header, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.frame_header, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    // The upload view is both a field and a click target, so the one looked-up view is cast into
    // uploadLayout and also gets the click listener.
    view = finder.findRequiredView(source, R.id.upload_layout, "field 'uploadLayout' and method 'onViewClicked'");
    target.uploadLayout = finder.castView(view, R.id.upload_layout, "field 'uploadLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.upload_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.text_upload, "field 'textUpload'");
    target.textUpload = finder.castView(view, R.id.text_upload, "field 'textUpload'");
    // The search view is only a click target: it is stored in no field, and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.headerLayout = null;
    target.recyclerView = null;
    target.refreshView = null;
    target.uploadLayout = null;
    target.progressBar = null;
    target.textUpload = null;
  }
}
