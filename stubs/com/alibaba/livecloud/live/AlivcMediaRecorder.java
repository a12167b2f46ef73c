// Stand-in for the Aliyun live push SDK's com.alibaba.livecloud.live.AlivcMediaRecorder (not
// served by Maven Central): the recorder interface with the members the app calls. The
// implementation is AlivcMediaRecorderFactory's stand-in.
package com.alibaba.livecloud.live;

import android.content.Context;
import android.view.Surface;

import java.util.Map;

public interface AlivcMediaRecorder {
    void init(Context context);

    void setOnRecordStatusListener(OnRecordStatusListener listener);

    void setOnNetworkStatusListener(OnNetworkStatusListener listener);

    void setOnRecordErrorListener(OnLiveRecordErrorListener listener);

    void prepare(Map<String, Object> params, Surface surface);

    void setPreviewSize(int width, int height);

    void addFlag(int flag);

    void removeFlag(int flag);

    void setBeautyLevel(int level);

    void focusing(float x, float y);

    /** Returns the camera facing now in use. */
    int switchCamera();

    void startRecord(String url);

    void stopRecord();

    void reset();

    void release();
}
