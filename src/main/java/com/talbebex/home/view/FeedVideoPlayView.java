/*
 * A FrameLayout that plays a silent, looping preview through the app-wide MediaPlayerHelper
 * singleton into a TextureView it creates itself. Because the player is shared, steps that touch
 * it first check that its data source equals this view's playUrl, so a view does not attach to or
 * stop another view's video. play starts the video and registers this view as listener. The
 * surface is attached there or when the texture becomes available, whichever comes later. The
 * texture is sized to the video's aspect once the size is known, and the view stops and hides
 * itself when its texture is destroyed, when it leaves the window, or when its window is hidden.
 */
package com.talbebex.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.StringUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class FeedVideoPlayView extends FrameLayout implements TextureView.SurfaceTextureListener, MediaPlayerHelper.MediaPlayerHelperListener, MediaPlayerHelper.MediaPlayerWidthHeightListener {
    private TextView tvTime;
    private TextureView surfaceView;
    /**
     * Set by play to the URL handed to the player. Comparing it with the player's data source
     * tells whether the shared player still belongs to this view.
     */
    private String playUrl = "";
    private Surface mSurface;

    public FeedVideoPlayView(Context context) {
        super(context);
        init();
    }

    public FeedVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        surfaceView = new TextureView(getContext());
        surfaceView.setSurfaceTextureListener(this);
        // The texture starts at 2×2 px, centered, and stays that small until a video size is
        // known.
        LayoutParams params = new LayoutParams(2, 2);
        params.gravity = Gravity.CENTER;
        addView(surfaceView, params);
    }

    public void setTimeView(TextView textView) {
        tvTime = textView;
    }

    public boolean isPlaying() {
        return MediaPlayerHelper.getInstance().isPlaying();
    }

/*=================== TextureView.SurfaceTextureListener ==============================*/

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mSurface = new Surface(surface);
        // The new surface is attached only if the shared player holds this view's URL. Otherwise
        // play attaches it later.
        if (TextUtils.equals(playUrl, MediaPlayerHelper.getInstance().getMediaPlayer().getDataSource()))
            MediaPlayerHelper.getInstance().getMediaPlayer().setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // A portrait video (narrower than tall) fills the view's width and scales the height.
        // Landscape or square fills the height and scales the width. Nothing changes until both
        // sizes are positive. onSizeChanged uses the same rule.
        int videoWidth = MediaPlayerHelper.getInstance().vedeoWidth();
        int videoHeight = MediaPlayerHelper.getInstance().videoHeight();
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth < videoHeight) {
                surfaceView.getLayoutParams().width = getWidth();
                surfaceView.getLayoutParams().height = DisplayUtil.getReSizeHeight(getWidth(), videoWidth, videoHeight);
            } else {
                surfaceView.getLayoutParams().width = DisplayUtil.getReSizeWidth(getHeight(), videoWidth, videoHeight);
                surfaceView.getLayoutParams().height = getHeight();
            }
            surfaceView.requestLayout();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (TextUtils.equals(playUrl, MediaPlayerHelper.getInstance().getMediaPlayer().getDataSource()))
            MediaPlayerHelper.getInstance().getMediaPlayer().setSurface(null);
        mSurface.release();
        mSurface = null;
        // Losing the texture also stops playback and hides the view through stop().
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Runs on every new frame, so the time label updates as often as frames arrive, from the
        // duration and current time.
        if (tvTime != null) {
            tvTime.setText(StringUtil.getFeedDynamicMediaTimeFormat(MediaPlayerHelper.getInstance().getDuration(), MediaPlayerHelper.getInstance().getCurrentTime()));
        }
    }

    public void play(String url, String contestId) {
        // Starts again only when the shared player is idle or holds a different URL. Repeated
        // calls for the URL already playing do nothing, and the play event is not posted again.
        if (!MediaPlayerHelper.getInstance().isPlaying() || !TextUtils.equals(MediaPlayerHelper.getInstance().getMediaPlayer().getDataSource(), url)) {
            StatisticsEvent.postEvent(getContext(), "play_video", StatisticsParams.playVideoParam(TalbeBexSharedPrefrence.getUserId(getContext()), contestId));
            MediaPlayerHelper.getInstance().play(url);
            MediaPlayerHelper.getInstance().setListener(this);
            // Both volume channels are set to zero, and looping is turned on below, so the preview
            // repeats silently.
            MediaPlayerHelper.getInstance().getMediaPlayer().setVolume(0, 0);
            MediaPlayerHelper.getInstance().setWidthHeightListener(this);
            playUrl = url;
            // If the texture already exists its surface is attached now. Otherwise
            // onSurfaceTextureAvailable does it.
            if (mSurface != null)
                MediaPlayerHelper.getInstance().getMediaPlayer().setSurface(mSurface);
            MediaPlayerHelper.getInstance().getMediaPlayer().setLooping(true);
            setVisibility(View.VISIBLE);
        }
    }

    public void stop() {
        // Stops the shared player only while it still holds this view's URL, so another
        // view's playback is left alone. The view is hidden either way.
        if (TextUtils.equals(playUrl, MediaPlayerHelper.getInstance().getMediaPlayer().getDataSource())) {
            MediaPlayerHelper.getInstance().stop();
            MediaPlayerHelper.getInstance().setListener(null);
            MediaPlayerHelper.getInstance().setWidthHeightListener(null);
        }
        setVisibility(View.INVISIBLE);
    }

    /*========================== MediaPlayerHelperListener ============================*/
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Once the video is ready, the area around the scaled texture is painted black.
        setBackgroundColor(Color.BLACK);
    }

    /*=================== MediaPlayerWidthHeightListener =============================*/
    @Override
    public void onSizeChanged(IMediaPlayer mp, int width, int height) {
        if (width > 0 && height > 0) {
            if (width < height) {
                surfaceView.getLayoutParams().width = getWidth();
                surfaceView.getLayoutParams().height = DisplayUtil.getReSizeHeight(getWidth(), width, height);
            } else {
                surfaceView.getLayoutParams().width = DisplayUtil.getReSizeWidth(getHeight(), width, height);
                surfaceView.getLayoutParams().height = getHeight();
            }
            surfaceView.requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window, or the window turning GONE or INVISIBLE below, stops this view's
        // playback and hides it.
        stop();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stop();
        }
    }
}
