/*
 * Holds the views of one repost detail row: the poster header (avatar, VIP icon, nickname, time,
 * like button), the text content and cover, a video player block, an audio player block, and
 * status texts for offline or state messages. The fields start empty and are filled by the
 * companion ViewBinder from the @Bind ids. Each id here must match the one the binder looks up for
 * that field. Callers show or hide the video and audio groups and fill the views themselves.
 */
package com.talbebex.dynamic.holder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.views.AutoLinkTextView;
import com.talbebex.views.RoundImageView;

public class DynamicRepostDetailHolder {
    @Bind(R.id.avatar)
    public RoundImageView avatar;
    @Bind(R.id.icon_vip)
    public ImageView iconVip;
    @Bind(R.id.nickname)
    public TextView nickname;
    @Bind(R.id.time)
    public TextView time;
    @Bind(R.id.btn_like)
    public TextView btnLike;
    @Bind(R.id.content)
    public AutoLinkTextView content;
    @Bind(R.id.cover_img)
    public SimpleDraweeView coverImg;
    //video
    @Bind(R.id.video)
    public FrameLayout videoParent;
    @Bind(R.id.video_view)
    public TextureView video;
    @Bind(R.id.btn_start_stop)
    public ImageView btnStartStop;
    @Bind(R.id.current_time)
    public TextView currentTime;
    @Bind(R.id.seek_bar)
    public SeekBar seekBar;
    @Bind(R.id.total_time)
    public TextView totalTime;
    @Bind(R.id.scale_mode)
    public ImageView scaleMode;
    @Bind(R.id.video_layout)
    public RelativeLayout videoLayout;
    @Bind(R.id.share_content)
    public TextView shareContent;
    //audio
    @Bind(R.id.voice_layout)
    public View audioLayout;
    @Bind(R.id.music_cover)
    public SimpleDraweeView musicCover;
    @Bind(R.id.iv_music_player)
    public ImageView musicPlayer;
    /**
     * Bound to the iv_music_play id, even though the field name says pause.
     */
    @Bind(R.id.iv_music_play)
    public ImageView musicpause;
    @Bind(R.id.tv_music_name)
    public TextView musicTitle;
    @Bind(R.id.tv_music_singer)
    public TextView musicSinger;
    @Bind(R.id.tv_music_identity)
    public TextView musicIdentity;
    /**
     * offlineText and videoOfflineText are separate views, one on the audio side and one over the
     * video.
     */
    @Bind(R.id.offline_text)
    public TextView offlineText;
    @Bind(R.id.works_state)
    public TextView worksState;

    @Bind(R.id.video_offline_text)
    public TextView videoOfflineText;
    @Bind(R.id.video_control_layout)
    public  View videoControlLayout;
}
