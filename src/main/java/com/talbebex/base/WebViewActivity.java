/*
 * Shows a web page whose address comes from the launching intent, adding the login token and user
 * id to it when the user is logged in. afterBind sets up the WebView, installs the chrome and view
 * clients and starts the first load. A login event posted on EventBus loads the same intent
 * address again with the new token. Pull-to-refresh reloads the page, and both page finish and
 * load errors end the refresh. An error swaps the WebView for the empty view until the next
 * refresh, while links with the app's own scheme go to SchemaFilterUtils instead of loading.
 */
package com.talbebex.base;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.income.WithdrawActivity;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.share.ShareDialog;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity implements PtrHandler {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshLayout;
    @Bind(R.id.error_default)
    TextView empty;
    @Bind(R.id.btn_right)
    ImageView btnShare;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    private String mExtraTitle;
    private String mFrom;

    @Override
    public void afterBind() {
        // Registers here for login events and unregisters in onDestroy, so each afterBind is
        // paired with one onDestroy.
        EventBus.getDefault().register(this);
        initWebViewSetting();
        // Before Lollipop both the page and the title are drawn in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            title.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        refreshLayout.setPtrHandler(this);
        mExtraTitle = getIntent().getStringExtra("title");
        String loadUrl = getIntent().getStringExtra("url");
        btnShare.setImageResource(R.mipmap.icon_share_black);
        // The share button shows only when the "share" extra is 1. A missing extra reads as 0,
        // which hides the button but keeps its space.
        int share = getIntent().getIntExtra("share",0);
        btnShare.setVisibility(share == 1 ? View.VISIBLE : View.INVISIBLE);
        mWebView.loadUrl(urlWidthToken(loadUrl));
        btnFinish.setText("提现");
        // The withdraw button is shown only when the "from" extra equals "from_income"; a missing
        // extra hides it.
        mFrom = getIntent().getStringExtra("from");
        if (TextUtils.equals(mFrom,"from_income")){
            btnFinish.setVisibility(View.VISIBLE);
        }else{
            btnFinish.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the url unchanged when it is empty or the user is not logged in, and a null url
     * becomes "". Otherwise it appends token and user_id, choosing the separator by whether a
     * query is already there. For example, "page" becomes "page?token=<token>&user_id=<id>" and
     * "page?a=1" becomes "page?a=1&token=<token>&user_id=<id>".
     */
    private String urlWidthToken(String url) {
        StringBuilder tempUrl = new StringBuilder(url == null ? "" : url);
        if (!TextUtils.isEmpty(url) && TalbeBexSharedPrefrence.getIsLogin(this)) {
            if(url.contains("?")){
                tempUrl.append("&");
            }else{
                tempUrl.append("?");
            }
            tempUrl.append("token=").append(TalbeBexSharedPrefrence.getToken(this));
            tempUrl.append("&user_id=").append(TalbeBexSharedPrefrence.getUserId(this));
        }
        return tempUrl.toString();
    }

    void initWebViewSetting() {
        /**设置使能JavaScript脚本**/
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mWebView.setWebChromeClient(new MyWebClient());
        mWebView.setWebViewClient(new MyWebViewClient());

        // Appends "/app/" and the app constant to the WebView's default user agent, so the page
        // can tell it runs inside the app.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString()+"/app/"+AppConstance.USER_AGENT);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs; the null check covers the case
        // where the field was already cleared.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> map) {
        if (map.containsKey("action")) {
            if (TextUtils.equals(map.get("action"), "login_success")) {
                String loadUrl = getIntent().getStringExtra("url");
                if (mWebView != null)
                    mWebView.loadUrl(urlWidthToken(loadUrl));
            }
        }
    }

    public class MyWebClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title1) {
            // A non-empty extra title always wins. Without one, the page title is used unless it
            // starts with "http", in which case the header keeps its previous text. Empty page
            // titles are ignored in every case.
            if (!TextUtils.isEmpty(title1) && title != null) {
                if (TextUtils.isEmpty(mExtraTitle)) {
                    if (!title1.startsWith("http")) {
                        title.setText(title1);
                    }
                } else {
                    title.setText(mExtraTitle);
                }
            }
            super.onReceivedTitle(view, title1);
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_web_view;
    }

    @OnClick({R.id.header, R.id.btn_back, R.id.btn_right,R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header:
                if (mWebView != null) {
                    // A negative velocity equal to the content height flings the page toward its
                    // top.
                    mWebView.flingScroll(0, -mWebView.getContentHeight());
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right:
                openShareDialog();
                break;
            case R.id.btn_finish:
                // Opening the withdraw screen also closes this page.
                Intent intent = new Intent(WebViewActivity.this,WithdrawActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the app-scheme url itself.
            if (!TextUtils.isEmpty(url) && url.startsWith("talbebex://")) {
                SchemaFilterUtils.filtUrl(WebViewActivity.this,url);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load, so that page is not shown.
            sslErrorHandler.cancel();
            super.onReceivedSslError(webView,sslErrorHandler,sslError);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The fields are checked for null because a page callback can come after unbind has
            // cleared them.
            if (refreshLayout != null)
                refreshLayout.refreshComplete();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            if (refreshLayout != null)
                refreshLayout.refreshComplete();
            // Hides the page and shows the empty view; onRefreshBegin undoes this on the next
            // pull.
            if(mWebView != null){
                mWebView.setVisibility(View.INVISIBLE);
            }
            if(empty != null){
                empty.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(webView, i, s, s1);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // Allows a pull only when the content is scrolled to its top, as PtrDefaultHandler
        // decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
    }

    private void openShareDialog() {
        // Shares the intent's address without the token appended, titled with the header's current
        // text.
        String shareUrl = getIntent().getStringExtra("url");
        ShareDialog dialog = new ShareDialog();
        dialog.setShareMode(4);
        dialog.setBundle(ShareParamUtil.makeH5ShareParam(title.getText().toString(), shareUrl));
        dialog.show(getFragmentManager(), "webview_share");
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Restores the WebView that onReceivedError hid, then reloads the current page.
        if (empty != null)
            empty.setVisibility(View.INVISIBLE);
        if(mWebView != null){
            mWebView.setVisibility(View.VISIBLE);
            mWebView.reload();
        }
    }
}
