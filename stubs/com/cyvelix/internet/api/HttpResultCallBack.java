/*
 * Stand-in for the customer-service SDK's HttpResultCallBack (the SDK can't be had here): what a
 * presenter contact hands to HttpSubscriber: the body of a request that answered, or why it did
 * not.
 */
package com.cyvelix.internet.api;

public interface HttpResultCallBack {
    void onError(String message);

    void onSuccess(String result);
}
