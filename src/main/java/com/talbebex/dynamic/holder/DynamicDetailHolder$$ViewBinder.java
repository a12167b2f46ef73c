/*
 * Fills the twenty-three public view fields of DynamicDetailHolder from a detail view, and clears
 * them on unbind. Each lookup is required and typed, so the layout must hold every id with a view
 * of the field's class, or bind fails with a message naming the field. If bind stops partway, the
 * fields bound before the failure stay set and the rest stay null.
 */
package com.talbebex.dynamic.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class DynamicDetailHolder$$ViewBinder<T extends DynamicDetailHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is bound on its own, with no lookup relying on another, so their order affects
    // only which missing id is reported first.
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
    view = finder.findRequiredView(source, R.id.grid_layout, "field 'gridLayout'");
    target.gridLayout = finder.castView(view, R.id.grid_layout, "field 'gridLayout'");
    view = finder.findRequiredView(source, R.id.answer_bg_color, "field 'answerBgColor'");
    // answerBgColor is a plain View field, so the found view is stored without castView.
    target.answerBgColor = view;
    view = finder.findRequiredView(source, R.id.anim_img, "field 'animImg'");
    target.animImg = finder.castView(view, R.id.anim_img, "field 'animImg'");
    view = finder.findRequiredView(source, R.id.audio_listened_num, "field 'audioListenedNum'");
    target.audioListenedNum = finder.castView(view, R.id.audio_listened_num, "field 'audioListenedNum'");
    view = finder.findRequiredView(source, R.id.audio_long, "field 'audioLong'");
    target.audioLong = finder.castView(view, R.id.audio_long, "field 'audioLong'");
    view = finder.findRequiredView(source, R.id.audio_layout, "field 'audioLayout'");
    target.audioLayout = finder.castView(view, R.id.audio_layout, "field 'audioLayout'");
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    target.coverImg = finder.castView(view, R.id.cover_img, "field 'coverImg'");
    // Field names differ from ids here: R.id.video goes to videoParent and R.id.video_view goes to
    // video. Keep that pairing when renaming either the ids or the fields.
    view = finder.findRequiredView(source, R.id.video, "field 'videoParent'");
    target.videoParent = finder.castView(view, R.id.video, "field 'videoParent'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'video'");
    // The view at video_view must be a TextureView, or castView makes bind fail.
    target.video = finder.castView(view, R.id.video_view, "field 'video'");
    view = finder.findRequiredView(source, R.id.btn_start_stop, "field 'btnStartStop'");
    target.btnStartStop = finder.castView(view, R.id.btn_start_stop, "field 'btnStartStop'");
    view = finder.findRequiredView(source, R.id.current_time, "field 'currentTime'");
    target.currentTime = finder.castView(view, R.id.current_time, "field 'currentTime'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    // seek_bar must hold a SeekBar and grid_layout a NineGridlayout, since each cast is checked
    // against the field's class.
    target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.total_time, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.total_time, "field 'totalTime'");
    view = finder.findRequiredView(source, R.id.scale_mode, "field 'scaleMode'");
    target.scaleMode = finder.castView(view, R.id.scale_mode, "field 'scaleMode'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.share_content, "field 'shareContent'");
    target.shareContent = finder.castView(view, R.id.share_content, "field 'shareContent'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is reset to null here. A field added to bind needs a matching line
    // here, or the holder keeps that view alive after unbind.
    target.avatar = null;
    target.iconVip = null;
    target.nickname = null;
    target.time = null;
    target.btnLike = null;
    target.content = null;
    target.gridLayout = null;
    target.answerBgColor = null;
    target.animImg = null;
    target.audioListenedNum = null;
    target.audioLong = null;
    target.audioLayout = null;
    target.coverImg = null;
    target.videoParent = null;
    target.video = null;
    target.btnStartStop = null;
    target.currentTime = null;
    target.seekBar = null;
    target.totalTime = null;
    target.scaleMode = null;
    target.videoLayout = null;
    target.location = null;
    target.shareContent = null;
  }
}
