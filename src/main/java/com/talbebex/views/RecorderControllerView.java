/*
 * A RelativeLayout that inflates its recording controls and drives them through three states held
 * in mCuccrentState. Taps on the record buttons move it from not-started to recording to stopped,
 * and each move changes which buttons show and posts an action string on the EventBus for other
 * components. The inner Timer counts elapsed seconds through a Handler, updates the optional time
 * TextView and the progress ring, and stops the recording by itself at 1200 seconds. Binding
 * happens in onFinishInflate and is undone in onDetachedFromWindow, which also halts the ticks.
 */
package com.talbebex.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.profile.view.RecordButtonView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

/**
 * 录制控制视图
 */
public class RecorderControllerView extends RelativeLayout {
    @Bind(R.id.btn_recode_video)
    ImageView btnRecoderVideo;
    @Bind(R.id.btn_import_video)
    ImageView btnImportVideo;
    @Bind(R.id.btn_recording_img)
    RecordButtonView btnInRecording;
    @Bind(R.id.btn_reset)
    View btnReset;
    @Bind(R.id.btn_next)
    View btnNext;
    @Bind(R.id.recorder_complete_tip)
    View completeTip;

    /**
     * Holds the elapsed second count that the tick handler, getRecordTime and the state methods
     * share.
     */
    private Timer timer = new Timer();
    TextView tvShowTimeLeft;
    private ResetDialog dialog;

    // 17: 未开始录制, 18: 录制中, 19: 已停止
    private int mCuccrentState = 17;


    public RecorderControllerView(Context context) {
        super(context);
        init();
    }

    public RecorderControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecorderControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi
    public RecorderControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_recorder_video, this);
    }

    /**
     * Optional: until this is called, the tick and state updates skip writing the time text.
     */
    public void setShowTimeView(TextView tvShowTimeLeft) {
        this.tvShowTimeLeft = tvShowTimeLeft;
        tvShowTimeLeft.setVisibility(VISIBLE);
        tvShowTimeLeft.setText("00:00");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs here, after the constructor's inflate has added the children. It must come
        // before onStartRecord, because that method touches the bound fields.
        ButterKnife.bind(this);
        onStartRecord();
    }

    /**
     * One dialog instance is reused across taps, and its texts and listener are set again on each
     * show. The view's context must be an Activity for the cast below to succeed.
     */
    private void showResetDialog() {
        if (dialog == null) {
            dialog = new ResetDialog();
        }
        dialog.setTitleText(getResources().getString(R.string.reset_tip)).setContentText(getResources()
                .getString(R.string.reset_tip1));
        dialog.show(((Activity) getContext()).getFragmentManager(), "resetdialog");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                // Confirming returns the controls to the not-started layout and tells subscribers
                // to restart.
                RecorderControllerView.this.onStartRecord();
                RecorderControllerView.this.post("restart_recorder");
            }

            @Override
            public void cancel() {

            }
        });
    }

    @OnClick({R.id.btn_recording_img, R.id.btn_import_video, R.id.btn_recode_video, R.id.btn_reset, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recording_img:
            case R.id.btn_recode_video:
                DebugLog.d("123", "currentState:" + mCuccrentState);
                // 17 starts recording, 18 stops it, and 19 returns to the not-started layout
                // without posting any event.
                switch (mCuccrentState) {
                    case 17:
                        onRecording();
                        post("recorder_ing");
                        break;
                    case 18:
                        onStopRecording();
                        post("recorder_stop");
                        break;
                    case 19:
                        onStartRecord();
                        break;
                }
                break;
            case R.id.btn_import_video:
                onChooseVideoFilesFromSDCard();
                break;
            case R.id.btn_reset:
                showResetDialog();
                break;
            case R.id.btn_next:
                post("go_to_next");
                break;
        }
    }

    public int getRecordTime() {
        return timer.getCurrentRecorderTime();
    }

    /**
     * Restores the not-started layout: record and import buttons visible, ring hidden with zero
     * progress out of 1200, count cleared, and reset and next hidden.
     */
    public void onStartRecord() {
        completeTip.setVisibility(INVISIBLE);
        btnRecoderVideo.setVisibility(VISIBLE);
        btnImportVideo.setVisibility(VISIBLE);
        btnInRecording.setState(1);
        btnInRecording.setVisibility(GONE);
        btnInRecording.setProgress(0, 20 * 60);
        btnInRecording.setEnabled(true);
        timer.clearRecordTime();
        mCuccrentState = 17;
        DebugLog.d("123", "onPrepare");
        if (tvShowTimeLeft != null) {
            // Shows "00:00", since the count was cleared just above.
            tvShowTimeLeft.setText(timer.getFormatTime());
        }
        btnReset.setVisibility(GONE);
        btnNext.setVisibility(GONE);
    }

    public void onRecording() {
        btnImportVideo.setVisibility(GONE);
        btnInRecording.setVisibility(VISIBLE);
        btnInRecording.drawFillBg(true);
        btnRecoderVideo.setVisibility(GONE);
        btnInRecording.setState(1);
        mCuccrentState = 18;
        timer.startTimer();
        DebugLog.d("123", "onRecording");
    }


    /**
     * Removing the pending ticks freezes the count, so the text shows the final elapsed time; for
     * example, 75 seconds shows as "01:15".
     */
    public void onStopRecording() {
        timer.stopTimer();
        btnInRecording.setState(3);
        btnInRecording.setEnabled(false);
        mCuccrentState = 19;
        if (tvShowTimeLeft != null) {
            tvShowTimeLeft.setText(timer.getFormatTime());
        }
        DebugLog.d("123", "onStopRecording");
        btnReset.setVisibility(VISIBLE);
        btnNext.setVisibility(VISIBLE);


    }

    /**
     * Subscribers receive a HashMap whose single "action" key holds the event name.
     */
    private void post(String event) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", event);
        EventBus.getDefault().post(map);
    }

    class Timer {

        private int currentRecordTime = 0;

        /**
         * Each message 16 adds one second and redraws the text and the progress. While the count
         * is below 1200, it queues the next tick one second later. At 1200 it stops the recording,
         * shows the completion tip and posts recorder_stop.
         */
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 16) {
                    currentRecordTime++;
                    DebugLog.d("123", "time:" + currentRecordTime + ",formatTime:" + getFormatTime());
                    if (tvShowTimeLeft != null) {
                        tvShowTimeLeft.setText(getFormatTime());
                    }
                    btnInRecording.setProgress(currentRecordTime, 20 * 60);
                    if (currentRecordTime < 20 * 60)
                        mHandler.sendEmptyMessageDelayed(16, 1000);
                    else {
                        RecorderControllerView.this.onStopRecording();
                        completeTip.setVisibility(VISIBLE);
                        RecorderControllerView.this.post("recorder_stop");
                    }
                }
            }
        };

        private String getFormatTime(int second) {

            // Splits the seconds into minutes and a remainder and zero-pads each part below 10;
            // for example, 605 gives 10 and 5 and formats as "10:05".
            int mintues =  second / 60;
            int seconds =  second % 60;

            return String.format("%s:%s",
                    mintues < 10 ? "0" + mintues : mintues,
                    seconds < 10 ? "0" + seconds : seconds);

        }

        private void startTimer() {
            // The message is only queued here, so the clear below still runs before the first
            // tick. That tick then raises the count from 0 to 1 without any delay.
            mHandler.sendEmptyMessage(16);
            clearRecordTime();
        }

        private void stopTimer() {
            mHandler.removeMessages(16);
        }

        private void clearRecordTime() {
            currentRecordTime = 0;
        }

        private int getCurrentRecorderTime() {
            return currentRecordTime;
        }

        private String getFormatTime() {
            return getFormatTime(currentRecordTime);
        }
    }

    public void onChooseVideoFilesFromSDCard() {
        post("open_video");
        DebugLog.d("123","post onChooseVideoFilesFromSDCard");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Marks the state as stopped. Unbinding then nulls the view fields, and removing the
        // pending ticks keeps the handler from reaching them afterwards.
        mCuccrentState = 19;
        ButterKnife.unbind(this);
        timer.stopTimer();
    }
}
