/*
 * Runs a two-step phone check: the user asks for an SMS code for the typed number, then submits
 * the number and code. A positive result opens AuthWeiboActivity with the phone number as an
 * extra. initView sets the title and tips, builds the countdown and wires the code field's
 * watcher; onClick handles the close, send-code and next taps. The counting flag is set by
 * TimeCount's ticks and cleared when it finishes, and it blocks new code requests while the
 * 60-second countdown runs.
 */
package com.talbebex.user.auth.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.talbebex.utils.DisplayUtil;

import java.util.Timer;
import java.util.TimerTask;

public class IdentityAuthActivity extends BaseActivity {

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
    @Bind(R.id.tv_tip)
    TextView tvTip;

    /**
     * Created in initView, started in the send-code onResult callback and cancelled in onDestroy.
     */
    TimeCount timeCount;
    // true while the SMS code countdown is running
    boolean counting = false;

    @Override
    public final void initView() {
        title.setText("身份认证");
        tvTip.setText(getString(R.string.text_for_auth_tip1) + "\n" + getString(R.string.text_for_auth_tip2));
        // A 60000 ms span with a tick every 1000 ms gives about sixty label updates.
        timeCount = new TimeCount(60000, 1000);
        setNextBtnState();
    }

    private void setNextBtnState() {
        // Next follows only the code field: empty text dims it and makes it unclickable, and any
        // text restores it. The phone field is not watched, so onClick checks it again.
        etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    tvNext.setTextColor(ContextCompat.b(IdentityAuthActivity.this, R.color.text_color_white_99));
                    tvNext.setClickable(false);
                } else {
                    tvNext.setTextColor(ContextCompat.b(IdentityAuthActivity.this, R.color.text_color_white));
                    tvNext.setClickable(true);
                }
            }
        });

        // show the keyboard for the phone field shortly after the view is up
        final Timer timer = new Timer();
        // Runs once after 100 ms on the Timer's own thread; cancelling inside run lets that thread
        // end after the single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                DisplayUtil.showSoftInput(IdentityAuthActivity.this, etInputPhone);
            }
        }, 100);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_identity_auth;
    }

    @OnClick(value = {R.id.iv_close_auth, R.id.tv_sms_code, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_auth:
                finish();
                break;
            case R.id.tv_sms_code:
                // While a countdown is running, taps on the send-code view do nothing at all.
                if (!counting) {
                    String phone = etInputPhone.getText().toString();
                    // Only emptiness is checked here, so any non-empty text is sent as the phone
                    // number.
                    if (TextUtils.isEmpty(phone)) {
                        tvTips.setText("请输入正确的手机号");
                        return;
                    }
                    showLoading();
                    // The same "auth" purpose string is also passed to verifyMsgCode below, so the
                    // request and the check match.
                    AuthApi.getInstance().sendMsgCode(this, phone, "auth", new RequestListener() {
                        @Override
                        public void onSuccess(Object response) {
                            MsgCodeModel msgCodeModel = (MsgCodeModel) response;
                            hideLoading();
                            if (msgCodeModel != null && !TextUtils.isEmpty(msgCodeModel.msg)) {
                                tvTips.setText(msgCodeModel.msg);
                            }
                        }

                        @Override
                        public void onError(String message) {
                            hideLoading();
                            if (!TextUtils.isEmpty(message)) {
                                tvTips.setText(message);
                            }
                        }

                        @Override
                        public void onResult(Object response) {
                            hideLoading();
                            // The countdown starts whether status is 0 or not, so the send-code
                            // view stays locked for the full minute either way.
                            timeCount.start();
                            MsgCodeModel msgCodeModel = (MsgCodeModel) response;
                            if (msgCodeModel != null) {
                                // A status of 0 shows the fixed sent message; any other status
                                // shows the server's msg text instead.
                                if (msgCodeModel.status == 0) {
                                    tvTips.setText("验证码已发送,请接收");
                                } else {
                                    tvTips.setText(msgCodeModel.msg);
                                }
                            }
                        }
                    });


                    // Focus moves to the code field as soon as the request is issued, without
                    // waiting for a reply.
                    etInputCode.requestFocus();
                    DisplayUtil.showSoftInput(this, etInputCode);

                }
                break;
            case R.id.tv_next:
                String phone = etInputPhone.getText().toString();
                String code = etInputCode.getText().toString();
                // The checks run in order: empty phone, empty code, then a code shorter than 4
                // characters. For example, "123" fails the third check, while "1234" goes on to
                // the server.
                if (TextUtils.isEmpty(phone)) {
                    tvTips.setText("请输入手机号");
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    tvTips.setText("请输入验证码");
                    return;
                } else if (code.length() < 4) {
                    tvTips.setText("验证码错误,请重新输入");
                    return;
                }
                showLoading();
                AuthApi.getInstance().verifyMsgCode(this, phone, code, "auth", new RequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                        VerifyModel verifyModel = (VerifyModel) response;
                        hideLoading();
                        if (verifyModel != null) {
                            if (!TextUtils.isEmpty(verifyModel.msg)) {
                                tvTips.setText(verifyModel.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                        if (!TextUtils.isEmpty(message)) {
                            tvTips.setText(message);
                        }
                    }

                    @Override
                    public void onResult(Object response) {
                        VerifyModel verifyModel = (VerifyModel) response;
                        hideLoading();
                        if (verifyModel != null) {
                            if (verifyModel.data != null) {
                                // Only a true result moves on; any other response leaves the
                                // screen and the tips unchanged.
                                if (verifyModel.data.result) {
                                    Intent intent = new Intent(IdentityAuthActivity.this, AuthWeiboActivity.class);
                                    // The phone field is read again when the response arrives, so
                                    // the extra carries whatever the field holds at that moment.
                                    intent.putExtra("phone", etInputPhone.getText().toString());
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }
                });
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the timer.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }


    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(60000, 1000);
        }

        @Override
        public void onFinish() {
            counting = false;
            // tvSmsCode can already be null if the views were unbound while the timer was still
            // running.
            if (null != tvSmsCode) {
                tvSmsCode.setTextColor(ContextCompat.b(IdentityAuthActivity.this, R.color.text_color_white_66));
                tvSmsCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // CountDownTimer delivers its first tick right after start, so counting becomes true
            // almost immediately.
            counting = true;
            if (null != tvSmsCode) {
                tvSmsCode.setTextColor(ContextCompat.b(IdentityAuthActivity.this, R.color.text_color_white_fa));
                // Integer division truncates, so 59400 ms left shows as "59s".
                tvSmsCode.setText(millisUntilFinished / 1000 + "s");
            }
        }
    }
}
