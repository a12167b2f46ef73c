/*
 * Stand-in for Aliyun push's CommonCallback (the push service can't be had here): the answer to
 * register, bindAccount and unbindAccount.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
