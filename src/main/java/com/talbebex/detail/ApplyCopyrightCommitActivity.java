package com.talbebex.detail;

import android.view.View;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;

/**
 * Shown once a copyright claim has been sent: it is under review. Back or the button closes it.
 */
public class ApplyCopyrightCommitActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentId() {
        return R.layout.activity_apply_copyright_commit;
    }

    @Override
    public void afterBind() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.apply_claim_copyright));
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
