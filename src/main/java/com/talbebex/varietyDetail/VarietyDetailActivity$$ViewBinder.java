/*
 * Wires the activity's layout views into its fields and clears them again. bind looks up 35 ids in
 * source through the Finder, one after another, and stores each result on the target. Some results
 * go through castView and the others are stored as plain Views. unbind sets the same 35 fields to
 * null in the same order, so the target holds no view references until bind runs again.
 */
package com.talbebex.varietyDetail;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.detail.view.BottomView;
import com.talbebex.detail.view.GiftDanmakuView;
import com.talbebex.detail.view.MediaSeekView;
import com.talbebex.detail.view.NextProgress;
import com.wang.avi.AVLoadingIndicatorView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * T is bounded by VarietyDetailActivity, so this binder accepts that activity or any subclass of
 * it. It touches only fields reachable through that type.
 */
public class VarietyDetailActivity$$ViewBinder<T extends VarietyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for every lookup. It only carries the found view from
    // findRequiredView to the assignment on the next line.
    View view;
    // findRequiredView throws when the id is not found in source, and its last argument names the
    // field in that error. A layout missing any of these ids therefore fails at the first missing
    // one, and the fields before it stay set.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    // btnBack takes the found view with no castView, which compiles only because the field's type
    // accepts a plain View. The same holds for play_video_layout, netErrorLayout, bottomRoot,
    // nextLayout, bottom_dialog, iconPause, mediaControllLayout, scaleMode and waitProgress.
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    // castView converts the view to the field's declared type, which is inferred from the
    // assignment. If the widget in the layout does not match that type, the failure is reported
    // here with the same id and field name.
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.play_video_layout, "field 'play_video_layout'");
    target.play_video_layout = view;
    // The id and the field name differ here: the id is variety_detail_listview_view, but the
    // message names mListView, so errors point at the Java field rather than the layout id.
    view = finder.findRequiredView(source, R.id.variety_detail_listview_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.variety_detail_listview_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomView'");
    target.bottomView = finder.castView(view, R.id.bottom_layout, "field 'bottomView'");
    view = finder.findRequiredView(source, R.id.network_error_tip, "field 'netErrorLayout'");
    target.netErrorLayout = view;
    view = finder.findRequiredView(source, R.id.bottom_root, "field 'bottomRoot'");
    target.bottomRoot = view;
    view = finder.findRequiredView(source, R.id.header, "field 'navigationHeader'");
    target.navigationHeader = finder.castView(view, R.id.header, "field 'navigationHeader'");
    view = finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout'");
    target.nextLayout = view;
    view = finder.findRequiredView(source, R.id.next_img, "field 'nextImg'");
    target.nextImg = finder.castView(view, R.id.next_img, "field 'nextImg'");
    view = finder.findRequiredView(source, R.id.next_progress, "field 'nextProgress'");
    target.nextProgress = finder.castView(view, R.id.next_progress, "field 'nextProgress'");
    view = finder.findRequiredView(source, R.id.next_music_title, "field 'nextMusicTitle'");
    target.nextMusicTitle = finder.castView(view, R.id.next_music_title, "field 'nextMusicTitle'");
    view = finder.findRequiredView(source, R.id.next_nickname, "field 'nextNickName'");
    target.nextNickName = finder.castView(view, R.id.next_nickname, "field 'nextNickName'");
    // No lookup depends on an earlier one. Their order only decides which missing or mistyped id
    // is reported first, so an entry can be added anywhere as long as unbind gets a matching line.
    view = finder.findRequiredView(source, R.id.bottom_dialog, "field 'bottom_dialog'");
    target.bottom_dialog = view;
    view = finder.findRequiredView(source, R.id.popular_rl, "field 'popular_rl'");
    target.popular_rl = finder.castView(view, R.id.popular_rl, "field 'popular_rl'");
    view = finder.findRequiredView(source, R.id.popularity_title, "field 'popularity_title'");
    target.popularity_title = finder.castView(view, R.id.popularity_title, "field 'popularity_title'");
    view = finder.findRequiredView(source, R.id.popular_close, "field 'popular_close'");
    target.popular_close = finder.castView(view, R.id.popular_close, "field 'popular_close'");
    view = finder.findRequiredView(source, R.id.frame_content, "field 'frame_content'");
    target.frame_content = finder.castView(view, R.id.frame_content, "field 'frame_content'");
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    target.coverImg = finder.castView(view, R.id.cover_img, "field 'coverImg'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = finder.castView(view, R.id.video, "field 'video'");
    view = finder.findRequiredView(source, R.id.media_seek, "field 'mediaSeekView'");
    target.mediaSeekView = finder.castView(view, R.id.media_seek, "field 'mediaSeekView'");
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
    view = finder.findRequiredView(source, R.id.detail_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.detail_indicator, "field 'indicator'");
  }

  /**
   * Drops every reference that bind set, so the activity no longer holds the view tree. After this
   * call, any code on the target that reads these fields gets null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.btnRight = null;
    target.play_video_layout = null;
    target.mListView = null;
    target.bottomView = null;
    target.netErrorLayout = null;
    target.bottomRoot = null;
    target.navigationHeader = null;
    target.nextLayout = null;
    target.nextImg = null;
    target.nextProgress = null;
    target.nextMusicTitle = null;
    target.nextNickName = null;
    target.bottom_dialog = null;
    target.popular_rl = null;
    target.popularity_title = null;
    target.popular_close = null;
    target.frame_content = null;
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
    // indicator is bound last and cleared last. A field added to bind needs its own null here, or
    // it keeps its view after unbind.
    target.indicator = null;
  }
}
