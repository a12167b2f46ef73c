/*
 * Keeps a queue of upload items and uploads only the item at its head. The queue is restored from
 * the local database on start, and each UploadBean posted on the event bus is added to it. Message
 * 111 on the handler is the trigger that looks at the head: an item in the error state is
 * reported, and any other item starts through UpLoadApi. Progress and completion callbacks update
 * the head and its database row, and a success removes the head and posts 111 again for the next
 * item. Each status goes out as one int in a local broadcast: 0–100 progress, 200 error, 201 done,
 * 202 empty, 500 added.
 */
package com.talbebex.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.talbebex.R;
import com.talbebex.net.UpLoadApi;
import com.talbebex.production.fragment.UploadCompleteFragment;
import com.talbebex.upload.db.UploadBean;
import com.talbebex.upload.db.UploadDbManager;
import com.talbebex.utils.Debug;
import com.talbebex.utils.NetUtils;
import com.talbebex.widget.BitMusicToast;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 监听添加任务，按队列依次上传
 */
public class UploadService extends Service {

    /**
     * Volatile so the loader thread's assignment is seen by the handler and callbacks; index 0 is
     * the only item uploads, progress and errors act on, and the binder hands this same list out.
     */
    private volatile List<UploadBean> mQueue;
    /**
     * Highest percent reported for the current head; sendUploadResult drops progress not above it,
     * so it is reset to 0 when an upload starts, succeeds or fails.
     */
    private int mProgress = 0;
    private String fileDomain = "";
    private String fileUrl = "";
    /**
     * Read by the cancellation signal given to each transfer; set on destroy and after a success,
     * and cleared when doUpload starts a new transfer.
     */
    private boolean cancel = false;
    public static void startUploadService(Context context) {
        Intent intent = new Intent(context, UploadService.class);
        context.startService(intent);
    }

    /**
     * Created with the service on the main thread, so the checks for 111 and 112 run there even
     * when the loader thread or an event-bus thread posts them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 111) {
                if (mQueue != null && mQueue.size() > 0) {
                    Debug.log("info", "init------> " + mQueue.size(), UploadService.class);
                    // A failed head is not restarted here: its saved progress is broadcast (null
                    // counts as 0), then 200, so the list shows it as failed until reUpload or
                    // delete is called.
                    if (mQueue.get(0).getUploadState() == UploadState.UPLOAD_ERROR.getState()) {
                        Debug.log("info", "progress :::::::::: " + " ---->  " + mQueue.get(0).getProgress());
                        sendUploadResult(mQueue.get(0).getProgress() == null ? 0 : mQueue.get(0).getProgress());
                        UploadService.this.sendUploadResult(200);
                        Debug.log("info", "########send error 02");
                    } else {
                        doUpload(mQueue.get(0));
                    }
                } else {
                    UploadService.this.sendUploadResult(202);
                    //延时50ms再次发送完成通知
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(112), 50);
                }
            } else if (msg.what == 112) {
                UploadService.this.sendUploadResult(202);
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Loads the saved queue off the main thread, under the same lock that onEvent and the removal
     * in doSuccess use. A head left from an earlier run is marked failed in memory, because no
     * transfer is running for it in this instance, so the first 111 reports it instead of starting
     * it. 111 is posted even when nothing was loaded, which leads to the 202 path.
     */
    private void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (UploadService.this) {
                    //数据库查询数据
                    mQueue = UploadDbManager.query();
                    if (mQueue != null && mQueue.size() > 0) {
                        //设置上传状态为上传失败
                        mQueue.get(0).setUploadState(UploadState.UPLOAD_ERROR.getState());
                    }
                }
                //启动上传任务
                mHandler.obtainMessage(111).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        Debug.log("info", "onDestroy.......................", getClass());
        // Makes the running transfer's cancellation signal return true.
        cancel = true;
        super.onDestroy();
    }

    /**
     * Runs on an EventBus background thread while holding the service lock. Each bean is appended,
     * saved and announced with 500. Any pending 111 is removed before a new one is posted, so only
     * one head check waits in the handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onEvent(UploadBean mBean) {
        if (mBean == null) {
            return;
        }
        if (mQueue == null) {
            mQueue = new ArrayList<>();
        }
        Debug.log("info", "filtPath::::------> " + mBean.getFilePath());
        mQueue.add(mBean);

        //保存本地
        UploadDbManager.insert(mBean);
        //通知列表，添加成功
        sendUploadResult(500);
        mHandler.removeMessages(111);
        mHandler.obtainMessage(111).sendToTarget();
    }

    private void doUpload(UploadBean mBean) {
        if (mBean == null) {
            return;
        }
        // A zero mProgress lets this item's progress be broadcast from 1 upward, and clearing
        // cancel re-arms the signal for the new transfer.
        mProgress = 0;
        cancel = false;

        String path = mBean.getFilePath();
        // Each early exit goes through doError, which marks the head failed and broadcasts 200;
        // the item passed in is the head, so the right bean is marked.
        if (TextUtils.isEmpty(path)) {
            Debug.log("info", "########do error 013");
            doError();
            return;
        }

        final File file = new File(path);
        /**文件不存在**/
        if (!file.exists()) {
            Debug.log("info", "########do error 012");
            doError();
            BitMusicToast.makeText(this, R.string.works_file_error, Toast.LENGTH_SHORT);
            return;
        }
        if (!NetUtils.hasNetwork(UploadService.this)) {
            Debug.log("info", "########do error 011");
            doError();
            BitMusicToast.makeText(this, R.string.upload_network_error, Toast.LENGTH_SHORT);
            return;
        }
        mBean.setUploadState(UploadState.UPLOADING.getState());
        mBean.setUploadState(UploadState.UPLOADING.getState());
        final String workId = mBean.getWorksId();
        final String fileType = mBean.getFileType();
        final int fileWidth = mBean.getWidth();
        final int fileHeight = mBean.getHeight();
        final int uploadType = mBean.getUploadType();
        final UploadBean item = mBean;
        // Progress and completion arrive through the handler fields below; completion of an item
        // no longer at the head is dropped. The cancel flag is polled while uploading.
        UpLoadApi.getInstance().uploadData(this, workId, uploadType, fileWidth, fileHeight, path, fileType, backDomainListener, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (isHead(item)) {
                    upCompletionHandler.complete(key, info, res);
                }
            }
        }, upProgressHandler, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return cancel || !isHead(item);
            }
        });
    }

    /**
     * Shared by a finished upload (isFromButton false) and the binder's delete (true).
     * Broadcasting 0 resets the progress shown. Only a real finish posts the bean to the completed
     * list. The file and database row are then removed, the head is dropped under the lock, 201 is
     * sent, and 111 moves on to the next item. With an empty queue only 0, 201 and 111 happen.
     */
    private void doSuccess(boolean isFromButton) {
        mProgress = 0;
        sendUploadResult(mProgress);
        if (mQueue != null && mQueue.size() > 0) {
            if (!isFromButton) {
                HashMap<String, Object> paramers = new HashMap<>();
                paramers.put("action", UploadCompleteFragment.EVENT_ACTION_UPDATE);
                paramers.put(UploadCompleteFragment.EVENT_ACTION_UPLOAD_BEAN, mQueue.get(0));
                EventBus.getDefault().post(paramers);
            }
            deleteFile(mQueue.get(0), isFromButton);
            if (mQueue.get(0).getId() != null) {
                UploadDbManager.delete(mQueue.get(0).getId());
            }
            synchronized (this) {
                mQueue.remove(0);
            }
            // Cancels any transfer still running for the removed item; the next doUpload clears
            // the flag again.
            cancel = true;
        }
        UploadService.this.sendUploadResult(201);
        mHandler.obtainMessage(111).sendToTarget();
    }

    /**
     * The failed item stays at the head with its state saved to the database, so every later 111
     * reports it rather than moving past it.
     */
    private void doError() {
        mProgress = 0;
        if (mQueue != null && mQueue.size() > 0) {
            UploadBean mBean = mQueue.get(0);
            mBean.setUploadState(UploadState.UPLOAD_ERROR.getState());
            UploadDbManager.update(mBean);
        }
        UploadService.this.sendUploadResult(200);
        Debug.log("info", "########send error 01");
    }

    /**
     * Retries the head directly and skips the 111 check, which would only report the error state
     * again.
     */
    private void doReUpload() {
        if (mQueue != null && mQueue.size() > 0) {
            doUpload(mQueue.get(0));
        }
    }

    /**
     * Compares by reference against a local copy of the queue field. After the head is removed or
     * replaced, callbacks for the old item are ignored and its transfer reports as cancelled.
     */
    private boolean isHead(UploadBean item) {
        List<UploadBean> queue = mQueue;
        return queue != null && queue.size() > 0 && queue.get(0) == item;
    }

    /**
     * Deletes the file at the head's path rather than mBean's; callers always pass the head, so
     * both paths are the same. The delete runs on its own thread and falls back to deleteOnExit,
     * and only a user delete shows a toast.
     */
    private void deleteFile(UploadBean mBean, boolean isFromButton) {
        if (mBean == null) {
            return;
        }
        String path = mQueue.get(0).getFilePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final File file = new File(path);
        if (file != null && file.exists() && file.isFile()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isDeleted = file.delete();
                    if (!isDeleted) {
                        file.deleteOnExit();
                    }
                }
            }).start();
        }
        if (isFromButton) {
            BitMusicToast.makeText(UploadService.this, R.string.works_deleted, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Progress from 1 to 100 is sent only if above mProgress: with mProgress at 40, a value of 35
     * is dropped, while 60 is sent and stored. A value of 0 always passes and resets mProgress,
     * and codes above 100 pass without touching it.
     */
    private void sendUploadResult(int requestType) {
        if (requestType > 0 && requestType <= 100) {
            if (requestType <= mProgress) {
                return;
            }
        }
        // 大于100的是状态码，不更新进度
        if (requestType <= 100) {
            mProgress = requestType;
        }

        Intent intent = new Intent("broadcast_upload_info_action");
        intent.putExtra("broadcast_key_info", requestType);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Stores the domain UpLoadApi reports, or sends a failure there down the same error path as a
     * failed upload.
     */
    private UpLoadApi.BackDomainListener backDomainListener = new UpLoadApi.BackDomainListener() {
        @Override
        public void domain(String Domain) {
            fileDomain = Domain;
        }

        @Override
        public void error() {
            Debug.log("info", "########do error 014");
            UploadService.this.doError();
        }
    };

    private UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            // Only an upload the server took counts as done; a cancelled or failed one stays at
            // the head in the error state, its progress record kept for a retry.
            if (info.isOK()) {
                UploadService.this.doSuccess(false);
            } else {
                UploadService.this.doError();
            }
        }
    };

    /**
     * Truncates the fraction to a whole percent, so 0.257 becomes 25. The head and its database
     * row are written only when the value rises, so repeated or lower callbacks do no database
     * write.
     */
    private UpProgressHandler upProgressHandler = new UpProgressHandler() {
        @Override
        public void progress(String key, double percent) {
            int progress = (int)(percent * 100);
            if (mQueue != null && mQueue.size() > 0 && progress > mProgress) {
                mQueue.get(0).setProgress(progress);
                UploadDbManager.update(mQueue.get(0));
                sendUploadResult(progress);
            }
        }
    };


    private UploadBinder mBinder = new UploadBinder();

    /**
     * Gives a bound component the queue list itself and lets it retry or delete the head. delete
     * goes through doSuccess(true), which drops the head without posting it to the completed list.
     */
    public class UploadBinder extends Binder {
        public List<UploadBean> getList () {
            return mQueue;
        }

        public void reUpload() {
            doReUpload();
        }

        public void delete() {
            UploadService.this.doSuccess(true);
        }
    }
}
