/*
 * Holds view references for an article detail header. They cover the title, the author avatar with
 * a VIP badge, the time and nickname, and the follow controls. They also cover the body text, the
 * cover image, and a video area with start/stop, seek bar, current and total time, scale mode and
 * a loading indicator. The class has no logic of its own: ArticleHeaderHolder$$ViewBinder assigns
 * and clears every field. Because all fields are public, callers in any package can read and drive
 * them.
 */
package com.talbebex.circle.holder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.views.RoundImageView;
import com.wang.avi.AVLoadingIndicatorView;

public class ArticleHeaderHolder {
    @Bind(R.id.article_title)
    public TextView articleTitle;
    @Bind(R.id.avatar)
    public RoundImageView avatar;
    @Bind(R.id.icon_vip)
    public ImageView iconVip;
    /**
     * Declared as plain View, so no narrower type is required of avatar_guidline. The same applies
     * to line.
     */
    @Bind(R.id.avatar_guidline)
    public View avatarGuidline;
    @Bind(R.id.time)
    public TextView time;
    @Bind(R.id.nickname)
    public TextView nickname;
    @Bind(R.id.follow_anim)
    public TextView followAnim;
    @Bind(R.id.follow)
    public TextView follow;
    @Bind(R.id.follow_layout)
    public FrameLayout followLayout;
    @Bind(R.id.article_content)
    public TextView articleContent;
    @Bind(R.id.line)
    public View line;
    @Bind(R.id.cover_img)
    public SimpleDraweeView coverImg;
    /**
     * video is the TextureView bound from R.id.video_view, and videoParent is the FrameLayout
     * bound from R.id.video.
     */
    @Bind(R.id.video_view)
    public TextureView video;
    @Bind(R.id.video)
    public FrameLayout videoParent;
    @Bind(R.id.video_offline_text)
    public TextView videoOfflineText;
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
    @Bind(R.id.video_control_layout)
    public LinearLayout videoControlLayout;
    @Bind(R.id.video_layout)
    public RelativeLayout videoLayout;
    /**
     * Bound from R.id.detail_indicator. It is null until bind runs and again after unbind.
     */
    @Bind(R.id.detail_indicator)
    public AVLoadingIndicatorView indicatorView;
}
