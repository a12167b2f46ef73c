/*
 * mRecorder being non-null means a recording is running. The handler counts its seconds once per
 * tick and stops it at Constance.DURATIONLIMIT. The inherited field file holds the audio that will
 * be submitted. It is set to mRecordPath when a recording stops cleanly and to the picked uri from
 * the EventBus event. It is emptied when a new recording starts or a stop fails. The finish
 * button, onBackPressed and submit all act on file and mRecorder.
 */
package com.talbebex.production;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.SDManager;
import com.talbebex.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Makes the audio of a work: records from the microphone (up to Constance.DURATIONLIMIT seconds)
 * or takes a local recording picked in LeadMusicActivity, then goes on like the video flow: to the
 * work details (type "1") with the upload record of the file, or, when opened from a post
 * (is_dynamic), hands the file back to the post as "action_has_add_music" (type "0").
 */
public class MakeAudioActivity extends BaseMakeActivity implements View.OnClickListener {
    private static final int MSG_TICK = 1;

    private TextView mTimeView;
    private TextView mRecordView;
    private TextView mFileView;
    private MediaRecorder mRecorder;
    private String mRecordPath;
    /**
     * Seconds of the chosen audio, counted by ticks or taken from the picked recording. It is sent
     * on as media_duration.
     */
    private int mDuration;

    /**
     * Created while the activity is built on the main thread, so ticks run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A tick left over after stopRecord sees a null recorder and does nothing.
            if (msg.what == MSG_TICK && mRecorder != null) {
                mDuration++;
                mTimeView.setText(StringUtil.getDate(String.valueOf(mDuration)));
                // Ticks come about once a second, so the limit counts seconds of recording.
                if (mDuration >= Constance.DURATIONLIMIT) {
                    stopRecord();
                } else {
                    // Re-armed on each tick, so at most one tick is pending at a time.
                    sendEmptyMessageDelayed(MSG_TICK, 1000);
                }
            }
        }
    };

    @Override
    public int getContentId() {
        return R.layout.activity_make_audio;
    }

    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        // Sets the inherited upload type for audio.
        type = "audio/mpeg";
        ((TextView) findViewById(R.id.title)).setText(R.string.publish_make_audio);
        mTimeView = (TextView) findViewById(R.id.text_time);
        mRecordView = (TextView) findViewById(R.id.btn_record);
        mFileView = (TextView) findViewById(R.id.tv_file_name);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.btn_lead_music).setOnClickListener(this);
        mRecordView.setOnClickListener(this);
        SDManager.checkAndMakeFile();
        // Named "recording", which the local recording list leaves out.
        mRecordPath = SDManager.getFile() + "/recording.m4a";
        mTimeView.setText(StringUtil.getDate("0"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record:
                // The same button starts and stops recording.
                if (mRecorder != null) {
                    stopRecord();
                } else {
                    // Recording starts only after both permissions are granted.
                    checkPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1,
                            new PermissionListener() {
                                @Override
                                public void permissionSuccess(int requestCode) {
                                    startRecord();
                                }

                                @Override
                                public void permissionFile(int requestCode, String permission) {
                                    showShortToast(R.string.publish_audio_permission);
                                }
                            });
                }
                break;
            case R.id.btn_lead_music:
                // Picking a local recording is ignored while recording is running.
                if (mRecorder == null) {
                    startActivity(new Intent(this, LeadMusicActivity.class));
                }
                break;
            case R.id.btn_finish:
                // Finishing mid-recording stops first, so file points at the recording just made.
                if (mRecorder != null) {
                    stopRecord();
                }
                // Blocks submit when no file is set or the path does not exist.
                if (TextUtils.isEmpty(file) || !new File(file).exists()) {
                    showShortToast(R.string.publish_audio_empty);
                } else {
                    submit();
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    private void startRecord() {
        // Refuses to start when usable space is at or below AppConstance.MAKEFILESIZE.
        if (SDManager.getUsableSpaceSize() <= AppConstance.MAKEFILESIZE) {
            showShortToast(getString(R.string.space_insufficient));
            return;
        }
        SDManager.checkAndRemove(mRecordPath);
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and its settings,
            // then the output file, prepare and start. The result is AAC at 44100 Hz and 128
            // kbit/s in an MPEG-4 (.m4a) file.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(128000);
            recorder.setOutputFile(mRecordPath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and mRecorder stays null, so the screen stays
            // idle.
            recorder.release();
            showShortToast(R.string.publish_audio_record_fail);
            return;
        }
        // Assigned only after start succeeded.
        mRecorder = recorder;
        mDuration = 0;
        // A new recording discards any earlier file or picked recording.
        file = "";
        mFileView.setText("");
        mRecordView.setText(R.string.publish_audio_stop);
        // First tick one second after the start.
        mHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    private void stopRecord() {
        // Pending ticks are dropped before stopping, so none fires after this.
        mHandler.removeMessages(MSG_TICK);
        try {
            // stop throws a RuntimeException when no valid audio was captured.
            mRecorder.stop();
            file = mRecordPath;
            mFileView.setText(R.string.publish_audio_recorded);
        } catch (RuntimeException e) {
            // stop() right after start() has no audio to keep
            file = "";
        }
        // Released in both outcomes.
        mRecorder.release();
        mRecorder = null;
        mRecordView.setText(R.string.publish_audio_record);
    }

    /**
     * The picked local recording ({uri, duration in seconds}) becomes the file of the work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> map) {
        if ("native_music_clicked".equals(map.get("action")) && !TextUtils.isEmpty(map.get("uri"))) {
            file = map.get("uri");
            // The picked item's duration replaces the counted one.
            mDuration = MessageFormatUtils.getInteger(map.get("duration"));
            mTimeView.setText(StringUtil.getDate(String.valueOf(mDuration)));
            mFileView.setText(new File(file).getName());
        }
    }

    @Override
    public void submit() {
        super.submit();
        Intent intent = getIntent();
        // Both branches end with finish.
        if (intent.getBooleanExtra("is_dynamic", false)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "action_has_add_music");
            params.put("type", "0");
            params.put("file", file);
            EventBus.getDefault().post(params);
        } else {
            // Reuses the incoming intent and its extras, pointed at the details screen.
            intent.setClass(this, WorksDetialEditActivity2.class);
            intent.putExtra("upload_bean", getUploadBean(0));
            intent.putExtra("file_path", file);
            intent.putExtra("type", "1");
            intent.putExtra("media_duration", mDuration);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving when a recording is running or a file is chosen.
        if (mRecorder != null || !TextUtils.isEmpty(file)) {
            showQuitConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops any pending tick from reaching a destroyed activity, and releases a recorder left
        // running without calling stop.
        mHandler.removeMessages(MSG_TICK);
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        super.onDestroy();
    }
}
