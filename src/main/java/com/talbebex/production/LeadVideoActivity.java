/*
 * Collects videos from the device media store on a background thread, drops unwanted ones through
 * isFiltered, and groups the rest into one entry per folder for the adapter. A wait dialog is
 * shown before the query. It is closed when the worker sends message 1 to mHandler, which also
 * hands the grouped list to the adapter on the thread that built the activity. mVideoList is the
 * group being filled for the current folder, and mVideoFileList gathers the finished groups. The
 * screen closes itself when an event reports a selected video.
 */
package com.talbebex.production;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.production.adapter.NativeVideoFileAdapter;
import com.talbebex.production.model.NativeVideoFileModel;
import com.talbebex.production.model.NativeVideoModel;
import com.talbebex.utils.FileUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.SDManager;
import com.talbebex.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeadVideoActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rv_videoList)
    RecyclerView mRvVideoList;
    private NativeVideoFileAdapter mAdapter;
    /**
     * Finished folder groups in cursor order; written by the worker thread and read by the handler
     * only after message 1 is sent.
     */
    private List<NativeVideoFileModel> mVideoFileList = new ArrayList<NativeVideoFileModel>();
    /**
     * The video list of the folder currently being read; it is replaced each time the folder name
     * changes.
     */
    private List<NativeVideoModel> mVideoList;
    /**
     * Created while the activity is constructed, so messages are handled on that thread's looper,
     * after afterBind has assigned mAdapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                closeWaitDialog();
                mAdapter.setVideoFileList(mVideoFileList);
            }
        }
    };
    private String mFilterDir;

    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        mTitle.setText("选择视频");
        // isFiltered excludes videos whose parent path is under this directory.
        mFilterDir = SDManager.getFile();
        // The worker is started before mAdapter exists; this works because the adapter is only
        // touched in handleMessage, which runs on this same thread after afterBind returns.
        getNativeVideoList();
        mAdapter = new NativeVideoFileAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvVideoList.setLayoutManager(manager);
        mRvVideoList.setAdapter(mAdapter);
    }

    private void getNativeVideoList() {
        showWaitDialog();
        final ContentResolver contentResolver = getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                // Holds the folder name of the last video that passed the filter; it stays empty
                // until the first one, which is how the first kept row is told apart from later
                // rows.
                String fileName = null;
                int duration = 0;
                int fSize = 0;
                // Rows are sorted by folder name so that videos of one folder are adjacent.
                String[] objImageColumns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.SIZE};
                cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, objImageColumns, null,
                        null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                while (cursor != null && cursor.isAfterLast() == false) {
                    String mfileTime = null;
                    duration = 0;
                    fSize = 0;
                    String folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    String videoUri = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));// 输入流地址
                    String videoTime = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));//视频时间
                    String videoSize = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    if (!TextUtils.isEmpty(videoTime)) {
                        long time = Long.parseLong(videoTime);
                        mfileTime = StringUtil.getSecond(time);
                    }
                    // Here the duration is parsed from the raw duration text, not from the
                    // formatted mfileTime; an empty value leaves it 0, which makes isFiltered drop
                    // the row.
                    if (!TextUtils.isEmpty(videoTime)) {
                        duration = MessageFormatUtils.getInteger(videoTime);
                    }
                    if (!TextUtils.isEmpty(videoSize)) {
                        fSize = MessageFormatUtils.getInteger(videoSize);
                    }
                    if (!isFiltered(videoUri, duration, fSize)) {
                        String videoThumbPath = FileUtils.getVideoThumbnail(LeadVideoActivity.this, videoUri);
                        if(TextUtils.isEmpty(fileName)){//第一个文件
                            mVideoList = new ArrayList<NativeVideoModel>();
                            NativeVideoModel nativeVideoModel = new NativeVideoModel();
                            nativeVideoModel.setPath(videoUri);
                            nativeVideoModel.setDuration(mfileTime);
                            nativeVideoModel.setThumbnail(videoThumbPath);
                            mVideoList.add(nativeVideoModel);
                        }else {//非第一次
                            // A new folder name closes the previous group. For example, kept rows
                            // in folders A, A, B add group A with two videos here on the third
                            // row, then start a fresh list for B.
                            if(!TextUtils.equals(fileName,folderName)){//文件名不同
                                NativeVideoFileModel nativeVideoFileModel = new NativeVideoFileModel();
                                nativeVideoFileModel.setFileName(fileName);
                                nativeVideoFileModel.setVideoList(mVideoList);
                                mVideoFileList.add(nativeVideoFileModel);
                                mVideoList = new ArrayList<NativeVideoModel>();
                            }
                            NativeVideoModel nativeVideoModel = new NativeVideoModel();
                            nativeVideoModel.setPath(videoUri);
                            nativeVideoModel.setDuration(mfileTime);
                            nativeVideoModel.setThumbnail(videoThumbPath);
                            mVideoList.add(nativeVideoModel);
                        }
                        // Updated only for kept rows, so a filtered row between two folders does
                        // not close a group.
                        fileName = folderName;
                    }
                    cursor.moveToNext();
                }
                // The loop adds a group only when the folder changes, so the last folder is added
                // here; if no row passed the filter, fileName is still empty and nothing is added.
                if(!TextUtils.isEmpty(fileName)){
                    NativeVideoFileModel nativeVideoFileModel = new NativeVideoFileModel();
                    nativeVideoFileModel.setFileName(fileName);
                    nativeVideoFileModel.setVideoList(mVideoList);
                    mVideoFileList.add(nativeVideoFileModel);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Sent even when the cursor was null or empty, so the wait dialog closes and the
                // adapter receives an empty list when no video was found.
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_lead_video;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> event) {
        // Only an "action" of "selected_video_action" closes the screen; other maps are ignored.
        String action = event.get("action");
        if ("selected_video_action".equals(action)) {
            finish();
        }

    }


    /**
     * 过滤不存在、时长为0、过小或位于应用目录下的视频文件
     *
     * @return 过滤返回值
     */
    private boolean isFiltered(String path, int duration, int size) {
        // Returns true to exclude a video. A video is kept only if the file exists, its duration
        // is positive, its size is above 1024, and its folder is neither mFilterDir nor below it.
        boolean filtered = true;
        File file = new File(path);
        if (file.exists() && duration > 0 && size > 1024) {
            String parentPath = file.getParent();
            // With no parent or no filter directory there is nothing to compare, so the file is
            // kept.
            if (TextUtils.isEmpty(parentPath) || TextUtils.isEmpty(mFilterDir)) {
                filtered = false;
            } else {
                // The parent must equal mFilterDir or lie below it, so with mFilterDir "/sdcard/app"
                // the parent "/sdcard/app2" does not match.
                String filterPath = new File(mFilterDir).getPath();
                // filterPath has gone through File, which drops a trailing separator, so a
                // mFilterDir of "/sdcard/app/" still matches the parent "/sdcard/app".
                if (parentPath.equals(filterPath) || parentPath.startsWith(filterPath + File.separator)) {
                    filtered = true;
                } else {
                    filtered = false;
                }
            }
        } else {
            filtered = true;
        }
        return filtered;

    }
}
