/*
 * Shared base for media-making screens: it keeps the recorded file's local path, MIME type and
 * video metadata in protected fields that subclasses fill. It reads width, height, rotation,
 * duration and bit rate from that file with a MediaMetadataRetriever, and packs path, type and
 * size into an UploadBean in the waiting state. Back presses go through a confirmation dialog that
 * calls the confirmFinish hook before finishing. A Handler on the constructing thread re-runs
 * uploadFile when it receives message 111.
 */
package com.talbebex.production;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talbebex.base.BaseActivity;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.upload.UploadState;
import com.talbebex.upload.db.UploadBean;
import com.talbebex.utils.Debug;
import com.talbebex.utils.MediaPlayerHelper;

import java.io.IOException;

public abstract class BaseMakeActivity extends BaseActivity {
    protected MediaPlayerHelper mediaPlayerHelper;
    /**
     * Read by getWidthHeight and getUploadBean, so subclasses must set it before calling either.
     */
    protected String file = "";    //存储路径
    protected String fileDomain = "";
    protected String fileUrl = "";    //服务器路径
    /**
     * 取消编辑
     */
    private boolean cancel = false;
    protected String type = "audio/mpeg";     //文件类型
    protected int width = 0;            //录制出来的文件宽
    protected int height = 0;           //录制出来的文件高

    //视频相关属性
    protected String vDuration = null;  //视频时长
    protected String vBitRate = null;   //视频BitRate
    protected String vRotation = null;  //视频旋转角度
    /**
     * Created in onCreate, then released and nulled in onDestroy.
     */
    private MediaMetadataRetriever retriever;

    private int msgRetryCount = 1;

    /**
     * 唯一ID。视频在录制、上传过程中同步
     */
    protected String mPersistentId;

    /**
     * 页面是否可以back, 默认true
     */
    protected boolean canBack = true;

    /**
     * 上传状态处理Handler
     */
    private Handler mHandler = new Handler() {
        // arg1 carries the upload type, and obj must hold a Boolean, which is unboxed into
        // isFromNativeVideo; messages with any other what are ignored.
        public void handleMessage(Message msg) {
            if (msg.what == 111) {
                //重新上传
                int uploadType = msg.arg1;
                boolean isFromNativeVideo = (boolean) msg.obj;
                uploadFile(uploadType, isFromNativeVideo);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helpers are created before super.onCreate, so they are already non-null if anything
        // reached from the base onCreate uses them.
        mediaPlayerHelper = new MediaPlayerHelper();
        retriever = new MediaMetadataRetriever();
        super.onCreate(savedInstanceState);
    }

    /**
     * 子类可设置录制成功/失败确定要退出回调
     */
    protected void confirmFinish() {

    }

    /**
     * 显示退出提示dialog
     */
    protected void showQuitConfirmDialog() {
        ResetDialog dialog = new ResetDialog();
        dialog.setTitleText("确定退出编辑").setContentText("将会清空已录制/已编辑的作品").show(getFragmentManager(), "quit_dialog");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {

            @Override
            public void cirnform() {
                // The subclass hook runs before finish, while the activity is still alive.
                confirmFinish();
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after release keeps the released retriever from being used again.
        if (retriever != null) {
            try {
                retriever.release();
            } catch (IOException e) {
                Debug.log("info", "retriever release: " + e.getMessage());
            }
            retriever = null;
        }
    }

    /**
     * 获得文件的宽高
     */
    protected void getWidthHeight() {
        String w;
        String h;
        try {
            Debug.log("info", "getWidthHeight..................");
            retriever.setDataSource(file);
            h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

            // Rotation, duration and bit rate are stored before the size is parsed, so they stay
            // set even when parsing fails below.
            vRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            vDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            vBitRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);

            // For a file with no video track the size keys can yield null and parseInt throws; the
            // catch then leaves width and height at their previous values, 0 by default.
            width = Integer.parseInt(w);
            height = Integer.parseInt(h);
        } catch (Exception e) {
            Debug.log("info", "getEH Exception ::: " + e.getMessage());
        }
    }

    /**
     * Treats the upload as not coming from a native video.
     */
    public void uploadFile(int uploadType) {
        uploadFile(uploadType, false);
    }

    public void uploadFile(int uploadType, boolean isFromNativeVideo) {

    }


    /**
     * 获取封装上传信息的Bean
     *
     * @return UploadBean
     */
    public UploadBean getUploadBean(int uploadType) {
        // Takes a snapshot of the current fields, so getWidthHeight should have run first for
        // width and height to be filled; createTime is the current epoch milliseconds.
        UploadBean uploadBean = new UploadBean();
        uploadBean.setCreateTime(System.currentTimeMillis());
        uploadBean.setFilePath(file);
        uploadBean.setFileType(type);
        uploadBean.setWidth(width);
        uploadBean.setHeight(height);
        uploadBean.setUploadType(uploadType);
        uploadBean.setUploadState(UploadState.UPLOAD_WAIT.getState());
        return uploadBean;
    }

    public void submit() {

    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it only opens the quit dialog.
        showQuitConfirmDialog();
    }
}
