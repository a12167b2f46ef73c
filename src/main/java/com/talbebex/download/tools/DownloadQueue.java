/*
 * Runs downloads from an in-memory list of DownloadObj entries. Each sendNext posts message 1 to a
 * private HandlerThread, where SerialLoop starts the first waiting entry only if no entry is
 * downloading. Starting marks the entry DOWNLOADING, asks the server for its URL and on success
 * runs a DownloadTask whose state listener posts another scan when it pauses, fails or finishes.
 * enqueue skips duplicate works ids, finished entries are removed, and changes are announced by an
 * action_update local broadcast; after release the list is null and the thread stopped.
 */
package com.talbebex.download.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.talbebex.base.model.DownLoadModel;
import com.talbebex.download.model.DownloadObj;
import com.talbebex.download.model.DownloadState;
import com.talbebex.download.utils.DownloadListenerImpl;
import com.talbebex.download.utils.DownloadTask;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.utils.Debug;
import com.talbebex.utils.SDManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadQueue {

    private final HandlerThread mHandlerThread;
    private final Handler mHandler;
    private Context context;
    private int curPos = -1;

    // 所有的任务
    private List<DownloadObj> mTasks;
    /**
     * Cached result of the last scan, cleared when a task finishes; the loop recomputes it from
     * the entry states before deciding.
     */
    private boolean hasTaskRunning;
    private DownloadTask downloadTask = null;

    public DownloadQueue(Context context) {
        mTasks = new ArrayList<DownloadObj>();
        hasTaskRunning = false;
        this.context = context;
        mHandlerThread = new HandlerThread("SerialDownloadManager");
        mHandlerThread.start();
        // All queue scans run on this looper, one message at a time.
        mHandler = new Handler(mHandlerThread.getLooper(), new SerialLoop());
        sendNext();
    }

    // 添加任务
    public synchronized void enqueue(DownloadObj task) {
        // 是否有任务存在
        boolean isTaskEexst = false;
        // Duplicates are found by works id: a song with an empty works id is never treated as a
        // duplicate, and a duplicate is neither stored nor added, though a scan is still posted.
        if (task != null && task.getSong() != null) {
            String works_id = task.getSong().getWorksId();
            if (!TextUtils.isEmpty(works_id)) {
                for (DownloadObj model : mTasks) {
                    SongModel song = model.getSong();
                    if (song != null) {
                        String wid = song.getWorksId();
                        if (!TextUtils.isEmpty(wid) && works_id.equals(wid)) {
                            isTaskEexst = true;
                            break;
                        }
                    }
                }
            }
        }
        if (!isTaskEexst) {
            // Entries beyond WAIT are added as they are: paused or downloading ones request their
            // URL at once with isPause true, while done or error ones wait with no task.
            if (task.getState() > DownloadState.WAIT.state) {
                Debug.log("info", "model.getState()------------> " + task.getState());
                if (task.getState() == DownloadState.PAUSE.state || task.getState() == DownloadState.DOWNLOADING.state) {
                    getDownUrl(task, true);
                }
            } else {
                // UNDOWNLOAD or WAIT: saving sets the song, and so this entry, to WAIT and inserts
                // it, so an entry enqueued with state 0 is stored as 1 and becomes startable by
                // the loop.
                Debug.log("info", "model.getState()------------> " + task.getState() + " | " + task.getSong().getSize());
                DBUtils.saveDownloadSong(context, task.getSong());
            }

            mTasks.add(task);
            sendUpdate();
        }
        sendNext();
    }

    /**
     * Returns the live list, not a copy; it is null after release.
     */
    public List<DownloadObj> getTasks() {
        return mTasks;
    }

    /**
     * The loop starts no new entry while this is true.
     */
    private synchronized boolean hasTaskRunning() {
        boolean hasTaskRun = false;
        for (DownloadObj download : mTasks) {
            if (download.getState() == DownloadState.DOWNLOADING.state) {
                hasTaskRun = true;
                break;
            }
        }

        return hasTaskRun;
    }

    private void getDownUrl(final DownloadObj download) {
        getDownUrl(download, false);
    }

    /**
     * Only an entry still in DOWNLOADING becomes ERROR, so a state changed meanwhile is kept;
     * leaving DOWNLOADING lets the following scan start the next waiting entry.
     */
    private void markUrlFailed(DownloadObj download) {
        if (download.getState() == DownloadState.DOWNLOADING.state) {
            download.setState(DownloadState.ERROR.state);
            sendUpdate();
            sendNext();
        }
    }

    /**
     * Posts type 0 and the works id to resource/downloadUrl; an empty works id sends nothing.
     * isPause is passed through to the task created for the returned URL.
     */
    private void getDownUrl(final DownloadObj download, final boolean isPause) {
        if (download != null && download.getSong() != null) {
            String works_id = download.getSong().getWorksId();
            if (!TextUtils.isEmpty(works_id)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", String.valueOf(0));
                map.put("id", works_id);
                BaseApi.getInstance().post(context, map, new RequestListener<DownLoadModel>() {
                    @Override
                    public void success(DownLoadModel data) {
                        // A reply with no data or an empty url counts as a failure, like a request
                        // or status error.
                        if (data != null && data.data != null && !TextUtils.isEmpty(data.data.url)) {
                            download.setUrl(data.data.url);
                            download.setdTask(createTask(download, isPause));
                            Debug.log("info", "url------> " + data.data.url);
                        } else {
                            markUrlFailed(download);
                        }
                    }

                    @Override
                    public void error(String errorMessage) {
                        super.error(errorMessage);
                        markUrlFailed(download);
                    }

                    @Override
                    public void statsError(DownLoadModel tDownLoadJson) {
                        super.statsError(tDownLoadJson);
                        markUrlFailed(download);
                    }
                }, "resource/downloadUrl");
            }
        }
    }

    /**
     * Stores the file path derived from the URL on the song, then builds and executes a task
     * tagged with the works id and reporting to SerialStateCallback; returns null when the entry
     * or its URL is missing.
     */
    private DownloadTask createTask(DownloadObj download, boolean isPause) {
        DownloadTask downloadTask = null;
        if (download != null) {
            String url = download.getUrl();
            if (!TextUtils.isEmpty(url)) {
                String path = SDManager.getDownloadPath(url);
                download.getSong().setFilePath(path);
                downloadTask = new DownloadTask(new DownloadListenerImpl(context, download), isPause);
                if (download.getSong() != null) {
                    downloadTask.setTid(download.getSong().getWorksId());
                }
                downloadTask.setStateListener(new SerialStateCallback(new WeakReference<DownloadQueue>(this)));
                downloadTask.execute(download.getUrl());
                this.downloadTask = downloadTask;
            }
        }
        return downloadTask;
    }

    /**
     * Turns task state changes into queue actions: pause and error only post a new scan, while
     * finish also removes the entry.
     */
    private class SerialStateCallback implements DownloadTask.StateListener {
        private final WeakReference<DownloadQueue> mQueueWeakReference;

        SerialStateCallback(WeakReference<DownloadQueue> queueWeakReference) {
            mQueueWeakReference = queueWeakReference;
        }

        @Override
        public void onPause() {
            if (mQueueWeakReference.get() != null) {
                DownloadQueue queue = mQueueWeakReference.get();
                if (queue != null) {
                    queue.sendNext();
                }
            }
        }

        @Override
        public void onError() {
            if (mQueueWeakReference.get() != null) {
                DownloadQueue queue = mQueueWeakReference.get();
                if (queue != null) {
                    queue.sendNext();
                }
            }
        }

        @Override
        public void onFinish(DownloadTask task) {
            hasTaskRunning = false;
            synchronized (DownloadQueue.this) {
                // The entry is the one this task belongs to: curPos may already point at another
                // task that the loop started while this one, paused, was still finishing.
                int pos = -1;
                // Matches by identity of the DownloadTask stored on each entry; if none matches,
                // the list is unchanged and no event is posted.
                for (int i = 0; mTasks != null && i < mTasks.size(); i++) {
                    if (mTasks.get(i).getdTask() == task) {
                        pos = i;
                    }
                }
                if (pos >= 0 && mTasks.get(pos).getSong() != null) {
                    // Posts a map with action eventbus_download_done and the works id on EventBus
                    // before the entry leaves the list.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("action", "eventbus_download_done");
                    map.put("works_id", mTasks.get(pos).getSong().getWorksId());
                    EventBus.getDefault().post(map);
                    mTasks.remove(pos);
                }
            }
            sendUpdate();
            task.removeListener();
            if (mQueueWeakReference.get() != null) {
                DownloadQueue queue = mQueueWeakReference.get();
                if (queue != null) {
                    queue.sendNext();
                }
            }
        }
    }

    /**
     * Message 1 is the only code SerialLoop handles; repeated posts just cause repeated scans,
     * each a no-op while something downloads.
     */
    private void sendNext() {
        mHandler.sendEmptyMessage(1);
    }

    private class SerialLoop implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hasTaskRunning = hasTaskRunning();
                    // Scans front to back, so earlier entries start first: with states PAUSE,
                    // ERROR, WAIT, WAIT, index 2 becomes DOWNLOADING and is started, and index 3
                    // waits for a later scan.
                    if (mTasks != null && mTasks.size() != 0 && !hasTaskRunning) {
                        for (int i = 0; i < mTasks.size(); i++) {
                            DownloadObj tmp = null;
                            // An index made out of range by a concurrent removal makes get throw;
                            // tmp then stays null and the scan ends.
                            try {
                                tmp = mTasks.get(i);
                            }catch (Exception e){
                                Debug.log("download error :: " + e.getMessage());
                            }
                            if (tmp == null)
                                break;
                            // Done, paused and failed entries are skipped; an UNDOWNLOAD entry
                            // matches no branch and is skipped too.
                            if (tmp.getState() == DownloadState.DONE.state || tmp.getState() == DownloadState.PAUSE.state || tmp.getState() == DownloadState.ERROR.state) {

                            } else if (tmp.getState() == DownloadState.DOWNLOADING.state) {
                                curPos = i;
                                break;
                            } else if (tmp.getState() == DownloadState.WAIT.state) {
                                // The state is set before the URL request so the next scan sees a
                                // running entry and does not start another.
                                tmp.setState(DownloadState.DOWNLOADING.state);
                                curPos = i;

                                getDownUrl(tmp);
                                break;

                            }
                        }
                    }
                    break;
            }
            return false;
        }
    }

    private void sendUpdate() {
        Intent intent = new Intent("action_update");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Only the last created task is cancelled. The list is set to null, which the loop and
     * onFinish check before use, and the thread stops taking messages.
     */
    public void release() {
        if (mTasks != null) {
            mTasks = null;
        }

        if (downloadTask != null && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
        }
        mHandlerThread.quit();
    }
}
