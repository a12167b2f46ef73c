/*
 * Lets the user choose between two options for who may send them private letters, and returns the
 * choice to the caller. afterBind reads the current choice from the "send_me_limit" extra and
 * shows the check mark next to the matching row. Clicks move the mark. Both the back button and
 * system back go through setFinish, which reads which mark is visible and returns the matching
 * string with RESULT_OK. The visible check mark is the only place the selection is held.
 */
package com.talbebex.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;

public class SendMePrivateLetterActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.iv_check)
    ImageView mIvCheck;
    @Bind(R.id.iv_check1)
    ImageView mIvCheck1;
    @Bind(R.id.stv_all_person)
    SuperTextView mStvAllPerson;
    @Bind(R.id.stv_attention_person)
    SuperTextView mStvAttentionPerson;

    @Override
    public int getContentId() {
        return R.layout.activity_send_me;
    }

    @Override
    public void afterBind() {
        mTitle.setText(getString(R.string.send_me_private_letter));
        // Any value other than the all_person string selects the attention row, and so does a
        // missing extra, since TextUtils.equals treats null as unequal.
        String sendMeLimit = getIntent().getStringExtra("send_me_limit");
        if (TextUtils.equals(sendMeLimit, getString(R.string.all_person))) {
            mIvCheck.setVisibility(View.VISIBLE);
            mIvCheck1.setVisibility(View.INVISIBLE);
        } else {
            mIvCheck.setVisibility(View.INVISIBLE);
            mIvCheck1.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Every branch that touches the marks leaves exactly one of mIvCheck and mIvCheck1 visible,
     * and setFinish relies on that.
     */
    @OnClick({R.id.stv_all_person, R.id.stv_attention_person, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_all_person:
                mIvCheck.setVisibility(View.VISIBLE);
                mIvCheck1.setVisibility(View.INVISIBLE);
                break;

            case R.id.stv_attention_person:
                mIvCheck.setVisibility(View.INVISIBLE);
                mIvCheck1.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back:
                setFinish();
                break;
        }
    }

    /**
     * super is not called here, so system back never finishes on its own; setFinish sets the
     * result first and then finishes.
     */
    @Override
    public void onBackPressed() {
        setFinish();
    }

    /**
     * If mIvCheck was already unbound (null), the result falls back to attention_person.
     */
    private void setFinish() {
        String send_me_limit;
        if (mIvCheck != null && mIvCheck.getVisibility() == View.VISIBLE) {
            send_me_limit = getString(R.string.all_person);
        } else {
            send_me_limit = getString(R.string.attention_person);
        }
        Intent intent = new Intent();
        intent.putExtra("send_me_limit", send_me_limit);
        // The result is set before finish() so the caller receives it in onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }
}
