/*
 * Connects a HeaderHolder to an inflated header layout and later disconnects it. bind asks the
 * supplied ButterKnife finder for each required view id in the source. Where the holder field has
 * a narrower type than View, it casts the result to that type, then stores it in the matching
 * public field of the target. unbind nulls the same fields again, so bind must run before any of
 * them are read and unbind ends their use. The binder keeps no state of its own; the target object
 * is the only place the references live.
 */
package com.talbebex.detail.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

/**
 * Binds any HeaderHolder or subclass of it, so the same field assignments serve a subclass without
 * a separate binder. Only the fields listed here are touched; a field added to the holder stays
 * null unless it is also added to both bind and unbind.
 */
public class HeaderHolder$$ViewBinder<T extends HeaderHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one lookup and one assignment per field. The finder decides how to search the untyped
   * source object, and every lookup is required, so the layout must contain all of these ids. If a
   * lookup fails partway, the fields assigned before it remain set on the target and the fields
   * after it stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch slot reused by every lookup below. Each lookup overwrites it, and it is only read by
    // the assignment that immediately follows.
    View view;
    // The quoted string only labels the field in the finder's error message. A missing id or wrong
    // view class is then reported as, for example, field 'coverImg' rather than as a bare id
    // number.
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    // castView takes its result type from the field being assigned, here SameWidthHeightImageView.
    // A layout view of another class makes the cast fail instead of storing a mismatched
    // reference.
    target.coverImg = finder.castView(view, R.id.cover_img, "field 'coverImg'");
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = finder.castView(view, R.id.video, "field 'video'");
    view = finder.findRequiredView(source, R.id.btn_start_stop, "field 'btnStartStop'");
    target.btnStartStop = finder.castView(view, R.id.btn_start_stop, "field 'btnStartStop'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.total_time, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.total_time, "field 'totalTime'");
    view = finder.findRequiredView(source, R.id.work_title, "field 'workTitle'");
    target.workTitle = finder.castView(view, R.id.work_title, "field 'workTitle'");
    view = finder.findRequiredView(source, R.id.hit_count, "field 'hitCount'");
    target.hitCount = finder.castView(view, R.id.hit_count, "field 'hitCount'");
    view = finder.findRequiredView(source, R.id.work_info_layout, "field 'workInfoLayout'");
    target.workInfoLayout = finder.castView(view, R.id.work_info_layout, "field 'workInfoLayout'");
    view = finder.findRequiredView(source, R.id.danmaku_view, "field 'danmakuView'");
    target.danmakuView = finder.castView(view, R.id.danmaku_view, "field 'danmakuView'");
    view = finder.findRequiredView(source, R.id.like_layout, "field 'like'");
    target.like = finder.castView(view, R.id.like_layout, "field 'like'");
    view = finder.findRequiredView(source, R.id.author_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.author_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nick_name, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.tag_vip, "field 'tagVip'");
    target.tagVip = finder.castView(view, R.id.tag_vip, "field 'tagVip'");
    view = finder.findRequiredView(source, R.id.user_tag, "field 'userTag'");
    target.userTag = finder.castView(view, R.id.user_tag, "field 'userTag'");
    view = finder.findRequiredView(source, R.id.category, "field 'category'");
    target.category = finder.castView(view, R.id.category, "field 'category'");
    view = finder.findRequiredView(source, R.id.tags, "field 'tags'");
    target.tags = finder.castView(view, R.id.tags, "field 'tags'");
    view = finder.findRequiredView(source, R.id.btn_demo_complete, "field 'btnDemoComplete'");
    target.btnDemoComplete = finder.castView(view, R.id.btn_demo_complete, "field 'btnDemoComplete'");
    view = finder.findRequiredView(source, R.id.header_info_layout, "field 'headerInfoLayout'");
    // The field is declared as a plain View, so the found view is stored directly and no cast is
    // needed. The same pattern is used for every View-typed field in this method.
    target.headerInfoLayout = view;
    view = finder.findRequiredView(source, R.id.gift_danmaku, "field 'gift'");
    target.gift = finder.castView(view, R.id.gift_danmaku, "field 'gift'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.scale_mode, "field 'scaleMode'");
    target.scaleMode = view;
    view = finder.findRequiredView(source, R.id.detail_wait_progress, "field 'waitProgress'");
    target.waitProgress = view;
    view = finder.findRequiredView(source, R.id.detail_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.detail_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.work_topic_layout, "field 'topicLayout'");
    target.topicLayout = view;
    view = finder.findRequiredView(source, R.id.topic_rank, "field 'topicRank'");
    target.topicRank = finder.castView(view, R.id.topic_rank, "field 'topicRank'");
    view = finder.findRequiredView(source, R.id.btn_to_topic_detail, "field 'btnToTopicDetail'");
    target.btnToTopicDetail = finder.castView(view, R.id.btn_to_topic_detail, "field 'btnToTopicDetail'");
    view = finder.findRequiredView(source, R.id.topic_time_out, "field 'topicTimeOut'");
    target.topicTimeOut = finder.castView(view, R.id.topic_time_out, "field 'topicTimeOut'");
    view = finder.findRequiredView(source, R.id.icon_pause, "field 'iconPause'");
    target.iconPause = view;
    // The error label follows the field name, not the id. A failure on btn_download is therefore
    // reported as 'btnAdd', and similarly 'like' for like_layout and 'gift' for gift_danmaku.
    view = finder.findRequiredView(source, R.id.btn_download, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_download, "field 'btnAdd'");
    // The field is a CollapsibleView, so the layout must place that class under collapsible_view,
    // or the cast on the next line fails.
    view = finder.findRequiredView(source, R.id.collapsible_view, "field 'collapsibleTextView'");
    target.collapsibleTextView = finder.castView(view, R.id.collapsible_view, "field 'collapsibleTextView'");
    view = finder.findRequiredView(source, R.id.second_progress, "field 'secondProgress'");
    target.secondProgress = finder.castView(view, R.id.second_progress, "field 'secondProgress'");
    view = finder.findRequiredView(source, R.id.media_controller_layout, "field 'mediaControllLayout'");
    target.mediaControllLayout = view;
    view = finder.findRequiredView(source, R.id.follow, "field 'btnFollow'");
    target.btnFollow = finder.castView(view, R.id.follow, "field 'btnFollow'");
    view = finder.findRequiredView(source, R.id.follow_anim, "field 'followAnim'");
    target.followAnim = finder.castView(view, R.id.follow_anim, "field 'followAnim'");
    view = finder.findRequiredView(source, R.id.follow_num, "field 'followNum'");
    target.followNum = finder.castView(view, R.id.follow_num, "field 'followNum'");
    view = finder.findRequiredView(source, R.id.follow_layout, "field 'followLayout'");
    target.followLayout = view;
    view = finder.findRequiredView(source, R.id.channel_layout, "field 'channelLayout'");
    target.channelLayout = view;
    view = finder.findRequiredView(source, R.id.channel_cover, "field 'channelCover'");
    target.channelCover = finder.castView(view, R.id.channel_cover, "field 'channelCover'");
    view = finder.findRequiredView(source, R.id.channel_desc, "field 'channelDesc'");
    target.channelDesc = finder.castView(view, R.id.channel_desc, "field 'channelDesc'");
    view = finder.findRequiredView(source, R.id.channel_count, "field 'channelCount'");
    target.channelCount = finder.castView(view, R.id.channel_count, "field 'channelCount'");
    view = finder.findRequiredView(source, R.id.channel_state, "field 'channelState'");
    target.channelState = finder.castView(view, R.id.channel_state, "field 'channelState'");
    view = finder.findRequiredView(source, R.id.works_recommend, "field 'worksRecommendLayout'");
    target.worksRecommendLayout = view;
    view = finder.findRequiredView(source, R.id.recommend_view, "field 'recommendView'");
    target.recommendView = finder.castView(view, R.id.recommend_view, "field 'recommendView'");
    view = finder.findRequiredView(source, R.id.bottom_linear_layout, "field 'bottomLinearLayout'");
    target.bottomLinearLayout = view;
    view = finder.findRequiredView(source, R.id.work_info_two_layout, "field 'workInfoTwoLayout'");
    target.workInfoTwoLayout = view;
    view = finder.findRequiredView(source, R.id.copyright_layout, "field 'copyRightLayout'");
    target.copyRightLayout = view;
    view = finder.findRequiredView(source, R.id.media_seek, "field 'mediaSeekView'");
    target.mediaSeekView = finder.castView(view, R.id.media_seek, "field 'mediaSeekView'");
    view = finder.findRequiredView(source, R.id.reply_count, "field 'replyCount'");
    // Last required lookup; once it succeeds, every listed field of the target holds a view from
    // the source.
    target.replyCount = finder.castView(view, R.id.reply_count, "field 'replyCount'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so the holder no longer keeps the
   * layout's views reachable through its own fields. Code that reads these fields after this call
   * gets null, and bind must run again before the holder is reused.
   */
  @Override public void unbind(T target) {
    target.coverImg = null;
    target.video = null;
    target.btnStartStop = null;
    target.time = null;
    target.totalTime = null;
    target.workTitle = null;
    target.hitCount = null;
    target.workInfoLayout = null;
    target.danmakuView = null;
    target.like = null;
    target.avatar = null;
    target.btnBuy = null;
    target.nickname = null;
    target.tagVip = null;
    target.userTag = null;
    target.category = null;
    target.tags = null;
    target.btnDemoComplete = null;
    target.headerInfoLayout = null;
    target.gift = null;
    target.videoLayout = null;
    target.seekBar = null;
    target.scaleMode = null;
    target.waitProgress = null;
    target.indicator = null;
    target.topicLayout = null;
    target.topicRank = null;
    target.btnToTopicDetail = null;
    target.topicTimeOut = null;
    target.iconPause = null;
    target.btnAdd = null;
    target.collapsibleTextView = null;
    target.secondProgress = null;
    target.mediaControllLayout = null;
    target.btnFollow = null;
    target.followAnim = null;
    target.followNum = null;
    target.followLayout = null;
    target.channelLayout = null;
    target.channelCover = null;
    target.channelDesc = null;
    target.channelCount = null;
    target.channelState = null;
    target.worksRecommendLayout = null;
    target.recommendView = null;
    target.bottomLinearLayout = null;
    target.workInfoTwoLayout = null;
    target.copyRightLayout = null;
    target.mediaSeekView = null;
    target.replyCount = null;
  }
}
