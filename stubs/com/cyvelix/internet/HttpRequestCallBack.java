/*
 * Stand-in for the customer-service SDK's HttpRequestCallBack (the SDK can't be had here): the raw
 * outcome of one HttpRequestManager request; onStart runs before it is sent.
 */
package com.cyvelix.internet;

public interface HttpRequestCallBack {
    void onStart();

    void onSuccess(String result);

    void onFailure(String result);
}
