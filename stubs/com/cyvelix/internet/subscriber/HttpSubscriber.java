/*
 * Stand-in for the customer-service SDK's HttpSubscriber (the SDK can't be had here): follows one
 * HttpRequestManager request for a presenter contact. With loadDialog it shows a wait dialog with
 * the given message while the request runs (only over an Activity that is still open); it then
 * hands the body to onSuccess, or the reason the request failed to onError.
 */
package com.cyvelix.internet.subscriber;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.cyvelix.internet.HttpRequestCallBack;
import com.cyvelix.internet.api.HttpResultCallBack;

public class HttpSubscriber implements HttpRequestCallBack {

    private final Context context;
    private final boolean loadDialog;
    private final String message;
    private final HttpResultCallBack callBack;
    private ProgressDialog dialog;

    public HttpSubscriber(Context context, boolean loadDialog, String message, HttpResultCallBack callBack) {
        this.context = context;
        this.loadDialog = loadDialog;
        this.message = message;
        this.callBack = callBack;
    }

    @Override
    public void onStart() {
        if (loadDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onSuccess(String result) {
        dismiss();
        if (callBack != null) {
            callBack.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String result) {
        dismiss();
        if (callBack != null) {
            callBack.onError(result);
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
