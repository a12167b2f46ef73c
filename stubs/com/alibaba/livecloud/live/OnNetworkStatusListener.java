// Stand-in for the Aliyun live push SDK's com.alibaba.livecloud.live.OnNetworkStatusListener
// (not served by Maven Central). See AlivcMediaRecorderFactory.
package com.alibaba.livecloud.live;

public interface OnNetworkStatusListener {
    void onNetworkBusy();

    void onNetworkFree();

    void onConnectionStatusChange(int status);

    boolean onNetworkReconnectFailed();
}
