// Stand-in for the Aliyun live push SDK's com.alibaba.livecloud.live.OnLiveRecordErrorListener
// (not served by Maven Central). See AlivcMediaRecorderFactory.
package com.alibaba.livecloud.live;

public interface OnLiveRecordErrorListener {
    void onError(int errorCode);
}
