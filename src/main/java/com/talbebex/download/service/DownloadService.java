/*
 * Bound Android service that owns the DownloadQueue and feeds it. onCreate registers for EventBus
 * events and then builds the queue, which reloads from the database every song whose stored state
 * is waiting, downloading, paused or error. SongModel and DownloadObj events are enqueued on a
 * background thread, and the binder exposes the queue's task list. onDestroy unregisters and
 * releases the queue.
 */
package com.talbebex.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import com.talbebex.dao.db.SongModelDao;
import com.talbebex.download.model.DownloadObj;
import com.talbebex.download.model.DownloadState;
import com.talbebex.download.tools.DownloadQueue;
import com.talbebex.music.DBManager;
import com.talbebex.music.model.SongModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadService extends Service {
    private DownloadBinder mBinder = new DownloadBinder();
    private DownloadQueue mQueue;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class DownloadBinder extends Binder {
        public List<DownloadObj> getTasks() {

            // Returns the queue's own list, so callers see entries change as downloads run.
            return mQueue.getTasks();
        }
    }

    private void init() {
        mQueue = new DownloadQueue(this);
        getDbTask();
    }

    /**
     * The database read runs in doInBackground. A failure is logged, the database vacuumed and
     * null returned, so onPostExecute enqueues nothing. Found songs are enqueued on the main
     * thread with AppConstance.isWifi as the wifi flag.
     */
    private void getDbTask() {
        new AsyncTask<Void, Void, List<SongModel>>() {

            @Override
            protected List<SongModel> doInBackground(Void... params) {
                List<SongModel> model = null;
                try {
                    model = DBManager.getInstance().getList(SongModelDao.Properties.IsDownload.in(
                            DownloadState.WAIT.state,
                            DownloadState.DOWNLOADING.state,
                            DownloadState.PAUSE.state,
                            DownloadState.ERROR.state));
                } catch (Exception e) {
                    Debug.log("info", "getDbTask Error :: " + e.getMessage());
                    DBManager.vacuum();
                }
                return model;
            }

            @Override
            protected void onPostExecute(List<SongModel> songModels) {
                if (songModels != null && songModels.size() > 0) {
                    for (SongModel song : songModels) {
                        addDonwloadQueue(song, AppConstance.isWifi);
                    }
                }
            }
        }.execute();
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SongModel song) {
        // Events that arrive before init has built the queue are dropped.
        if (mQueue != null && song != null) {
            addDonwloadQueue(song);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(DownloadObj dTask) {
        if (mQueue != null && dTask != null) {
            mQueue.enqueue(dTask);
        }
    }

    private void addDonwloadQueue(SongModel song) {
        addDonwloadQueue(song, true);
    }

    /**
     * Wraps a song in a new DownloadObj and hands it to the queue, which skips it if a song with
     * the same works id is already queued.
     */
    private void addDonwloadQueue(SongModel song, boolean isWifi) {
        DownloadObj model = new DownloadObj();
        model.setState(isWifi ? song.getIsDownload() : DownloadState.PAUSE.state);
        model.setSong(song);
        mQueue.enqueue(model);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        init();

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mQueue.release();
        super.onDestroy();
    }
}
