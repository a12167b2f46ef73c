/*
 * Stand-in for the QQ SDK's IUiListener (QQ can't be had here): the outcome of a sign-in or share.
 * The stand-in Tencent calls onComplete for a sign-in and onCancel for a share.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
