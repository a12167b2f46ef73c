/*
 * Builds a mini player bar that mirrors a music service through local broadcasts. After inflation
 * it binds its children, hides itself, registers the receiver and asks for the current play state.
 * Replies and later broadcasts then update the play button, the frame animation, the cover, the
 * texts and the visibility. Taps send play or pause requests, open the song list, or open the
 * detail screen for the current works id. Leaving the window unbinds the views and drops the
 * receiver; coming back re-binds, re-registers and asks again.
 */
package com.talbebex.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talbebex.R;
import com.talbebex.music.MusicSongActivity;
import com.talbebex.music.model.SongModel;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.varietyDetail.VarietyDetailActivity;

public class MediaPlayControllerView extends RelativeLayout {

    @Bind(R.id.cover_thumb)
    ImageView coverThumb;
    @Bind(R.id.btn_play)
    ImageView btnPlay;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.anim_view)
    ImageView animView;

    /**
     * Dispatches by action name; an action reaches this receiver only if mFilter lists it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (TextUtils.equals(intent.getAction(),"lbc_media_play_to_view")) {//播放状态
                    resetBtnState(true);
                } else if (TextUtils.equals(intent.getAction(),"lbc_media_pause_to_view")) {//暂停状态
                    resetBtnState(false);
                } else if (TextUtils.equals(intent.getAction(),"lbc_media_info_to_view")){//收到歌曲信息
                    if(intent.hasExtra("model")){
                        SongModel model = intent.getParcelableExtra("model");
                        setMediaInfo(model);
                    }
                } else if (TextUtils.equals(intent.getAction(),"lbc_media_stop_to_view")){//歌曲停止

                } else if (TextUtils.equals(intent.getAction(),"lbc_invisable_controller")){//关闭播放器，不可见
                    setVisibility(INVISIBLE);
                } else if (TextUtils.equals(intent.getAction(),"lbc_media_playing_answer")){//服务反馈是否正在播放歌曲
                    boolean isPlay = intent.getBooleanExtra("play",false);
                    if(isPlay) {
                        if(intent.hasExtra("model")){
                            resetBtnState(true);
                            SongModel model = intent.getParcelableExtra("model");
                            setMediaInfo(model);
                        }
                        setVisibility(VISIBLE);
                    }
                } else if (TextUtils.equals(intent.getAction(),"music_next_playing")){//下一首开始播放
                    SongModel model = intent.getParcelableExtra("model");
                    setMediaInfo(model);
                    resetBtnState(true);
                }
            }
        }
    };

    /**
     * Keeps isPlaying, the button icon and the animation in step. The btnPlay check skips all of
     * it while the views are unbound. Passing true shows the pause icon; passing false shows the
     * play icon.
     */
    private void resetBtnState(boolean play) {
        if (btnPlay != null) {
            isPlaying = play;
            btnPlay.setImageResource(play ? R.mipmap.icon_pause : R.mipmap.icon_detail_play);
            changeMusicAnim();
        }
    }


    /**
     * A null model changes nothing. Otherwise the bar becomes visible and remembers the works id
     * for the detail click. An empty cover URL or title keeps the previous cover or title, while
     * the singer is always written.
     */
    private void setMediaInfo(SongModel model) {
        if (model != null) {
            setVisibility(VISIBLE);
            id = model.getWorksId();
            if (coverThumb != null && !TextUtils.isEmpty(model.getCoverUrl())) {
                Glide.with(getContext()).load(model.getCoverUrl()).asBitmap().into(coverThumb);
            }
            if (title != null && !TextUtils.isEmpty(model.getSongTitle())) {
                title.setText(model.getSongTitle());
            }
            if (nickname != null) {
                nickname.setText(model.getSinger());
            }
        }
    }

    private boolean isPlaying = false;
    private AnimationDrawable animationDrawable;
    private IntentFilter mFilter;
    private boolean detached = false;

    public MediaPlayControllerView(Context context) {
        super(context);
    }

    public MediaPlayControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaPlayControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String id;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation and binding sit here, so they happen after the view's own XML inflation ends.
        // The receiver is registered before askPlayState so that the answer can be caught.
        LayoutInflater.from(getContext()).inflate(R.layout.media_controller_layout, this, true);
        ButterKnife.bind(this);
        //默认隐藏，收到正在播放的反馈后再显示
        setVisibility(INVISIBLE);
        mFilter = new IntentFilter();
        mFilter.addAction("lbc_media_play_to_view");
        mFilter.addAction("lbc_media_pause_to_view");
        mFilter.addAction("lbc_media_info_to_view");
        mFilter.addAction("lbc_invisable_controller");
        mFilter.addAction("lbc_media_playing_answer");
        mFilter.addAction("music_next_playing");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, mFilter);

        MediaControlBroadCast.askPlayState(getContext());
        initAnimation();
        // Clicking the bar outside its buttons opens the detail screen for the last received works
        // id. Until song info arrives, id is null and the tap does nothing. CLEAR_TOP reuses a
        // detail screen already in the task, closing the screens above it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(id)) {
                    Intent mIntent = new Intent(getContext(), VarietyDetailActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("id", id);
                    getContext().startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Loads drawables music_gif_0 to music_gif_41 by name into a looping animation. At 25 ms per
     * frame, one loop of 42 frames lasts 1050 ms.
     */
    private void initAnimation() {
        animationDrawable = new AnimationDrawable();
        for (int i = 0; i < 42; i++) {
            int id = getResources().getIdentifier("music_gif_" + i, "drawable", getContext().getPackageName());
            Drawable drawable = getResources().getDrawable(id);
            animationDrawable.addFrame(drawable, 25);
            animationDrawable.setOneShot(false);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach follows onFinishInflate, which already registered, so only a return
        // after a detach re-binds and re-registers; this keeps the receiver from being registered
        // twice.
        if (detached) {
            detached = false;
            ButterKnife.bind(this);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, mFilter);
            MediaControlBroadCast.askPlayState(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        detached = true;
    }

    /**
     * Stopping also rewinds to frame 0 and shows the static image, so the next start begins from
     * the first frame.
     */
    private void changeMusicAnim() {
        if (isPlaying) {
            animView.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } else {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            animView.setImageResource(R.mipmap.music_gif_normal);
        }

    }

    @OnClick({R.id.btn_play, R.id.btn_to_dan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                if (isPlaying) {
                    MediaControlBroadCast.pauseMedia(getContext());
                } else {
                    MediaControlBroadCast.playMedia(getContext());
                }
                // The button flips at once without waiting for a broadcast. When isPlaying is
                // true, a pause request goes out and resetBtnState(false) shows the play icon and
                // stops the animation.
                resetBtnState(!isPlaying);
                break;
            case R.id.btn_to_dan:
                getContext().startActivity(new Intent(getContext(), MusicSongActivity.class));
                break;
        }
    }
}
