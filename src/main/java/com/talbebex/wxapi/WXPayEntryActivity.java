/*
 * Receives WeChat payment results, posts a "pay_success" or "pay_faile" action on EventBus, shows
 * a toast for a cancel or a failure, and then closes. onCreate must assign api before it handles
 * the launching intent, because onNewIntent reuses that same api when the activity is relaunched
 * with a new result.
 */
package com.talbebex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.widget.BitMusicToast;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
    private View backBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set first so that btn_back exists when findViewById looks it up.
        setContentView(R.layout.pay_result);
        api = TalbeBexApplicationLike.getInstanceLike().getWxApi();
        api.handleIntent(getIntent(), this);
        backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent() in step with the result being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses that are not payments skip the switch. Error codes other than the three listed
		// produce neither a toast nor an event, yet the activity still finishes.
		if (resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("action", "pay_success");
                    EventBus.getDefault().post(eventMap);
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    BitMusicToast.makeText(getApplicationContext(), R.string.payment_pay_cancel_text, Toast.LENGTH_SHORT);
                    break;

                // Only ERR_COMM posts the failure action, while a user cancel shows a toast
                // without notifying listeners.
                case BaseResp.ErrCode.ERR_COMM:
                    HashMap<String, String> eventMap2 = new HashMap<>();
                    eventMap2.put("action", "pay_faile");
                    EventBus.getDefault().post(eventMap2);
                    BitMusicToast.makeText(getApplicationContext(), R.string.payment_pay_faile_text, Toast.LENGTH_SHORT);
                    break;

            }

		}
        finish();
	}
}
