/*
 * Plays a video full screen. It is started for a result with a SongModel and the video's width and
 * height. It binds MusicService for playback and shows video, controls and danmaku through a
 * VideoFullScreenLayout. It fetches the danmaku list at setup and posts new danmaku whose words
 * arrive over EventBus. Leaving full mode by back, the close callback, rotation to portrait or the
 * orientation helper sets isBack, which tells onPause not to pause the video. A delayed message 3,
 * sent after setup and on each resume, asks the layout to refresh its media display.
 */
package com.talbebex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.talbebex.base.BaseActivity;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.base.service.MusicService;
import com.talbebex.detail.DetailApi;
import com.talbebex.detail.model.DanmakuModel;
import com.talbebex.detail.model.DetailCommentModel;
import com.talbebex.detail.view.VideoFullScreenLayout;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.RequestListener;
import com.talbebex.share.ShareDialog;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.ScreenRotateUtil;
import com.talbebex.utils.ShareParamUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class FullVideoActivity extends BaseActivity implements Handler.Callback, MusicService.PlayInfoListener, VideoFullScreenLayout.CloseListener,
        VideoFullScreenLayout.ShareListener, MediaPlayerHelper.MediaPlayerHelperListener, ScreenRotateUtil.ScreenOritationListener {

    @Bind(R.id.full_layout)
    VideoFullScreenLayout fullScreenLayout;
    /**
     * Set before any deliberate exit from full mode. While it is true, onPause leaves playback
     * running instead of pausing the layout.
     */
    private boolean isBack = false;
    private SongModel model;
    /**
     * Last orientation reported by the rotation helper. It starts at 0, which matches neither
     * portrait nor landscape, so the first report alone can never close full mode.
     */
    private int oldOritation = 0;
    /**
     * Null until the service connection callback runs. success returns early while it is null, and
     * postDanmaku needs it to be connected.
     */
    private MusicService musicService;
    private Handler mHandler = new Handler(this);
    private ScreenRotateUtil screenRotateUtil;

    public static void launch(Activity context, SongModel model, int w, int h) {
        launch(context, model, w, h, 0);
    }

    public static void launch(Activity context, SongModel model, int w, int h, int requestCode) {
        Intent mIntent = new Intent(context, FullVideoActivity.class);
        mIntent.putExtra("height", h);
        mIntent.putExtra("width", w);
        mIntent.putExtra("song_model", model);
        context.startActivityForResult(mIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen window flags are set before super.onCreate, so they are already in
        // effect when the base activity's setup runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, immersive sticky mode hides the status and navigation bars. A
            // swipe shows them briefly, and then they hide again by themselves.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the layout to refresh its media display 300 ms after each resume, through message 3
        // in handleMessage.
        mHandler.sendEmptyMessageDelayed(3, 300);
        // screenRotateUtil is created in afterBind, which must have run before the first resume.
        screenRotateUtil.start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenRotateUtil.stop();
        // A pause caused by a deliberate exit keeps the video going. Any other pause, such as the
        // app going to the background, pauses it.
        if (!isBack)
            fullScreenLayout.pause();
    }

    @Override
    public void afterBind() {
        // The steps run in this order: rotation helper, EventBus registration (undone in
        // onDestroy), song model from the intent, then the service bind, whose connection callback
        // finishes wiring up the player later.
        screenRotateUtil = new ScreenRotateUtil(this);
        screenRotateUtil.setOritationListener(this);
        EventBus.getDefault().register(this);
        model = getIntent().getParcelableExtra("song_model");
        Intent mIntent = new Intent(this, MusicService.class);
        bindService(mIntent, connection, Context.BIND_AUTO_CREATE);
        fullScreenLayout.setCloseListener(this);
        fullScreenLayout.setShareListener(this);
        fullScreenLayout.showFullMode(getIntent().getIntExtra("width", 0), getIntent().getIntExtra("height", 0));
        if (model != null && !TextUtils.isEmpty(model.getSongTitle()))
            fullScreenLayout.setTitle(model.getSongTitle());
        mHandler.sendEmptyMessageDelayed(3, 300);
        fullScreenLayout.showBtnDanmakuPost();
        // getDanmaku reads model.getWorksId(), so this path requires the song model extra.
        getDanmaku();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_full_video;
    }

    @Override
    public void closed() {
        // Close callback from the layout. It marks the exit as deliberate and returns RESULT_OK to
        // the caller.
        isBack = true;
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void playFromFullMode() {
        if (model != null) {
            MediaControlBroadCast.postInfoToView(this, model);
            fullScreenLayout.resetBtn(true);
        }
    }

    @Override
    public void success(DownLoadModel model) {
        // Ignored when the model or its data is missing, or when the service is not connected yet.
        if (model == null || model.data == null || musicService == null)
            return;
        // expires is in seconds and is turned into an absolute time in milliseconds. For example,
        // expires 600 at now = 1,000,000 ms gives 1,600,000 ms. The 1000L keeps the product in
        // long arithmetic.
        long expiresTime = System.currentTimeMillis() + model.data.expires * 1000L;
        this.musicService.setExpiresTime(expiresTime);
        musicService.play(model.data.url);
        fullScreenLayout.resetMediaDisplay();
        fullScreenLayout.resetBtn(true);
    }

    @Override
    public void error(String error) {

    }

    @Override
    public void statsError(DownLoadModel model) {

    }


    /**
     * EventBus delivers every posted HashMap<String, String> here on the main thread. Only
     * action_post_words is handled, so the action_add_comment map this class posts itself is
     * ignored when it arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        if (TextUtils.equals(params.get("action"), "action_post_words")) {
            String words = params.get("words");
            postDanmaku(words);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int precent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        fullScreenLayout.resetMediaDisplay();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity directly. Instead it marks the
        // exit as deliberate and asks the layout to leave full mode.
        isBack = true;
        fullScreenLayout.closeFullMode();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 3 does anything here. Returning false also lets the Handler's own
        // handleMessage run, and a plain Handler leaves that empty.
        switch (msg.what) {
            case 3:
                fullScreenLayout.resetMediaDisplay();
                break;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isBack = true;
            fullScreenLayout.closeFullMode();
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            musicService = binder.getService();
            // The layout gets the service's player helper, and the activity registers for play
            // info and player events. Both registrations are removed in onDestroy.
            if (fullScreenLayout != null)
                fullScreenLayout.setMusicService(musicService.getMediaPlayerHelper());
            musicService.addInfoListener(FullVideoActivity.this);
            musicService.setMediaPlayerListener(FullVideoActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (musicService != null) {
            musicService.removeInfoListener(this);
            musicService.removeListener(this);
        }
        // Pending refresh messages are dropped so that none reaches the layout after destruction.
        mHandler.removeMessages(3);
        unbindService(connection);
    }

    private void getDanmaku() {
        DetailApi.getInstance().getDanmakuList(this, model.getWorksId(), new RequestListener<DanmakuModel>() {
            @Override
            public void success(DanmakuModel result) {
                // The list is applied only when the response holds a non-empty item list. Errors
                // are ignored.
                if (result != null && result.data != null && result.data.items != null &&
                        !result.data.items.isEmpty()) {
                    fullScreenLayout.setDanmakus(result.data.items);
                }
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void statsError(DanmakuModel result) {

            }
        });
    }

    @Override
    public void verticalShare() {
        ShareDialog dialog = new ShareDialog();
        // Share parameters come from the song model's user, avatar, singer, tutor, work id and
        // share URL. horizontalShare sends the same data with landscape orientation.
        dialog.setShareMode(0).setBundle(ShareParamUtil.makeWorkDetalShareParam(model.getUserId(), model.getUserAvatar(),
                model.getSinger(), model.getTutorId(), model.getWorksId(), model.getShareUrl()));
        dialog.show(getFragmentManager(), "full_video_share");
    }

    @Override
    public void horizontalShare() {
        ShareDialog dialog = new ShareDialog();
        dialog.setShareMode(0).setOritation(Configuration.ORIENTATION_LANDSCAPE)
                .setBundle(ShareParamUtil.makeWorkDetalShareParam(model.getUserId(), model.getUserAvatar(),
                        model.getSinger(), model.getTutorId(), model.getWorksId(), model.getShareUrl()));
        dialog.show(getFragmentManager(), "full_video_share");
    }

    private void postDanmaku(final String words) {
        // The wait dialog shown here is closed on success, error and status error alike.
        showWaitDialog();
        // Sends the words with the playback position divided by 1000, so 65,432 from
        // getCurrentTime becomes 65 because integer division drops the remainder.
        DetailApi.getInstance().actionDanmaku(this, model.getWorksId(), words, musicService.getCurrentTime() / 1000, null, null, new RequestListener<DetailCommentModel>() {
            @Override
            public void success(DetailCommentModel result) {
                closeWaitDialog();
                showShortToast(R.string.detail_danmaku_success_tip);
                // The words are added to the local danmaku display before the response is checked.
                // A returned comment is then posted on EventBus as action_add_comment, with its id
                // and words, for other subscribers.
                fullScreenLayout.addDanmaku(words);
                if (result != null && result.comment != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", "action_add_comment");
                    params.put("comment_id", result.comment.id);
                    params.put("comment_words", result.comment.words);
                    EventBus.getDefault().post(params);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(DetailCommentModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    FullVideoActivity.this.showShortToast(result.msg);
                }
            }
        });
    }

    @Override
    public void oritation(int o) {
        // leave full mode when the device turns from landscape (2) back to portrait (1)
        if (fullScreenLayout != null && fullScreenLayout.getOritation() == Configuration.ORIENTATION_LANDSCAPE && o == Configuration.ORIENTATION_PORTRAIT && oldOritation == Configuration.ORIENTATION_LANDSCAPE) {
            isBack = true;
            fullScreenLayout.closeFullMode();
        }
        // Stored after the check so the next report is compared with this one. Reports of 2 then 1
        // while the layout is in landscape close full mode, while 1 then 1 do not.
        oldOritation = o;
    }

}
