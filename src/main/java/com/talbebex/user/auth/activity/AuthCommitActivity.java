package com.talbebex.user.auth.activity;

import android.view.View;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;

/**
 * Result page of the certification flow: the material was submitted and waits for review.
 * Back and "got it" close it.
 */
public class AuthCommitActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentId() {
        return R.layout.activity_auth_commit;
    }

    @Override
    public void afterBind() {
        ((TextView) findViewById(R.id.title)).setText(R.string.auth_commit_title);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_auth_commit_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
