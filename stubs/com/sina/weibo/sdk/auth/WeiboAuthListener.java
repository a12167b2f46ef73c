/*
 * Stand-in for the old Weibo SDK's WeiboAuthListener (Weibo can't be had here): the outcome of a
 * sign-in. The stand-in SsoHandler calls onComplete with the approved sign-in.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
