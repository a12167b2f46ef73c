/*
 * Plays a live stream in a room screen. launch puts the room extras in the intent and keeps the
 * room id and r in static fields. afterBind registers the surface callback, EventBus and two
 * broadcast receivers, and reads the pull URL; playback starts once a URL exists and the surface
 * is created. Room messages posted as maps on EventBus supply the actor, cover and stream URL,
 * start the watch-time clock, and open the completion screen when the live ends. Network recovery
 * and resume events go through reConnection, which rebuilds the player and is guarded by
 * isPrepared.
 */
package com.talbebex.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.music.view.GaussBlurImageView;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.Debug;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.player.IjkAliyunPlayer;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.pragma.DebugLog;

/**
 * 直播间
 */
public class LiveRoomActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Static, so it is written by launch and shared by every instance; it is passed as the last
     * value of both the start and end statistics.
     */
    private static String mR;
    /**
     * Room id kept statically from launch; the stuck, start and end statistics use it rather than
     * the intent extra.
     */
    private static String living_id;
    private String pullUrl;
    private String actor_id;
    private String user_id;
    /**
     * Set in surfaceCreated. The room message handler only starts the player once this is true;
     * otherwise surfaceCreated starts it later from pullUrl.
     */
    private boolean isSurfaceCreate = false;
    /**
     * Wall-clock time in ms when the last live_msg_action message arrived; 0 means none arrived,
     * and onDestroy then reports a duration of 0.
     */
    private long mDuration = 0;
    private boolean isPaused = false;//是否是暂停状态
    /**
     * Set back to true by the prepared, error and completion callbacks, by info 100 and by a
     * failed setup, so one reconnection finishes before another can begin.
     */
    private boolean isPrepared = true;//为false时正在重连，忽略新的重连请求
    private IMediaPlayer mediaPlayer;
    @Bind(R.id.surfaceview)
    SurfaceView surfaceView;
    @Bind(R.id.gas_img)
    GaussBlurImageView gaussBlurImageView;
    //网络连接状态：-1无网络连接 0移动网络连接 1wifi网络
    private int currentConnection = 1;
    /**
     * Launches with no cover and no pull URL, so the stream URL has to come from a later
     * live_msg_action message.
     */
    public static void launch(Context context, String liveId, String r) {
        launch(context, liveId, r, null);
    }

    public static void launch(Context context, String liveId, String r, String coverPhoto) {
        launch(context, liveId, r, coverPhoto, null);

    }

    /**
     * An empty cover or URL is left out of the intent. afterBind then reads null for it, and
     * playback waits for a room message to supply the URL.
     */
    public static void launch(Context context, String liveId, String r, String coverPhoto, String pullUrl) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("key_room_id", liveId);
        intent.putExtra("key_r", r);
        if (!TextUtils.isEmpty(coverPhoto)) {
            intent.putExtra("cover_photo", coverPhoto);//高斯模糊的封面
        }
        if (!TextUtils.isEmpty(pullUrl)) {
            intent.putExtra("key_pull_url", pullUrl);//播放的URL
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除其上的activity，复用已存在的实例
        context.startActivity(intent);
        living_id = liveId;
        mR = r;
        //停止本地视频
        MediaControlBroadCast.stopMedia(context);
    }

    @Override
    protected boolean isStatubarLight() {
        return false;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_live_room;
    }


    /**
     * Builds a player only when none exists, so a running player is never replaced; reConnection
     * calls stopPlayer first to get a fresh one. The surface comes from the view's holder, and the
     * callers other than reConnection check that it was created first. prepareAsync returns at
     * once, and onPrepared later hides the cover.
     */
    private void startPlayer() {
        Debug.log("jql", "start play");
        if (mediaPlayer == null) {
            try {
                Debug.log("jql", "mediaPlayer new instance.");
                mediaPlayer = new IjkAliyunPlayer(this);
                mediaPlayer.setDataSource(pullUrl);
                mediaPlayer.setSurface(surfaceView.getHolder().getSurface());
                mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                    }
                });
                mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                        // An error ends any reconnection in progress, so the next network or
                        // resume event can try again.
                        isPrepared = true;
                        if (mediaPlayer != null && mediaPlayer instanceof IjkAliyunPlayer) {
                            showShortToast(((IjkAliyunPlayer) mediaPlayer).getErrorDesc());
                        }
                        return true;
                    }
                });
                mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                        Debug.log("jql", "i->" + i);
                        switch (i) {
                            case 3://首帧渲染
                                DebugLog.i("live", "player first render:" + i);
                                break;
                            case 100://准备完成
                                isPrepared = true;
                                break;
                            case 101://开始缓冲
                                DebugLog.i("live", "player buffer start:" + i);
                                StatisticsEvent.postEvent(LiveRoomActivity.this, "stuck",
                                        StatisticsParams.stuckParams(living_id, "live"));//直播房间卡顿次数
                                break;
                            case 102://缓冲结束
                                DebugLog.i("live", "player buffer end:" + i);
                                break;
                        }
                        // Returning true marks every info code as handled, including codes not
                        // listed in the switch.
                        return true;
                    }
                });
                mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
                        DebugLog.d("jql", "onVideoSizeChanged: i" + i + ",i1:" + i1);
                    }
                });
                mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer iMediaPlayer) {
                        DebugLog.e("live", "player event for: onCompletion");
                        isPrepared = true;
                        Debug.log("liveRoomActivity#onCompleted...............................");
                        //通知暂停直播
                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "event_action_live_pause");
                        // Posted as a HashMap, so this activity's own onEventMainThread also
                        // receives it; its action matches none of the branches there, so only
                        // other subscribers react.
                        EventBus.getDefault().post(params);
                    }
                });
                mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer iMediaPlayer) {
                        isPrepared = true;
                        //准备完成后隐藏高斯模糊封面
                        hideGasusBlur();

                    }
                });
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                isPrepared = true;
            }
        }
    }

    /**
     * Leaves mediaPlayer null so the next startPlayer creates a fresh instance; with no player
     * this does nothing.
     */
    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void afterBind() {
        // The EventBus registration and both receivers registered here are unregistered in
        // onDestroy.
        surfaceView.getHolder().addCallback(this);
        EventBus.getDefault().register(this);
        //监听网络状态变化
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
        IntentFilter lbcIntentFilter = new IntentFilter("lbc_media_info_to_view");
        LocalBroadcastManager.getInstance(this).registerReceiver(lbcReceiver, lbcIntentFilter);
        String path = getIntent().getStringExtra("cover_photo");
        showGaussBlur(path);//显示传入的封面
        // surfaceCreated starts playback from this URL when the surface appears; when the extra is
        // absent, playback waits for a live_msg_action message.
        pullUrl = getIntent().getStringExtra("key_pull_url");
    }

    /**
     * Pauses playback when the local broadcast arrives; onResume later restarts it because
     * pauseLive set isPaused.
     */
    private BroadcastReceiver lbcReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "lbc_media_info_to_view")) {
                pauseLive();
            }
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        holder.setKeepScreenOn(true);
        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        isSurfaceCreate = true;
        // A surface recreated while a player exists is attached to that player instead of starting
        // a new one.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(holder.getSurface());
        } else if (!TextUtils.isEmpty(pullUrl)) {
            startPlayer();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mediaPlayer != null && mediaPlayer instanceof IjkAliyunPlayer) {
            ((IjkAliyunPlayer) mediaPlayer).setSurfaceChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the player's surface is released here; the player itself stays alive until
        // onDestroy or a reconnection stops it.
        if (mediaPlayer != null && mediaPlayer instanceof IjkAliyunPlayer) {
            ((IjkAliyunPlayer) mediaPlayer).releaseSurface();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Watch time runs from the last live_msg_action message. For example, a message at 1000 ms
        // and destruction at 61000 ms reports "60000". A negative difference from a clock change
        // is reported as 0.
        long duration = mDuration == 0 ? 0 : System.currentTimeMillis() - mDuration;
        if (duration < 0) {
            duration = 0;
        }
        StatisticsEvent.postEvent(getApplicationContext(), "close_live",
                StatisticsParams.livingEnd(user_id, living_id, actor_id, String.valueOf(duration), mR));
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(lbcReceiver);
        stopPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only a player that pauseLive paused; a player that was never paused is left
        // alone.
        if (mediaPlayer != null && isPaused) {
            mediaPlayer.start();
            isPaused = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void pauseLive() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            isPaused = true;
        }
    }

    /**
     * Routes room events, posted as maps, by their "action" key on the main thread; actions not
     * listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        DebugLog.d("live", "onEventMainThread:" + action + ",params:" + params);
        if (TextUtils.equals("live_msg_action", action)) {
            // Every live_msg_action message rereads the actor and user ids, restarts the duration
            // clock and posts a start event, so onDestroy measures from the last such message.
            actor_id = params.get("id");
            user_id = TalbeBexSharedPrefrence.getUserId(this);
            String coverPhoto = params.get("cover");
            if (!TextUtils.isEmpty(coverPhoto)) {
                if (TextUtils.isEmpty(getIntent().getStringExtra("cover_photo"))) {//传值过来的cover为空，就去消息集合中拿cover
                    showGaussBlur(coverPhoto);
                }
            }
            mDuration = System.currentTimeMillis();
            StatisticsEvent.postEvent(this, "living_pv",
                    StatisticsParams.livingStart(user_id, living_id, actor_id, mR));
            String status = params.get("status");//直播状态
            // The status is parsed by MessageFormatUtils.getInteger; values other than 1 and 2 do
            // nothing further.
            switch (MessageFormatUtils.getInteger(status)) {
                case 1://开播
                    if (mediaPlayer != null && (mediaPlayer.isPlayable() || mediaPlayer.isPlaying())) {
                        //已经播放了，不需要再播放一次
                        DebugLog.i("live", "player is already play from playlist url");
                        break;
                    }
                    // The URL from the message replaces any URL from the intent. If the surface is
                    // not yet created, surfaceCreated starts playback later with it.
                    pullUrl = params.get("pull_stream_flv_url");
                    if (!TextUtils.isEmpty(pullUrl)) {
                        if (isSurfaceCreate) {
                            startPlayer();
                        }
                    } else {
                        showShortToast("获取直播地址失败");
                    }
                    break;
                case 2://下播
                    // Status 2 and live_stop_live both open the completion screen for the room id
                    // from the intent. This method does not finish the activity there; that
                    // happens only on live_complete.
                    LiveCompleteActivity.launch(this, getIntent().getStringExtra("key_room_id"));
                    break;
            }
        } else if (TextUtils.equals("live_complete", action)) {
            finish();
        } else if (TextUtils.equals("live_resume", action)) {
            reConnection();
        } else if (TextUtils.equals("live_stop_live", action)) {
            LiveCompleteActivity.launch(this, getIntent().getStringExtra("key_room_id"));
        }

    }

    /**
     * Tracks the connection type and reconnects only on a change from no network to wifi or
     * mobile. Wifi wins when both report connected. The mobile tip shows on every broadcast where
     * only mobile is connected, not just on the change.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
                NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
                if (NetworkInfo.State.CONNECTED == wifiState) {//连接到wifi
                    if (currentConnection == -1) {//刚从没有网络状态变网络状态 需要重新连接
                        reConnection();
                    }
                    currentConnection = 1;
                } else if (NetworkInfo.State.CONNECTED == mobileState) {//连接到移动网络
                    showShortToast(R.string.network_mobile_tip);//移动网络提示
                    if (currentConnection == -1) {//刚从没有网络状态变网络状态 需要重新连接
                        reConnection();
                    }
                    currentConnection = 0;
                } else {//没有网络
                    currentConnection = -1;
                    showShortToast(R.string.check_net_failed);
                }
            }
        }
    };

    /**
     * isPrepared works as a latch: the first call clears it and rebuilds the player, and later
     * calls are ignored until a player callback sets it back. With an empty pullUrl the latch is
     * cleared but no player is built.
     */
    private void reConnection() {
        DebugLog.d("live", "reConnection");
        if (isPrepared) {
            isPrepared = false;
            if (!TextUtils.isEmpty(pullUrl)) {
                stopPlayer();
                startPlayer();
            }
        }
    }

    /**
     * Logs instead of loading when the view or URL is missing. It is called from afterBind with
     * the intent cover, and from a room message only when the intent had no cover.
     */
    private void showGaussBlur(String url) {

        if (gaussBlurImageView != null && !TextUtils.isEmpty(url)) {

            DebugLog.d("live", "show gasuBlur IMG");
            gaussBlurImageView.setImageUrl(url);
        } else {
            DebugLog.e("live", "gaussBlurImageView or cover Path is null!");
        }
    }

    /**
     * Hidden as INVISIBLE, so the view keeps its layout space; nothing in this class makes it
     * visible again.
     */
    private void hideGasusBlur() {
        if (gaussBlurImageView == null) {
            DebugLog.e("live", "gaussBlurImageView is null!");
        } else {
            DebugLog.d("live", "hide gasuBlur IMG");
            gaussBlurImageView.setVisibility(View.INVISIBLE);

        }
    }





}
