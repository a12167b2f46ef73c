/*
 * Holds the views of a variety detail header: title, counters, author, topic, follow controls and
 * a video player with danmaku, seek and progress widgets. Each field carries the layout ID it maps
 * to. VarietyHeaderHolder$$ViewBinder reads these IDs and writes the fields directly, which is why
 * they are public. The fields stay null until bind runs and become null again after unbind.
 */
package com.talbebex.varietyDetail;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.detail.view.GiftDanmakuView;
import com.talbebex.detail.view.MediaSeekView;
import com.talbebex.views.RoundImageView;
import com.wang.avi.AVLoadingIndicatorView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Has no methods; callers read the public fields once binding has filled them.
 */
public class VarietyHeaderHolder {

    @Bind(R.id.work_title)
    public TextView workTitle;
    @Bind(R.id.intro_btn)
    public TextView intro_btn;
    @Bind(R.id.hit_count)
    public TextView hitCount;
    @Bind(R.id.work_info_layout)
    public RelativeLayout workInfoLayout;
    /**
     * The like_layout ID is expected to be a TextView, even though its name says layout.
     */
    @Bind(R.id.like_layout)
    public TextView like;
    @Bind(R.id.author_avatar)
    public RoundImageView avatar;
    @Bind(R.id.btn_buy)
    public TextView btnBuy;
    @Bind(R.id.nick_name)
    public TextView nickname;
    @Bind(R.id.tag_vip)
    public ImageView tagVip;
    @Bind(R.id.user_tag)
    public TextView userTag;
    @Bind(R.id.tags)
    public TextView tags;
    /**
     * Declared as plain View, so any view type under this ID satisfies the binder without a cast.
     */
    @Bind(R.id.header_info_layout)
    public View headerInfoLayout;
    @Bind(R.id.work_topic_layout)
    public View topicLayout;
    @Bind(R.id.topic_rank)
    public TextView topicRank;
    @Bind(R.id.btn_to_topic_detail)
    public ImageView btnToTopicDetail;
    @Bind(R.id.topic_time_out)
    public TextView topicTimeOut;
    /**
     * Maps the btn_download ID to a field named btnAdd.
     */
    @Bind(R.id.btn_download)
    public ImageView btnAdd;
    @Bind(R.id.follow)
    public TextView btnFollow;
    @Bind(R.id.follow_anim)
    public TextView followAnim;
    @Bind(R.id.follow_num)
    public TextView followNum;
    @Bind(R.id.follow_layout)
    public View followLayout;
    @Bind(R.id.bottom_linear_layout)
    public View bottomLinearLayout;
    @Bind(R.id.work_info_two_layout)
    public View workInfoTwoLayout;
    @Bind(R.id.reply_count)
    public TextView replyCount;
    @Bind(R.id.tiny_play_video_layout)
    public View tiny_play_video_layout;
    @Bind(R.id.cover_img)
    public SimpleDraweeView coverImg;
    @Bind(R.id.video_layout)
    public FrameLayout videoLayout;
    /**
     * The video surface is a TextureView placed inside videoLayout.
     */
    @Bind(R.id.video)
    public TextureView video;
    @Bind(R.id.media_seek)
    public MediaSeekView mediaSeekView;
    @Bind(R.id.danmaku_view)
    public DanmakuView danmakuView;
    @Bind(R.id.gift_danmaku)
    public GiftDanmakuView gift;
    @Bind(R.id.btn_demo_complete)
    public TextView btnDemoComplete;
    @Bind(R.id.icon_pause)
    public View iconPause;
    @Bind(R.id.second_progress)
    public ProgressBar secondProgress;
    @Bind(R.id.media_controller_layout)
    public View mediaControllLayout;
    @Bind(R.id.btn_start_stop)
    public ImageView btnStartStop;
    @Bind(R.id.time)
    public TextView time;
    @Bind(R.id.seek_bar)
    public SeekBar seekBar;
    @Bind(R.id.total_time)
    public TextView totalTime;
    @Bind(R.id.scale_mode)
    public View scaleMode;
    @Bind(R.id.detail_wait_progress)
    public View waitProgress;
    /**
     * The last bound field; the binder's unbind clears this one along with every other field.
     */
    @Bind(R.id.detail_indicator)
    public AVLoadingIndicatorView indicator;
}
