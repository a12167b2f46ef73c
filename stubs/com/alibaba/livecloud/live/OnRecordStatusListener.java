// Stand-in for the Aliyun live push SDK's com.alibaba.livecloud.live.OnRecordStatusListener
// (not served by Maven Central). See AlivcMediaRecorderFactory.
package com.alibaba.livecloud.live;

public interface OnRecordStatusListener {
    void onDeviceAttach();

    void onDeviceAttachFailed(int errorCode);

    void onSessionAttach();

    void onSessionDetach();

    void onDeviceDetach();

    void onIllegalOutputResolution();
}
