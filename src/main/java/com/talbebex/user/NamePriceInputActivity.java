/*
 * Lets the user edit one value, either a nickname or a question price, and returns it to the
 * calling screen through setResult. afterBind reads a title, starting text and a mode from the
 * launching Intent. Mode 5 switches to numeric entry of up to three digits, and any other mode to
 * free text of up to 20 characters. When finish is pressed, onClick validates according to the
 * mode and then closes the screen. Back, from either the on-screen button or the hardware key,
 * instead opens AuthGiveUpDialog, whose sure callback closes the screen without a result.
 */
package com.talbebex.user;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.user.auth.dialog.AuthGiveUpDialog;

public class NamePriceInputActivity extends BaseActivity implements AuthGiveUpDialog.ButtonClickListener {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.tv_input_tip)
    TextView tvInputTip;
    @Bind(R.id.iv_money)
    ImageView ivMoney;
    private String mInputContent;
    /**
     * Mode read from the "from" extra: 4 returns a nickname, 5 returns a price, and any other
     * value closes on finish without setting a result.
     */
    private int from;

    @Override
    public void afterBind() {
        btnFinish.setVisibility(View.VISIBLE);
        title.setText(getIntent().getStringExtra("title"));
        mInputContent = getIntent().getStringExtra("input_content");
        // A missing extra yields 1, which takes the free-text branch.
        from = getIntent().getIntExtra("from", 1);
        if (from == 5) {
            tvInputTip.setVisibility(View.VISIBLE);
            ivMoney.setVisibility(View.VISIBLE);
            // Prefills only when the incoming text is neither the pay_tip placeholder nor empty,
            // and keeps the part before the first space; for example, "120 " plus a suffix puts
            // 120 in the field.
            if (!getString(R.string.pay_tip).equals(mInputContent) && !TextUtils.isEmpty(mInputContent)) {
                String content = mInputContent.substring(0, mInputContent.indexOf(" "));
                etContent.setText(content);
            }
            // The number input type gives a digits keyboard, and LengthFilter(3) caps entry at
            // three characters, so the largest value that can be typed is 999.
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            etContent.setSelection(etContent.getText().length());
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        } else {
            etContent.setText(mInputContent);
            // The 20-character cap here is the same upper bound that onClick checks for nicknames.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        // Moves the cursor to the end of any prefilled text in both modes.
        etContent.setSelection(etContent.getText().length());
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 拦截回车键，禁止换行
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Consuming an Enter key event stops a newline; IME actions that arrive
                    // without a key event fall through to false and get default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.activity_name_price_input;
    }

    @OnClick({R.id.btn_back, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                showModifyGiveUpDialog();
                break;
            case R.id.btn_finish:

                // Lengths are measured on the trimmed text, and the returned nickname is
                // trimmed.
                if (4 == from) {
                    // The checks run in order: empty, then under 2, then over 20. Each failure
                    // shows its own message in tvInputTip and keeps the screen open.
                    String nickname = etContent.getText().toString().trim();
                    if (nickname.length() == 0 ) {
                        tvInputTip.setVisibility(View.VISIBLE);
                        tvInputTip.setText("请输入用户昵称");
                        return;
                    }else if (nickname.length() < 2){
                        tvInputTip.setVisibility(View.VISIBLE);
                        tvInputTip.setText("昵称不能少于2个字符");
                        return;
                    }else if (nickname.length() > 20) {
                        tvInputTip.setVisibility(View.VISIBLE);
                        tvInputTip.setText("昵称不能超过20个字符");
                        return;
                    }
                    Intent authIdentityIntent = new Intent();
                    // The caller reads the trimmed nickname from the "nickname" extra.
                    authIdentityIntent.putExtra("nickname", nickname);
                    setResult(RESULT_OK, authIdentityIntent);
                } else if (5 == from) {
                    if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        tvInputTip.setVisibility(View.VISIBLE);
                        tvInputTip.setText("请输入您的问答定价");
                        return;
                    }else {
                        String price = etContent.getText().toString().trim();
                        // Leading zeros are dropped by parsing, so "050" is returned as "50".
                        int price_ = Integer.parseInt(price);
                        // Values from 501 to 999 only make the tip visible, without changing its
                        // text, and the screen stays open.
                        if (price_ < 0 || price_ > 500) {
                            tvInputTip.setVisibility(View.VISIBLE);
                            return;
                        }
                        Intent goodAtIntent = new Intent();
                        goodAtIntent.putExtra("price", String.valueOf(price_));
                        setResult(RESULT_OK, goodAtIntent);
                    }
                }
                // Reached in every mode once validation passes; for modes other than 4 and 5 the
                // screen closes without a result.
                finish();
                break;
        }
    }

    /**
     * Registers this activity as the listener, so the dialog's confirm button reaches sure() and
     * closes the screen.
     */
    private void showModifyGiveUpDialog() {
        AuthGiveUpDialog authGiveUpDialog = new AuthGiveUpDialog();
        authGiveUpDialog.setFrom("from_name_pricre_input");
        authGiveUpDialog.setButClickListener(this);
        authGiveUpDialog.show(getFragmentManager(), "auth_give_up_dialog");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means holding back opens only one dialog, and returning
        // true blocks the default back-key finish.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            AuthGiveUpDialog mAuthGiveUpDialog = new AuthGiveUpDialog();
            mAuthGiveUpDialog.setFrom("from_name_pricre_input");
            mAuthGiveUpDialog.setButClickListener(NamePriceInputActivity.this);
            mAuthGiveUpDialog.show(getFragmentManager(), "auth_give_up_dialog");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void sure() {
        finish();
    }
}
