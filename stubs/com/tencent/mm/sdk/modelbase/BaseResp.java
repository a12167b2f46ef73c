/*
 * Stand-in for the old WeChat SDK's BaseResp (WeChat can't be had here): the result handed to
 * IWXAPIEventHandler.onResp, with the error code and the transaction tag of its request.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
    }
}
