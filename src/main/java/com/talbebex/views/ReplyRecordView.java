package com.talbebex.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.utils.MediaPlayerHelper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The record control of the voice-comment, answer and video-making screens: a round button in
 * the middle, the time recorded above it, a left button and a commit button beside it.
 * <p>
 * Tap to start: the screen is asked (RecordListener.startRecord), checks what it needs and calls
 * recordAfterCheck, from when the time counts up once a second. Tap again, or reaching the maximum
 * time, stops it (finishRecord on the view and on the listener). Then the middle button plays the
 * take through the screen (mediaPlay) and stops the player again, the left button drops the take
 * (reset) and the right one hands it on (commit). Before recording, in the video modes, the left
 * button picks a video from the phone instead (chooseVideo) until leftButtonMode switches it to
 * re-recording. Durations are in seconds.
 */
public class ReplyRecordView extends RelativeLayout implements View.OnClickListener, MediaPlayerHelper.MediaPlayerHelperListener {

    private static final int STATE_INIT = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_RECORDED = 2;
    private static final int STATE_PLAYING = 3;

    private final TextView mTvTime;
    private TextView mTvTip;
    private final ImageView mIvRecord;
    private final TextView mTvLeft;
    private final TextView mTvCommit;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private RecordListener mListener;
    private MediaPlayerHelper mMediaPlayer;
    private int mState = STATE_INIT;
    private int mDuration;
    private int mMaxRecordTime = 60;
    private boolean mVideoMode;
    private boolean mLeftResets;
    private boolean mLrButtonsHidden;
    private TextView mTimeView;
    private int mStartImageRes = R.drawable.views_record_start;
    private int mRecordingImageRes = R.drawable.views_record_recording;
    private int mPlayImageRes = R.drawable.views_record_play;
    private int mStopImageRes = R.drawable.views_record_stop;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_RECORDING) {
                return;
            }
            mDuration++;
            showTime();
            if (mDuration >= mMaxRecordTime) {
                stopByView();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public ReplyRecordView(Context context) {
        this(context, null);
    }

    public ReplyRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_reply_record, this, true);
        mTvTime = (TextView) findViewById(R.id.tv_record_time);
        mTvTip = (TextView) findViewById(R.id.tv_record_tip);
        mIvRecord = (ImageView) findViewById(R.id.iv_record);
        mTvLeft = (TextView) findViewById(R.id.tv_record_left);
        mTvCommit = (TextView) findViewById(R.id.tv_record_commit);
        mTimeView = mTvTime;
        mIvRecord.setOnClickListener(this);
        mTvLeft.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        initButton();
    }

    public void setRecordListener(RecordListener listener) {
        mListener = listener;
    }

    /**
     * The player the screen plays the take with; the view follows its end of playback.
     */
    public void setMediaPlayer(MediaPlayerHelper mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setListener(this);
        }
    }

    public void setMaxRecordTime(int seconds) {
        mMaxRecordTime = seconds;
    }

    public void setBtnCommitString(String text) {
        mTvCommit.setText(text);
    }

    public void setRecordTipText(String text) {
        mTvTip.setText(text);
    }

    public void setRecordTipTextSize(float sp) {
        mTvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setRecordTipTextColor(int color) {
        mTvTip.setTextColor(color);
    }

    public void setTimeTextColor(int color) {
        mTvTime.setTextColor(color);
    }

    public void setStartImageRes(int resId) {
        mStartImageRes = resId;
        showState();
    }

    public void setRecordingImg(int recordingRes, int playRes, int stopRes) {
        mRecordingImageRes = recordingRes;
        mPlayImageRes = playRes;
        mStopImageRes = stopRes;
        showState();
    }

    /**
     * Video from the camera: before recording the left button offers a video from the phone.
     */
    public void setRecordVideo() {
        mVideoMode = true;
        mTvTip.setText(R.string.views_record_video_tip);
        showState();
    }

    /**
     * The same for the landscape full-screen camera.
     */
    public void setRecordFullScreenVideo() {
        setRecordVideo();
    }

    /**
     * From now on the left button drops the take instead of picking a video.
     */
    public void leftButtonMode() {
        mLeftResets = true;
        showState();
    }

    /**
     * As leftButtonMode, for screens that show the side buttons themselves (showLrButton).
     */
    public void leftButtonMode2() {
        leftButtonMode();
    }

    public void hideLrButtons() {
        mLrButtonsHidden = true;
        showState();
    }

    public void showLrButton() {
        mLrButtonsHidden = false;
        showState();
    }

    public void hideTips() {
        mTvTime.setVisibility(GONE);
        mTvTip.setVisibility(GONE);
    }

    /**
     * Shows the time in title and the tip in sub, views of the screen, instead of the view's own.
     */
    public void setTipsView(TextView title, TextView sub) {
        sub.setText(mTvTip.getText());
        mTvTip = sub;
        setTipsView2(title);
    }

    public void setTipsView2(TextView title) {
        mTimeView = title;
        showTime();
    }

    /**
     * Back to the start: no take, nothing counting.
     */
    public void initButton() {
        mHandler.removeCallbacks(mTick);
        mState = STATE_INIT;
        mDuration = 0;
        mLeftResets = false;
        showTime();
        showState();
    }

    /**
     * The screen has started its recorder: count the time.
     */
    public void recordAfterCheck() {
        mState = STATE_RECORDING;
        mDuration = 0;
        showTime();
        showState();
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * Stops counting (or shows a stopped player) and offers the take; the screen stops its own
     * recorder or player.
     */
    public void finishRecord() {
        mHandler.removeCallbacks(mTick);
        if (mState == STATE_RECORDING || mState == STATE_PLAYING || mDuration > 0) {
            mState = STATE_RECORDED;
        }
        showState();
    }

    public int getMediaDuration() {
        return mDuration;
    }

    /**
     * Sets the length of the take, e.g. one restored after the screen was rebuilt.
     */
    public void setMediaDuration(int seconds) {
        mHandler.removeCallbacks(mTick);
        mDuration = seconds;
        mState = seconds > 0 ? STATE_RECORDED : STATE_INIT;
        showTime();
        showState();
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mIvRecord) {
            switch (mState) {
                case STATE_INIT:
                    mListener.startRecord();
                    break;
                case STATE_RECORDING:
                    stopByView();
                    break;
                case STATE_RECORDED:
                    mState = STATE_PLAYING;
                    showState();
                    mListener.mediaPlay();
                    break;
                case STATE_PLAYING:
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mState = STATE_RECORDED;
                    showState();
                    break;
                default:
                    break;
            }
        } else if (v == mTvLeft) {
            if (choosesVideo()) {
                mListener.chooseVideo();
            } else {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                initButton();
                mListener.reset();
            }
        } else if (v == mTvCommit) {
            mListener.commit();
        }
    }

    private void stopByView() {
        finishRecord();
        if (mListener != null) {
            mListener.finishRecord();
        }
    }

    private void showTime() {
        if (mTimeView != null) {
            mTimeView.setText(String.format("%02d:%02d", mDuration / 60, mDuration % 60));
        }
    }

    private void showState() {
        switch (mState) {
            case STATE_RECORDING:
                mIvRecord.setImageResource(mRecordingImageRes);
                break;
            case STATE_RECORDED:
                mIvRecord.setImageResource(mPlayImageRes);
                break;
            case STATE_PLAYING:
                mIvRecord.setImageResource(mStopImageRes);
                break;
            default:
                mIvRecord.setImageResource(mStartImageRes);
                break;
        }
        boolean recorded = mState == STATE_RECORDED || mState == STATE_PLAYING;
        boolean choosesVideo = choosesVideo();
        mTvLeft.setText(choosesVideo ? R.string.views_record_choose_video : R.string.views_record_reset);
        mTvLeft.setVisibility(!mLrButtonsHidden && (recorded || choosesVideo) ? VISIBLE : INVISIBLE);
        mTvCommit.setVisibility(recorded && !mLrButtonsHidden ? VISIBLE : INVISIBLE);
    }

    /**
     * Before a take, in the video modes, the left button picks a video; otherwise it drops the take.
     */
    private boolean choosesVideo() {
        return mState == STATE_INIT && mVideoMode && !mLeftResets;
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        onCompletion(iMediaPlayer);
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (mState == STATE_PLAYING) {
            mState = STATE_RECORDED;
            showState();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
    }

    public interface RecordListener {
        void startRecord();

        void finishRecord();

        void mediaPlay();

        void reset();

        void chooseVideo();

        void commit();
    }
}
