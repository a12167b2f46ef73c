/*
 * Stand-in for the old WeChat SDK's BaseReq (WeChat can't be had here): a request carrying the
 * caller's transaction tag; each request type answers its command in getType().
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
