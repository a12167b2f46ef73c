/*
 * Screen where the user enters a phone number, requests an SMS code and submits it, in one of two
 * modes chosen by the "from" intent extra: "identity_auth" or "bind_phone". afterBind sets the
 * title, builds a one-minute countdown and makes the next button clickable only while the code
 * field has text. onClick routes the three buttons: the SMS button calls getMsgCode, and the next
 * button validates input and calls verifyMsgCode, whose success posts a HashMap event on the
 * default EventBus and closes the screen. isSendCode, written only by the countdown, blocks new
 * code requests while the countdown runs.
 */
package com.talbebex.user.auth.activity;

import android.content.Intent;
import android.os.CountDownTimer;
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
import com.talbebex.net.RequestListener;
import com.talbebex.user.auth.AuthApi;
import com.talbebex.user.auth.Model.MsgCodeModel;
import com.talbebex.user.auth.Model.VerifyModel;
import com.talbebex.user.auth.dialog.AuthGiveUpDialog;
import com.talbebex.utils.DisplayUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CommenInputPhoneActivity extends BaseActivity implements AuthGiveUpDialog.ButtonClickListener {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.et_input_phone)
    EditText etInputPhone;
    @Bind(R.id.tv_sms_code)
    TextView tvSmsCode;
    @Bind(R.id.et_input_code)
    EditText etInputCode;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    /**
     * Read from the intent in afterBind. Every later branch compares it to "identity_auth" or
     * "bind_phone", and any other value, including null, takes the fallback paths.
     */
    private String mFrom;
    private TimeCount timeCount;
    /**
     * True from the countdown's first tick until onFinish. While it is true, taps on the SMS
     * button do nothing.
     */
    private boolean isSendCode = false;

    @Override
    public int getContentId() {
        return R.layout.activity_identity_auth;
    }

    @Override
    public void afterBind() {
        mFrom = getIntent().getStringExtra("from");
        if (TextUtils.equals(mFrom, "identity_auth")) {
            title.setText("联系方式");
        } else if (TextUtils.equals(mFrom, "bind_phone")) {
            title.setText(getString(R.string.bind_phone_number));
        }
        // 60,000 ms in total with 1,000 ms ticks, so the SMS button shows the whole seconds left,
        // once per second, for one minute. It is started only from getMsgCode's success callback.
        timeCount = new TimeCount(60000, 1000);

        etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty code greys the next button and stops its clicks, and any text makes it
                // white and clickable again. Length is not checked here; onClick checks it.
                if (TextUtils.isEmpty(editable)) {
                    tvNext.setTextColor(ContextCompat.getColor(CommenInputPhoneActivity.this, R.color.gray_12));
                    tvNext.setClickable(false);
                } else {
                    tvNext.setTextColor(ContextCompat.getColor(CommenInputPhoneActivity.this, R.color.white));
                    tvNext.setClickable(true);
                }
            }
        });

    }


    @OnClick({R.id.btn_back, R.id.tv_sms_code, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Checks run in order and stop at the first failure, each writing its own tip to
                // tvTips: empty phone, empty code, then a code shorter than 4 characters. For
                // example, a filled phone with code "123" gets the wrong-code tip and no request
                // is sent.
                String phone = etInputPhone.getText().toString();
                String code = etInputCode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    tvTips.setText("请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    tvTips.setText("请输入验证码");
                } else if (code.length() < 4) {
                    tvTips.setText("验证码错误,请重新输入");
                } else {
                    verifyMsgCode(phone, code);
                }
                break;
            case R.id.tv_sms_code:
                // The phone is only checked for being non-empty. The request is asynchronous, so
                // focus moves to the code field and the soft keyboard opens before any reply
                // arrives.
                if (!isSendCode) {
                    String pNumber = etInputPhone.getText().toString();
                    if (TextUtils.isEmpty(pNumber)) {
                        tvTips.setText("请输入正确的手机号");
                    } else {
                        getMsgCode(pNumber);
                        etInputCode.requestFocus();
                        DisplayUtil.openSoftInput(this, etInputCode);
                    }
                }
                break;
            case R.id.btn_back:
                // In identity_auth mode, leaving asks for confirmation through AuthGiveUpDialog,
                // whose sure callback finishes the screen. Other modes close at once. onKeyDown
                // does the same for the hardware back key.
                if (TextUtils.equals(mFrom, "identity_auth")) {
                    showDialog();
                } else {
                    finish();
                }
                break;
        }
    }

    //获取验证码;
    private void getMsgCode(String phoneNumber) {
        // The server action is "auth" for identity_auth and "login" for every other mode,
        // including bind_phone.
        String action = "";
        if (TextUtils.equals(mFrom, "identity_auth")) {
            action = "auth";
        } else {
            action = "login";
        }
        // Each of the three callbacks closes the wait dialog, so it stays up for exactly one
        // request.
        showWaitDialog();
        AuthApi.getInstance().postMsgCode(this, phoneNumber, action, new RequestListener<MsgCodeModel>() {
            @Override
            public void success(MsgCodeModel msgCodeModel) {
                closeWaitDialog();
                // The countdown starts on every success callback, before the status is looked at.
                // Status 0 shows the sent tip and any other status shows the server's msg. A null
                // model starts the timer but leaves tvTips unchanged.
                timeCount.start();
                if (msgCodeModel != null) {
                    if (msgCodeModel.status == 0) {
                        tvTips.setText("验证码已发送,请接收");
                    } else {
                        tvTips.setText(msgCodeModel.msg);
                    }
                }
            }

            @Override
            public void error(String errorMsg) {
                // A transport error only dismisses the dialog. No timer starts, so the user can
                // tap again at once.
                closeWaitDialog();
            }

            @Override
            public void statsError(MsgCodeModel msgCodeModel) {
                closeWaitDialog();
                if (msgCodeModel != null && !TextUtils.isEmpty(msgCodeModel.msg)) {
                    tvTips.setText(msgCodeModel.msg);
                }
            }
        });
    }

    //验证码校验
    private void verifyMsgCode(String pNumber, String msgCode) {
        // identity_auth sends action "auth" to the v2 verify path, while bind_phone sends an empty
        // action to the bind path. Any other mode leaves both strings empty.
        String action = "", url = "";
        if (TextUtils.equals(mFrom, "identity_auth")) {
            action = "auth";
            url = "user/authentication/v2/verify";
        } else if (TextUtils.equals(mFrom, "bind_phone")) {
            url = "passport/bind/phone";
        }
        showWaitDialog();
        AuthApi.getInstance().postVerify(this, pNumber, msgCode, action, url, new RequestListener<VerifyModel>() {
            @Override
            public void success(VerifyModel verifyModel) {
                closeWaitDialog();
                // On success the mode's event is posted, and for identity_auth the commit screen
                // is started, before this screen finishes.
                if (TextUtils.equals(mFrom, "identity_auth")) {
                    authCommit();
                } else if (TextUtils.equals(mFrom, "bind_phone")) {
                    bindPhonecommit();
                }
                finish();
            }

            @Override
            public void error(String errorMsg) {
                closeWaitDialog();
            }

            @Override
            public void statsError(VerifyModel verifyModel) {
                closeWaitDialog();
                if (verifyModel != null && !TextUtils.isEmpty(verifyModel.msg)) {
                    if (TextUtils.equals(mFrom, "bind_phone")) {
                        // In bind_phone mode, status 20003 is not shown in tvTips. It is posted as
                        // a bind_phone_fail event carrying the message, and the screen closes. Any
                        // other failed status with a message goes to tvTips, and a null model or
                        // empty msg shows nothing.
                        if (verifyModel.status == 20003) {
                            bindPhoneFail(verifyModel.msg);
                        } else {
                            tvTips.setText(verifyModel.msg);
                        }
                    } else {
                        tvTips.setText(verifyModel.msg);
                    }

                }
            }
        });
    }

    private void bindPhoneFail(String msg) {
        // Events are plain maps keyed by "action", so subscribers must match these exact strings.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "bind_phone_fail");
        hashMap.put("msg", msg);
        EventBus.getDefault().post(hashMap);
        finish();
    }

    private void bindPhonecommit() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "bind_phone_success");
        EventBus.getDefault().post(hashMap);
    }

    /**
     * Unlike bindPhoneFail, this does not finish the screen itself. verifyMsgCode's success
     * callback finishes it right after this returns.
     */
    private void authCommit() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "auth_commit");
        EventBus.getDefault().post(hashMap);
        startActivity(new Intent(this, AuthCommitActivity.class));
    }

    @Override
    public void sure() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the screen is gone. The tick callbacks still null-check tvSmsCode,
        // because unbind can clear that field.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 reacts only to the first event of a held key, so one press opens one
        // dialog. The key is consumed only in identity_auth mode; other modes fall through to the
        // default back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && TextUtils.equals(mFrom, "identity_auth")
                ) {
            showDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showDialog() {
        AuthGiveUpDialog mDialog = new AuthGiveUpDialog();
        mDialog.setFrom("from_detial");
        mDialog.setButClickListener(this);
        mDialog.show(getFragmentManager(), "auth_give_up");
    }


    /**
     * Non-static inner class so its callbacks can reach the activity's views and isSendCode.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isSendCode = true;
            if (tvSmsCode != null) {
                tvSmsCode.setTextColor(ContextCompat.getColor(CommenInputPhoneActivity.this, R.color.gray_14));
                // Integer division truncates, so 59,500 ms left shows "59s".
                tvSmsCode.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            // Reopens the SMS button and restores its colour and request label.
            isSendCode = false;
            if (tvSmsCode != null) {
                tvSmsCode.setTextColor(ContextCompat.getColor(CommenInputPhoneActivity.this, R.color.gray_09));
                tvSmsCode.setText("获取验证码");
            }
        }


    }
}
