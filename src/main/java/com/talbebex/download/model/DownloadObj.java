/*
 * Holds one entry of the download queue: the task running it, its progress, the resolved file URL
 * and the song it fetches. State is not stored here but read from and written to the song's
 * isDownload value, so it reads 0 with no song and setState does nothing until a song is set.
 */
package com.talbebex.download.model;

import com.talbebex.download.utils.DownloadTask;
import com.talbebex.music.model.SongModel;

public class DownloadObj {

    private DownloadTask dTask;
    private int progress;
    private String url;
    private SongModel song;

    public DownloadTask getdTask() {
        return dTask;
    }

    public void setdTask(DownloadTask dTask) {
        this.dTask = dTask;
    }

    public int getState() {
        return getSong() != null ? getSong().getIsDownload() : 0;
    }

    public void setState(int state) {
        if (getSong() != null) {
            getSong().setIsDownload(state);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SongModel getSong() {
        return song;
    }

    public void setSong(SongModel song) {
        this.song = song;
    }

    /**
     * Maps a DownloadState code to a user-facing status label; DONE and any other code, such as
     * UNDOWNLOAD (0), give an empty string.
     */
    public String getStateStr(int state) {
        String tmp = "";
        if (state == DownloadState.DONE.state) {
            tmp = "";
        } else if (state == DownloadState.DOWNLOADING.state) {
            tmp = "正在下载";
        } else if (state == DownloadState.ERROR.state) {
            tmp = "下载失败，请重试";
        } else if (state == DownloadState.WAIT.state) {
            tmp = "待下载";
        } else if (state == DownloadState.PAUSE.state) {
            tmp = "已暂停，点击继续下载";
        }

        return tmp;
    }
}
