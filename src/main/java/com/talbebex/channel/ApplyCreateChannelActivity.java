/*
 * Offers the two channel kinds as rows. A tap on either row opens CreateChannelActivity with the
 * extra "channel" set to "pay_channel" or "free_channel".
 */
package com.talbebex.channel;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;

/**
 * 申请创建频道: 选择付费频道或免费频道, 再填写频道资料 (CreateChannelActivity).
 */
public class ApplyCreateChannelActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView mTitle;

    @Override
    public int getContentId() {
        return R.layout.activity_apply_create_channel;
    }

    @Override
    public void afterBind() {
        mTitle.setText(getString(R.string.apply_create_channel));
    }

    @OnClick({R.id.btn_back, R.id.rl_pay_channel, R.id.rl_free_channel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_channel:
                startActivity(new Intent(this, CreateChannelActivity.class).putExtra("channel", "pay_channel"));
                break;
            case R.id.rl_free_channel:
                startActivity(new Intent(this, CreateChannelActivity.class).putExtra("channel", "free_channel"));
                break;
        }
        // Runs for every id, so the back button only closes the screen, and a chosen row replaces
        // it: going back from the form skips this screen.
        finish();
    }
}
