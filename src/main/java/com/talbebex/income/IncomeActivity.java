package com.talbebex.income;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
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

    @OnClick({R.id.btn_back, R.id.btn_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                // Opens the withdraw screen and closes this one, so going back from withdraw does
                // not return here.
                startActivity(new Intent(this, WithdrawActivity.class));

                finish();
                break;
        }
    }

    @Override
    public final void afterBind() {
        title.setText("收入");
        btnFinish.setVisibility(View.VISIBLE);
        btnFinish.setText("提现");
        // Loading stays visible until the page client reports the page finished.
        showWaitDialog();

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
        String incomeUrl = "https://m.app.example/receipts/";
        // The user id is appended straight onto the path; user 42 gives ".../receipts/42".
        incomeUrl += TalbeBexSharedPrefrence.getUserId(this);
        incomeList.loadUrl(incomeUrl);
        // This client hides loading and the shadow when the page finishes, and swaps in the empty
        // tips on an error.
        incomeList.setWebViewClient(new IncomeActivity$1(this));
    }

    @Override
    protected void onDestroy() {
        // Unbinding sets this field to null, so it is checked before the WebView is destroyed.
        if (incomeList != null)
            incomeList.destroy();
        super.onDestroy();
    }
}
