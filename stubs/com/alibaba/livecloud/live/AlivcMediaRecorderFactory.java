// Stand-in for the Aliyun live push SDK's com.alibaba.livecloud.live.AlivcMediaRecorderFactory
// (not served by Maven Central; its camera capture, encoder and RTMP push can't run here). A plain
// stand-in streaming device: it captures and sends nothing. prepare reports the camera attached,
// startRecord reports the session attached and the connection up (status 2), stopRecord reports
// the session detached, release reports the camera detached; an empty push url is reported as
// error -22 (invalid argument). Every report arrives on the main looper.
package com.alibaba.livecloud.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import java.util.Map;

/**
 * Hands out a recorder that only keeps two flags and posts listener calls to the main looper. The
 * calls for preview size, flags, beauty level and focus are ignored here, whereas the SDK applies
 * them to its camera and encoder. switchCamera flips the stored facing between 0 and 1 and returns
 * it without touching any camera.
 */
public class AlivcMediaRecorderFactory {

    public static AlivcMediaRecorder createMediaRecorder() {
        return new StandInRecorder();
    }

    private static class StandInRecorder implements AlivcMediaRecorder {
        private static final int STATUS_CONNECTED = 2;
        private static final int ERROR_INVALID_ARGUMENT = -22;
        private static final int CAMERA_BACK = 0;
        private static final int CAMERA_FRONT = 1;

        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnRecordStatusListener recordStatusListener;
        private OnNetworkStatusListener networkStatusListener;
        private OnLiveRecordErrorListener errorListener;
        private int cameraFacing = CAMERA_FRONT;
        private boolean deviceAttached;
        private boolean recording;

        @Override
        public void init(Context context) {
        }

        @Override
        public void setOnRecordStatusListener(OnRecordStatusListener listener) {
            recordStatusListener = listener;
        }

        @Override
        public void setOnNetworkStatusListener(OnNetworkStatusListener listener) {
            networkStatusListener = listener;
        }

        @Override
        public void setOnRecordErrorListener(OnLiveRecordErrorListener listener) {
            errorListener = listener;
        }

        @Override
        public void prepare(Map<String, Object> params, final Surface surface) {
            Object facing = params == null ? null : params.get("camera-facing");
            if (facing instanceof Integer) {
                cameraFacing = (Integer) facing;
            }
            deviceAttached = surface != null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordStatusListener == null) {
                        return;
                    }
                    if (surface != null) {
                        recordStatusListener.onDeviceAttach();
                    } else {
                        recordStatusListener.onDeviceAttachFailed(ERROR_INVALID_ARGUMENT);
                    }
                }
            });
        }

        @Override
        public void setPreviewSize(int width, int height) {
        }

        @Override
        public void addFlag(int flag) {
        }

        @Override
        public void removeFlag(int flag) {
        }

        @Override
        public void setBeautyLevel(int level) {
        }

        @Override
        public void focusing(float x, float y) {
        }

        @Override
        public int switchCamera() {
            // The camera-facing value read from the prepare params is kept as given, so a value
            // other than 0 or 1 turns into 1 here.
            cameraFacing = cameraFacing == CAMERA_FRONT ? CAMERA_BACK : CAMERA_FRONT;
            return cameraFacing;
        }

        @Override
        public void startRecord(String url) {
            if (TextUtils.isEmpty(url)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorListener != null) {
                            errorListener.onError(ERROR_INVALID_ARGUMENT);
                        }
                    }
                });
                return;
            }
            recording = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordStatusListener != null) {
                        recordStatusListener.onSessionAttach();
                    }
                    if (networkStatusListener != null) {
                        networkStatusListener.onConnectionStatusChange(STATUS_CONNECTED);
                    }
                }
            });
        }

        @Override
        public void stopRecord() {
            if (!recording) {
                return;
            }
            recording = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordStatusListener != null) {
                        recordStatusListener.onSessionDetach();
                    }
                }
            });
        }

        @Override
        public void reset() {
            stopRecord();
        }

        @Override
        public void release() {
            stopRecord();
            if (!deviceAttached) {
                return;
            }
            deviceAttached = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordStatusListener != null) {
                        recordStatusListener.onDeviceDetach();
                    }
                }
            });
        }
    }
}
