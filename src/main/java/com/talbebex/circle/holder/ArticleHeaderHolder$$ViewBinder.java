/*
 * Fills and clears the twenty-three view fields of an ArticleHeaderHolder. These cover the author
 * row, the follow controls, the article text, the cover image and the video area with its playback
 * controls. bind looks up each id in source and, except for fields typed plain View, casts the
 * view to the field's type. unbind nulls the same fields, after which any use of them throws
 * NullPointerException.
 */
package com.talbebex.circle.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class ArticleHeaderHolder$$ViewBinder<T extends ArticleHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local view is reused for every lookup. Each pair of lines first finds the view and then
    // casts and assigns it.
    View view;
    // findRequiredView throws with the quoted field description when the id is absent from source.
    // castView throws when the view is not the field's type. Either way, every id below must exist
    // in the header layout with the matching type.
    view = finder.findRequiredView(source, R.id.article_title, "field 'articleTitle'");
    target.articleTitle = finder.castView(view, R.id.article_title, "field 'articleTitle'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.icon_vip, "field 'iconVip'");
    target.iconVip = finder.castView(view, R.id.icon_vip, "field 'iconVip'");
    // avatarGuidline is declared as plain View, so the found view is assigned directly without
    // castView. The same holds for line further down.
    view = finder.findRequiredView(source, R.id.avatar_guidline, "field 'avatarGuidline'");
    target.avatarGuidline = view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.follow_anim, "field 'followAnim'");
    target.followAnim = finder.castView(view, R.id.follow_anim, "field 'followAnim'");
    view = finder.findRequiredView(source, R.id.follow, "field 'follow'");
    target.follow = finder.castView(view, R.id.follow, "field 'follow'");
    view = finder.findRequiredView(source, R.id.follow_layout, "field 'followLayout'");
    target.followLayout = finder.castView(view, R.id.follow_layout, "field 'followLayout'");
    view = finder.findRequiredView(source, R.id.article_content, "field 'articleContent'");
    target.articleContent = finder.castView(view, R.id.article_content, "field 'articleContent'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    target.coverImg = finder.castView(view, R.id.cover_img, "field 'coverImg'");
    // The field named video takes R.id.video_view, while videoParent takes R.id.video. Field names
    // and ids do not match by name here, so when changing the layout, check the id each field
    // uses.
    view = finder.findRequiredView(source, R.id.video_view, "field 'video'");
    target.video = finder.castView(view, R.id.video_view, "field 'video'");
    // videoParent must be a FrameLayout in the layout, or castView throws.
    view = finder.findRequiredView(source, R.id.video, "field 'videoParent'");
    target.videoParent = finder.castView(view, R.id.video, "field 'videoParent'");
    view = finder.findRequiredView(source, R.id.video_offline_text, "field 'videoOfflineText'");
    target.videoOfflineText = finder.castView(view, R.id.video_offline_text, "field 'videoOfflineText'");
    view = finder.findRequiredView(source, R.id.btn_start_stop, "field 'btnStartStop'");
    target.btnStartStop = finder.castView(view, R.id.btn_start_stop, "field 'btnStartStop'");
    view = finder.findRequiredView(source, R.id.current_time, "field 'currentTime'");
    target.currentTime = finder.castView(view, R.id.current_time, "field 'currentTime'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.total_time, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.total_time, "field 'totalTime'");
    view = finder.findRequiredView(source, R.id.scale_mode, "field 'scaleMode'");
    target.scaleMode = finder.castView(view, R.id.scale_mode, "field 'scaleMode'");
    view = finder.findRequiredView(source, R.id.video_control_layout, "field 'videoControlLayout'");
    target.videoControlLayout = finder.castView(view, R.id.video_control_layout, "field 'videoControlLayout'");
    // R.id.video_layout must be a RelativeLayout in this header layout.
    // ArticleListHolder$$ViewBinder casts the same id to a ConstraintLayout in its own layout, so
    // each layout has to supply the type its own holder expects.
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    // indicatorView is cast to AVLoadingIndicatorView, so detail_indicator must be that view type.
    view = finder.findRequiredView(source, R.id.detail_indicator, "field 'indicatorView'");
    target.indicatorView = finder.castView(view, R.id.detail_indicator, "field 'indicatorView'");
  }

  /**
   * All twenty-three fields are cleared in the same order bind assigned them, so the holder drops
   * every view reference it was given.
   */
  @Override public void unbind(T target) {
    target.articleTitle = null;
    target.avatar = null;
    target.iconVip = null;
    target.avatarGuidline = null;
    target.time = null;
    target.nickname = null;
    target.followAnim = null;
    target.follow = null;
    target.followLayout = null;
    target.articleContent = null;
    target.line = null;
    target.coverImg = null;
    target.video = null;
    target.videoParent = null;
    target.videoOfflineText = null;
    target.btnStartStop = null;
    target.currentTime = null;
    target.seekBar = null;
    target.totalTime = null;
    target.scaleMode = null;
    target.videoControlLayout = null;
    target.videoLayout = null;
    target.indicatorView = null;
  }
}
