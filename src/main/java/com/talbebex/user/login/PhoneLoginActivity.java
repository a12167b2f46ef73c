/*
 * Drives sign-in by phone number and SMS code. The code button asks the auth API for a login code
 * and starts a 60-second countdown that sets isSendCode and relabels the button, blocking new
 * requests until it finishes. The login button validates the input and posts phone and code to the
 * user API, guarded by isClicked. On a result with user info, an existing user's token and profile
 * go to shared preferences, chat is connected when a chat token arrives and a login event is
 * posted, while a new user is passed with the profile as extras to LoginSecondActivity; both paths
 * then close this screen.
 */
package com.talbebex.user.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.net.RequestListener;
import com.talbebex.user.UserApi;
import com.talbebex.user.auth.AuthApi;
import com.talbebex.user.auth.Model.MsgCodeModel;
import com.talbebex.user.model.LoginModel;
import com.talbebex.user.model.UserInfoItem;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.et_input_phone)
    EditText etInputPhone;
    @Bind(R.id.et_input_code)
    EditText etInputCode;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_sms_code)
    TextView tvSmsCode;
    /**
     * Created in afterBind, so it is null before then; onDestroy checks for that before
     * cancelling.
     */
    private TimeCount timeCount;

    /**
     * True while the countdown runs; set on each tick and cleared in TimeCount.onFinish, it makes
     * taps on the code button do nothing.
     */
    private boolean isSendCode = false;
    /**
     * Blocks a second login request while one is pending. Cleared when the request completes.
     */
    private boolean isClicked = false;

    @Override
    public void afterBind() {
        title.setText("登录");
        // 60000 ms in total with 1000 ms ticks gives about sixty one-second label updates, e.g.
        // 59500 ms left shows 59s.
        timeCount = new TimeCount(60000,1000);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_phone_login;
    }

    @OnClick({R.id.tv_next, R.id.tv_sms_code, R.id.btn_back, R.id.ll_deal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_deal:
                Intent dealIntent  = new Intent(this,WebViewActivity.class);
                dealIntent.putExtra("title","用户协议");
                dealIntent.putExtra("url", "https://m.musicapp.example/agreement");
                startActivity(dealIntent);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_next://点击登录
                // isClicked is set only once validation passes, so a tap that fails a check can be
                // retried at once.
                if(!isClicked) {
                    DisplayUtil.hideSolftInput(this, etInputPhone);
                    String phone = etInputPhone.getText().toString();
                    String code = etInputCode.getText().toString();

                    if (TextUtils.isEmpty(phone)) {
                        tvTips.setText("请输入手机号");
                        // break leaves the switch, so only the first failing check's tip is shown.
                        break;
                    }
                    if (TextUtils.isEmpty(code)) {
                        tvTips.setText("请输入验证码");
                        break;
                    }
                    // Only a minimum length is checked here: a code of 3 digits is rejected, while
                    // 4 or more goes to the server, which decides whether it matches.
                    if (code.length() < 4) {
                        tvTips.setText("验证码错误,请重新输入");
                        break;
                    } else {
                        isClicked = true;
                        verifyMsgCode(phone, code);
                    }
                }
                break;
            case R.id.tv_sms_code://点击验证码
                // Ignored while the countdown runs, so this screen requests at most one code per
                // countdown.
                if(!isSendCode) {
                    String phone = etInputPhone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        tvTips.setText("请输入手机号");
                    } else {
                        getMsgCode(phone);
                    }
                }
                break;
        }
    }

    /**
     * <P>获取手机验证码 type: login
     */
    private void getMsgCode(String phone) {
        // Every callback below closes this wait dialog, so each outcome dismisses it.
        showWaitDialog();
        AuthApi.getInstance().postMsgCode(this, phone, "login", new RequestListener<MsgCodeModel>() {
            @Override
            public void success(MsgCodeModel result) {
                closeWaitDialog();
                // Focus and the keyboard move to the code field, ready for the received code.
                etInputCode.setFocusable(true);
                etInputCode.setFocusableInTouchMode(true);
                etInputCode.requestFocus();
                DisplayUtil.openSoftInput(PhoneLoginActivity.this, etInputCode);
                // The countdown starts on any success callback, whatever result.status holds, and
                // on none of the failure callbacks.
                timeCount.start();
                if (result != null) {
                    // Status 0 means the code was sent; any other status shows the server's msg as
                    // the tip.
                    if (result.status == 0) {//success
                        tvTips.setText("验证码已发送,请接收");
                    } else {//fail or error
                        tvTips.setText(result.msg);
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                tvTips.setText("验证码请求失败");
            }

            @Override
            public void statsError(MsgCodeModel result) {
                closeWaitDialog();
                // A generic tip is set first and replaced only when the server sent a non-empty
                // msg.
                tvTips.setText("验证码请求失败");
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    tvTips.setText(result.msg);
                }
            }
        });
    }

    /**
     * 验证验证码 1、若已存在，完成登录；若不存在，跳完善信息界面
     */
    private void verifyMsgCode(String phone, String code) {
        showWaitDialog();
        UserApi.getInstance().postLogin(this, phone, code, new RequestListener<LoginModel>() {
            @Override
            public void success(LoginModel result) {
                // isClicked is reset first in every callback, so the login button works again
                // whatever the outcome.
                isClicked = false;
                closeWaitDialog();
                if (result != null && result.item != null) {
                    String token = result.item.token;
                    UserInfoItem infoItem = result.item.info;
                    // Without user info nothing is stored and the screen stays open.
                    if (infoItem == null) return;
                    String nickName = infoItem.nickname;
                    String gender = infoItem.gender;
                    String userId = infoItem.id;
                    String avatar = infoItem.avatar;
                    String tutorId = infoItem.tutorId;
                    String authStatus = infoItem.authStatus;
                    String identityTag = infoItem.identityTag;
                    String score = infoItem.score;
                    String vmoney = infoItem.vmoney;
                    String newFollower = infoItem.newFollower;
                    String fansNum = infoItem.fansNum;
                    String attentionNum = infoItem.attentionNum; //关注用户数
                    String mobile = infoItem.mobile;
                    String chatToken = infoItem.chatToken;
                    String liveShow = infoItem.liveShow;
                    String syNum = infoItem.sy_num;
                    // is_new picks the branch: false stores the session here, true hands the same
                    // values to LoginSecondActivity as extras and stores nothing here.
                    boolean is_new = infoItem.is_new;
                    if (!is_new) {//老用户登录
                        TalbeBexSharedPrefrence.setToken(PhoneLoginActivity.this, token);
                        TalbeBexSharedPrefrence.setNickname(PhoneLoginActivity.this, nickName);
                        TalbeBexSharedPrefrence.setSyNum(PhoneLoginActivity.this, syNum);
                        TalbeBexSharedPrefrence.setAvatar(PhoneLoginActivity.this, avatar);
                        TalbeBexSharedPrefrence.setUserId(PhoneLoginActivity.this, userId);
                        TalbeBexSharedPrefrence.setTutorId(PhoneLoginActivity.this, tutorId);
                        TalbeBexSharedPrefrence.setAuthStatus(PhoneLoginActivity.this, authStatus);
                        TalbeBexSharedPrefrence.setIdentityTag(PhoneLoginActivity.this, identityTag);
                        TalbeBexSharedPrefrence.setUserScore(PhoneLoginActivity.this, score);
                        TalbeBexSharedPrefrence.setGender(PhoneLoginActivity.this, gender);
                        TalbeBexSharedPrefrence.setVMoney(PhoneLoginActivity.this, vmoney);
                        TalbeBexSharedPrefrence.setNewFollower(PhoneLoginActivity.this, newFollower);
                        TalbeBexSharedPrefrence.setFollower(PhoneLoginActivity.this, fansNum);
                        TalbeBexSharedPrefrence.setAttentionNum(PhoneLoginActivity.this, attentionNum);
                        TalbeBexSharedPrefrence.setIsPhoneLogin(PhoneLoginActivity.this, true);
                        TalbeBexSharedPrefrence.setUserMobile(PhoneLoginActivity.this, mobile);
                        TalbeBexSharedPrefrence.setLiveShow(PhoneLoginActivity.this, liveShow);
                        // Only whether the chat token is empty is logged; its value is masked.
                        Debug.log("chat","chatToken -----> "+(TextUtils.isEmpty(chatToken) ? "empty" : "***"),PhoneLoginActivity.class);
                        if (!TextUtils.isEmpty(chatToken)) {
                            TalbeBexSharedPrefrence.setChatToken(PhoneLoginActivity.this, chatToken);
                            // Direct-message push defaults to enabled and is stored only when the
                            // server sends message settings; otherwise the stored value is left as
                            // it was.
                            boolean directMsgPushEnable = true;
                            if(result.item.info.messageSetData != null){
                                directMsgPushEnable = result.item.info.messageSetData.directMessageNotice;
                                TalbeBexSharedPrefrence.setRongPushEnable(PhoneLoginActivity.this,directMsgPushEnable);
                            }
                            RCConfig.connect(PhoneLoginActivity.this, chatToken,directMsgPushEnable);
                        }

                        HashMap<String, String> indexParams = new HashMap<>();
                        indexParams.put("action", "login_success");
                        // Subscribers to HashMap events on the default bus receive action
                        // login_success.
                        EventBus.getDefault().post(indexParams);

                        showShortToast("登录成功");
                    } else {
                        //新用户登录,跳完善信息界面
                        Intent intent = new Intent(PhoneLoginActivity.this, LoginSecondActivity.class);
                        intent.putExtra("token", token);
                        intent.putExtra("nickname", nickName);
                        intent.putExtra("gender", gender);
                        intent.putExtra("avatar", avatar);
                        intent.putExtra("tutor_id", tutorId);
                        intent.putExtra("auth_status", authStatus);
                        intent.putExtra("identity_tag", identityTag);
                        intent.putExtra("score", score);
                        intent.putExtra("vmoney", vmoney);
                        intent.putExtra("new_follower", newFollower);
                        intent.putExtra("fans_num", fansNum);
                        intent.putExtra("attention_num", attentionNum);
                        intent.putExtra("from","from_phone");
                        intent.putExtra("mobile",mobile);
                        intent.putExtra("chat_token",chatToken);
                        intent.putExtra("live_show",liveShow);
                        intent.putExtra("sy_num",syNum);
                        // direct_msg_notice is added only when message settings exist, so the
                        // receiving screen must pick its own default when the extra is absent.
                        if(result.item.info.messageSetData != null){
                            intent.putExtra("direct_msg_notice",result.item.info.messageSetData.directMessageNotice);
                        }
                        startActivity(intent);
                    }
                    // Reached by both branches, closing this screen after login or hand-off.
                    PhoneLoginActivity.this.finish();
                    // Calling onFinish directly clears isSendCode and restores the button's label
                    // and colour.
                    timeCount.onFinish();
                }
            }

            @Override
            public void error(String error) {
                isClicked = false;
                closeWaitDialog();
                // Transport failures show a fixed network message, not server text.
                tvTips.setText(getString(R.string.net_error));
            }

            @Override
            public void statsError(LoginModel result) {
                // With no result or an empty msg the previous tip stays on screen.
                isClicked = false;
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    tvTips.setText(result.msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the activity is destroyed.
        if(timeCount != null)timeCount.cancel();
    }

    /**
     * 验证码重发倒计时
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, so the flag is true from the first tick until onFinish.
            isSendCode = true;
            // The null check covers ticks that arrive after unbind has cleared the field.
            if(tvSmsCode != null) {
                tvSmsCode.setTextColor(ContextCompat.getColor(PhoneLoginActivity.this, R.color.gray_14));
                // Integer division truncates, e.g. 59999 ms left shows 59s and 999 ms shows 0s.
                tvSmsCode.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets the next tap on the code button request a new code.
            isSendCode = false;
            if(tvSmsCode != null) {
                tvSmsCode.setTextColor(ContextCompat.getColor(PhoneLoginActivity.this, R.color.gray_09));
                tvSmsCode.setText("获取验证码");
            }
        }
    }

}
