/*
 * Binds the WebView, the error text view and the refresh layout of the web fragment by id, with a
 * checked cast for each; unbind releases all three references.
 */
package com.talbebex.home.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description string appears in the exception when a required view is missing or has
    // another type.
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.<WebView>castView(view, R.id.webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.error_default, "field 'empty'");
    target.empty = finder.<TextView>castView(view, R.id.error_default, "field 'empty'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshLayout'");
    target.refreshLayout = finder.<TalbeBexRefreshLayout>castView(view, R.id.refresh_view, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mWebview = null;
    target.empty = null;
    target.refreshLayout = null;
  }
}
