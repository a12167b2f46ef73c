/*
 * Fills the fields of a LiveRoomInteractionFragment with views found in an inflated layout, and
 * clears them again later. bind and unbind work as a pair. bind runs once for each source view and
 * looks up every id in the same order as the field list. unbind sets the same fields to null, so
 * after it runs, every view reference in the fragment is gone. The fragment's @Bind annotations
 * name the same ids and fields. A field added or renamed on one side must change on both.
 */
package com.talbebex.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.live.ui.LiveAudienceLayout;
import com.talbebex.live.ui.LiveBottomPanelLayout;
import com.talbebex.live.ui.clear_screen.IClearRootView;
import com.talbebex.live.ui.gift_frame.GiftFrameLayout;
import com.talbebex.live.ui.heart_view.HeartLayout;
import com.talbebex.views.RoundImageView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The type parameter accepts LiveRoomInteractionFragment or any subclass, so one binder can serve
 * them all, because only the fields declared on that class are touched.
 */
public class LiveRoomInteractionFragment$$ViewBinder<T extends com.talbebex.live.fragment.LiveRoomInteractionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The root view is cast to the IClearRootView interface, so the layout element with this id
    // must implement it or the cast fails while binding.
    view = finder.findRequiredView(source, R.id.live_root_view, "field 'clearRootView'");
    target.clearRootView = finder.castView(view, R.id.live_root_view, "field 'clearRootView'");
    view = finder.findRequiredView(source, R.id.iv_live_bg_shadow, "field 'ivLiveShadow'");
    target.ivLiveShadow = finder.castView(view, R.id.iv_live_bg_shadow, "field 'ivLiveShadow'");
    view = finder.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
    // userLayout, vClickHeart, liveBeauty and tvCoinWapper are declared as plain View in the
    // fragment, so they are assigned without castView.
    target.userLayout = view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_audience_num, "field 'tvAudienceNum'");
    target.tvAudienceNum = finder.castView(view, R.id.tv_audience_num, "field 'tvAudienceNum'");
    view = finder.findRequiredView(source, R.id.live_rank_view, "field 'liveRankView'");
    target.liveRankView = finder.castView(view, R.id.live_rank_view, "field 'liveRankView'");
    view = finder.findRequiredView(source, R.id.tv_add_focus, "field 'tvAddFocus'");
    target.tvAddFocus = finder.castView(view, R.id.tv_add_focus, "field 'tvAddFocus'");
    view = finder.findRequiredView(source, R.id.tv_join_group, "field 'tvJoinGroup'");
    target.tvJoinGroup = finder.castView(view, R.id.tv_join_group, "field 'tvJoinGroup'");
    view = finder.findRequiredView(source, R.id.sy_number, "field 'tvSyNumber'");
    target.tvSyNumber = finder.castView(view, R.id.sy_number, "field 'tvSyNumber'");
    view = finder.findRequiredView(source, R.id.tv_live_tips, "field 'tvLiveTips'");
    target.tvLiveTips = finder.castView(view, R.id.tv_live_tips, "field 'tvLiveTips'");
    // The DanmakuView found here is later released and set to null by the fragment itself in
    // onDestroy, before unbind may run again.
    view = finder.findRequiredView(source, R.id.danmaku_view, "field 'danmakuView'");
    target.danmakuView = finder.castView(view, R.id.danmaku_view, "field 'danmakuView'");
    view = finder.findRequiredView(source, R.id.live_gift_view, "field 'liveGiftView'");
    target.liveGiftView = finder.castView(view, R.id.live_gift_view, "field 'liveGiftView'");
    view = finder.findRequiredView(source, R.id.live_gift_1, "field 'liveGift1'");
    target.liveGift1 = finder.castView(view, R.id.live_gift_1, "field 'liveGift1'");
    view = finder.findRequiredView(source, R.id.live_gift_2, "field 'liveGift2'");
    target.liveGift2 = finder.castView(view, R.id.live_gift_2, "field 'liveGift2'");
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chatList'");
    target.chatList = finder.castView(view, R.id.chat_list, "field 'chatList'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBar = finder.castView(view, R.id.bottom_bar, "field 'bottomBar'");
    view = finder.findRequiredView(source, R.id.heart_layout, "field 'heartLayout'");
    target.heartLayout = finder.castView(view, R.id.heart_layout, "field 'heartLayout'");
    view = finder.findRequiredView(source, R.id.view_click_heart, "field 'vClickHeart'");
    target.vClickHeart = view;
    view = finder.findRequiredView(source, R.id.ibtn_live_close, "field 'ibtnClose'");
    target.ibtnClose = finder.castView(view, R.id.ibtn_live_close, "field 'ibtnClose'");
    view = finder.findRequiredView(source, R.id.iv_gift_anim, "field 'ivGiftAnim'");
    target.ivGiftAnim = finder.castView(view, R.id.iv_gift_anim, "field 'ivGiftAnim'");
    // liveBeauty is looked up in the whole source. The fragment also finds the same id inside
    // bottomBar to attach its click listener, so the id must exist within that panel.
    view = finder.findRequiredView(source, R.id.ibtn_live_beauty, "field 'liveBeauty'");
    target.liveBeauty = view;
    view = finder.findRequiredView(source, R.id.tv_live_pause_tip, "field 'tvPaustTip'");
    target.tvPaustTip = finder.castView(view, R.id.tv_live_pause_tip, "field 'tvPaustTip'");
    view = finder.findRequiredView(source, R.id.tv_live_clock, "field 'tvClock'");
    target.tvClock = finder.castView(view, R.id.tv_live_clock, "field 'tvClock'");
    view = finder.findRequiredView(source, R.id.tv_live_coin, "field 'tvCoin'");
    target.tvCoin = finder.castView(view, R.id.tv_live_coin, "field 'tvCoin'");
    view = finder.findRequiredView(source, R.id.tv_live_coin_wapper, "field 'tvCoinWapper'");
    target.tvCoinWapper = view;
  }

  /**
   * Setting each field to null lets the views be collected once the fragment's view is gone. Code
   * that runs after this, such as late network or chat callbacks, must check for null, as
   * executeMessage and onShowCoinNum do.
   */
  @Override
  public void unbind(T target) {
    target.clearRootView = null;
    target.ivLiveShadow = null;
    target.userLayout = null;
    target.ivAvatar = null;
    target.ivVip = null;
    target.tvUserName = null;
    target.tvAudienceNum = null;
    target.liveRankView = null;
    target.tvAddFocus = null;
    target.tvJoinGroup = null;
    target.tvSyNumber = null;
    target.tvLiveTips = null;
    target.danmakuView = null;
    target.liveGiftView = null;
    target.liveGift1 = null;
    target.liveGift2 = null;
    target.chatList = null;
    target.bottomBar = null;
    target.heartLayout = null;
    target.vClickHeart = null;
    target.ibtnClose = null;
    target.ivGiftAnim = null;
    target.liveBeauty = null;
    target.tvPaustTip = null;
    target.tvClock = null;
    target.tvCoin = null;
    target.tvCoinWapper = null;
  }
}
