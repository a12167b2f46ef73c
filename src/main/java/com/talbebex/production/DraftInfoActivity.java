/*
 * Screen for editing a draft or published work before it is submitted: title, description, cover,
 * a price choice, and media playback with a progress bar. afterBind reads intent extras to set up
 * the title and pricing, then getDraftMsg requires a login before loading draft or work info,
 * which arrives in success. Playback runs through mediaPlayerHelper: startOrStop downloads
 * (downSuccess plays) or plays a local file, onPrepared starts a once-a-second refresh through
 * mHandler, and mediaPause or onCompletion stops it. mPrice and mHasDemo are set here and read
 * through getPrice and hasDemo, and EventBus events deliver a new cover path or ask the screen to
 * close or reload.
 */
package com.talbebex.production;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.production.model.DraftModel;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.ProgressBarView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 作品编辑页面
 */
public class DraftInfoActivity extends DraftBaseActivity implements RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, MediaPlayerHelper.MediaPlayerHelperListener {

    /**
     * These view fields are filled by the ViewBinder's bind and are null after unbind.
     */
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.cover_img)
    SimpleDraweeView coverImg;
    @Bind(R.id.draft_title)
    TextView draftTitle;
    @Bind(R.id.draft_desc)
    TextView draftDesc;
    @Bind(R.id.btn_start_stop)
    ImageView startBtn;
    @Bind(R.id.progress_bar)
    ProgressBarView pbar;
    @Bind(R.id.time)
    TextView timeText;
    @Bind(R.id.media_controller_layout)
    View mediaControllerLayout;
    @Bind(R.id.btn_change_cover)
    TextView btnChangeCover;
    @Bind(R.id.rg_price)
    RadioGroup mRgPrice;
    @Bind(R.id.rb_free)
    RadioButton mRbFree;
    @Bind(R.id.rb_price_1)
    RadioButton mRbPrice1;
    @Bind(R.id.rb_price_2)
    RadioButton mRbPrice2;
    @Bind(R.id.tv_duration_tips)
    TextView mTvDurationTips;
    @Bind(R.id.loading_layout)
    View loadingLayout;
    @Bind(R.id.indicator)
    AVLoadingIndicatorView indicatorView;
    @Bind(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Price code for the radio group: "0" free, "1" and "2" the two paid options; it stays "0"
     * when no price listener is attached.
     */
    private String mPrice = "0";
    /**
     * True only when the media is long enough for the paid options to be enabled.
     */
    private boolean mHasDemo = false;


    @Override
    public void afterBind() {
        // Unregistered in onDestroy; until then onEventMainThread and onEventFinish receive events
        // posted on the default bus.
        EventBus.getDefault().register(this);
        getDraftMsg();
        draftDesc.setOnEditorActionListener(this);
        mediaPlayerHelper.setListener(this);
        coverImg.setImageResource(R.mipmap.record_default_img);
        // A channel post hides the tips and the price group, so no price is ever chosen and mPrice
        // keeps "0".
        boolean isChannel = getIntent().getBooleanExtra("is_channel", false);
        String topic = getIntent().getStringExtra("topic");

        if(isChannel) { //频道
            mTvTips.setVisibility(View.GONE);
            mTvDurationTips.setVisibility(View.GONE);
            mRgPrice.setVisibility(View.GONE);
            title.setText(R.string.production_main_title);
        }else {
            mTvTips.setVisibility(View.VISIBLE);
            mTvDurationTips.setVisibility(View.VISIBLE);
            mRgPrice.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(topic)) {
                title.setText(String.format("参加#%s#", topic));
            } else {
                title.setText(R.string.make_audio_title);
            }
        }
        // The duration extra defaults to 0 when absent and is passed to StringUtil.getDate as a
        // string.
        timeText.setText(StringUtil.getDate(String.valueOf(getIntent().getIntExtra("media_duration", 0))));
        int mediaDuration = getIntent().getIntExtra("media_duration", 0);
        // Pricing is set up only for a known, non-channel duration. Below mDurationLimit, free is
        // forced and both paid buttons become unclickable; otherwise "1" is preselected.
        if (mediaDuration > 0 && !isChannel) {
            mTvDurationTips.setVisibility(mediaDuration < mDurationLimit ? View.VISIBLE : View.INVISIBLE);
            if (mediaDuration < mDurationLimit) { //免费
                mRbFree.setChecked(true);
                mRbPrice1.setClickable(false);
                mRbPrice2.setClickable(false);
                mRbPrice1.setBackgroundResource(R.drawable.purple_corner_bg);
                mRbPrice2.setBackgroundResource(R.drawable.purple_corner_bg);

                mHasDemo = false;
            } else { //不免费
                mHasDemo = true;
                mPrice = "1";
                mRbPrice1.setChecked(true);
            }

            // The listener is attached after setChecked, so the programmatic check does not go
            // through onCheckedChanged; mPrice was already set directly.
            mRgPrice.setOnCheckedChangeListener(this);
        }
    }

    /**
     * A draft needs both user_id and draft_id; otherwise works_id selects a published work; with
     * neither, nothing is loaded. This also runs again on a "login_success" event.
     */
    private void getDraftMsg() {
        if (getIntent().hasExtra("user_id") && getIntent().hasExtra("draft_id")) {
            LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                @Override
                public void afterLogin() {
                    // The player controls stay hidden until success makes them visible again.
                    mediaControllerLayout.setVisibility(View.INVISIBLE);
                    getDraftInfo();
                }
            });
        } else if (getIntent().hasExtra("works_id")) {
            LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                @Override
                public void afterLogin() {
                    mediaControllerLayout.setVisibility(View.INVISIBLE);
                    getWorksInfo();
                }
            });
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_draft_info;
    }

    /**
     * Submit pauses playback before commit, so the media does not keep playing while submitting.
     */
    @OnClick({R.id.submit, R.id.btn_change_cover, R.id.btn_start_stop, R.id.draft_title, R.id.draft_desc,R.id.btn_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                showQuitConfirmDialog();
            break;
            case R.id.submit:
                mediaPause();
                commit();
                break;
            case R.id.btn_change_cover:
                goChoosPhoto();
                break;
            case R.id.btn_start_stop:
                startOrStop();
                break;

            case R.id.draft_title:
                toDrafInput(true);
                break;
            case R.id.draft_desc:
                toDrafInput(false);
                break;
        }
    }


    /**
     * Message 1 drives the progress refresh loop: each one redraws progress and may queue the
     * next, one second later.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    sendUpdateThread();
                    break;
            }
        }

    };

    @Override
    protected void onPause() {
        // Pausing here saves the position, so returning to the screen resumes from the same point.
        mediaPause();
        super.onPause();
    }

    /**
     * 启动、停止
     */
    private void startOrStop() {
        // Shows the pause icon first; branches that can't start playback switch it back.
        resetStartBtn(true);
        if (mediaPlayerHelper.mediaPlayer.isPlaying()) { //正在播放
            mediaPause();
        } else { //暂停
            // currentDuration is 0 before the first play and after onCompletion, so playback
            // restarts from the source. Server items are downloaded first, a local file_path plays
            // directly, and with neither the button reverts.
            if (currentDuration == 0) {
                if (item != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    indicatorView.show();
                    downLoad(item.fileName);
                } else if (getIntent().hasExtra("file_path")) {
                    mediaPlayerHelper.play(getIntent().getStringExtra("file_path"));
                } else {
                    resetStartBtn(false);
                }
            } else {
                // Resume case: queue the next tick, seek to the saved position, then start.
                mHandler.sendEmptyMessageDelayed(1, 1000);
                mediaPlayerHelper.mediaPlayer.seekTo(currentDuration);
                mediaPlayerHelper.mediaPlayer.start();
            }
        }
    }

    /**
     * Saves the current position before pausing so startOrStop can seek back to it, and drops any
     * pending tick so the progress stops updating.
     */
    private void mediaPause() {
        if (mediaPlayerHelper != null && mediaPlayerHelper.isPlaying()) {
            resetStartBtn(false);
            mHandler.removeMessages(1);
            currentDuration = mediaPlayerHelper.getCurrentTime();
            mediaPlayerHelper.mediaPlayer.pause();
        }
    }

    /**
     * 切换播放按钮
     */
    private void resetStartBtn(boolean isPlay) {
        startBtn.setImageResource(isPlay ? R.mipmap.icon_pause : R.mipmap.icon_play);
    }


    //----------------- 获取草稿、作品接口数据 -----------------------

    /**
     * 获取草稿信息成功
     */
    @Override
    public void success(DraftModel result) {
        mediaControllerLayout.setVisibility(View.VISIBLE);
        if (result != null && result.item != null && result.item.item != null) {
            item = result.item.item;
            FrescoUtils.loadNativeImage(this, item.coverPhoto, R.mipmap.record_default_img, false, coverImg);
            coverUrl = item.coverPhoto;
            if (!TextUtils.isEmpty(coverUrl)) {
                showChangeBtn();
            }
            if (!TextUtils.isEmpty(item.title)) {
                draftTitle.setText(item.title);
            }
            if (!TextUtils.isEmpty(item.words)) {
                draftDesc.setText(item.words);
            }

            // fileLong is the duration from the server, with an empty string read as 0.
            int fileLong = !TextUtils.isEmpty(item.fileLong) ? Integer.parseInt(item.fileLong) : 0;
            // Server values are written into the intent extras, where afterBind read
            // media_duration and getDraftMsg checks works_id.
            getIntent().putExtra("media_duration", fileLong);
            getIntent().putExtra("persistent_id", item.persistentId);
            getIntent().putExtra("type", String.valueOf(item.type));
            getIntent().putExtra("works_id", item.id);
            timeText.setText(formatTime(0, fileLong));

            // This path uses a fixed 120 threshold. For example, fileLong 90 shows the tips and
            // forces free; 300 enables the paid choices.
            mTvDurationTips.setVisibility(fileLong < 120 ? View.VISIBLE : View.INVISIBLE);

            if (fileLong < 120 || getIntent().getBooleanExtra("is_channel", false)) {
                mRbFree.setChecked(true);
                mRbPrice1.setClickable(false);
                mRbPrice2.setClickable(false);
                mRbPrice1.setBackgroundResource(R.drawable.purple_corner_bg);
                mRbPrice2.setBackgroundResource(R.drawable.purple_corner_bg);
                mHasDemo = false;
            } else {
                mHasDemo = true;

                // A stored price below 2 (including 0) maps to the first paid option; 2 or more
                // maps to the second.
                if (item.price < 2) {
                    mPrice = "1";
                    mRbPrice1.setChecked(true);
                } else {
                    mPrice = "2";
                    mRbPrice2.setChecked(true);
                }
            }

            mRgPrice.setOnCheckedChangeListener(this);
        }
    }

    /**
     * 获取草稿失败
     */
    @Override
    public void backError(DraftModel result) {
        if (result != null && !TextUtils.isEmpty(result.msg)) {
            showShortToast(result.msg);
        }
    }

    /**
     * 下载成功
     */
    @Override
    public void downSuccess(DownLoadModel downLoadModel) {
        // Only a non-empty URL is played; the loading overlay stays until onPrepared hides it.
        if (downLoadModel != null && downLoadModel.data != null && !TextUtils.isEmpty(downLoadModel.data.url)) {
            mediaPlayerHelper.play(downLoadModel.data.url);
        }
    }

    /**
     * 下载失败
     */
    @Override
    public void downError(DownLoadModel error) {
        // Clears the loading overlay and resets the button so the user can try again.
        indicatorView.hide();
        loadingLayout.setVisibility(View.INVISIBLE);
        resetStartBtn(false);
        showShortToast("下载失败");
    }


    //------------------------------视频播放回调-----------------------------

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public String getPrice() {
        return mPrice;
    }

    @Override
    public boolean hasDemo() {
        return mHasDemo;
    }

    /**
     * Resetting currentDuration makes the next start reload from the source. getDuration is in
     * milliseconds, so 95,400 ms shows as 95 seconds of 95.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        resetStartBtn(false);
        currentDuration = 0;
        mHandler.removeMessages(1);
        pbar.setProgress((int) (iMediaPlayer.getDuration() / 1000));
        timeText.setText(formatTime((int) (iMediaPlayer.getDuration() / 1000), (int) (iMediaPlayer.getDuration() / 1000)));
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Only resets the button; returning false reports the error as not handled.
        resetStartBtn(false);
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Starts the refresh loop; the null checks guard against views already released.
        sendUpdateThread();
        if (loadingLayout != null && indicatorView != null) {
            indicatorView.hide();
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Converts milliseconds to whole seconds. For example, total 95,400 and position 30,200 give
     * max 95, progress 30 and formatTime(30, 95). The loop reschedules only while position <
     * total.
     */
    private void sendUpdateThread() {
        if (mediaPlayerHelper.mediaPlayer != null) {
            int total = (int) mediaPlayerHelper.mediaPlayer.getDuration();
            int position = (int) mediaPlayerHelper.mediaPlayer.getCurrentPosition();
            pbar.setMax(total / 1000);
            pbar.setProgress(position / 1000);
            timeText.setText(formatTime(position / 1000, total / 1000));
            if (position < total) {
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and unregisters from the bus before the activity is gone.
        mediaPlayerHelper.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // An editor action code of 4 from the description field submits directly.
        if (i == 4) {
            commit();
        }
        // Returning false leaves the event to the editor's default handling.
        return false;
    }

    /**
     * Exposes the title and description views to the base activity, which works through these
     * getters.
     */
    @Override
    public TextView getDraftTitle() {
        return draftTitle;
    }

    @Override
    public TextView getDraftDesc() {
        return draftDesc;
    }

    //------------------拍照回传--------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        // Only "take_photo" actions are handled; the new cover path comes under the "path" key.
        if (params != null && params.containsKey("action")) {
            String action = params.get("action");
            if ("take_photo".equals(action)) {
                // Checked before coverUrl is overwritten, so the change-cover text is set only for
                // the first cover.
                if (TextUtils.isEmpty(coverUrl)) {
                    showChangeBtn();
                }
                coverUrl = params.get("path");
                FrescoUtils.loadNativeImage(this, coverUrl, R.mipmap.video_feed_def_icon, false, coverImg);
            }
        }
    }

    /**
     * 关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinish(String aciton) {
        // "action_finish_make" closes this screen; "login_success" retries loading the draft or
        // work.
        if (TextUtils.equals(aciton, "action_finish_make")) {
            finish();
        } else if (TextUtils.equals(aciton, "login_success")) {
            getDraftMsg();
        }
    }

    private void showChangeBtn() {
        btnChangeCover.setText(R.string.draft_change_cover_text);
    }

    /**
     * Maps the checked radio id to mPrice; any other id leaves mPrice unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_free: //免费
                mPrice = "0";
                break;

            case R.id.rb_price_1: //付费
                mPrice = "1";
                break;

            case R.id.rb_price_2: //付费
                mPrice = "2";
                break;
        }
    }
}
