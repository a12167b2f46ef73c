/*
 * Screen for reviewing a video draft before it is submitted, combining a cover image, title,
 * description, price choice and a small video player. afterBind reads the intent extras to set up
 * the layout and price rules, hooks up the player, surface and event bus, then asks for login and
 * loads draft or works data whose result arrives in success or backError. Playback starts in
 * startOrStop either from a local recorded file or by downloading the draft file, continues in
 * onPrepared, and is tracked by a self-rescheduling one-second handler tick. currentDuration is
 * shared between pause, resume and completion. The selected price is kept in mPrice for getPrice.
 */
package com.talbebex.production;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.talbebex.utils.Debug;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FileSizeUtil;
import com.talbebex.utils.FileUtils;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.ProgressBarView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The activity is its own surface callback, radio-group listener and receiver of the player
 * helper's playback, info and size callbacks.
 */
public class DraftInfoVideoActivity extends DraftBaseActivity implements SurfaceHolder.Callback,
        RadioGroup.OnCheckedChangeListener, MediaPlayerHelper.MediaPlayerHelperListener,
        MediaPlayerHelper.MediaPlayerInfoListener,
        MediaPlayerHelper.MediaPlayerWidthHeightListener {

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
    @Bind(R.id.video)
    SurfaceView mVideo;
    @Bind(R.id.btn_change_cover)
    TextView btnChangeCover;
    @Bind(R.id.price)
    EditText inputPrice;
    @Bind(R.id.no_demo_tip)
    TextView noDemoTip;
    @Bind(R.id.check_if_free_demo)
    CheckBox checkIfFreeDemo;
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
     * 价格
     */
    private String mPrice = "0";

    /**
     * True only when the video is long enough for paid pricing; reported through hasDemo.
     */
    private boolean mHasDemo = false;

    @Override
    public void afterBind() {
        // Loading starts first, behind a login prompt; its result comes back asynchronously in
        // success or backError.
        getDraftMsg();

        mediaControllerLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        coverImg.setImageResource(R.mipmap.record_default_img);

        // Channel posts hide the tips and price choice entirely, so price stays at its default of
        // "0".
        boolean isChannel = getIntent().getBooleanExtra("is_channel", false);
        String topic = getIntent().getStringExtra("topic");
        if (isChannel) {
            mTvTips.setVisibility(View.GONE);
            mTvDurationTips.setVisibility(View.GONE);
            mRgPrice.setVisibility(View.GONE);
            title.setText(R.string.production_main_title);
        } else {
            mTvTips.setVisibility(View.VISIBLE);
            mTvDurationTips.setVisibility(View.VISIBLE);
            mRgPrice.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(topic)) {
                title.setText(String.format("参加#%s#", topic));
            } else {
                title.setText(R.string.make_video_title);
            }
        }
        // Registering here means surfaceCreated attaches the player display once the surface
        // exists.
        mVideo.getHolder().addCallback(this);
        mediaPlayerHelper.setListener(this);

        // Registration is paired with the unregister in onDestroy; the subscribers below handle
        // cover photos, finish and login events.
        EventBus.getDefault().register(this);

        // A missing media_duration extra defaults to 0, which also skips the price rules below.
        timeText.setText(StringUtil.getDate(String.valueOf(getIntent().getIntExtra("media_duration", 0))));
        int mediaDuration = getIntent().getIntExtra("media_duration", 0);
        // Example: a duration below mDurationLimit forces the free option, makes both paid buttons
        // unclickable and leaves mPrice at "0"; otherwise price 1 is preselected. The group
        // listener is attached only after the initial setChecked, so that programmatic choice does
        // not go through onCheckedChanged and mPrice is set directly instead.
        if (mediaDuration > 0 && !isChannel) {
            mTvDurationTips.setVisibility(mediaDuration < mDurationLimit ? View.VISIBLE : View.INVISIBLE);
            if (mediaDuration < mDurationLimit) {
                mRbFree.setChecked(true);
                mRbPrice1.setClickable(false);
                mRbPrice2.setClickable(false);
                mRbPrice1.setBackgroundResource(R.drawable.purple_corner_bg);
                mRbPrice2.setBackgroundResource(R.drawable.purple_corner_bg);
                mHasDemo = false;
            } else {
                mHasDemo = true;
                mPrice = "1";
                mRbPrice1.setChecked(true);
            }
            mRgPrice.setOnCheckedChangeListener(this);
        }

        mediaPlayerHelper.setWidthHeightListener(this);
        mediaPlayerHelper.setMediaInfoListener(this);
        // Tries to use a frame image of the recorded local file as the initial cover.
        getCoverImgUrl(getIntent().getStringExtra("file_path"));
    }

    @Override
    public void onSizeChanged(IMediaPlayer mp, int width, int height) {
        // Sizes of zero are ignored, so the surface keeps its layout until real dimensions arrive.
        if (width > 0 && height > 0) {
            int mMaxWidth = DisplayUtil.dipToPixels(this, 340);
            int mMaxHeight = DisplayUtil.dipToPixels(this, 340);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVideo
                    .getLayoutParams();
            // A landscape video gets the full 340dp width and a height computed by DisplayUtil
            // from its aspect; a portrait or square one gets the full 340dp height and a computed
            // width.
            if (width > height) {
                //宽大于高
                layoutParams.width = mMaxWidth;
                layoutParams.height = DisplayUtil.getReSizeHeight(mMaxWidth,
                        width, height);
            } else {
                //宽不大于高
                layoutParams.height = mMaxHeight;
                layoutParams.width = DisplayUtil.getReSizeWidth(mMaxHeight,
                        width, height);
            }
            // The changed layout params take effect only after a new layout pass.
            mVideo.requestLayout();
        }

    }

    @Override
    public void onGetRotationInfo(int rotation) {
        Debug.log("info", "onGetRotationInfo------------> " + rotation);

    }

    @Override
    public int getContentId() {
        return R.layout.activity_draft_info_video;
    }

    @Override
    protected void onPause() {
        // Pausing first records currentDuration, so a later play press resumes from the same spot.
        mediaPause();
        super.onPause();
    }

    @Override
    public void success(DraftModel result) {
        // Shown even for an empty result, because afterLogin hid it before the request.
        mediaControllerLayout.setVisibility(View.VISIBLE);

        if (result == null || result.item == null || result.item.item == null) {
            return;
        }

        item = result.item.item;
        if (item != null) {
            FrescoUtils.loadImage(this, item.coverPhoto, R.mipmap.record_default_img, coverImg);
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

            // An empty fileLong leaves 0; a non-numeric value makes parseInt throw.
            int fileLong = 0;
            if (!TextUtils.isEmpty(item.fileLong)) {
                fileLong = Integer.parseInt(item.fileLong);
            }
            // Written back into the intent so later reads of these extras see the server values
            // rather than the launch values.
            getIntent().putExtra("media_duration", fileLong);
            getIntent().putExtra("persistent_id", item.persistentId);
            getIntent().putExtra("type", String.valueOf(item.type));
            getIntent().putExtra("works_id", item.id);

            // fileLong is passed in the same units that sendUpdateThread gives formatTime,
            // milliseconds divided by 1000.
            timeText.setText(formatTime(0, fileLong));

            mTvDurationTips.setVisibility(fileLong < 120 ? View.VISIBLE : View.INVISIBLE);

            // Example: fileLong 90 forces free and disables paid buttons; fileLong 150 with
            // item.price 0 or 1 selects price "1", and with price 3 selects "2". Channel posts are
            // always forced to free here.
            if (fileLong < 120 || getIntent().getBooleanExtra("is_channel", false)) {
                mRbFree.setChecked(true);
                mRbPrice1.setClickable(false);
                mRbPrice2.setClickable(false);
                mRbPrice1.setBackgroundResource(R.drawable.purple_corner_bg);
                mRbPrice2.setBackgroundResource(R.drawable.purple_corner_bg);
                mHasDemo = false;
            } else {
                mHasDemo = true;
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

    private void getDraftMsg() {
        // user_id plus draft_id loads a draft, works_id alone loads a published work, and with
        // neither nothing is fetched.
        if (getIntent().hasExtra("user_id") && getIntent().hasExtra("draft_id")) {
            LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                @Override
                public void afterLogin() {
                    // Hidden until success makes it visible again.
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

    private void startOrStop() {
        // The icon switches to pause up front and is switched back below when there is nothing to
        // play.
        resetStartBtn(true);
        if (mediaPlayerHelper.mediaPlayer.isPlaying()) {
            mediaPause();
        } else {
            // currentDuration is 0 before the first play and again after completion; any other
            // value means a paused video that can be resumed.
            if (currentDuration == 0) {
                if (item != null) {
                    //已经有草稿 去下载
                    loadingLayout.setVisibility(View.VISIBLE);
                    indicatorView.show();
                    // downSuccess plays the returned URL; the loading overlay is hidden later in
                    // onPrepared or in downError.
                    downLoad(item.fileName);

                } else if (getIntent().hasExtra("file_path")) {
                    //有录制的参数
                    coverImg.setVisibility(View.INVISIBLE);
                    mediaPlayerHelper.play(getIntent().getStringExtra("file_path"));
                    mediaPlayerHelper.getMediaPlayer().setDisplay(mVideo.getHolder());
                } else {
                    resetStartBtn(false);
                }
            } else {
                coverImg.setVisibility(View.INVISIBLE);
                // The progress tick restarts before playback resumes, and the seek to the saved
                // position comes before start.
                mHandler.sendEmptyMessageDelayed(1, 1000);
                mediaPlayerHelper.mediaPlayer.seekTo(currentDuration);
                mediaPlayerHelper.mediaPlayer.start();
            }
        }
    }

    @Override
    public void backError(DraftModel model) {
        if (model != null && !TextUtils.isEmpty(model.msg)) {
            showShortToast(model.msg);
        }
    }

    @Override
    public void downSuccess(DownLoadModel model) {
        // The cover button text changes even when the download result is empty.
        showChangeBtn();

        if (model == null || model.data == null || TextUtils.isEmpty(model.data.url)) {
            return;
        }

        mediaPlayerHelper.play(model.data.url);
        mediaPlayerHelper.getMediaPlayer().setDisplay(mVideo.getHolder());
    }

    @Override
    public void downError(DownLoadModel model) {
        // Clears the overlay shown by startOrStop and puts the play icon back.
        indicatorView.hide();
        loadingLayout.setVisibility(View.INVISIBLE);
        resetStartBtn(false);
        showShortToast("下载失败");
    }

    private void resetStartBtn(boolean start) {
        startBtn.setImageResource(start ? R.mipmap.icon_pause : R.mipmap.icon_play);
    }

    private void showChangeBtn() {
        btnChangeCover.setText(R.string.draft_change_cover_text);
    }

    @Override
    public String getPrice() {
        return mPrice;
    }

    /**
     * EventBus delivers on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> param) {
        if (param != null && param.containsKey("action")) {
            String action = param.get("action");
            if ("take_photo".equals(action)) {
                if (TextUtils.isEmpty(coverUrl)) {
                    showChangeBtn();
                }
                coverUrl = param.get("path");
                if (coverUrl.startsWith("http")) {
                    FrescoUtils.loadImage(this, coverUrl, coverImg);
                } else {
                    FrescoUtils.loadImage(this, String.format("file://%s", coverUrl), coverImg);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinish(String action) {
        if (TextUtils.equals(action, "action_finish_make")) {
            finish();
        } else if (TextUtils.equals(action, "login_success")) {
            getDraftMsg();
        }
    }

    @OnClick({R.id.submit, R.id.btn_change_cover, R.id.btn_start_stop, R.id.draft_title, R.id.draft_desc, R.id.btn_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                //提交草稿
                mediaPause();
                commit();
                break;

            case R.id.btn_change_cover:
                //修改封面
                goChoosPhoto();
                break;

            case R.id.btn_start_stop:
                //开始/暂停视频播放
                startOrStop();
                break;

            case R.id.draft_title:
                toDrafInput(true);
                break;

            case R.id.draft_desc:
                toDrafInput(false);
                break;

            case R.id.btn_back:
                showQuitConfirmDialog();
                break;
        }
    }

    /**
     * 暂停视频播放
     */
    private void mediaPause() {
        // It does nothing unless something is playing; otherwise it stops the progress ticks,
        // records the position in currentDuration and then pauses.
        if (mediaPlayerHelper != null && mediaPlayerHelper.isPlaying()) {
            resetStartBtn(false);
            coverImg.setVisibility(View.VISIBLE);
            mHandler.removeMessages(1);
            currentDuration = mediaPlayerHelper.getCurrentTime();
            mediaPlayerHelper.mediaPlayer.pause();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the new surface so video frames are drawn into it.
        mediaPlayerHelper.mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display so the player is not left drawing to a surface that no longer
        // exists.
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.getMediaPlayer().setDisplay(null);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        resetStartBtn(false);
        // Resetting to 0 makes the next play press start over, which for a loaded draft item
        // downloads the file again.
        currentDuration = 0;
        // Fills the progress bar, since the last tick may have run before the real end.
        pbar.setProgress((int) (mp.getDuration() / 1000));
        mHandler.removeMessages(1);
        timeText.setText(formatTime((int) (mp.getDuration() / 1000), (int) (mp.getDuration() / 1000)));
        coverImg.setVisibility(View.VISIBLE);
    }

    @Override
    public TextView getDraftTitle() {
        return draftTitle;
    }

    @Override
    public TextView getDraftDesc() {
        return draftDesc;
    }

    @Override
    public boolean hasDemo() {
        return mHasDemo;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        resetStartBtn(false);
        return false;
    }

    @Override
    public void bufferStart() {

    }

    @Override
    protected void onDestroy() {
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Message 1 drives the one-second progress tick; mediaPause and onCompletion remove pending
     * ticks to stop it.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    sendUpdateThread();
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Starts the tick loop and hides the loading overlay and cover image once the video is
        // ready.
        sendUpdateThread();
        if(loadingLayout!=null && indicatorView!=null) {
            indicatorView.hide();
            loadingLayout.setVisibility(View.INVISIBLE);
        }
        if(coverImg!=null) {
            coverImg.setVisibility(View.INVISIBLE);
        }
        if(pbar!=null) {
            // The maximum is set in whole seconds to match the progress values set by
            // sendUpdateThread.
            pbar.setMax((int) (mp.getDuration() / 1000));
        }
    }

    private void sendUpdateThread() {
        // Example: duration 65000 and position 30500 give progress 30 of 65. The tick reschedules
        // itself only while the position is below the duration, so it ends on its own at the end
        // of the video.
        if (mediaPlayerHelper.mediaPlayer != null) {
            int duration = (int) mediaPlayerHelper.mediaPlayer.getDuration();
            int current = (int) mediaPlayerHelper.mediaPlayer.getCurrentPosition();
            pbar.setProgress(current / 1000);
            pbar.setMax(duration / 1000);
            timeText.setText(formatTime(current / 1000, duration / 1000));
            if (current < duration) {
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * The extracted frame becomes the cover only if checkPicture accepts it.
     */
    private void getCoverImgUrl(String path) {
        String videoCover = FileUtils.getVideoCover(this, path);
        if (checkPicture(videoCover)) {
            if (!TextUtils.isEmpty(videoCover)) {
                coverUrl = videoCover;
                FrescoUtils.loadImage(this, String.format("file://%s", coverUrl), coverImg);
            }

            // The button label changes whenever some cover is known, including one set earlier.
            if (!TextUtils.isEmpty(coverUrl)) {
                showChangeBtn();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio id to the price string returned by getPrice; other ids leave mPrice
        // unchanged.
        switch (checkedId) {
            case R.id.rb_free:
                mPrice = "0";
                break;
            case R.id.rb_price_1:
                mPrice = "1";
                break;
            case R.id.rb_price_2:
                mPrice = "2";
                break;
        }
    }

    private boolean checkPicture(String imagePath) {
        // Null or empty paths are rejected before any file access.
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        // Size is read through FileSizeUtil with argument 3 and compared against 5 in both
        // branches below.
        double size = FileSizeUtil.getFileOrFilesSize(imagePath, 3);
        // GIFs are judged by size alone, with no dimension check.
        if (imagePath.endsWith(".gif")) {
            if (size < 5) {
                return true;
            }
            return false;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            return false;
        }
        // 只读取图片尺寸,不解码像素
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so the image size is known without loading its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // Example: a 480x800 image fails because its width is under 500. A file that cannot be
        // decoded reports -1 dimensions and fails here too.
        if (h < 500 || w < 500) {
            return false;
        }
        if (size < 5) {
            return true;
        } else {
            return false;
        }
    }
}
