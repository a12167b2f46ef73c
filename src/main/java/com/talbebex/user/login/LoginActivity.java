/*
 * Signs the user in through WeChat, Weibo or QQ, or hands off to a separate phone screen, and
 * turns the server's answer into a stored session. Each third-party path opens the wait dialog and
 * gets a credential from its SDK: WeChat through an EventBus map, Weibo through the WbAuthListener
 * callbacks, QQ through the IUiListener. It then sends that credential to the matching UserApi
 * call. A reply with an item goes to setUserInfo, which either saves the profile and connects
 * chat, or passes it to LoginSecondActivity. Both outcomes close this screen.
 */
package com.talbebex.user.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.net.RequestListener;
import com.talbebex.user.UserApi;
import com.talbebex.user.model.LoginItem;
import com.talbebex.user.model.LoginModel;
import com.talbebex.utils.Debug;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.wxapi.WXUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.stat.StatService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements WbAuthListener {

    @Bind(R.id.iv_wechat_login)
    ImageView ivWechatLogin;
    @Bind(R.id.iv_sina_login)
    ImageView ivSinaLogin;
    @Bind(R.id.iv_qq_login)
    ImageView ivQqLogin;
    @Bind(R.id.iv_phone_login)
    ImageView ivPhoneLogin;

    /**
     * The handler is created on the first Weibo tap and kept, because onActivityResult must pass
     * the SSO result to the same handler that started authorisation. It stays null if Weibo was
     * never used.
     */
    private SsoHandler mSSOHandler;

    @Override
    public void afterBind() {
        // Registered here and unregistered in onDestroy, so bus events reach this activity only
        // while it exists.
        EventBus.getDefault().register(this);
        // Alpha 255 is fully opaque. onClick dims a tapped button to 150, and onResume restores
        // 255 when the user comes back.
        ivWechatLogin.getBackground().setAlpha(255);
        ivSinaLogin.getBackground().setAlpha(255);
        ivQqLogin.getBackground().setAlpha(255);
        ivPhoneLogin.getBackground().setAlpha(255);
    }

    /**
     * The WeChat result arrives as an event map, not as a callback. "action_talbebex_login"
     * carries the code that is sent to the server, and the cancel action only closes the wait
     * dialog. Maps without an "action" key are ignored. Every HashMap posted on the bus lands
     * here, including this class's own "login_success", which matches neither branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> actions) {
        if (actions.containsKey("action")) {
            String action = actions.get("action");

            if (TextUtils.equals(action, "action_talbebex_login")) {
                String code = actions.get("code");
                postLogin(code);
            } else if (TextUtils.equals(action, "action_talbebex_login_cancel")) {
                closeWaitDialog();
            }
        }
    }

    @Override
    public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
        // The expiry time is a long and is sent as its decimal string.
        loginWeibo(oauth2AccessToken.getToken(),
                String.valueOf(oauth2AccessToken.getExpiresTime()),
                oauth2AccessToken.getUid(),
                oauth2AccessToken.getRefreshToken());
    }

    /**
     * Weibo cancel and failure only close the wait dialog opened in weiboLogin; no message is
     * shown.
     */
    @Override
    public void cancel() {
        closeWaitDialog();
    }

    @Override
    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
        closeWaitDialog();
    }

    public interface LoginListener{
        public void afterLogin();
    }

    /**
     * If the stored login flag is set, the listener runs at once on the calling thread. Otherwise
     * LoginActivity is started and this method never calls the listener for that attempt. A null
     * listener is allowed.
     */
    public static void needLogin(Context mContext,LoginListener listener) {
        if (TalbeBexSharedPrefrence.getIsLogin(mContext)) {
            if (listener != null)
                listener.afterLogin();
        } else {
            Intent mIntent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    protected boolean isStatubarLight(){
        return false;
    }

    private void setUserInfo(LoginItem item) {
        // A reply without info returns before finish(), so the login screen stays open with
        // nothing saved.
        if (null == item.info)
            return;
        // is_new picks the path: a known account is saved here, while a new one is passed to
        // LoginSecondActivity with the same fields as extras.
        if (!item.info.is_new) {
            TalbeBexSharedPrefrence.setNickname(this,item.info.nickname);
            TalbeBexSharedPrefrence.setSyNum(this,item.info.sy_num);
            TalbeBexSharedPrefrence.setAvatar(this,item.info.avatar);
            TalbeBexSharedPrefrence.setTutorId(this,item.info.tutorId);
            TalbeBexSharedPrefrence.setToken(this,item.token);
            TalbeBexSharedPrefrence.setUserId(this,item.info.id);
            TalbeBexSharedPrefrence.setAuthStatus(this,item.info.authStatus);
            TalbeBexSharedPrefrence.setIdentityTag(this,item.info.identityTag);
            TalbeBexSharedPrefrence.setUserScore(this,item.info.score);
            TalbeBexSharedPrefrence.setGender(this,item.info.gender);
            TalbeBexSharedPrefrence.setVMoney(this,item.info.vmoney);
            TalbeBexSharedPrefrence.setNewFollower(this, item.info.newFollower);
            TalbeBexSharedPrefrence.setFollower(this,item.info.fansNum);
            TalbeBexSharedPrefrence.setAttentionNum(this,item.info.attentionNum);
            TalbeBexSharedPrefrence.setUserMobile(this,item.info.mobile);
            TalbeBexSharedPrefrence.setLiveShow(this,item.info.liveShow);
            // An empty chat token never overwrites one that is already stored.
            if (!TextUtils.isEmpty(item.info.chatToken)) {
                TalbeBexSharedPrefrence.setChatToken(this, item.info.chatToken);
            }
            // The event is posted after the preferences are written, so a subscriber reacting to
            // login_success can already read the new session from them.
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "login_success");
            EventBus.getDefault().post(params);
            showShortToast("登录成功");

            Debug.log("chat", "chatToken -----> " + (TextUtils.isEmpty(item.info.chatToken) ? "empty" : "set"), LoginActivity.class);
            if (!TextUtils.isEmpty(item.info.chatToken)) {
                // Push stays enabled when the server sends no message settings, and in that case
                // the stored push preference is left unchanged. Only a present messageSetData
                // overwrites it.
                boolean pushEnable = true;
                if (item.info.messageSetData != null) {
                    pushEnable = item.info.messageSetData.directMessageNotice;
                    TalbeBexSharedPrefrence.setRongPushEnable(this, pushEnable);
                }
                RCConfig.connect(this, item.info.chatToken, pushEnable);
            }
        } else {
            // Nothing is saved on this path; LoginSecondActivity gets everything as extras, and
            // direct_msg_notice is left out when no message settings came back.
            Intent intent = new Intent(this, LoginSecondActivity.class);
            intent.putExtra("token", item.token);
            intent.putExtra("nickname", item.info.nickname);
            intent.putExtra("gender", item.info.gender);
            intent.putExtra("avatar", item.info.avatar);
            intent.putExtra("tutor_id", item.info.tutorId);
            intent.putExtra("auth_status",item.info.authStatus);
            intent.putExtra("identity_tag",item.info.identityTag);
            intent.putExtra("score",item.info.score);
            intent.putExtra("vmoney",item.info.vmoney);
            intent.putExtra("new_follower",item.info.newFollower);
            intent.putExtra("fans_num",item.info.fansNum);
            intent.putExtra("attention_num",item.info.attentionNum);
            intent.putExtra("mobile",item.info.mobile);
            intent.putExtra("chat_token", item.info.chatToken);
            intent.putExtra("live_show", item.info.liveShow);
            intent.putExtra("sy_num", item.info.sy_num);
            if (item.info.messageSetData != null) {
                intent.putExtra("direct_msg_notice", item.info.messageSetData.directMessageNotice);
            }
            startActivity(intent);
        }
        // Both branches end this screen, so the user returns to the previous screen or sees
        // LoginSecondActivity.
        finish();
    }

    /**
     * Sends the WeChat code to the server. A success with no result or no item only closes the
     * dialog. statsError also shows the server's msg when one is present, and error closes the
     * dialog silently. loginWeibo and loginQQ handle their replies the same way.
     */
    private void postLogin(String code) {
        showWaitDialog();
        UserApi.getInstance().postWeixinCode(this, code, new RequestListener<LoginModel>() {
            @Override
            public void success(LoginModel result) {
                closeWaitDialog();
                if (null != result && null != result.item) {
                    setUserInfo(result.item);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(LoginModel result) {
                closeWaitDialog();
                if (null != result && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * The dialog opened here is closed only by the bus events handled in onEventMainThread or by
     * the server reply in postLogin.
     */
    private void weixinLogin() {
        showWaitDialog();
        WXUtils.sendWXLogin(LoginActivity.this);
    }

    private void weiboLogin() {
        showWaitDialog();
        if (mSSOHandler == null) {
            mSSOHandler = new SsoHandler(LoginActivity.this);
        }
        mSSOHandler.authorize(LoginActivity.this);
    }

    /**
     * Requests the "all" scope. The outcome reaches listener, either directly or through
     * onActivityResult.
     */
    private void qqLogin() {
        showWaitDialog();
        TalbeBexApplicationLike.getInstanceLike().getTencent().login(this, "all", listener);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loginWeibo(String accesstoken, String expiresTime, String uid, String refreshToken) {
        showWaitDialog();
        UserApi.getInstance().postWeiboInfo(this, accesstoken, expiresTime, uid, refreshToken, new RequestListener<LoginModel>() {
            @Override
            public void success(LoginModel result) {
                closeWaitDialog();
                if (null != result && null != result.item) {
                    setUserInfo(result.item);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(LoginModel result) {
                closeWaitDialog();
                if (null != result && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * Shared by qqLogin and onActivityResult. onComplete reads access_token, openid and expires_in
     * from the JSON text of the response. If any of them is missing, getString throws, the
     * exception is only printed and no server call is made.
     */
    IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            try {
                JSONObject obj = new JSONObject(response.toString());
                String token = obj.getString("access_token");
                String openId = obj.getString("openid");
                String expires = obj.getString("expires_in");
                loginQQ(token, expires, openId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            closeWaitDialog();
        }

        @Override
        public void onCancel() {
            closeWaitDialog();
        }
    };

    /**
     * Reports the QQ open id to the Tencent statistics service before the credentials go to the
     * server.
     */
    private void loginQQ(String token, String expires, String openId) {
        showWaitDialog();
        StatService.reportQQ(LoginActivity.this, openId);
        UserApi.getInstance().postQQInfo(this, token, expires, openId, new RequestListener<LoginModel>() {
            @Override
            public void success(LoginModel result) {
                closeWaitDialog();
                if (null != result && null != result.item) {
                    setUserInfo(result.item);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(LoginModel result) {
                closeWaitDialog();
                if (null != result && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Weibo handler exists only after a Weibo tap, hence the null check. The Tencent call
        // runs on every result and routes QQ login results to listener.
        if (mSSOHandler != null) {
            mSSOHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        // QQ SDK request and result codes for the login flow
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, listener);
            }
        }
    }

    @OnClick({R.id.iv_wechat_login, R.id.iv_sina_login, R.id.iv_qq_login,
            R.id.iv_phone_login, R.id.ll_deal, R.id.iv_login_close})
    public void onClick(View view){
        // Each login button is dimmed to alpha 150 as pressed feedback before its flow starts.
        switch (view.getId()){
            case R.id.iv_login_close:
                finish();
                break;
            case R.id.iv_wechat_login:
                ivWechatLogin.getBackground().setAlpha(150);
                weixinLogin();
                break;
            case R.id.iv_sina_login:
                ivSinaLogin.getBackground().setAlpha(150);
                weiboLogin();
                break;
            case R.id.iv_qq_login:
                ivQqLogin.getBackground().setAlpha(150);
                qqLogin();
                break;
            // The phone screen takes over and this one finishes right away, so nothing comes back
            // here from that flow.
            case R.id.iv_phone_login:
                ivPhoneLogin.getBackground().setAlpha(150);
                Intent intent = new Intent(this, PhoneLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            // The agreement opens in the in-app web view, and this screen stays open underneath.
            case R.id.ll_deal:
                Intent dealIntent = new Intent(this, WebViewActivity.class);
                dealIntent.putExtra("title", "用户协议");
                dealIntent.putExtra("url", "https://m.musicapp.example/agreement");
                startActivity(dealIntent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores full opacity on return, which undoes the dimming from onClick even when a login
        // flow was abandoned outside the app.
        ivWechatLogin.getBackground().setAlpha(255);
        ivSinaLogin.getBackground().setAlpha(255);
        ivQqLogin.getBackground().setAlpha(255);
        ivPhoneLogin.getBackground().setAlpha(255);
    }
}
