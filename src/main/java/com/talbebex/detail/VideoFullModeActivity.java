/*
 * Shows a video full screen by handing a Surface from a TextureView to a bound MusicService
 * through setDisplay, and registers as that service's media player listener. onCreate picks
 * landscape or portrait from the width and height extras before the base setup runs. afterBind
 * wires the seek bar and texture listener, sets the title, binds the service and sizes the view.
 * The Surface and the service connection can arrive in either order, and whichever comes second
 * attaches the Surface. The Surface is released and detached when the texture is destroyed, and
 * the service is unbound in onDestroy.
 */
package com.talbebex.detail;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.service.MusicService;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaPlayerHelper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoFullModeActivity extends BaseActivity implements TextureView.SurfaceTextureListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayerHelper.MediaPlayerHelperListener {

    @Bind(R.id.video_layout)
    TextureView videoLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.navigation)
    LinearLayout navigation;
    @Bind(R.id.seek_bar)
    SeekBar seekBar;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.media_controller_layout)
    LinearLayout mediaControllerLayout;
    @Bind(R.id.btn_play_stop)
    ImageView btnPlayStop;

    /**
     * Video size from the intent extras; a zero left here is replaced with a screen dimension in
     * setSurfaceSize.
     */
    private int videoW = 0;
    private int videoH = 0;

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected, so every use
     * checks for null.
     */
    private MusicService musicService;
    /**
     * Owned by this activity: released before being replaced and when the texture is destroyed.
     */
    private Surface mSurface;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only when the binder is the service's own MusicBinder.
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            musicService = binder.getService();
            musicService.setMediaPlayerListener(VideoFullModeActivity.this);
            // An already available surface is attached here; otherwise onSurfaceTextureAvailable
            // attaches it later.
            if (mSurface != null) {
                musicService.setDisplay(mSurface);
            }
            // The video view is made visible once the service is connected.
            videoLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra reads as 0; for example width 1920 and height 1080 give landscape, while
        // equal values, or both missing, give portrait.
        videoW = getIntent().getIntExtra("width", 0);
        videoH = getIntent().getIntExtra("height", 0);
        if (videoW > videoH) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The orientation is requested before the base setup.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void afterBind() {
        // Uses the bound views, so it must run after binding.
        seekBar.setOnSeekBarChangeListener(this);
        String strTitle = getIntent().getStringExtra("title");
        // An empty or missing title leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(strTitle)) {
            title.setText(strTitle);
        }
        videoLayout.setSurfaceTextureListener(this);
        // Binding is asynchronous; the service arrives later in onServiceConnected.
        bindService();
        setSurfaceSize();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Releases any earlier Surface so that only one is held at a time.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mSurface = new Surface(surface);
        if (musicService != null) {
            // Clears the service's display before attaching the new Surface.
            musicService.setDisplay(null);
            musicService.setDisplay(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The Surface is released and the service's display cleared so nothing keeps drawing to a
        // destroyed texture.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (musicService != null) {
            // Stops this activity from receiving player callbacks once its view is gone.
            musicService.removeListener(this);
            musicService.setDisplay(null);
        }
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public int getContentId() {
        return R.layout.video_full_screen_layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @OnClick({R.id.btn_back, R.id.btn_play_stop, R.id.scale_mode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scale_mode:
                // Only the scale_mode button closes the activity.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call made in afterBind.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returning false reports the error as not handled here.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    private void bindService() {
        Intent mIntent = new Intent(this, MusicService.class);
        // BIND_AUTO_CREATE starts the service if it is not running yet.
        bindService(mIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void setSurfaceSize() {
        // The mode follows the orientation chosen in onCreate from the raw extras.
        boolean landscape = videoW > videoH;
        // A zero extra falls back to a screen size; for example width 1280 and height 0 keeps
        // landscape and sets videoH to SCREEN_WIDTH.
        if (videoW == 0) videoW = AppConstance.SCREEN_HEIGHT;
        if (videoH == 0) videoH = AppConstance.SCREEN_WIDTH;
        if (landscape) {
            setHorizontalMode();
        } else {
            setVerticalMode();
        }
    }

    //横屏模式
    private void setHorizontalMode() {
        // The cast requires the TextureView's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
        //横屏的长宽和竖屏相反
        params.width = AppConstance.SCREEN_HEIGHT;
        // The height is derived from the fixed width and the video's width and height.
        params.height = DisplayUtil.getReSizeHeight(params.width, videoW, videoH);
        videoLayout.setLayoutParams(params);
    }

    //竖屏模式
    private void setVerticalMode() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
        // In portrait the view spans the screen width.
        params.width = AppConstance.SCREEN_WIDTH;
        params.height = DisplayUtil.getReSizeHeight(params.width, videoW, videoH);
        videoLayout.setLayoutParams(params);
    }
}
