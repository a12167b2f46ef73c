/*
 * Looks up each view of the WebViewActivity layout by id, stores it in the matching activity
 * field, and sends clicks on four of the views to the activity's single onClick. bind must run
 * after the layout is set and before any field is used. unbind clears the fields afterwards.
 */
package com.talbebex.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with this description in its message, when the id is not found, so
    // every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_view, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.error_default, "field 'empty'");
    target.empty = finder.castView(view, R.id.error_default, "field 'empty'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnShare' and method 'onClick'");
    target.btnShare = finder.castView(view, R.id.btn_right, "field 'btnShare'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap opens the share dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and header are only click targets with no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six field references are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.mWebView = null;
    target.refreshLayout = null;
    target.empty = null;
    target.btnShare = null;
    target.btnFinish = null;
  }
}
