/*
 * Holds typed references to the views of a detail layout, filled through the @Bind ids by its
 * ViewBinder. The fields are public, so code in any package can read them. The class has no
 * behavior or state beyond these references, which are null before binding and after unbind.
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
import com.talbebex.views.NineGridlayout;
import com.talbebex.views.RoundImageView;

public class DynamicDetailHolder {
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
    /**
     * AutoLinkTextView and NineGridlayout are project view classes, so the layout must declare
     * exactly those classes at these ids.
     */
    @Bind(R.id.content)
    public AutoLinkTextView content;
    @Bind(R.id.grid_layout)
    public NineGridlayout gridLayout;
    @Bind(R.id.answer_bg_color)
    public View answerBgColor;
    @Bind(R.id.anim_img)
    public ImageView animImg;
    @Bind(R.id.audio_listened_num)
    public TextView audioListenedNum;
    @Bind(R.id.audio_long)
    public TextView audioLong;
    @Bind(R.id.audio_layout)
    public RelativeLayout audioLayout;
    @Bind(R.id.cover_img)
    public SimpleDraweeView coverImg;
    /**
     * The id video is bound to the FrameLayout videoParent, while video_view is bound to the
     * TextureView named video.
     */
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
    @Bind(R.id.location)
    public TextView location;
    @Bind(R.id.share_content)
    public TextView shareContent;

}
