/*
 * A list-row holder for articles that extends BaseViewHolder, binds twenty-eight views with
 * ButterKnife and builds a strip of image slots. The constructor passes the row to BaseViewHolder
 * and then binds the annotated fields through ArticleListHolder$$ViewBinder. It then appends three
 * ArticleImageViews of equal, square size to imgLayout. The thumbnails are created once per
 * holder, not per bound item.
 */
package com.talbebex.circle.holder;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.circle.view.ArticleImageView;
import com.talbebex.home.view.FeedVideoPlayView;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.views.RoundImageView;

public class ArticleListHolder extends BaseViewHolder {
    @Bind(R.id.avatar)
    public RoundImageView avatar;
    @Bind(R.id.icon_vip)
    public ImageView iconVip;
    @Bind(R.id.avatar_guidline)
    public View avatarGuidline;
    @Bind(R.id.time)
    public TextView time;
    @Bind(R.id.nickname)
    public TextView nickname;
    @Bind(R.id.line)
    public View line;
    @Bind(R.id.follow_anim)
    public TextView followAnim;
    @Bind(R.id.follow)
    public TextView follow;
    @Bind(R.id.follow_layout)
    public FrameLayout followLayout;
    @Bind(R.id.article_title)
    public TextView articleTitle;
    @Bind(R.id.article_content)
    public TextView articleContent;
    @Bind(R.id.img_layout)
    public LinearLayout imgLayout;
    @Bind(R.id.video_cover)
    public SimpleDraweeView videoCover;
    @Bind(R.id.play_icon)
    public ImageView playIcon;
    @Bind(R.id.video_view)
    public FeedVideoPlayView videoView;
    @Bind(R.id.video_offline_text)
    public TextView videoOfflineText;
    @Bind(R.id.video_info_bg)
    public View videoInfoBg;
    @Bind(R.id.video_play_num)
    public TextView videoPlayNum;
    @Bind(R.id.video_time)
    public TextView videoTime;
    @Bind(R.id.video_player_icon)
    public ImageView videoPlayerIcon;
    @Bind(R.id.location)
    public TextView location;
    @Bind(R.id.from)
    public TextView from;
    @Bind(R.id.tv_praise)
    public TextView tvPraise;
    @Bind(R.id.tv_comment)
    public TextView tvComment;
    @Bind(R.id.tv_share)
    public TextView tvShare;
    @Bind(R.id.btn_menu)
    public ImageButton btnMenu;
    @Bind(R.id.feed_dynamic_footer)
    public ConstraintLayout feedDynamicFooter;
    @Bind(R.id.video_layout)
    public ConstraintLayout videoParent;

    public ArticleListHolder(View view) {
        super(view);
        // This must run before the loop, because imgLayout stays null until bind assigns it.
        ButterKnife.bind(this, view);
        // three square thumbnails sharing the screen width
        for (int i = 0; i < 3; i++) {
            ArticleImageView imageView = new ArticleImageView(view.getContext());
            // An aspect ratio of 1 matches the w by w layout params below.
            imageView.setAspectRatio(1);
            // Suppose SCREEN_WIDTH is 1080 and dipToPixels(30) returns 90. Then w = (1080 - 90) /
            // 3 = 330. Integer division drops any remainder, so the three widths can total up to
            // two pixels less than the numerator.
            int w = (AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(view.getContext(), 30)) / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
            // Only the second and third slots get a 5dp left margin. In the example, if 5dp is 15
            // pixels, the strip spans 3 × 330 + 2 × 15 = 1020 pixels.
            if (i != 0) {
                params.leftMargin = DisplayUtil.dipToPixels(view.getContext(), 5);
            }
            imgLayout.addView(imageView, params);
        }
    }
}
