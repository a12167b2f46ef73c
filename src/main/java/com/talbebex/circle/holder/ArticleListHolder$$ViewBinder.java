/*
 * Fills and clears the twenty-eight view fields of an ArticleListHolder. These cover the author
 * row, the follow controls, the title and text, an image strip, the video area, the location and
 * source lines, and the footer with praise, comment, share and menu. ArticleListHolder's
 * constructor calls ButterKnife.bind, which runs this bind, and then adds thumbnails to imgLayout.
 * So imgLayout must be assigned here before that constructor continues.
 */
package com.talbebex.circle.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ArticleListHolder$$ViewBinder<T extends ArticleListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local view is reused for every lookup, with each pair of lines finding and then casting
    // one view.
    View view;
    // findRequiredView throws with the quoted description when an id is missing from source, and
    // castView throws on a type mismatch. So all twenty-eight ids must exist in the row layout
    // with the expected types.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.icon_vip, "field 'iconVip'");
    target.iconVip = finder.castView(view, R.id.icon_vip, "field 'iconVip'");
    // avatarGuidline is plain View, so the view is assigned without castView. The same applies to
    // line and videoInfoBg below.
    view = finder.findRequiredView(source, R.id.avatar_guidline, "field 'avatarGuidline'");
    target.avatarGuidline = view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.follow_anim, "field 'followAnim'");
    target.followAnim = finder.castView(view, R.id.follow_anim, "field 'followAnim'");
    view = finder.findRequiredView(source, R.id.follow, "field 'follow'");
    target.follow = finder.castView(view, R.id.follow, "field 'follow'");
    view = finder.findRequiredView(source, R.id.follow_layout, "field 'followLayout'");
    target.followLayout = finder.castView(view, R.id.follow_layout, "field 'followLayout'");
    view = finder.findRequiredView(source, R.id.article_title, "field 'articleTitle'");
    target.articleTitle = finder.castView(view, R.id.article_title, "field 'articleTitle'");
    view = finder.findRequiredView(source, R.id.article_content, "field 'articleContent'");
    target.articleContent = finder.castView(view, R.id.article_content, "field 'articleContent'");
    // imgLayout must be a LinearLayout, because the constructor adds its thumbnails with
    // LinearLayout.LayoutParams.
    view = finder.findRequiredView(source, R.id.img_layout, "field 'imgLayout'");
    target.imgLayout = finder.castView(view, R.id.img_layout, "field 'imgLayout'");
    view = finder.findRequiredView(source, R.id.video_cover, "field 'videoCover'");
    target.videoCover = finder.castView(view, R.id.video_cover, "field 'videoCover'");
    view = finder.findRequiredView(source, R.id.play_icon, "field 'playIcon'");
    target.playIcon = finder.castView(view, R.id.play_icon, "field 'playIcon'");
    // R.id.video_view is cast to FeedVideoPlayView here, whereas ArticleHeaderHolder$$ViewBinder
    // casts the same id to a TextureView. Each layout must supply the type its own holder expects.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.video_offline_text, "field 'videoOfflineText'");
    target.videoOfflineText = finder.castView(view, R.id.video_offline_text, "field 'videoOfflineText'");
    view = finder.findRequiredView(source, R.id.video_info_bg, "field 'videoInfoBg'");
    target.videoInfoBg = view;
    view = finder.findRequiredView(source, R.id.video_play_num, "field 'videoPlayNum'");
    target.videoPlayNum = finder.castView(view, R.id.video_play_num, "field 'videoPlayNum'");
    view = finder.findRequiredView(source, R.id.video_time, "field 'videoTime'");
    target.videoTime = finder.castView(view, R.id.video_time, "field 'videoTime'");
    view = finder.findRequiredView(source, R.id.video_player_icon, "field 'videoPlayerIcon'");
    target.videoPlayerIcon = finder.castView(view, R.id.video_player_icon, "field 'videoPlayerIcon'");
    // location, tvPraise, tvComment, tvShare and btnMenu use the same ids and types as the fields
    // in ArticleFunctionHolder.
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise'");
    target.tvPraise = finder.castView(view, R.id.tv_praise, "field 'tvPraise'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
    // feedDynamicFooter must be a ConstraintLayout.
    view = finder.findRequiredView(source, R.id.feed_dynamic_footer, "field 'feedDynamicFooter'");
    target.feedDynamicFooter = finder.castView(view, R.id.feed_dynamic_footer, "field 'feedDynamicFooter'");
    // The field named videoParent takes R.id.video_layout and must be a ConstraintLayout. In
    // ArticleHeaderHolder, the same id is bound to videoLayout as a RelativeLayout.
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoParent'");
    target.videoParent = finder.castView(view, R.id.video_layout, "field 'videoParent'");
  }

  /**
   * All twenty-eight fields are cleared, so the holder drops its view references. Any later use of
   * a field throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.iconVip = null;
    target.avatarGuidline = null;
    target.time = null;
    target.nickname = null;
    target.line = null;
    target.followAnim = null;
    target.follow = null;
    target.followLayout = null;
    target.articleTitle = null;
    target.articleContent = null;
    target.imgLayout = null;
    target.videoCover = null;
    target.playIcon = null;
    target.videoView = null;
    target.videoOfflineText = null;
    target.videoInfoBg = null;
    target.videoPlayNum = null;
    target.videoTime = null;
    target.videoPlayerIcon = null;
    target.location = null;
    target.from = null;
    target.tvPraise = null;
    target.tvComment = null;
    target.tvShare = null;
    target.btnMenu = null;
    target.feedDynamicFooter = null;
    target.videoParent = null;
  }
}
