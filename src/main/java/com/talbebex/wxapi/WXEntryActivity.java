/*
 * Receives WeChat SDK responses to the login, bind and share requests built in WXUtils, turns each
 * into a toast, an EventBus post or both, and then closes itself. onResp branches first on the
 * error code and then on the transaction tag set on the request ("talbebex_wx_login", "wx_share"
 * or "talbebex_wx_bind"), so those tags must match exactly on both sides. Listeners receive a
 * HashMap whose "action" key names the outcome, and a successful login or bind also carries the
 * authorization code under "code".
 */
package com.talbebex.wxapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.talbebex.share.ShareApi;
import com.talbebex.share.ShareDialog;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.widget.BitMusicToast;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.zxinsight.share.activity.MWWXHandlerActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends MWWXHandlerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests arriving from WeChat are not acted on, since every type falls to the empty
        // default.
        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                // A failed login posts the same cancel action as a user cancel, so listeners get
                // one event for both and only the toast text differs.
                if (resp.transaction.equals("talbebex_wx_login")) {
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("action", "action_talbebex_login_cancel");
                    EventBus.getDefault().post(eventMap);
                    BitMusicToast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT);
                } else if (resp.transaction.equals("wx_share")) {
                    BitMusicToast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT);
                } else if ("talbebex_wx_bind".equals(resp.transaction)) {
                    BitMusicToast.makeText(getApplicationContext(), "绑定微信失败", Toast.LENGTH_SHORT);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp.transaction.equals("talbebex_wx_login")) {
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("action", "action_talbebex_login_cancel");
                    EventBus.getDefault().post(eventMap);
                    BitMusicToast.makeText(getApplicationContext(), "登录取消", Toast.LENGTH_SHORT);
                } else if (resp.transaction.equals("wx_share")) {
                    BitMusicToast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT);
                } else if ("talbebex_wx_bind".equals(resp.transaction)) {
                    BitMusicToast.makeText(getApplicationContext(), "绑定微信取消", Toast.LENGTH_SHORT);
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (resp.transaction.equals("talbebex_wx_login")) {
                    // The cast relies on login being sent as a SendAuth.Req in
                    // WXUtils.sendWXLogin, whose reply is a SendAuth.Resp carrying the code.
                    String code = ((SendAuth.Resp) resp).code;
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("code", code);
                    eventMap.put("action", "action_talbebex_login");
                    EventBus.getDefault().post(eventMap);
                } else if (resp.transaction.equals("wx_share")) {
                    cheer();
                } else if ("talbebex_wx_bind".equals(resp.transaction)) {
                    String code = ((SendAuth.Resp) resp).code;
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("code", code);
                    // Bind follows the login success path but tags the event "wx_bind", so
                    // listeners keyed on "action" do not take a bind result for a login.
                    eventMap.put("action", "wx_bind");
                    EventBus.getDefault().post(eventMap);
                }
                break;
        }
        // Runs after every error code, including ones no case matches, so the activity closes even
        // when nothing is shown or posted.
        finish();
    }

    /**
     * Handles a successful share in one of two ways. With a stored share id, it shows the boosted
     * message and reports through ShareApi.cheer. Without one, it posts ShareDialog.SHARESUCCESS
     * and shows a plain success toast.
     */
    private void cheer() {
        String shareId = TalbeBexSharedPrefrence.getShareId(this);
        if (!TextUtils.isEmpty(shareId)) {
            BitMusicToast.makeText(getApplicationContext(), "分享成功,你已经成功帮你的明星呐喊声+1啦!!!", Toast.LENGTH_SHORT);
            ShareApi.cheer(this, shareId, null);
        } else {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("action", ShareDialog.SHARESUCCESS);
            EventBus.getDefault().post(eventMap);
            BitMusicToast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT);
        }
    }
}
