/*
 * Fills the view fields of a VarietyHeaderHolder by looking up layout IDs in a source, and clears
 * them again on unbind. bind asks the ButterKnife Finder for each ID in turn. Fields typed as
 * another class go through castView to that class; fields typed as plain View take the found view
 * unchanged. unbind sets every field that bind assigned back to null. The target's fields must
 * stay non-private and keep the types used here, since they are written directly by name.
 */
package com.talbebex.varietyDetail;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

/**
 * The bound T is limited to VarietyHeaderHolder or a subclass so every field written below is
 * known to exist on the target.
 */
public class VarietyHeaderHolder$$ViewBinder<T extends VarietyHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for each lookup; it only carries the found view from findRequiredView to
    // the assignment on the next line.
    View view;
    // The finder decides how source is searched for the ID. The quoted text names the target
    // field, so a missing or mistyped view can be reported against that field.
    view = finder.findRequiredView(source, R.id.work_title, "field 'workTitle'");
    target.workTitle = finder.castView(view, R.id.work_title, "field 'workTitle'");
    view = finder.findRequiredView(source, R.id.intro_btn, "field 'intro_btn'");
    target.intro_btn = finder.castView(view, R.id.intro_btn, "field 'intro_btn'");
    view = finder.findRequiredView(source, R.id.hit_count, "field 'hitCount'");
    target.hitCount = finder.castView(view, R.id.hit_count, "field 'hitCount'");
    view = finder.findRequiredView(source, R.id.work_info_layout, "field 'workInfoLayout'");
    target.workInfoLayout = finder.castView(view, R.id.work_info_layout, "field 'workInfoLayout'");
    // The like_layout ID is bound to the like field, which is declared as a TextView, so castView
    // must find a TextView under that ID.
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
    view = finder.findRequiredView(source, R.id.tags, "field 'tags'");
    target.tags = finder.castView(view, R.id.tags, "field 'tags'");
    // headerInfoLayout is declared as View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.header_info_layout, "field 'headerInfoLayout'");
    target.headerInfoLayout = view;
    view = finder.findRequiredView(source, R.id.work_topic_layout, "field 'topicLayout'");
    target.topicLayout = view;
    view = finder.findRequiredView(source, R.id.topic_rank, "field 'topicRank'");
    target.topicRank = finder.castView(view, R.id.topic_rank, "field 'topicRank'");
    view = finder.findRequiredView(source, R.id.btn_to_topic_detail, "field 'btnToTopicDetail'");
    target.btnToTopicDetail = finder.castView(view, R.id.btn_to_topic_detail, "field 'btnToTopicDetail'");
    view = finder.findRequiredView(source, R.id.topic_time_out, "field 'topicTimeOut'");
    target.topicTimeOut = finder.castView(view, R.id.topic_time_out, "field 'topicTimeOut'");
    // The btn_download ID fills the btnAdd field.
    view = finder.findRequiredView(source, R.id.btn_download, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_download, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.follow, "field 'btnFollow'");
    target.btnFollow = finder.castView(view, R.id.follow, "field 'btnFollow'");
    view = finder.findRequiredView(source, R.id.follow_anim, "field 'followAnim'");
    target.followAnim = finder.castView(view, R.id.follow_anim, "field 'followAnim'");
    view = finder.findRequiredView(source, R.id.follow_num, "field 'followNum'");
    target.followNum = finder.castView(view, R.id.follow_num, "field 'followNum'");
    view = finder.findRequiredView(source, R.id.follow_layout, "field 'followLayout'");
    target.followLayout = view;
    view = finder.findRequiredView(source, R.id.bottom_linear_layout, "field 'bottomLinearLayout'");
    target.bottomLinearLayout = view;
    view = finder.findRequiredView(source, R.id.work_info_two_layout, "field 'workInfoTwoLayout'");
    target.workInfoTwoLayout = view;
    view = finder.findRequiredView(source, R.id.reply_count, "field 'replyCount'");
    target.replyCount = finder.castView(view, R.id.reply_count, "field 'replyCount'");
    view = finder.findRequiredView(source, R.id.tiny_play_video_layout, "field 'tiny_play_video_layout'");
    target.tiny_play_video_layout = view;
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    target.coverImg = finder.castView(view, R.id.cover_img, "field 'coverImg'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    // video is a TextureView, and videoLayout just above it is a FrameLayout; each castView checks
    // the found view against that field's type.
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = finder.castView(view, R.id.video, "field 'video'");
    view = finder.findRequiredView(source, R.id.media_seek, "field 'mediaSeekView'");
    target.mediaSeekView = finder.castView(view, R.id.media_seek, "field 'mediaSeekView'");
    // danmakuView and gift, on the next lookup, are custom view classes, so their IDs must point
    // at views of exactly those classes or subclasses.
    view = finder.findRequiredView(source, R.id.danmaku_view, "field 'danmakuView'");
    target.danmakuView = finder.castView(view, R.id.danmaku_view, "field 'danmakuView'");
    view = finder.findRequiredView(source, R.id.gift_danmaku, "field 'gift'");
    target.gift = finder.castView(view, R.id.gift_danmaku, "field 'gift'");
    view = finder.findRequiredView(source, R.id.btn_demo_complete, "field 'btnDemoComplete'");
    target.btnDemoComplete = finder.castView(view, R.id.btn_demo_complete, "field 'btnDemoComplete'");
    view = finder.findRequiredView(source, R.id.icon_pause, "field 'iconPause'");
    target.iconPause = view;
    view = finder.findRequiredView(source, R.id.second_progress, "field 'secondProgress'");
    target.secondProgress = finder.castView(view, R.id.second_progress, "field 'secondProgress'");
    view = finder.findRequiredView(source, R.id.media_controller_layout, "field 'mediaControllLayout'");
    target.mediaControllLayout = view;
    view = finder.findRequiredView(source, R.id.btn_start_stop, "field 'btnStartStop'");
    target.btnStartStop = finder.castView(view, R.id.btn_start_stop, "field 'btnStartStop'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.total_time, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.total_time, "field 'totalTime'");
    view = finder.findRequiredView(source, R.id.scale_mode, "field 'scaleMode'");
    target.scaleMode = view;
    view = finder.findRequiredView(source, R.id.detail_wait_progress, "field 'waitProgress'");
    target.waitProgress = view;
    // The last lookup; lookups run in field order, so the first failure stops bind and later
    // fields are not set.
    view = finder.findRequiredView(source, R.id.detail_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.detail_indicator, "field 'indicator'");
  }

  /**
   * Drops every view reference bind stored, so the holder no longer keeps the views after they are
   * released.
   */
  @Override
  public void unbind(T target) {
    target.workTitle = null;
    target.intro_btn = null;
    target.hitCount = null;
    target.workInfoLayout = null;
    target.like = null;
    target.avatar = null;
    target.btnBuy = null;
    target.nickname = null;
    target.tagVip = null;
    target.userTag = null;
    target.tags = null;
    target.headerInfoLayout = null;
    target.topicLayout = null;
    target.topicRank = null;
    target.btnToTopicDetail = null;
    target.topicTimeOut = null;
    target.btnAdd = null;
    target.btnFollow = null;
    target.followAnim = null;
    target.followNum = null;
    target.followLayout = null;
    target.bottomLinearLayout = null;
    target.workInfoTwoLayout = null;
    target.replyCount = null;
    target.tiny_play_video_layout = null;
    target.coverImg = null;
    target.videoLayout = null;
    target.video = null;
    target.mediaSeekView = null;
    target.danmakuView = null;
    target.gift = null;
    target.btnDemoComplete = null;
    target.iconPause = null;
    target.secondProgress = null;
    target.mediaControllLayout = null;
    target.btnStartStop = null;
    target.time = null;
    target.seekBar = null;
    target.totalTime = null;
    target.scaleMode = null;
    target.waitProgress = null;
    // indicator was the last field set in bind, so after this line no bound field of the target
    // holds a view.
    target.indicator = null;
  }
}
