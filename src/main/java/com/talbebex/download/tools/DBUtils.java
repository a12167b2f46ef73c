/*
 * Static helpers that write a song's download state through DBManager: saving marks the song as
 * waiting and inserts it, and updating sets the given state and updates the row.
 */
package com.talbebex.download.tools;

import android.content.Context;

import com.talbebex.download.model.DownloadState;
import com.talbebex.music.DBManager;
import com.talbebex.music.model.SongModel;
import com.talbebex.utils.Debug;

public class DBUtils {


    /**
     * 保存下载信息
     *
     * @param context
     * @param song
     */
    public static void saveDownloadSong(Context context, SongModel song) {
        Debug.log("info", "saveDownloadSong........................" + song.toString());
        // The state is set before the insert, so the caller's object and the stored row agree on
        // WAIT.
        song.setIsDownload(DownloadState.WAIT.state);
        long local = DBManager.getInstance().insert(song);
        Debug.log("info", "saveDownloadSong........................End #### " + local);
    }

    /**
     * 更新下载信息
     *
     * @param context
     * @param song
     * @param state
     */
    public static void updateDownloadSong(Context context, SongModel song, int state) {
        // 1-待下载 2-正在下载 3-下载完成 4-暂停 5-下载失败
        // 0-未下载
        if (song != null) {
            // A null song is ignored; otherwise the object is changed in place before being
            // written.
            song.setIsDownload(state);
            Debug.log("info", "updateDownloadSong###song------> " + song.toString());
            DBManager.getInstance().update(song);
        }
    }
}
