/*
 * Connects each field of a DynamicRepostDetailHolder to a view inside an inflated layout. bind
 * looks up every view by resource id in source and casts it to the type of its target field, using
 * one id per field. unbind clears the same fields again, so bind has to run before the holder's
 * views are used, and the fields read null after unbind. Because every lookup goes through
 * findRequiredView, a layout that lacks any of these ids makes binding stop with an error that
 * quotes the field description string, rather than leaving that field null.
 */
package com.talbebex.dynamic.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

/**
 * T can be DynamicRepostDetailHolder or a subclass, so the same binder fills the inherited public
 * fields of either.
 */
public class DynamicRepostDetailHolder$$ViewBinder<T extends DynamicRepostDetailHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field right after
    // it is found.
    View view;
    // The third argument only appears in error text, so it should keep naming the field that the
    // id is assigned to.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.icon_vip, "field 'iconVip'");
    target.iconVip = finder.castView(view, R.id.icon_vip, "field 'iconVip'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.btn_like, "field 'btnLike'");
    target.btnLike = finder.castView(view, R.id.btn_like, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    target.coverImg = finder.castView(view, R.id.cover_img, "field 'coverImg'");
    // The R.id.video container is assigned to videoParent, while the TextureView id video_view is
    // assigned to the field named video on the next lookup; keep these pairs aligned with the
    // holder's @Bind ids.
    view = finder.findRequiredView(source, R.id.video, "field 'videoParent'");
    target.videoParent = finder.castView(view, R.id.video, "field 'videoParent'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'video'");
    target.video = finder.castView(view, R.id.video_view, "field 'video'");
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
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.share_content, "field 'shareContent'");
    target.shareContent = finder.castView(view, R.id.share_content, "field 'shareContent'");
    // audioLayout is declared as a plain View, so the found view is stored directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'audioLayout'");
    target.audioLayout = view;
    view = finder.findRequiredView(source, R.id.music_cover, "field 'musicCover'");
    target.musicCover = finder.castView(view, R.id.music_cover, "field 'musicCover'");
    view = finder.findRequiredView(source, R.id.iv_music_player, "field 'musicPlayer'");
    target.musicPlayer = finder.castView(view, R.id.iv_music_player, "field 'musicPlayer'");
    // The id iv_music_play fills musicpause, and iv_music_player above fills musicPlayer.
    view = finder.findRequiredView(source, R.id.iv_music_play, "field 'musicpause'");
    target.musicpause = finder.castView(view, R.id.iv_music_play, "field 'musicpause'");
    view = finder.findRequiredView(source, R.id.tv_music_name, "field 'musicTitle'");
    target.musicTitle = finder.castView(view, R.id.tv_music_name, "field 'musicTitle'");
    view = finder.findRequiredView(source, R.id.tv_music_singer, "field 'musicSinger'");
    target.musicSinger = finder.castView(view, R.id.tv_music_singer, "field 'musicSinger'");
    view = finder.findRequiredView(source, R.id.tv_music_identity, "field 'musicIdentity'");
    target.musicIdentity = finder.castView(view, R.id.tv_music_identity, "field 'musicIdentity'");
    view = finder.findRequiredView(source, R.id.offline_text, "field 'offlineText'");
    target.offlineText = finder.castView(view, R.id.offline_text, "field 'offlineText'");
    view = finder.findRequiredView(source, R.id.works_state, "field 'worksState'");
    target.worksState = finder.castView(view, R.id.works_state, "field 'worksState'");
    view = finder.findRequiredView(source, R.id.video_offline_text, "field 'videoOfflineText'");
    target.videoOfflineText = finder.castView(view, R.id.video_offline_text, "field 'videoOfflineText'");
    // Like audioLayout, videoControlLayout is typed View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.video_control_layout, "field 'videoControlLayout'");
    target.videoControlLayout = view;
  }

  @Override
  public void unbind(T target) {
    target.avatar = null;
    target.iconVip = null;
    target.nickname = null;
    target.time = null;
    target.btnLike = null;
    target.content = null;
    target.coverImg = null;
    target.videoParent = null;
    target.video = null;
    target.btnStartStop = null;
    target.currentTime = null;
    target.seekBar = null;
    target.totalTime = null;
    target.scaleMode = null;
    target.videoLayout = null;
    target.shareContent = null;
    target.audioLayout = null;
    target.musicCover = null;
    target.musicPlayer = null;
    target.musicpause = null;
    target.musicTitle = null;
    target.musicSinger = null;
    target.musicIdentity = null;
    target.offlineText = null;
    target.worksState = null;
    target.videoOfflineText = null;
    target.videoControlLayout = null;
  }
}
