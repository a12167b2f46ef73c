/*
 * Shows the camera preview on a GLSurfaceView through a VideoRender and, on request, records the
 * same texture to an mp4 file through MediaMuxerWrapper. Each surface size change rebuilds the
 * VideoRender, saves the current EGL context and starts the back camera preview into the render's
 * SurfaceTexture. It also crops the texture coordinates so the camera image fits the requested
 * video aspect. New camera frames request a redraw, and each drawn frame notifies the muxer while
 * recording. startRecord works only after onSurfaceChanged has run, since it builds its
 * RecordRender from the preview texture, the saved context and the recording size.
 */
package com.talbebex.production.record;

import android.annotation.TargetApi;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.talbebex.filter.record.MediaMuxerWrapper;
import com.talbebex.filter.record.RecordCamera;
import com.talbebex.filter.render.RecordRender;
import com.talbebex.filter.render.VideoRender;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class RecordGLRender implements GLSurfaceView.Renderer {
    /**
     * Pattern for the timestamped names that getCaptureFile gives recordings.
     */
    private static final SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
    private RecordCamera mRecordCamera;
    private GLSurfaceView mGLSurfaceView;
    private VideoRender mVideoRender;
    private int mWidth;
    private int mheight;
    private EGLContext mCurEGLContext;
    private boolean mOrientationProtrait = true;
    private int mRecordVideoW;
    private int mRecordVideoH;
    private MediaMuxerWrapper mMuxer;

    public RecordGLRender(GLSurfaceView glsv) {
        mGLSurfaceView = glsv;
        // OpenGL ES 2 context, with 8 bits per RGBA channel and a 16-bit depth buffer chosen on
        // the next line.
        mGLSurfaceView.setEGLContextClientVersion(2);
        //设置视频数据的数据格式
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        //设置Surface像素格式
        mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mRecordCamera = new RecordCamera();
    }


    /**
     * 是否竖屏录制
     * @param b
     */
    public void requestOrientationPortrait(boolean portrait){
        // Read only in initRender, so a change takes effect at the next onSurfaceChanged.
        mOrientationProtrait = portrait;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = width;
        mheight = height;
        Log.i("zl", width + "====onSurfaceChanged====" + height);
        // Every size change tears down and rebuilds the render and restarts the preview at the new
        // size.
        initRender();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mVideoRender != null) {
            mVideoRender.onDrawFrame();
            // mMuxer is non-null only between startRecord and endRecord, so frames are only
            // announced to the encoder while recording.
            if (mMuxer != null) {
                // notify to capturing thread
                mMuxer.videoFrameAvailable();
            }
        }
    }

    /**
     * Releases the preview render and the camera; an active recording is stopped separately
     * through endRecord.
     */
    public void onDestory() {
        if (mVideoRender != null) {
            mVideoRender.onDestory();
        }
        if (mRecordCamera != null) {
            mRecordCamera.onDestory();
        }
    }


    private void initRender() {
        if (mVideoRender != null) {
            mVideoRender.onDestory();
            mVideoRender = null;
        }
        // Taken here because this runs on the GL thread, which has the context current;
        // initRecordRender later passes it to RecordRender together with the preview texture.
        mCurEGLContext = EGL14.eglGetCurrentContext();
        mVideoRender = new VideoRender(mWidth, mheight);
        mVideoRender.renderInit4Video(mWidth, mheight, 0);
        mVideoRender.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture s) {
                mGLSurfaceView.requestRender();
            }
        });
        // Portrait records a 720x720 square; landscape records two thirds of the surface, e.g. a
        // 1920x1080 surface gives 1280x720, aspect 1.78.
        int mRequestVideoW = 720;
        int mRequestVideoH = 720;
        if (!mOrientationProtrait) {
            mRequestVideoW = mWidth * 2 / 3;
            mRequestVideoH = mheight * 2 / 3;

        }
        mRecordVideoW = mRequestVideoW;
        mRecordVideoH = mRequestVideoH;
        float requestAspect = mRequestVideoW * 1.0f / mRequestVideoH;

        // Rotation is 90 degrees in portrait and 0 in landscape.
        mRecordCamera.startPreview(Camera.CameraInfo.CAMERA_FACING_BACK,
                mRequestVideoW, mRequestVideoH, mOrientationProtrait ? 90 : 0, mVideoRender.getSurfaceTexture());
        //由于会剪切，需要计算纹理坐标
        float cameraAspect = mRecordCamera.getVideoAspect();
        float[] st = computeTextureCoordST(requestAspect, mRecordCamera.getVideoAspect());
        // The second pair of st is passed in reverse order, st[3] before st[2].
        mVideoRender.setTextureCoord(st[0], st[1], st[3], st[2]);

        Log.i("zl", cameraAspect + "=====aspect=====" + requestAspect);
        Log.i("zl", mRecordCamera.getPreviewWidth() + "===previewSize===" + mRecordCamera.getPreviewHeight());
        Log.i("zl", st[3] + "===setTextureCoord===" + st[2]);
    }

    private RecordRender initRecordRender() {
        RecordRender recordRender = null;
        if (mVideoRender == null) {
            return null;
        }
        recordRender = new RecordRender(mVideoRender.getSurfaceTexture(),
                mVideoRender.getSurfaceTextureId(), mCurEGLContext, mRecordVideoW, mRecordVideoH,new Rect(0,0,mRecordVideoW,mRecordVideoH));
        // The recording reuses the preview's crop, so both show the same region of the camera
        // image.
        float[] textureCoord = mVideoRender.getTextureCoord();
        recordRender.setTextureCoord(textureCoord);
        return recordRender;
    }

    /**
     * Crops one axis symmetrically so the camera image matches requestAspect; st[0..1] is one
     * coordinate range and st[2..3] the other. Portrait example: request 1.0 and camera 1.333 give
     * st[2] = (1 - 0.75) / 2 = 0.125 and st[3] = 0.875, with st[0..1] left at 0..1. Landscape
     * crops the opposite pair for the same comparison.
     */
    private float[] computeTextureCoordST(float requestAspect, float cameraAspect) {
        float[] st = new float[4];
        if (mOrientationProtrait) {
            //竖屏
            if (requestAspect <= cameraAspect) {
                //截去左右两边
                st[0] = 0;
                st[1] = 1.0F;
                st[2] = (1.0F - requestAspect / cameraAspect) / 2;
                st[3] = 1.0F - st[2];
            } else {
                st[2] = 0;
                st[3] = 1.0F;
                st[0] = (1.0F - cameraAspect / requestAspect) / 2;
                st[1] = 1.0F - st[0];
            }
        } else {
            if (requestAspect <= cameraAspect) {
                st[2] = 0;
                st[3] = 1.0F;
                st[0] = (1.0F - requestAspect / cameraAspect) / 2;
                st[1] = 1.0F - st[0];
            } else {
                st[0] = 0;
                st[1] = 1.0F;
                st[2] = (1.0F - cameraAspect / requestAspect) / 2;
                st[3] = 1.0F - st[2];
            }

        }
        return st;
    }


    public boolean startRecord() {
        try {
            RecordRender recordRender = initRecordRender();
            if (recordRender == null) {
                return false;
            }
            // If getCaptureFile returns null, the call to getAbsolutePath throws; the catch
            // handles it and startRecord returns false.
            mMuxer = new MediaMuxerWrapper(getCaptureFile().getAbsolutePath(), recordRender);
            mMuxer.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * info is passed unchanged to RecordCamera.
     */
    public void switchCamera(int info) {
        if(mRecordCamera!=null){
            mRecordCamera.switchCamera(info);
        }
    }

    public void endRecord() {
        if (mMuxer != null) {
            mMuxer.stopRecording();
            // Cleared so onDrawFrame stops notifying and a new startRecord creates a fresh muxer.
            mMuxer = null;
        }
    }

    /**
     * Creates the Movies/AVRecSample directory if needed and returns a new file named from the
     * current date and time, or null when the directory is not writable.
     */
    public static final File getCaptureFile() {
        final File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), "AVRecSample");
        dir.mkdirs();
        if (dir.canWrite()) {
            return new File(dir, getDateTimeString() + ".mp4");
        }
        return null;
    }

    private static final String getDateTimeString() {
        final GregorianCalendar now = new GregorianCalendar();
        return mDateTimeFormat.format(now.getTime());
    }
}
