/*
 * Wraps one MediaRecorder that records MPEG-4 with H.264 video and AAC audio from a supplied
 * Camera and the microphone. startRecording unlocks the camera, configures and starts the
 * recorder, and sets isRecording. stopRecording checks that flag, then stops and resets the
 * recorder so the same instance can be reused. The camera is relocked here only when starting
 * fails.
 */
package com.video;

import android.hardware.Camera;
import android.media.MediaRecorder;

import com.talbebex.utils.Debug;

import java.io.IOException;

public class MediaRecorderManager {

    private MediaRecorder recorder;

    /**
     * True from a successful start until the next stopRecording; it gates stopping and reports the
     * result of starting.
     */
    private boolean isRecording;

    public MediaRecorderManager() {
        recorder = new MediaRecorder();
    }

    /**
     * Returns whether recording started; on failure the recorder is reset and the camera relocked,
     * so the caller can retry.
     */
    public boolean startRecording(Camera mCamera, String filePath, Camera.Size videoSize, int cameraRotationDegree) {
        if (videoSize == null) {
            // Falls back to 800x480 when no size is given; Size is an inner class, hence the
            // camera-qualified new.
            videoSize = mCamera.new Size(800, 480);
        }

        Debug.log("info", "cameraRotationDegree--------------> " + cameraRotationDegree);
        Debug.log("info", "videoSize--------------> " + videoSize.width + " : " + videoSize.height);

        try {
            // MediaRecorder can only take the camera once it is unlocked. The calls then follow
            // the order MediaRecorder requires: sources, output format, size and encoders, file,
            // prepare, start.
            mCamera.unlock();
            recorder.setCamera(mCamera);
            recorder.setOrientationHint(cameraRotationDegree);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoSize(videoSize.width, videoSize.height);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 1,500,000 bits per second for the video track.
            recorder.setVideoEncodingBitRate(1500000);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            isRecording = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!isRecording) {
            // Return the recorder to its initial state and give the camera back to the app.
            recorder.reset();
            mCamera.lock();
        }
        return isRecording;
    }

    public boolean stopRecording() {
        boolean stopped = false;
        if (isRecording) {
            // Cleared before stopping so a failed stop still leaves the manager idle.
            isRecording = false;
            try {
                recorder.stop();
                stopped = true;
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                // Runs on both paths so the recorder can be configured again; the camera is not
                // relocked here.
                recorder.reset();
            }
        }
        return stopped;
    }

    public boolean isRecording() {
        return isRecording;
    }

}
