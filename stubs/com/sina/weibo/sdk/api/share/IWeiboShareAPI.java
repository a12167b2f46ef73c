/*
 * Stand-in for the old Weibo share API (Weibo can't be had here). The instance from WeiboShareSDK
 * cannot register with an absent Weibo client: registerApp answers false.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean registerApp();
}
