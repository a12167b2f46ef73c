/*
 * Stand-in for the Alipay SDK's PayTask (Alipay can't be had here; a billing service): pay answers
 * at once that the user cancelled (resultStatus 6001), in Alipay's result format
 * "resultStatus={..};memo={..};result={..}". Nothing is ever paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
