/*
 * Stand-in for the Weibo SDK's WbShareCallback (Weibo can't be had here): the outcome of a share.
 * The stand-in WbShareHandler only ever calls onWbShareCancel.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
