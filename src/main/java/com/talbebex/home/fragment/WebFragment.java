/*
 * Shows a web page whose URL comes from the "url" argument. The token and user id are appended
 * when the user is logged in. mUrl keeps the plain URL, and both pull-to-refresh and loadUrl
 * append the credentials again on each load. Links with the app's own scheme go to
 * SchemaFilterUtils instead of loading. A load error hides the WebView and shows the error text,
 * and a refresh reverses that. toTop flings the page back to its start.
 */
package com.talbebex.home.fragment;

import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class WebFragment extends BaseFragment
        implements PtrHandler {
    @Bind(R.id.error_default)
    TextView empty;
    @Bind(R.id.webview)
    WebView mWebview;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshLayout;
    /**
     * The URL is kept without credentials, so each reload appends the current token once instead
     * of stacking parameters.
     */
    private String mUrl;

    @Override
    public void afterBind() {
        registReceiver();
        initWebViewSetting();
        refreshLayout.setPtrHandler(this);
        String url = getArguments().getString("url");
        mUrl = url;
        if (!TextUtils.isEmpty(url)) {
            // With an empty url argument nothing loads, and mUrl stays empty for later refreshes.
            mWebview.loadUrl(urlWidthToken(url));
        }
    }

    /**
     * Empty input is ignored, so the page and mUrl stay as they were.
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
            mWebview.loadUrl(urlWidthToken(url));
        }
    }

    private void registReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("lbc_media_play_to_view");
        filter.addAction("music_next_playing");

    }

    @Override
    public int getContentId() {
        return R.layout.web_fragment_layout;
    }

    void initWebViewSetting() {
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setSupportMultipleWindows(true);
        mWebview.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Adds "/app/" and AppConstance.USER_AGENT to the default user agent, so every request
        // from this WebView carries that suffix.
        mWebview.getSettings().setUserAgentString(mWebview.getSettings()
                .getUserAgentString() + "/app/" + AppConstance.USER_AGENT);
        mWebview.setWebViewClient(new MyWebViewClient());
        mWebview.setWebChromeClient(new MyChromeClient());
    }

    /**
     * Example: when logged in, "a/b" becomes "a/b?token=T&user_id=U", and "a/b?x=1" becomes
     * "a/b?x=1&token=T&user_id=U"; when logged out, the URL comes back unchanged.
     */
    private String urlWidthToken(String url) {
        StringBuilder postUrl = new StringBuilder(url);
        if (!TextUtils.isEmpty(url)) {
            if (TalbeBexSharedPrefrence.getIsLogin(getActivity())) {
                if (url.contains("?")) {
                    postUrl.append("&");
                } else {
                    postUrl.append("?");
                }
                postUrl.append("token=").append(TalbeBexSharedPrefrence.getToken(getActivity()))
                        .append("&user_id=").append(TalbeBexSharedPrefrence.getUserId(getActivity()));
            }
        }
        return postUrl.toString();
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The scheme check ignores case, and returning true keeps the WebView from trying to
            // load the custom link itself.
            if (url.toLowerCase().startsWith("talbebex://")) {
                SchemaFilterUtils.filtUrl(getActivity(), url);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The bound fields are null after unbind, and WebView callbacks can still arrive then,
            // so each use is guarded.
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }
            if (mWebview != null) {
                // The page is hidden and the error text shown; onRefreshBegin switches them back
                // before reloading.
                mWebview.setVisibility(View.INVISIBLE);
            }
            if (empty != null) {
                empty.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    class MyChromeClient extends WebChromeClient {

    }

    @Override
    public void onDestroyView() {
        if (mWebview != null) {
            // The WebView is destroyed before super.onDestroyView, while this fragment still holds
            // the bound reference.
            mWebview.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (empty != null) {
            empty.setVisibility(View.INVISIBLE);
        }
        if (mWebview != null) {
            mWebview.setVisibility(View.VISIBLE);
            String url = mUrl;
            // An empty mUrl is passed to loadUrl as it is, with no credentials added.
            mWebview.loadUrl(TextUtils.isEmpty(url) ? url : urlWidthToken(url));
        }
    }

    /**
     * webview 滚动到顶部
     */
    @Override
    public void toTop() {
        super.toTop();
        if (mWebview != null) {
            // A fling upward by the full content height carries the page to the top from any
            // scroll position.
            mWebview.flingScroll(0, -mWebview.getContentHeight());
        }
    }

}
