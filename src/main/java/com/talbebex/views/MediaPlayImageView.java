/*
 * Shows a music icon that spins while media plays, driven by the same local play, pause, stop,
 * next-song and play-state broadcasts the player bar uses. The receiver is registered on each
 * attach. A play-state request follows, so an icon added mid-playback starts spinning. The
 * receiver is dropped on detach. Tapping the icon logs a statistics event and opens the song list.
 */
package com.talbebex.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.talbebex.R;
import com.talbebex.music.MusicSongActivity;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.TalbeBexSharedPrefrence;

public class MediaPlayImageView extends ImageView {
    private Animation animation;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Play, next-song and a positive play-state answer start the spin; pause and stop halt
            // it, and a negative answer leaves the current state alone.
            if (TextUtils.equals(intent.getAction(), "lbc_media_play_to_view")) {
                run();
            } else if (TextUtils.equals(intent.getAction(), "lbc_media_pause_to_view")
                    || TextUtils.equals(intent.getAction(), "lbc_media_stop")) {
                stop();
            } else if(TextUtils.equals(intent.getAction(),"music_next_playing")){
                run();
            } else if (TextUtils.equals(intent.getAction(), "lbc_media_playing_answer")) {
                boolean isPlay = intent.getBooleanExtra("play", false);
                if (isPlay) {
                    run();
                }
            }
        }
    };


    public MediaPlayImageView(Context context) {
        super(context);
        init();
    }




    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Only the Context constructor calls init, which sets the icon, centers it unscaled and
     * installs the click handler.
     */
    private void init() {
        setImageResource(R.mipmap.icon_music_anim);
        setScaleType(ScaleType.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsEvent.postEvent(getContext(), "home_sub_on_entry",
                        StatisticsParams.guessLikeParam(TalbeBexSharedPrefrence.getUserId(getContext()), "player", null));
                getContext().startActivity(new Intent(getContext(), MusicSongActivity.class));
            }
        });
    }

    /**
     * Each call builds a new rotation from 0 to 360 degrees around the view's center, one turn per
     * 3000 ms at constant speed, repeating forever. startAnimation replaces any animation already
     * on the view.
     */
    private void run() {
        animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        startAnimation(animation);
    }

    /**
     * Does nothing when no animation is running; otherwise it cancels the animation, removes it
     * from the view and forgets it.
     */
    private void stop() {
        if (animation != null) {
            animation.cancel();
            clearAnimation();
            animation = null;
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("lbc_media_play_to_view");
        mFilter.addAction("lbc_media_pause_to_view");
        mFilter.addAction("music_next_playing");
        mFilter.addAction("lbc_media_playing_answer");
        mFilter.addAction("lbc_media_stop");
        // Registering before askPlayState lets the receiver catch the answer.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, mFilter);
        MediaControlBroadCast.askPlayState(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }
}
