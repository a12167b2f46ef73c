package com.talbebex.income;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page client for the income WebView that reports load results back to the activity.
 */
class IncomeActivity$1 extends WebViewClient {
          private IncomeActivity activity;

          IncomeActivity$1(IncomeActivity activity)
          {
              this.activity = activity;
          }

          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url)
          {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
          }

          @Override
          public void onPageFinished(WebView view, String url)
          {
                    super.onPageFinished(view, url);
                    // Skips UI updates once the activity is finishing, since the page can finish
                    // after the user has left.
                    if ((this.activity != null) && (!this.activity.isFinishing()))
                    {
                              activity.closeWaitDialog();
                              activity.ivShadow.setVisibility(View.GONE);
                    }
          }

          @Override
          public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
          {
                    super.onReceivedError(view, request, error);
                    // An error loading the main page hides the whole page and shows the empty tips;
                    // onPageFinished does not restore the page.
                    if (request.isForMainFrame())
                    {
                              activity.incomeList.setVisibility(View.GONE);
                              activity.tvEmptyTips.setVisibility(View.VISIBLE);
                    }
          }

          @Override
          public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
          {
                    // The default handling cancels the load on a certificate error
                    super.onReceivedSslError(view, handler, error);
          }
}
