/*
 * Stand-in for the old WeChat SDK's IWXAPIEventHandler (WeChat can't be had here): receives what
 * IWXAPI.handleIntent finds in an entry activity's intent.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
