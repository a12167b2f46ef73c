/*
 * Shows the user's income records in a WebView by loading a receipts page whose URL ends with the
 * user id from shared preferences. afterBind sets up the title bar and WebView, shows a wait
 * dialog and starts the load. IncomePageClient then closes the dialog and hides the shadow image
 * when a page finishes, or swaps the WebView for the empty-tips text when the main page fails. The
 * finish button opens WithdrawActivity and closes this screen, and onDestroy releases the WebView.
 */
package com.talbebex.income;

import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.utils.TalbeBexSharedPrefrence;

public class IncomeActivity extends BaseActivity {
    @Bind(R.id.webview)
    WebView incomeList;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @Bind(R.id.iv_shadow)
    ImageView ivShadow;

    @Override
    public final int getContentId() {
        return R.layout.activity_income;
    }

    /**
     * Both the back and the withdraw buttons reach this method through the binder; other ids fall
     * through without action.
     */
    @OnClick({R.id.btn_back, R.id.btn_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                startActivity(new Intent(this, WithdrawActivity.class));

                // Finishing after starting WithdrawActivity removes this screen from the back
                // stack, so pressing back on the withdraw screen does not return here.
                finish();
                break;
        }
    }

    @Override
    public final void afterBind() {
        title.setText("收入");
        btnFinish.setVisibility(View.VISIBLE);
        btnFinish.setText("提现");
        // This wait dialog is closed only in IncomePageClient.onPageFinished, and only while the
        // activity is not finishing.
        showWaitDialog();

        // These settings apply to every page this WebView loads, including links that
        // IncomePageClient reloads in place.
        WebSettings webSettings = incomeList.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // The user id is appended directly after the slash; for example, id 42 gives the receipts
        // path followed by 42.
        String incomeUrl = "https://m.app.example/receipts/";
        incomeUrl += TalbeBexSharedPrefrence.getUserId(this);
        incomeList.loadUrl(incomeUrl);
        incomeList.setWebViewClient(new IncomePageClient(this));
    }

    @Override
    protected void onDestroy() {
        // The null check covers a field that binding never assigned; destroy releases the WebView
        // before the activity is torn down.
        if (incomeList != null)
            incomeList.destroy();
        super.onDestroy();
    }

    /**
     * A static nested class with an explicit activity reference, so the client reaches the
     * activity's views only through that field.
     */
    private static class IncomePageClient extends WebViewClient {
          private IncomeActivity activity;

          IncomePageClient(IncomeActivity activity)
          {
              this.activity = activity;
          }

          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url)
          {
                    // Each navigated URL is loaded again in this same WebView, and then the
                    // default WebViewClient result is returned.
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
          }

          @Override
          public void onPageFinished(WebView view, String url)
          {
                    super.onPageFinished(view, url);
                    // UI work is skipped once the activity is finishing, because a page can finish
                    // loading after the user has left the screen.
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
}
