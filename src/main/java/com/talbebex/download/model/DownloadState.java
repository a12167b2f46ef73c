/*
 * Download state codes 0 to 5, kept in a song's isDownload value and compared by their state
 * number.
 */
package com.talbebex.download.model;

public enum DownloadState {
    UNDOWNLOAD(0),
    WAIT(1),
    DOWNLOADING(2), DONE(3), PAUSE(4), ERROR(5);
    public int state;

    DownloadState(int state) {
        this.state = state;
    }
}
