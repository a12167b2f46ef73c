/*
 * Previews a local video through an OpenGL renderer with a selectable filter, then exports the
 * filtered video. afterBind reads the path and duration from the intent and sets up the
 * GLSurfaceView and the filter strip. The renderer's first onSurfaceChanged creates the
 * VideoRender and, on the UI thread, a looping MediaPlayer that draws into its Surface. A
 * main-thread Handler keyed by message codes drives the seek bar, the time label and the export
 * progress, and the export callbacks post to it so UI work stays on the main thread. After a
 * successful export, submit either posts an EventBus map or opens the details editor, and then
 * finishes.
 */
package com.talbebex.production.filter;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.branoto.videocompressor.video.MediaController;
import com.talbebex.R;
import com.talbebex.filter.filter.BaseFilter;
import com.talbebex.filter.render.VideoRender;
import com.talbebex.filter.util.FilterResUtil;
import com.talbebex.filter.util.TextureCache;
import com.talbebex.production.BaseMakeActivity;
import com.talbebex.production.WorksDetialEditActivity2;
import com.talbebex.production.filter.util.TimeUtils;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.videocompress.MediaCompressor;

import java.io.File;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;

public class FilterVideoActivity extends BaseMakeActivity {

    @Bind(R.id.btn_finish)
    TextView mNextView;
    @Bind(R.id.title)
    TextView mTitleView;
    @Bind(R.id.video_box)
    FrameLayout mVideoLayout;
    @Bind(R.id.list_filters)
    RecyclerView mListFilters;
    @Bind(R.id.surface_view)
    GLSurfaceView mGLSurfaceView;
    @Bind(R.id.btn_start_stop)
    ImageView mVideoPlayBtn;
    @Bind(R.id.seek_bar)
    SeekBar mVideoSeekBar;
    @Bind(R.id.text_time)
    TextView mTimeTextView;

    /**
     * Set only by the player's video-size callback and passed to the editor in submit; both stay 0
     * if that callback never fires.
     */
    private int videoWidth = 0, videoHeight = 0;
    /**
     * Last position the user dragged to, in milliseconds; it is applied only when the drag ends.
     */
    private int mVideoSeek;
    /**
     * Starts as the intent's video_time value and is replaced by the player's own duration once
     * the player is prepared; the seek bar maximum and the time label both read it in
     * milliseconds.
     */
    private int mDuration = 0;
    private MediaPlayer mMediaPlayer;
    private FilterVideoAdapter mFilterAdapter;

    private String mVideoPath;
    /**
     * Path of the exported file; it stays null until an export reports success.
     */
    private String muxFile = null;
    private MyRender mRender;

    @Override
    public int getContentId() {
        return R.layout.activity_filter_video;
    }

    @Override
    public void afterBind() {
        FilterResUtil.init(getBaseContext());

        mTitleView.setText(R.string.filter_title);
        mNextView.setVisibility(View.VISIBLE);
        mNextView.setText(R.string.next);

        mDuration = getIntent().getIntExtra("video_time", 0);
        mVideoPath = getIntent().getStringExtra("file_path");
        // file is inherited state that submit sends on; it starts as the source path and switches
        // to the export output after a successful export.
        file = mVideoPath;

        mVideoLayout.getLayoutParams().height = AppConstance.SCREEN_WIDTH;

        // OpenGL ES 2.0 with 8-bit RGBA, a 16-bit depth buffer and no stencil; GLSurfaceView
        // requires these settings before setRenderer.
        mGLSurfaceView.setEGLContextClientVersion(2);
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mRender = new MyRender();
        mGLSurfaceView.setRenderer(mRender);
        // Frames are drawn only when requestRender is called, which the frame-available listener
        // does once per decoded video frame.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListFilters.setLayoutManager(manager);
        // A selected filter reaches the renderer through setFilter, which moves the change to the
        // GL thread.
        mFilterAdapter = new FilterVideoAdapter(getBaseContext(), mVideoPath, new FilterVideoAdapter.IVideoFilterSelected() {
            @Override
            public void onFilterSelected(BaseFilter filter) {
                mRender.setFilter(filter);
            }
        });
        mListFilters.setAdapter(mFilterAdapter);
        // Starts rendering the thumbnail previews; the results arrive later through the adapter's
        // main-thread handler.
        mFilterAdapter.loadFilterBmp();
        seekbarControl();
    }

    @OnClick({R.id.btn_back, R.id.btn_finish})
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                showQuitConfirmDialog();
                break;
            case R.id.btn_finish:
                // Disabled so repeated taps cannot start a second export; compressFail makes it
                // clickable again.
                v.setClickable(false);
                startCompress();
                break;
        }
    }

    @OnClick(R.id.btn_start_stop)
    void mediaPlayOrPause(View view) {
        // Toggles on the player's actual state rather than on the icon; before the player exists
        // this reaches meidaPlay, which does nothing while it is null.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mediaPause();
        } else {
            meidaPlay();
        }
    }

    private void mediaPause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            // Removing message 101 stops the 30 ms progress loop for as long as playback is
            // paused.
            mHandler.removeMessages(101);
            mVideoPlayBtn.setImageResource(R.mipmap.icon_play);
        }
    }

    private void meidaPlay() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            // Restarts the progress loop that mediaPause removed.
            mHandler.sendEmptyMessage(101);
            mVideoPlayBtn.setImageResource(R.mipmap.icon_pause);
        }
    }

    private void seekbarControl() {
        mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags are stored; the handler's own setProgress calls pass
                    // fromUser as false and so do not overwrite the target.
                    mVideoSeek = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mMediaPlayer == null) {
                    return;
                }
                // Seeks once on release rather than on every step. If playback was paused, it
                // resumes and the progress loop restarts; dragging to 12000, for example, seeks to
                // 12 s.
                mMediaPlayer.seekTo(mVideoSeek);
                if (!mMediaPlayer.isPlaying()) {
                    mHandler.sendEmptyMessage(101);
                    mVideoPlayBtn.setImageResource(R.mipmap.icon_pause);
                    mMediaPlayer.start();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        showQuitConfirmDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is nulled after release, so a pending 101 message finds no player and ends
        // the progress loop.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRender != null) {
            mRender.onDestory();
            mRender = null;
        }
        mFilterAdapter.clear();
        mFilterAdapter = null;
    }

    @Override
    public void submit() {
        super.submit();
        Intent mIntent = getIntent();
        // Three exits. With is_dynamic or is_article, the file goes back through EventBus as a
        // string map keyed by action. Otherwise the same intent, pointed at
        // WorksDetialEditActivity2, carries the export result and the upload details. Every path
        // ends in finish.
        if (mIntent.getBooleanExtra("is_dynamic", false)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "action_has_add_music");
            params.put("type", String.valueOf(1));
            params.put("file", file);
            EventBus.getDefault().post(params);
        } else if (mIntent.getBooleanExtra("is_article", false)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "add_video_action");
            params.put("file", file);
            EventBus.getDefault().post(params);
        } else {
            mIntent.setClass(this, WorksDetialEditActivity2.class);
            mIntent.putExtra("upload_bean", getUploadBean(1));
            mIntent.putExtra("file_path", muxFile);
            Debug.log("info", "muxFile--------> " + muxFile);
            mIntent.putExtra("type", "2");
            mIntent.putExtra("file_name", fileUrl);
            mIntent.putExtra("persistent_id", mPersistentId);
            // Duration is sent in whole seconds, so 65400 ms becomes 65.
            mIntent.putExtra("media_duration", mDuration / 1000);
            mIntent.putExtra("video_size_w", videoWidth);
            mIntent.putExtra("video_size_h", videoHeight);
            startActivity(mIntent);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * Runs on the GL thread and owns the VideoRender, which is created on the first surface size
     * and reused on later size changes.
     */
    private class MyRender implements GLSurfaceView.Renderer {
        private VideoRender mVideoRender;

        public void setFilter(final BaseFilter filter) {
            // queueEvent runs the change on the GL thread, where the render's GL state lives; a
            // filter picked before the surface exists is dropped because mVideoRender is still
            // null.
            mGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mVideoRender != null) {
                        mVideoRender.setFilter(filter);
                    }
                }
            });
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {
            // Stops a second size change from creating the render and the player again.
            if (mVideoRender == null) {
                mVideoRender = new VideoRender(width, height);
                mVideoRender.renerInit4VideoLocal(mVideoPath);

                // Each new frame triggers exactly one draw, which suits the when-dirty render
                // mode.
                mVideoRender.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        mGLSurfaceView.requestRender();
                    }
                });

                // Runs only after renerInit4VideoLocal, so the render's Surface can be handed to
                // the player.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mMediaPlayer = new MediaPlayer();
                            mMediaPlayer.setDataSource(mVideoPath);
                            Surface surface = mVideoRender.getSurface();
                            mMediaPlayer.setSurface(surface);
                            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    // Message 100 reads the duration and starts the progress loop
                                    // on the main thread.
                                    mHandler.sendEmptyMessage(100);
                                }
                            });
                            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                                @Override
                                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                    videoWidth = width;
                                    videoHeight = height;
                                }
                            });
                            mMediaPlayer.prepare();
                            mMediaPlayer.setLooping(true);
                            mMediaPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mMediaPlayer != null) {
                                mMediaPlayer.release();
                                mMediaPlayer = null;
                            }
                        }

                    }
                });

            }
        }

        @Override
        public void onDrawFrame(GL10 gl10) {
            mVideoRender.onDrawFrame();
        }

        /**
         * Releases the VideoRender and also empties the TextureCache singleton.
         */
        public void onDestory() {
            if (mVideoRender != null) {
                mVideoRender.onDestory();
            }
            TextureCache.getInstance().clearCache();
        }

    }

    /**
     * Main-thread message loop with these codes: 100 means the player is prepared; 101 is a
     * progress tick that repeats every 30 ms while a player exists; 103 means the export started;
     * 104 carries the export percent in arg1; 105 means the export finished; 12 sets file to the
     * MediaController cache path.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Replaces the intent's duration with the player's, so the seek bar range
                    // covers the whole video in milliseconds.
                    mDuration = mMediaPlayer.getDuration();
                    mVideoSeekBar.setMax(mDuration);

                    mHandler.sendEmptyMessage(101);
                    break;
                case 101:
                    if (mMediaPlayer != null) {
                        int current = mMediaPlayer.getCurrentPosition();
                        mVideoSeekBar.setProgress(current);
                        // The label shows the current and total seconds; 4250 ms of 65400 ms gives
                        // 4 and 65.
                        mTimeTextView.setText(TimeUtils.formatTime(current / 1000, mDuration / 1000));
                        mHandler.sendEmptyMessageDelayed(101, 30);
                    }
                    break;
                case 103:
                    mediaPause();
                    showProgress();
                    break;
                case 104:
                    // arg1 holds a whole percent, so 37 becomes 0.37 for setProgress.
                    setProgress(getString(R.string.compress_and_filter), msg.arg1 / 100.0f);
                    break;
                case 105:
                    submit();
                    break;
                case 12:
                    file = MediaController.getInstance().getCachePath();
                    setProgress(getString(R.string.uploading_tips), 1);
                    break;
            }
        }
    };

    /**
     * 压缩失败
     */
    private void compressFail() {
        // Posted to the handler because the export callbacks that call this may run off the main
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                closeProgress();
                // The next button was disabled for this run; a retry needs it again.
                mNextView.setClickable(true);
                showShortToast("合成失败,请重试");
            }
        });
    }

    private void startCompress() {
        FilterVideoCompress.startCompress(mVideoPath, mFilterAdapter.getSelectedType(), new MediaCompressor.IMediaCompress() {
            // Last percent sent; it starts at -1 so that the first report, even 0, gets through.
            int prePRogress = -1;

            @Override
            public void onStart() {
                mHandler.sendEmptyMessage(103);
            }

            @Override
            public void onProgress(float percent) {
                // Rounds to a whole percent and sends only changes; 0.372 and 0.374 both give 37
                // and produce a single message.
                final int progress = Math.round(percent * 100);
                if (progress != prePRogress) {
                    prePRogress = progress;
                    Message msg = mHandler.obtainMessage();
                    msg.what = 104;
                    msg.arg1 = progress;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onEnd(boolean success) {
                if (success) {
                    // Success alone does not trigger submit; the output file must also exist on
                    // disk.
                    muxFile = FilterVideoCompress.VIDEO_COMPRESSOR_FILE_PATH;
                    File mFile = new File(muxFile);
                    if (mFile.exists()) {
                        file = FilterVideoCompress.VIDEO_COMPRESSOR_FILE_PATH;
                        getWidthHeight();
                        mHandler.sendEmptyMessage(105);
                    } else {
                        compressFail();
                    }
                } else {
                    compressFail();
                }
            }
        });
    }

}
