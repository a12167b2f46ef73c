/*
 * Stand-in for the customer-service SDK's CallBack (the SDK can't be had here): the result of
 * NetCloud.initUserInfo: the server's answer or the first failed check.
 */
package com.cyvelix.api;

public interface CallBack {
    void onSuccess(String result);

    void onFailure(String result);
}
