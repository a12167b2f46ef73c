/*
 * Provides one text-entry screen reused for several profile fields, chosen by the integer extra
 * from. afterBind reads the title, the limit and any prefilled text from the launching intent, and
 * the activity watches its own EditText to show a live character count. The finish button checks
 * the trimmed text for the current mode and returns it under a mode-specific key with RESULT_OK.
 * Back, by button or key, opens a give-up dialog whose confirm callback closes the screen without
 * a result.
 */
package com.talbebex.user.auth.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.user.auth.dialog.AuthGiveUpDialog;
import com.talbebex.utils.StringUtil;

public class InputActivity extends BaseActivity implements TextWatcher,
        AuthGiveUpDialog.ButtonClickListener {
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_count_sum)
    TextView tvCountSum;
    @Bind(R.id.tv_input_count)
    TextView tvInputCount;
    @Bind(R.id.tv_input_tip)
    TextView tvInputTip;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    private String mInputContent;
    /**
     * Character limit from the input_sum extra; a missing extra gives 0.
     */
    private int MAX_TEXT_COUNT;
    /**
     * Editing mode from the from extra, defaulting to 1; it selects the hint, the checks and the
     * result key.
     */
    private int from;

    @Override
    public int getContentId() {
        return R.layout.activity_input;
    }

    @Override
    public void afterBind() {
        btnFinish.setVisibility(View.VISIBLE);
        title.setText(getIntent().getStringExtra("title"));
        // Example: input_sum "30" sets the limit to 30, and the same string is shown as the total
        // beside the live count.
        MAX_TEXT_COUNT = Integer.parseInt(getIntent().getStringExtra("input_sum") == null ? "0" : getIntent().getStringExtra("input_sum"));
        tvCountSum.setText(getIntent().getStringExtra("input_sum"));
        from = getIntent().getIntExtra("from", 1);
        // Registered before the prefilled text is set, so setText below also runs onTextChanged
        // and the counter starts at the prefilled length.
        etContent.addTextChangedListener(this);
        mInputContent = getIntent().getStringExtra("input_content");
        // The mode picks the hint only when there is no prefilled text; mode 4 gets no hint.
        if (TextUtils.isEmpty(mInputContent)) {
            if (from == 2) {
                etContent.setHint(getString(R.string.auth_identity_detial_tips));
            } else if (from == 3) {
                etContent.setHint(getString(R.string.introduction));
            } else if (from == 1) {
                etContent.setHint(getString(R.string.auth_identity_tips));
            } else if (from == 6 || from == 7) {
                etContent.setHint(getString(R.string.auth_tips));
            }
        } else {
            etContent.setText(mInputContent);
        }
        // Puts the cursor after any prefilled text.
        etContent.setSelection(etContent.getText().length());
        tvInputCount.setTextColor(ContextCompat.getColor(this, R.color.gray_17));
    }

    @OnClick({R.id.btn_back, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                showModifyGiveUpDialog();
                break;
            case R.id.btn_finish:
                // Over the limit nothing happens: the screen stays open and onTextChanged already
                // shows the count in red. The length counts untrimmed characters, including
                // surrounding spaces.
                if (etContent.getText().length() <= MAX_TEXT_COUNT) {
                    String content = etContent.getText().toString().trim();
                    if (1 == from) {//编辑身份
                        //数据有效判断
                        if (TextUtils.isEmpty(content)) {
                            // Each break after a failed check leaves the switch, so finish() is
                            // skipped and the user can correct the text.
                            showShortToast(getString(R.string.fill_auth_identity));
                            break;
                        }
                        Intent authIdentityIntent = new Intent();
                        authIdentityIntent.putExtra("identity", content);
                        // Modes 2 and 3 accept empty text, and an unlisted mode finishes
                        // without setting any result.
                        setResult(RESULT_OK, authIdentityIntent);
                    } else if (2 == from) {//编辑擅长技能
                        Intent goodAtIntent = new Intent();
                        goodAtIntent.putExtra("good_at", content);
                        setResult(RESULT_OK, goodAtIntent);
                    } else if (3 == from) {//编辑个人介绍
                        Intent introductionIntent = new Intent();
                        introductionIntent.putExtra("introduction", content);
                        setResult(RESULT_OK, introductionIntent);
                    } else if (6 == from) {//输入真实姓名
                        // Empty and malformed names share one message, while mode 7 reports those
                        // two cases separately.
                        if (TextUtils.isEmpty(content) || !StringUtil.checkRealName(content)) {
                            showShortToast(getString(R.string.fill_real_name));
                            break;
                        }
                        Intent realnameIntent = new Intent();
                        realnameIntent.putExtra("real_name", content);
                        setResult(RESULT_OK, realnameIntent);
                    } else if (7 == from) {//输入身份证号
                        if (TextUtils.isEmpty(content)) {
                            showShortToast(getString(R.string.fill_identity_id));
                            break;
                        }
                        if (!StringUtil.isIdentityId(content)) {
                            showShortToast(getString(R.string.identity_id_error));
                            break;
                        }
                        Intent identityIdIntent = new Intent();
                        identityIdIntent.putExtra("identity_id", content);
                        setResult(RESULT_OK, identityIdIntent);
                    } else if (4 == from) {//输入昵称
                        if (TextUtils.isEmpty(content)) {
                            showShortToast(getString(R.string.fill_nickname));
                            break;
                        }
                        Intent nicknameIntent = new Intent();
                        nicknameIntent.putExtra("nickname", content);
                        setResult(RESULT_OK, nicknameIntent);
                    }
                    // Runs for every mode whose checks passed.
                    finish();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the length from the field rather than from s. With a limit of 20, 20 characters
        // show 20 in gray with the tip hidden, and 21 show 21 in red with the over-limit tip
        // naming 20.
        int textCount = etContent.getText().length();
        if (textCount <= MAX_TEXT_COUNT) {
            tvInputCount.setText(textCount + "");
            tvInputCount.setTextColor(ContextCompat.getColor(this, R.color.gray_17));
            tvInputTip.setVisibility(View.GONE);
        } else {
            tvInputCount.setText(textCount + "");
            tvInputCount.setTextColor(ContextCompat.getColor(this, R.color.red));
            tvInputTip.setVisibility(View.VISIBLE);
            tvInputTip.setText(getString(R.string.input_count_tip, MAX_TEXT_COUNT));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bl = false;
        // Only the first down event of a back press opens the dialog; auto-repeat events and other
        // keys go to the default handling. Returning true keeps the activity open on back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AuthGiveUpDialog dialog = new AuthGiveUpDialog();
            dialog.setFrom("from_input");
            dialog.setButClickListener(this);
            dialog.show(getFragmentManager(), "auth_give_up_dialog");
            bl = true;
        } else {
            bl = super.onKeyDown(keyCode, event);
        }
        return bl;
    }

    //显示放弃修改dialog
    private void showModifyGiveUpDialog() {
        AuthGiveUpDialog dialog = new AuthGiveUpDialog();
        dialog.setFrom("from_input");
        dialog.setButClickListener(this);
        dialog.show(getFragmentManager(), "auth_give_up_dialog");
    }
    /**
     * Called by the give-up dialog when the user confirms. It finishes without calling setResult,
     * so the caller gets no data from this screen.
     */
    @Override
    public void sure() {
        finish();
    }
}
