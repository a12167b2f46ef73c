package com.talbebex;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * 解绑定
 */
class TalbeBexApplication$4 implements CommonCallback {
    TalbeBexApplication$4(TalbeBexApplication application) {}

    /**
     * Unbind callback. Only success is handled; failures are ignored.
     */
    @Override
    public void onSuccess(String s) {
        new StringBuilder("unbind->").append(s);
    }

    @Override
    public void onFailed(String s, String s1) {
    }
}
