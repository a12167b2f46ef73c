/*
 * Names the upload states with the int codes that UploadBean stores and that the service and
 * adapter compare.
 */
package com.talbebex.upload;

/**
 * Describe: 上传状态,0-等待中，1-上传中，2-上传成功，3-上传错误
 */
public enum UploadState {
    UPLOAD_WAIT(0), UPLOADING(1), UPLOAD_DONE(2), UPLOAD_ERROR(3);

    private int state;

    UploadState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

}
