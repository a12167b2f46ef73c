package com.talbebex.detail;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;

public class CopyrightStatementActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.webview)
    WebView mWebview;
    @Bind(R.id.tv_copyright_agree)
    TextView mTvCopyrightAgree;

    /**
     * Set by MyWebViewClient on a main frame error and read in onPageFinished.
     */
    private boolean isLoadFail = false;

    @Override
    public int getContentId() {
        return R.layout.activity_copyright_statement;
    }

    @Override
    public void afterBind() {
        mTitle.setText(getString(R.string.copyright_duty_statement));
        // Locked until onPageFinished unlocks it; the drawable and color give the disabled look.
        mTvCopyrightAgree.setClickable(false);
        mTvCopyrightAgree.setBackgroundResource(R.drawable.purple_deep_normal_bg);
        mTvCopyrightAgree.setTextColor(ContextCompat.getColor(this, R.color.white_05));
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebViewClient(new MyWebViewClient());
        mWebview.loadUrl("https://m.app.example/about/copyrightclaim");
    }


    @OnClick({R.id.btn_back, R.id.tv_copyright_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copyright_agree:
                //版权申领说明
                String roles = getIntent().getStringExtra("roles");
                String worksId = getIntent().getStringExtra("works_id");
                Intent intent = new Intent(this, ApplyClaimCopyrightActivity.class);
                intent.putExtra("roles", roles);
                intent.putExtra("works_id", worksId);
                startActivity(intent);
                // Finishing here removes the statement from the back stack once the apply screen
                // is opened.
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (view != null) {
                view.loadUrl("https://m.app.example/about/copyrightclaim");
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished is also reported after a failed load, so the flag keeps the button
            // locked in that case.
            if (!isLoadFail) {
                mTvCopyrightAgree.setClickable(true);
                mTvCopyrightAgree.setBackgroundResource(R.drawable.selector_button_shader_zero);
                mTvCopyrightAgree.setTextColor(ContextCompat.getColor(CopyrightStatementActivity.this, R.color.white));
            }

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // isLoadFail is never cleared, so one error keeps agree disabled for this screen's
            // life. This overload also reports subresource errors, which are ignored here, and is
            // only called on API 23 and above.
            if (request.isForMainFrame()) {
                isLoadFail = true;
            }
            super.onReceivedError(view, request, error);
        }
    }
}
