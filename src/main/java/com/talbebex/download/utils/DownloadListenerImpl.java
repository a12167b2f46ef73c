package com.talbebex.download.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talbebex.download.model.DownloadObj;
import com.talbebex.download.model.DownloadState;
import com.talbebex.download.tools.DBUtils;

/**
 * Keeps one DownloadObj in step with its task: progress, and the song's state saved in the
 * database on pause, error and finish; each change is announced as "action_update".
 */
public class DownloadListenerImpl {
    private Context mContext;
    private DownloadObj mDownload;

    public DownloadListenerImpl(Context context, DownloadObj download) {
        mContext = context.getApplicationContext();
        mDownload = download;
    }

    /**
     * The song's file, set from the url when the task was made.
     */
    public String getFilePath() {
        return mDownload.getSong().getFilePath();
    }

    public void onProgress(int progress) {
        if (progress != mDownload.getProgress()) {
            mDownload.setProgress(progress);
            sendUpdate();
        }
    }

    public void onPause() {
        DBUtils.updateDownloadSong(mContext, mDownload.getSong(), DownloadState.PAUSE.state);
        sendUpdate();
    }

    public void onError() {
        DBUtils.updateDownloadSong(mContext, mDownload.getSong(), DownloadState.ERROR.state);
        sendUpdate();
    }

    public void onFinish() {
        mDownload.setProgress(100);
        DBUtils.updateDownloadSong(mContext, mDownload.getSong(), DownloadState.DONE.state);
        sendUpdate();
    }

    private void sendUpdate() {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("action_update"));
    }
}
