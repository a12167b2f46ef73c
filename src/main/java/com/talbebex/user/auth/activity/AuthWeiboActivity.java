/*
 * Runs a Weibo identity check for a user whose phone number arrives in the launching intent.
 * Tapping tv_goAuth starts Weibo SSO authorization; the result comes back through onActivityResult
 * into the SsoHandler, which calls onComplete, and onComplete sends the token to AuthApi and, when
 * a profile is returned, opens AuthDetialActivity with the profile fields, the phone and isWeibo
 * "1". Tapping tv_jump opens the same screen with only the phone and isWeibo "0", and the back
 * button shows AuthGiveUpDialog. An EventBus map whose action is "action_auth_weibo" closes the
 * screen.
 */
package com.talbebex.user.auth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.TalbeBexApplication;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.user.auth.AuthApi;
import com.talbebex.user.auth.Model.AuthSinaUserModel;
import com.talbebex.user.auth.dialog.AuthGiveUpDialog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthWeiboActivity extends BaseActivity implements WeiboAuthListener{

    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.header)
    RelativeLayout header;
    @Bind(R.id.tv_goAuth)
    TextView tvGoAuth;
    @Bind(R.id.tv_jump)
    TextView tvJump;

    /**
     * Created on the first tv_goAuth tap and reused afterwards; onActivityResult needs this same
     * instance to complete the authorization.
     */
    private SsoHandler ssoHandler;
    String phone;
    @Override
    public final void initData() {
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        title.setText("身份认证");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_auth_weibo;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before any authorization was started have no handler and are only
        // passed to the superclass.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_goAuth,R.id.tv_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                final AuthGiveUpDialog dialog = new AuthGiveUpDialog();
                // The back button does not finish this screen itself; it only shows the give-up
                // dialog tagged with this screen as its origin.
                dialog.setFrom("from_auth_weibo");
                dialog.show(getFragmentManager(), "auth_give_up");
                break;
            case R.id.tv_goAuth:
                if (ssoHandler == null) {
                    ssoHandler = new SsoHandler(this, TalbeBexApplication.getInstance().getAuthInfo());
                }
                ssoHandler.authorize(this);
                break;
            case R.id.tv_jump:
                Intent intent = new Intent(AuthWeiboActivity.this,AuthDetialActivity.class);
                intent.putExtra("phone",phone);
                intent.putExtra("isWeibo","0");
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onComplete(Bundle bundle) {
        // 从 Bundle 中解析 Token
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
        // When no token is parsed, only a toast is shown and the screen stays open.
        if (token != null) {
            String au=token.getToken();
            String du=String.valueOf(token.getExpiresTime());
            final String uid=token.getUid();

            // The wait dialog shown here is closed in each of the three listener callbacks.
            showWaitDialog();
            AuthApi.getInstance();
            AuthApi.requestSinaUserInfo(this, au, du, uid, new RequestListener() {
                @Override
                public final void onError(Object msg) {
                    closeWaitDialog();
                }

                @Override
                public final void onSuccess(Object obj) {
                    AuthSinaUserModel model = (AuthSinaUserModel) obj;
                    closeWaitDialog();
                    // If the reply lacks data or user_info, nothing further happens: the dialog is
                    // closed and the user stays on this screen.
                    if (model != null && model.data != null && model.data.user_info != null) {
                        Intent intent = new Intent(AuthWeiboActivity.this,AuthDetialActivity.class);
                        intent.putExtra("name",model.data.user_info.name);
                        intent .putExtra("followers_count",model.data.user_info.followers_count);
                        intent.putExtra("profile_url",model.data.user_info.profile_url);
                        intent.putExtra("verified_reason",model.data.user_info.verified_reason);
                        intent.putExtra("avatar",model.data.user_info.avatar);
                        intent.putExtra("phone",phone);
                        intent.putExtra("isWeibo","1");
                        startActivity(intent);
                        // Finishing here removes this screen from the back stack, so pressing back
                        // on the detail screen does not return to it.
                        finish();
                    }
                }

                @Override
                public final void onFailure(String msg) {
                    closeWaitDialog();
                }
            });
        } else {
            showToast("");
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        e.printStackTrace();
    }

    @Override
    public void onCancel() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> map) {
        // A map without an action key yields null, which the constant-first equals treats as no
        // match.
        String action = map.get("action");
        if ("action_auth_weibo".equals(action)) {
            finish();
        }
    }

}
