/*
 * Shows one work, plays its audio or video through DetailMediaPlayHelper, and runs the screen
 * around it: a scrolling danmaku overlay, a gift animation strip, comments, recommendations,
 * likes, follows, downloads and purchases. afterBind builds the header and footers, creates the
 * helpers and adapter, then requests the danmaku, special danmaku, gift and first comment page for
 * the intent's id. getDetailInfos stores the server reply in item, and initMsg draws the header
 * from it. Later input arrives as HashMap events on EventBus, as local broadcasts handled by
 * receiver, as clicks and as request callbacks. These all share the fields item, id, r and
 * saveParams and the static PayTypes pair.
 */
package com.talbebex.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.FullVideoActivity;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.BaseIJKMusicActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.base.service.MusicService;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.detail.adapter.DetailAdapter;
import com.talbebex.detail.dialog.InviteSendDialog;
import com.talbebex.detail.dialog.NeedRechargeDialog;
import com.talbebex.detail.dialog.PaySuccessDialog;
import com.talbebex.detail.holder.HeaderHolder;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.DanmakuItem;
import com.talbebex.detail.model.DanmakuModel;
import com.talbebex.detail.model.DetailCommentModel;
import com.talbebex.detail.model.DetailRecommendModel;
import com.talbebex.detail.model.DetailTopicItem;
import com.talbebex.detail.model.GiftDanmakuItem;
import com.talbebex.detail.model.GiftDanmakuModel;
import com.talbebex.detail.model.GiftInfo;
import com.talbebex.detail.model.LikeModel;
import com.talbebex.detail.model.RecommendWorkSubItem;
import com.talbebex.detail.model.SpecialDanmaku;
import com.talbebex.detail.model.TopicTagItem;
import com.talbebex.detail.model.UserReplyModel;
import com.talbebex.detail.model.WorkDetailModel;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.detail.model.WorksScoreResModel;
import com.talbebex.detail.utils.DanmakuHelper;
import com.talbebex.detail.utils.DetailAnimationUtils;
import com.talbebex.detail.utils.DetailDialogHelper;
import com.talbebex.detail.utils.GiftPutParamUtils;
import com.talbebex.detail.view.BottomView;
import com.talbebex.detail.view.MediaSeekView;
import com.talbebex.detail.view.NextProgress;
import com.talbebex.home.HashtagPageNewActivity;
import com.talbebex.home.HomeApi;
import com.talbebex.music.DBManager;
import com.talbebex.music.MusicTools;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.DownLoadApi;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.pay.PayApi;
import com.talbebex.pay.PayParamsUtil;
import com.talbebex.pay.PayTypes;
import com.talbebex.pay.RechargeActivity;
import com.talbebex.pay.model.CreateOrderItem;
import com.talbebex.pay.model.CreateOrderModel;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.share.ShareDialog;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.topic.TopicDetailActivity;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.PermissionUtils;
import com.talbebex.utils.ShareParamUtil;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The activity is its own click, scroll and seek listener. It also receives reply, vote and
 * recommend-more callbacks from the adapter, media-player callbacks from the base class, and the
 * danmaku view's DrawHandler callbacks.
 */
public class WorkDetailActivity extends BaseIJKMusicActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        MusicService.PlayInfoListener, RecommendMoreListener, ReplyClickListener, MediaSeekView.MediaSeekClick, MediaPlayerHelper.MediaPlayerHelperListener, DrawHandler.Callback {


    @Bind(R.id.work_detail_listview_view)
    ListView mListView;
    @Bind(R.id.next_img)
    SimpleDraweeView nextImg;
    @Bind(R.id.next_music_title)
    TextView nextMusicTitle;
    @Bind(R.id.next_nickname)
    TextView nextNickName;
    @Bind(R.id.next_progress)
    NextProgress nextProgress;
    @Bind(R.id.next_layout)
    View nextLayout;
    @Bind(R.id.bottom_layout)
    BottomView bottomView;
    @Bind(R.id.bottom_root)
    View bottomRoot;
    @Bind(R.id.header)
    RelativeLayout navigationHeader;
    @Bind(R.id.btn_back)
    View btnBack;

    @Bind(R.id.btn_right)
    ImageView btnRight;

    @Bind(R.id.network_error_tip)
    View netErrorLayout;

    /**
     * Root of the list header inflated in initHeader. Its child views are reached through
     * mViewHolder.
     */
    private View header;
    /**
     * Footer holding footer_layout, which is shown only when there are no comments,
     * recommendations or replies.
     */
    private View footerView;
    /**
     * Second footer, which switches between a load-more row and an end logo via showMore and
     * showNoMore.
     */
    private View loadMoreView;
    /**
     * Holds the header's ButterKnife-bound views. Nearly every method reads it, so initHeader must
     * run before anything else touches it.
     */
    private HeaderHolder mViewHolder;
    public DetailAdapter mAdapter;
    private DetailMediaPlayHelper detailMediaPlayHelper;
    /**
     * SongModel for the current work. initMsg either loads it from DBManager or builds it from
     * item, and it is then passed to the full-screen player and to MediaControlBroadCast.
     */
    private SongModel model;
    /**
     * Tracking value. It starts empty, is replaced by result.r after each detail request, and is
     * forwarded to statistics events, share, buy and navigation extras.
     */
    public String r = "";

    /**
     * Coin balance from the last action_buy_gift event. It is shown by the recharge dialog and
     * stays null until such an event arrives.
     */
    private String mBalance;
    private DetailDialogHelper dialogHelper;
    private DanmakuHelper danmakuHelper;
    public String id;//音乐ID
    /**
     * Detail payload from the last successful getDetailInfos. It is null until then and cleared in
     * onDestroy, which is why most handlers test it before use.
     */
    public WorkDetailModel.WorkDetailItem item;
    public CommendItemInfo reply;//回复，只在消息传过来不为空时使用
    private HashMap<String, String> saveParams = new HashMap<>();//存储一下弹幕地址，以免等待服务器回来时，这些值丢失

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate, so they are already in place when the
        // base class's onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentId() {
        // Layout that the base class inflates before calling afterBind.
        return R.layout.activity_work_detail;
    }

    @Override
    public void afterBind() {
        // Local broadcast actions handled by receiver. The receiver is registered here and
        // unregistered in onDestroy, so it lives exactly as long as the activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("lbc_media_pause");
        intentFilter.addAction("br_play");
        intentFilter.addAction("lbc_media_pause_to_view");
        intentFilter.addAction("lbc_media_set_surface");
        intentFilter.addAction("lbc_media_play_to_view");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        dialogHelper = new DetailDialogHelper(this);
        // Registers for the @Subscribe method onEventMainThread. It must be balanced by the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // initHeader creates mViewHolder, so it must come before the danmaku and media helpers
        // below, which take views from it.
        initHeader();
        initFooter();
        initNetErrorView();
        bottomView.setRootView(bottomRoot);
        btnRight.setOnClickListener(this);
        btnBack.setOnClickListener(this);


        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.icon_danmaku);
        btnBack.setBackgroundResource(R.mipmap.icon_detail_back);

        findViewById(R.id.next_btn_cancel).setOnClickListener(this);
        findViewById(R.id.next_btn_sure).setOnClickListener(this);

        // The danmaku helper draws into the header's danmakuView. The activity itself takes the
        // view's callback so that prepared() can start the overlay once playback runs.
        danmakuHelper = new DanmakuHelper(this, mViewHolder.danmakuView);
        danmakuHelper.initDanmaku();
        mViewHolder.danmakuView.setCallback(this);

        detailMediaPlayHelper = new DetailMediaPlayHelper(this);
        detailMediaPlayHelper.initMediaControllerView(mViewHolder);

        // The adapter is created before any request below, because every success callback writes
        // replies, recommendations or the playing id into it.
        mAdapter = new DetailAdapter(this);
        mAdapter.setReplyClickListener(this);
        mAdapter.setRecommendMoreListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        // The work id comes from the intent's "id" extra. playNextWork later overwrites both this
        // field and the extra.
        id = getIntent().getStringExtra("id");
        // When the screen is opened from a message, the "comment" extra carries a JSON
        // CommendItemInfo. setReplySelection uses it to scroll to that comment or insert it. The
        // parse does not throw on bad input.
        if (getIntent().hasExtra("comment")) {
            reply = TalbeBexApplicationLike.getInstanceLike().
                    getGson().fromJsonWithNoException(getIntent().getStringExtra("comment"), CommendItemInfo.class);
        }
        // These four requests do not depend on the detail payload. The work details themselves
        // come later through checkAndPostMsg.
        getDanmaku();
        getSpecialDanmaku();
        getGiftDanmakuList();
        getReply();
    }

    /**
     * Decides whether the music service is already playing this work. If it is, only the details
     * and recommendations are refreshed and playback continues. Otherwise the old playback and
     * overlays are torn down and the details are reloaded with autoplay requested.
     */
    public void checkAndPostMsg() {
        SongModel model = null;
        if (detailMediaPlayHelper.getMusicService() != null) {
            model = detailMediaPlayHelper.getMusicService().getCurrentModel();
        }
        // Four conditions keep the current playback: the service has a model, that model's works
        // id equals id, no external pause was flagged (isPlayStateChange), and the helper reports
        // playing. If any one fails, the reset branch runs.
        if (model != null && TextUtils.equals(model.getWorksId(), id) && !isPlayStateChange && detailMediaPlayHelper.isPlaying()) {
            // false means getDetailInfos will not call startOrStopMedia, so the sound already
            // playing is left alone.
            getDetailInfos(false);
            getRecommends();
        } else {
            // The reset branch hides the pause icon, resets the controller, broadcasts a pause,
            // stops the helper's media and then clears the danmaku and gift views.
            mViewHolder.iconPause.setVisibility(View.INVISIBLE);
            if (detailMediaPlayHelper != null){
                detailMediaPlayHelper.resetUpdateController();
            }
            MediaControlBroadCast.pauseMedia(this);

            detailMediaPlayHelper.resetStartBtn(false);
            detailMediaPlayHelper.stopMedia();
            // The danmaku and gift views are cleared only when a music service is attached.
            if (detailMediaPlayHelper != null && detailMediaPlayHelper.getMusicService() != null) {
                mViewHolder.gift.hide();
                mViewHolder.danmakuView.removeAllDanmakus(true);
                mViewHolder.danmakuView.pause();
                mViewHolder.danmakuView.hide();
            }
            // true asks getDetailInfos to start playback once details arrive (Wi-Fi permitting).
            // Recommendation paging is rewound to page 1 and the old list cleared, because the id
            // may have changed.
            getDetailInfos(true);
            mRecommendState.isBottom = false;
            mRecommendState.page = 1;
            getRecommends();
            mAdapter.clearRecommends();
        }
    }

    /**
     * Reloads everything for the current id. playNextWork calls it after switching id. Comment
     * paging is rewound by resetting the cursor tid to "0", and the adapter's comment list is
     * emptied before getReply fetches the first page again.
     */
    public void getRequests() {
        showWaitDialog();
        mViewHolder.gift.pause();
        getDanmaku();
        getGiftDanmakuList();
        checkAndPostMsg();
        mReplyState.page = 1;
        // "0" is the cursor for the first page. onScroll refuses to page while tid is still "0".
        mReplyState.tid = "0";
        mReplyState.isBottom = false;
        mAdapter.commendItemInfos.clear();
        mAdapter.notifyDataSetChanged();
        getReply();
    }

    /**
     * 设置无网络提示样式
     */
    private void initNetErrorView() {
        // Fills the space left under a square header and a 50dp bar. For example, 1920 minus 1080
        // minus 150 (50dp at density 3) gives a 690px error panel.
        int offseHeieht = AppConstance.SCREEN_HEIGHT - AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(this, 50);
        netErrorLayout.getLayoutParams().height = offseHeieht;
    }

    private void initFooter() {
        // Three footers are added in order: the empty-state panel (hidden at start), the load-more
        // row, and a 1px-wide, 50dp-tall blank view that adds space after the last footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.work_detail_footer_layout, null, false);
        mListView.addFooterView(footerView);
        footerView.findViewById(R.id.footer_layout).setVisibility(View.GONE);

        loadMoreView = LayoutInflater.from(this).inflate(R.layout.feed_bottom_layout, mListView, false);

        int padding = DisplayUtil.dipToPixels(this, 10);
        loadMoreView.setPadding(0, padding, 0, padding);
        mListView.addFooterView(loadMoreView);

        // The list starts in the "more" state until getReply learns whether a second page exists.
        showMore();

        View view = new View(this);
        view.setLayoutParams(new AbsListView.LayoutParams(1, DisplayUtil.dipToPixels(this, 50)));

        mListView.addFooterView(view);
    }

    private void initHeader() {
        // Inflated with mListView as parent but not attached (false), so the list's layout params
        // apply when addHeaderView adds it below.
        header = LayoutInflater.from(this).inflate(R.layout.detail_header_layout, mListView, false);
        mViewHolder = new HeaderHolder();
        // ButterKnife binds the holder's annotated fields from the header view. onDestroy unbinds
        // the same holder.
        ButterKnife.bind(mViewHolder, header);
        mViewHolder.btnBuy.setOnClickListener(this);
        mViewHolder.btnStartStop.setOnClickListener(this);
        mViewHolder.btnDemoComplete.setOnClickListener(this);
        mViewHolder.coverImg.setOnClickListener(this);
        mViewHolder.seekBar.setProgress(0);
        mViewHolder.seekBar.setMax(100);
        // The seek view is given the list so it can work inside a scrolling parent, and it reports
        // taps back through clickSeekView.
        mViewHolder.mediaSeekView.setRootScrollView(mListView);
        mViewHolder.mediaSeekView.setMediaSeekClickListener(this);
        header.findViewById(R.id.like_layout).setOnClickListener(this);
        header.findViewById(R.id.collect_layout).setOnClickListener(this);
        header.findViewById(R.id.author_avatar).setOnClickListener(this);
        header.findViewById(R.id.nick_name).setOnClickListener(this);
        header.findViewById(R.id.scale_mode).setOnClickListener(this);
        header.findViewById(R.id.detail_wait_progress).setOnClickListener(this);
        //话题
        header.findViewById(R.id.work_topic_layout).setOnClickListener(this);
        //下载
        header.findViewById(R.id.btn_download).setOnClickListener(this);
        //头部关注
        header.findViewById(R.id.follow_layout).setOnClickListener(this);
        header.findViewById(R.id.icon_pause).setOnClickListener(this);
        //专辑
        header.findViewById(R.id.channel_layout).setOnClickListener(this);
        //版权收入
        header.findViewById(R.id.copyright_layout).setOnClickListener(this);
        //分享
        header.findViewById(R.id.btn_header_share).setOnClickListener(this);

        mListView.addHeaderView(header);
        // Makes the first four characters of the demo-complete label 20sp. The string resource
        // must have at least four characters, or setSpan throws. initMsg repeats this pattern for
        // the channel-subscribe label.
        SpannableString spannable = new SpannableString(getResources().getText(R.string.detail_demo_complete_title));
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPixels(this, 20)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mViewHolder.btnDemoComplete.setText(spannable);
    }

    private void shareDetailWork() {
        if (item != null) {
            // Mode 0 shares the whole work. The question-share event uses mode 1 with its own
            // bundle.
            openShareDialog(0, ShareParamUtil.makeWorkDetalShareParam(item.user, item.work, item.shareUrl));
        }
    }

    private ShareDialog shareDialog;

    /**
     * One ShareDialog instance is reused for every share: each call only replaces its mode and
     * bundle before showing it. A share statistics event is posted on every open, whether or not
     * the user completes the share.
     */
    private void openShareDialog(int mode, Bundle params) {
        if (WorkDetailActivity.this == null || WorkDetailActivity.this.isFinishing()){
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
        }
        shareDialog.setShareMode(mode);
        shareDialog.setBundle(params);
        shareDialog.show(getFragmentManager(), "share_dialog");
        StatisticsEvent.postEvent(this, "works_share_on_complete", StatisticsParams.workShare(id, r, TalbeBexSharedPrefrence.getUserId(this)));
    }

    /**
     * Offers the first may-like item as the next work. The overlay shows its cover and title, then
     * starts the NextProgress countdown. next_btn_sure and next_btn_cancel either accept it or
     * stop the countdown.
     */
    public void showNextWorkDialog() {
        if (item != null && item.mayLike != null && item.mayLike.items != null && !item.mayLike.items.isEmpty()) {
            RecommendWorkSubItem recommendWorkSubItem = item.mayLike.items.get(0);
            if (recommendWorkSubItem != null) {
                nextLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(recommendWorkSubItem.coverPhoto)) {
                    FrescoUtils.loadImage(this, recommendWorkSubItem.coverPhoto, nextImg);
                }
                if (!TextUtils.isEmpty(recommendWorkSubItem.title)) {
                    nextMusicTitle.setText(recommendWorkSubItem.title);
                }
                nextProgress.startProgress();
            }
        }
    }

    /**
     * Switches the screen to the first may-like work. The new id is written back into the intent,
     * so later getIntent() reads (such as the pay_faile statistic) see it. getRequests then
     * reloads every section.
     */
    public void playNextWork() {
        if (item != null && item.mayLike != null && item.mayLike.items != null && !item.mayLike.items.isEmpty()) {
            nextLayout.setVisibility(View.INVISIBLE);
            nextProgress.stopProgress();
            RecommendWorkSubItem recommendWorkSubItem = item.mayLike.items.get(0);
            id = recommendWorkSubItem.id;
            getIntent().putExtra("id", id);
            getRequests();
        }
    }


    private void initChannel() {
        // With a channel, the section shows cover, name, works count and a subscribe or subscribed
        // label chosen by isSubscribe (0 means not subscribed). Without a channel it is removed
        // from layout.
        if (item.channel != null) {
            mViewHolder.channelLayout.setVisibility(View.VISIBLE);
            FrescoUtils.loadImage(this, item.channel.image, mViewHolder.channelCover);
            mViewHolder.channelDesc.setText(TextUtils.isEmpty(item.channel.name) ? "" : item.channel.name);
            mViewHolder.channelCount.setText(getResources().getString(R.string.works_detail_update_count, item.channel.worksCount));
            mViewHolder.channelState.setText(MessageFormatUtils.getInteger(item.channel.isSubscribe) == 0 ? "去订阅" : "已订阅");
        } else {
            mViewHolder.channelLayout.setVisibility(View.GONE);
        }
    }

    private void initRecommendWorks() {
        // The recommend strip is shown only when may-like has items. It is never hidden again
        // here, so a reload with no items leaves the previous strip visible.
        if (item.mayLike != null && item.mayLike.items != null && !item.mayLike.items.isEmpty()) {
            mViewHolder.worksRecommendLayout.setVisibility(View.VISIBLE);
            mViewHolder.recommendView.addItems(item.mayLike.items);
            mViewHolder.recommendView.setR(r);
        }
    }

    /**
     * Draws the header from item in four independent blocks: author, work, tags and topic. Each
     * block checks its own part of item, so a partial payload still fills whatever is present.
     */
    private void initMsg() {
        if (item != null && item.user != null) {
            UserItem user = item.user;
            // The follow control is hidden when the author's id equals the signed-in user's id.
            // Both the button and the animation view start in the author's current followStatus.
            if (!TextUtils.isEmpty(user.id) && TextUtils.equals(user.id, TalbeBexSharedPrefrence.getUserId(this))) {
                mViewHolder.followLayout.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.followLayout.setVisibility(View.VISIBLE);
                FollowHelper.updateFollowState(this, mViewHolder.btnFollow, user.followStatus);
                FollowHelper.updateFollowState(this, mViewHolder.followAnim, user.followStatus);
            }
            // Without an avatar URL, the avatar view is given the user id and nickname as text
            // instead.
            if (!TextUtils.isEmpty(user.avatar)) {
                mViewHolder.avatar.setImageViewUrl(user.avatar);
            } else {
                mViewHolder.avatar.setUserId(user.id);
                mViewHolder.avatar.setText(user.nickname);
            }
            if (!TextUtils.isEmpty(user.nickname)) {
                mViewHolder.nickname.setText(user.nickname);
            }
            // A tutor id above 0 shows the VIP tag. isVip applies the same rule to the signed-in
            // user.
            int tutorId = MessageFormatUtils.getTutorId(user.tutorId);
            mViewHolder.tagVip.setVisibility(tutorId > 0 ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(user.userIdentity)) {
                mViewHolder.userTag.setText(user.userIdentity);
            }
            mViewHolder.followNum.setText(MessageFormatUtils.getNumberText(user.followersCount) + "粉丝");
        }
        if (item != null && item.work != null) {
            WorkItem work = item.work;
            initChannel();
            initRecommendWorks();
            mViewHolder.copyRightLayout.setVisibility(work.allowCopyrightMod == 1 ? View.VISIBLE : View.GONE);
            // If the work is in the local music DB, its download state is copied to work.download,
            // and the DB row is updated with the fresh online, paid and liked flags. Otherwise a
            // SongModel is built from the payload without touching the DB.
            model = DBManager.getInstance().getMusic(id);
            if (model != null) {
                work.download = model.getIsDownload();
                model.setEnable(MessageFormatUtils.getInteger(item.work.online));
                model.setIsPaied(item.work.isPaid);
                model.setIsLiked(item.work.isLike);
                DBManager.getInstance().update(model);

            } else {
                model = MusicTools.changeModel(item.work, item.user);
            }
            //购买  去订阅 专辑内免费 不可售
            mViewHolder.btnBuy.setVisibility(item.work.allowPay == 0 ? View.GONE : View.VISIBLE);
            // The lyrics box shows the title on its own line above the words. It is hidden when
            // there are no words, even if a title exists.
            if (!TextUtils.isEmpty(item.work.words)) {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(item.work.title)) {
                    builder.append(item.work.title);
                    builder.append("\n");
                }
                builder.append(item.work.words);
                mViewHolder.collapsibleTextView.setText(builder.toString());
                mViewHolder.collapsibleTextView.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.collapsibleTextView.setVisibility(View.GONE);
            }
            // Download state 3 means finished, matching the checks in actionDownload and the
            // download-done event.
            mViewHolder.btnAdd.setImageResource(work.download == 3 ? R.mipmap.variety_download_finished : R.mipmap.variety_download);
            bottomView.setWorkItem(item);
            // Demo mode applies only when the work has a demo and is unpaid.
            // success(DownLoadModel) later overrides it with the server's isDemo flag.
            detailMediaPlayHelper.setIsDemo(work.hasDemo && work.isPaid == 0);
            detailMediaPlayHelper.setFileLong(work.fileLong);
            mViewHolder.workInfoLayout.setVisibility(View.VISIBLE);
            mViewHolder.headerInfoLayout.setVisibility(View.VISIBLE);
            double price = MessageFormatUtils.getDouble(work.price);
            // For channel works, the demo-complete panel is hidden if the channel's works are
            // free, the user is subscribed, or the channel price is 0 or less. Otherwise it shows
            // the subscribe prompt.
            if(item.channel != null){
                if (MessageFormatUtils.getInteger(item.channel.worksIsFree) == 1
                        || MessageFormatUtils.getInteger(item.channel.isSubscribe) != 0
                        || MessageFormatUtils.getInteger(item.channel.price) <= 0) {
                    mViewHolder.btnDemoComplete.setVisibility(View.INVISIBLE);
                }else{
                    mViewHolder.btnDemoComplete.setVisibility(View.VISIBLE);
                    SpannableString spannable = new SpannableString(getResources().getText(R.string.detail_channel_need_subscribe));
                    spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPixels(this, 20)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mViewHolder.btnDemoComplete.setText(spannable);
                }
            }else{
                // For a standalone work, the buy prompt shows only when all four hold: unpaid, no
                // demo, price above 0, and the user is not VIP.
                if (work.isPaid == 0 && !work.hasDemo && price > 0 && !isVip()) {
                    //未购买 试听已结束都应该显示试听已结束
                    mViewHolder.btnDemoComplete.setVisibility(View.VISIBLE);
                    mViewHolder.btnDemoComplete.setText(R.string.detail_buy_work_tip);
                } else {
                    mViewHolder.btnDemoComplete.setVisibility(View.GONE);
                }
            }

            FrescoUtils.loadImage(this, work.coverPhoto, mViewHolder.coverImg);
            if (!TextUtils.isEmpty(work.title)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(work.title);
                // For an unpaid work with a demo and a price, the demo label is appended after a
                // space. Its last four characters (builder.length() - 4 to the end) are greyed and
                // set to 14sp.
                if (work.isPaid == 0 && work.hasDemo && price > 0) {
                    builder.append(" ");
                    builder.append(getResources().getText(R.string.detail_demo_text));
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_13)), builder.length() - 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPixels(this, 14)), builder.length() - 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mViewHolder.workTitle.setText(builder);
            }
            if (!TextUtils.isEmpty(work.category)) {
                mViewHolder.category.setText(work.category);
            }
            // Type 2 sets up the video surface. Any other type uses the audio layout.
            if (work.type == 2) {
                detailMediaPlayHelper.initMediaView();
            } else {
                detailMediaPlayHelper.initAudio();
            }
            mViewHolder.hitCount.setText(String.format("播放\t%s次", MessageFormatUtils.getNumberText(work.playNumber)));
            // The heart icon reflects isLike == 1. toggleLike redraws it the same way.
            mViewHolder.like.setCompoundDrawablesWithIntrinsicBounds(0, 0, work.isLike == 1 ? R.mipmap.variety_taoxin_like : R.mipmap.variety_taoxin, 0);
            // This block decides the final buy-button state. It applies only to a priced work
            // outside a channel, and hides the button when the author is the viewer.
            // setBtnBuyState then receives true while the work is unpaid.
            if (price != 0 && item.channel == null) {
                if (item.user != null) {
                    if (!TextUtils.isEmpty(item.user.id) && TextUtils.equals(item.user.id, TalbeBexSharedPrefrence.getUserId(this))) {
                        mViewHolder.btnBuy.setVisibility(View.GONE);
                    } else {
                        mViewHolder.btnBuy.setVisibility(View.VISIBLE);
                    }
                }
                setBtnBuyState(work.isPaid == 0);
            } else {
                mViewHolder.btnBuy.setVisibility(View.GONE);
            }
        }
        // Each tag is appended as "#value#  ". The clickable span starts at the first '#' and runs
        // to the end of the trailing spaces. For example, "rock" then "jazz" give spans 0..8 and
        // 8..16.
        if (item != null && item.tags != null && !item.tags.isEmpty()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (TopicTagItem s : item.tags) {
                builder.append("#");
                builder.append(s.value);
                builder.append("#");
                builder.append("  ");
                // A tag with an empty value still adds "##  " to the text but gets no span, so it
                // cannot be tapped.
                if (!TextUtils.isEmpty(s.value)) {
                    int start = builder.length() - s.value.length() - 4;
                    if (start < 0) start = 0;
                    builder.setSpan(new MyClickable(s), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // LinkMovementMethod is what passes taps on the TextView to the ClickableSpans.
            // Without it, MyClickable.onClick never runs.
            mViewHolder.tags.setMovementMethod(LinkMovementMethod.getInstance());
            mViewHolder.tags.setText(builder);
        } else {
            // The tags view is only ever hidden here, never shown again. A later reload that has
            // tags relies on the view still being visible.
            mViewHolder.tags.setVisibility(View.GONE);
        }
        if (item != null && item.topic != null) {
            initTopic(item.topic);
        }
    }

    /**
     * VIP means the stored tutor id of the signed-in user is above 0.
     */
    public boolean isVip() {
        int vipId = TalbeBexSharedPrefrence.getTutorId(this);
        return vipId > 0;
    }

    /**
     * A tappable tag span, drawn in tag_color with no underline. It opens the topic page when the
     * tag has a topicId, and otherwise the hashtag page titled with the tag's value.
     */
    private class MyClickable extends ClickableSpan {
        private TopicTagItem tag;
        /**
         * The colour is resolved once, when the span is created, and reused on every redraw.
         */
        int tagColor = ContextCompat.getColor(WorkDetailActivity.this, R.color.tag_color);

        public MyClickable(TopicTagItem s) {
            tag = s;
        }

        @Override
        public void onClick(View widget) {
            if (tag != null) {
                if (!TextUtils.isEmpty(tag.topicId)) {
                    //话题
                    Intent intent = new Intent(WorkDetailActivity.this, TopicDetailActivity.class);
                    intent.putExtra("topic_id", tag.topicId);
                    startActivity(intent);
                } else {
                    //普通标签
                    Intent intent = new Intent(WorkDetailActivity.this, HashtagPageNewActivity.class);
                    intent.putExtra("title", tag.value);
                    startActivity(intent);
                }

            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            //设置文字颜色
            ds.setColor(tagColor);
        }
    }

    /**
     * Ranks up to 30 show position, formatted like count and bonus. Higher ranks show a "not
     * enough" message in a lighter grey.
     */
    private void initTopic(DetailTopicItem detailTopicItem) {
        mViewHolder.topicLayout.setVisibility(View.VISIBLE);
        if (detailTopicItem.rank <= 30) {
            String likeCountStr = MessageFormatUtils.getNumberText(detailTopicItem.likeNum);
            mViewHolder.topicRank.setTextColor(getResources().getColor(R.color.gray_19));
            mViewHolder.topicRank.setText(String.format("NO.%d\t\t赞\t%s\t\t奖金\u00a5%s", detailTopicItem.rank, likeCountStr, detailTopicItem.bonus));
        } else {
            mViewHolder.topicRank.setText(R.string.detail_topic_rank_not_enough);
            mViewHolder.topicRank.setTextColor(getResources().getColor(R.color.gray_12));
        }
        // A negative endTime marks the topic as over: the time-out label shows and the button to
        // the topic is hidden.
        if (detailTopicItem.endTime < 0) {
            mViewHolder.topicTimeOut.setVisibility(View.VISIBLE);
            mViewHolder.btnToTopicDetail.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set by the action_pause_player event, meaning playback was paused from outside. It forces
     * checkAndPostMsg into its reset path, and makes success(DownLoadModel) leave the start button
     * in its non-playing state.
     */
    private boolean isPlayStateChange = false;

    @Override
    protected void onResume() {
        // After an outside pause, media is stopped and the state reloaded. The flag is cleared
        // only after checkAndPostMsg, because that method reads it.
        if (isPlayStateChange) {
            detailMediaPlayHelper.stopMedia();
            detailMediaPlayHelper.setPlayStateChange(true);
            checkAndPostMsg();
            isPlayStateChange = false;
        }
        // Returning from FullVideoActivity: if playback continued there, the surface is reattached
        // to this screen's view.
        if (isFullScreen) {
            isFullScreen = false;
            if (detailMediaPlayHelper != null) {
                if (detailMediaPlayHelper.isPlaying()) {
                    detailMediaPlayHelper.resetSurface();
                }
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Leaving the screen stops the question or recommend audio and clears the playing id. The
        // main media is left running while the full-screen player has taken over.
        stopMedia();
        mAdapter.setPlayingWorkId("");
        if (!isFullScreen) {
            detailMediaPlayHelper.mediaPause();
            pause();
        }

        super.onPause();
    }


    @Override
    protected void onDestroy() {
        item = null;
        // The danmaku view is detached from this callback, released and nulled. pause() and other
        // handlers check for null before using it.
        if (mViewHolder.danmakuView != null) {
            mViewHolder.danmakuView.setCallback(null);
            mViewHolder.danmakuView.release();
            mViewHolder.danmakuView = null;
        }
        // The media is reset either way. The notification controller is hidden only when nothing
        // was playing.
        if (!detailMediaPlayHelper.isPlaying()) {
            detailMediaPlayHelper.mediaReset();
            MediaControlBroadCast.hideController(this);
        } else {
            detailMediaPlayHelper.mediaReset();
        }
        stopMedia();
        nextProgress.stopProgress();
        // Matches the registrations in afterBind.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        ButterKnife.unbind(mViewHolder);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles every HashMap posted on EventBus, on the main thread, and switches on its "action"
     * entry. Maps without "action" are ignored. work is null until details have loaded, so the
     * branches that need it do nothing before then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        if (params.containsKey("action")) {
            String action = params.get("action");
            // details may not be loaded yet when an event arrives
            WorkItem work = item != null ? item.work : null;
            if ("action_danmaku".equals(action)) {
                String isSpecial = params.get("isSpecial");
                // The event's values are kept in saveParams because the paid path needs the
                // danmaku text only after createOrder returns.
                saveParams.putAll(params);
                // A special danmaku ("1") is paid first. Its order carries the current playback
                // position divided by 1000 (for example 83500 becomes "83"). A normal danmaku
                // skips payment and goes straight to addDanmaku, which posts it.
                if ("1".equals(isSpecial)) {
                    SpecialDanmaku.SpecialDanmakuItem sp = bottomView.getCurrentSpecialDanmaku();
                    if (sp != null && work != null) {
                        HashMap<String, String> payParams = PayParamsUtil.makeBuyDanmakuParams(sp.id, work.id, String.valueOf(detailMediaPlayHelper.getCurrentDuration() / 1000), params.get("danmaku_text"));
                        createOrder(payParams);
                    }
                } else {
                    addDanmaku(null, null);
                }
            } else if ("action_play_question".equals(action)) {//播放问题音频
                String id = params.get("id");
                // Tapping the question that is already playing stops it. A question with a vprice
                // opens the buy confirmation. Any other question fetches its URL and starts or
                // resumes the main player.
                if (TextUtils.equals(id, mAdapter.getPlayingWorkId())) {
                    mAdapter.setPlayingWorkId("");
                    stopMedia();
                } else {
                    String type = params.get("type");
                    if (params.containsKey("vprice")) {
                        String vprice = params.get("vprice");
                        String answer_goods_id = params.get("answer_goods_id");
                        dialogHelper.openBuyQuestionConfirmDialog(id, vprice, answer_goods_id);
                    } else {
                        downLoad(type, id, null, false);
                        if (detailMediaPlayHelper != null && !detailMediaPlayHelper.isPlaying()) {
                            if (!detailMediaPlayHelper.isPaused()) {
                                playMedia(true);
                            } else {
                                detailMediaPlayHelper.resume();
                                detailMediaPlayHelper.resetStartBtn(true);
                            }
                        }
                    }
                }
            } else if (TextUtils.equals(action, "action_play_recommend")) {//播放推荐音频
                // Same toggle as the question branch, for recommended works. There is no price
                // check here.
                String id = params.get("id");
                if (TextUtils.equals(id, mAdapter.getPlayingWorkId())) {
                    mAdapter.setPlayingWorkId("");
                    stopMedia();
                } else {
                    String type = params.get("type");
                    downLoad(type, id, null, false);
                    if (detailMediaPlayHelper != null && !detailMediaPlayHelper.isPlaying()) {
                        if (!detailMediaPlayHelper.isPaused()) {
                            playMedia(true);
                        } else {
                            detailMediaPlayHelper.resume();
                            detailMediaPlayHelper.resetStartBtn(true);
                        }
                    }
                }
            } else if ("action_reply".equals(action)) {
                String word = params.get("text");
                String uid = params.get("origin_uid");
                String sid = params.get("origin_id");
                String nickname = params.get("origin_nickname");
                String content = params.get("origin_text");
                // The original comment's id, author and text make the new comment a reply to it.
                // postReply passes all of them to the adapter on success.
                postReply(word, sid, uid, nickname, content);
            } else if ("action_buy_gift".equals(action)) {
                // Gift name, photo and number stay in saveParams for addGiftToList after payment.
                // The balance is kept for the recharge dialog in case the order fails for lack of
                // coins.
                saveParams.putAll(params);
                String giftId = params.get("gift_id");
                String giftNum = params.get("gift_number");
                mBalance = params.get("balance");
                if (work != null) {
                    HashMap<String, String> giftParams = PayParamsUtil.makeBuyGiftParams(giftId, work.id, giftNum, String.valueOf(detailMediaPlayHelper.getCurrentDuration() / 1000));
                    createOrder(giftParams);
                }
            } else if ("pay_order_status_success".equals(action)) {
                // Handled only when goBuyWork on this screen set PAY_R. Type 1 is a work purchase:
                // the details are refreshed, the work is marked paid and rewarded locally, and the
                // buy label is updated for either a priced or a free (reward) work.
                if (TextUtils.equals(PayTypes.PAY_R, "WorkDetailActivity")) {
                    if (PayTypes.PAY_TYPE == 1) {
                        getDetailInfos(true);
                        if (work != null) {
                            StatisticsEvent.postEvent(this, "works_purchase_on_click", StatisticsParams.workPurchaseClickParams(work.id, 1, r));
                            work.isPaid = 1;
                            work.isReward = 1;
                            showShortToast(R.string.payment_pay_success_text);
                            if (MessageFormatUtils.getDouble(work.price) > 0) {
                                setBtnBuyState(work.isPaid == 0);
                            } else {
                                setBtnBuyStatePriceZero(work.isReward == 0);
                            }
                            mViewHolder.btnDemoComplete.setVisibility(View.GONE);
                            mAdapter.setPlayingWorkId(work.id);
                        }
                    } else if (PayTypes.PAY_TYPE == 2) {
                        InviteSendDialog dialog = new InviteSendDialog();
                        dialog.show(getFragmentManager(), "invite_send_dialog");
                    } else if (PayTypes.PAY_TYPE == 0) {
                        PaySuccessDialog paySuccess = new PaySuccessDialog();
                        paySuccess.show(getFragmentManager(), "pay_success");
                    }
                    // The static markers are reset, so a later success event that this screen did
                    // not start fails the PAY_R check.
                    PayTypes.PAY_R = "";
                    PayTypes.PAY_TYPE = -1;
                }
            } else if (TextUtils.equals(action, "login_success")) {
                // After login, the details are refetched with autoplay requested, so the paid and
                // liked flags match the new user.
                showWaitDialog();
                getDetailInfos(true);
            } else if (TextUtils.equals(action, "action_share_question")) {
                Bundle shareBundle = new Bundle();
                shareBundle.putString("user", params.get("user"));
                shareBundle.putString("question", params.get("question"));
                shareBundle.putString("image_url", params.get("image_url"));
                shareBundle.putString("share_url", params.get("share_url"));
                openShareDialog(1, shareBundle);
            } else if (TextUtils.equals(action, "pay_faile")) {
                if (PayTypes.PAY_TYPE == 1) {
                    // A purchase failure is recorded against the intent's current id, which
                    // playNextWork keeps in step with id.
                    StatisticsEvent.postEvent(this, "works_purchase_on_click", StatisticsParams.workPurchaseClickParams(getIntent().getStringExtra("id"), 2, r));
                }
            } else if (TextUtils.equals(action, "action_rating_grade")) {
                String grade = params.get("rating");
                dialogHelper.showGradeDialog(grade);
            } else if (TextUtils.equals(action, "action_pause_player")) {
                // Only raises the flag. The reload happens on the next onResume.
                isPlayStateChange = true;
            } else if (TextUtils.equals(action, "eventbus_download_done")) {
                // Only the download of the work on screen updates the icon and sets work.download
                // to 3, which actionDownload reads as finished.
                String wordsId = params.get("works_id");
                if (TextUtils.equals(id, wordsId)) {
                    showShortToast("下载成功");
                    if (mViewHolder != null) {
                        mViewHolder.btnAdd.setImageResource(R.mipmap.variety_download_finished);
                    }
                    if (item != null && item.work != null) {
                        item.work.download = 3;
                    }
                }
            } else if(TextUtils.equals(action, "set_play_btn_status")){
                // Status "0" puts the helper into its playing state. Any other non-empty value
                // puts it into the paused state. An empty status is ignored.
                String status = params.get("status");
                if(!TextUtils.isEmpty(status)){
                    if("0".equals(status)){
                        if(detailMediaPlayHelper != null) {
                            detailMediaPlayHelper.resetStartBtn(true);
                            detailMediaPlayHelper.resumeStatu();
                        }
                    }else{
                        if(detailMediaPlayHelper != null) {
                            detailMediaPlayHelper.resetStartBtn(false);
                            detailMediaPlayHelper.pauseStatu();
                        }
                    }
                }
            }
        }
    }


    /**
     * The rating string is parsed as a float and truncated: "4.5" is sent as "4", and an empty
     * grade as "0". On success the adapter shows the returned rank and the empty-state footer is
     * hidden.
     */
    public void postGradeToServer(String grade) {
        showWaitDialog();
        if (item != null && item.work != null) {
            int rate = 0;
            WorkItem work = item.work;
            if (!TextUtils.isEmpty(grade)) {
                rate = (int) MessageFormatUtils.getFloat(grade);
            }
            // The wait dialog opened above stays open when item or item.work is null, because no
            // request is made and no callback closes it.
            DetailApi.getInstance().postScore(this, String.valueOf(rate), work.id, new RequestListener<WorksScoreResModel>() {
                @Override
                public void success(WorksScoreResModel result) {
                    closeWaitDialog();
                    if (result != null) {
                        mAdapter.addRank(result.data);
                        hideFooter();
                    }
                }

                @Override
                public void error(String error) {
                    closeWaitDialog();
                }

                @Override
                public void statsError(WorksScoreResModel result) {
                    closeWaitDialog();
                    if (result != null) {
                        // Only status 31003 with a message is shown to the user. Other error
                        // statuses close the dialog silently.
                        if (result.status == 31003 && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates an order from the given params and, on success, branches on the returned item.
     * payType 39000 with type 1 sends the user to the buy flow. Every other result is treated as
     * paid and handled by doPaySuccessResult, using the params' "id" (or "" when absent) for
     * statistics.
     */
    private void createOrder(final HashMap<String, String> params) {
        showWaitDialog();
        PayApi.getInstance().createOrder(this, params, r, new RequestListener<CreateOrderModel>() {
            @Override
            public void success(CreateOrderModel result) {
                closeWaitDialog();
                if (result != null && result.mItem != null) {
                    if (39000 == result.mItem.payType) {
                        if (result.mItem.type == 1) {
                            goBuyWork();
                        }
                    } else {
                        String id = "";
                        if (params.containsKey("id")) {
                            id = params.get("id");
                        }
                        doPaySuccessResult(result.mItem, id);
                    }
                }

            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(CreateOrderModel result) {
                // Any error status first clears the playing id, since a paid question will not
                // start.
                mAdapter.setPlayingWorkId("");
                if (result != null) {
                    switch (result.status) {
                        // Status 35000 on a gift order (type 4) records a failed gift statistic.
                        // Status 36000 opens the recharge dialog. Any other status only shows the
                        // server's message.
                        case 35000:
                            if (result.mItem != null && result.mItem.type == 4) {
                                StatisticsEvent.postEvent(WorkDetailActivity.this, "works_gift_on_click", StatisticsParams.workPurchaseClickParams(params.containsKey("id") ? params.get("id") : "", 2, r));
                            }
                            if (!TextUtils.isEmpty(result.msg)) {
                                showShortToast(result.msg);
                            }
                            break;
                        case 36000:
                            openToRechargDialog();
                            break;
                        default:
                            if (!TextUtils.isEmpty(result.msg)) {
                                showShortToast(result.msg);
                            }
                            break;
                    }

                }
                closeWaitDialog();
            }
        });
    }

    /**
     * Pauses both overlays together. resumeDanmaku is its counterpart, used when playback resumes.
     */
    private void pauseDanmakus() {
        danmakuHelper.pause();
        mViewHolder.gift.pause();
    }

    private void resumeDanmaku() {
        danmakuHelper.resume();
        mViewHolder.gift.resume();
    }

    /**
     * Shows the paused state: start button off, danmaku and gift views paused. Nothing happens
     * after onDestroy has nulled the danmaku view.
     */
    private void pause() {
        if (detailMediaPlayHelper != null && mViewHolder.danmakuView != null && mViewHolder.gift != null) {
            detailMediaPlayHelper.resetStartBtn(false);
            mViewHolder.danmakuView.pause();
            mViewHolder.gift.pause();
        }
    }

    /**
     * Handles the local broadcast actions registered in afterBind.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) action = "";
            // On lbc_media_pause, the wait spinner is closed and the button reset. The video
            // layout is hidden when the screen is not resumed. If the helper still reports
            // playing, the pause icon is shown and startOrStopMedia pauses it.
            if (TextUtils.equals(action, "lbc_media_pause")) {
                if (detailMediaPlayHelper != null) {
                    detailMediaPlayHelper.closeWaitProgress();
                    detailMediaPlayHelper.resetStartBtn(false);
                    if (!isResume() && mViewHolder.videoLayout != null) {
                        mViewHolder.videoLayout.setVisibility(View.INVISIBLE);
                    }
                    if (detailMediaPlayHelper.isPlaying()) {
                        mViewHolder.iconPause.setVisibility(View.VISIBLE);
                        startOrStopMedia();
                    }
                }
            } else if (TextUtils.equals(action, "br_play")) {
                startOrStopMedia();
            } else if (TextUtils.equals(action, "lbc_media_pause_to_view")) {
                pause();
            } else if (TextUtils.equals(action, "lbc_media_set_surface")) {
                if (detailMediaPlayHelper != null && detailMediaPlayHelper.isVideo()) {
                    detailMediaPlayHelper.setSurface();
                    detailMediaPlayHelper.resetStartBtn(true);
                }
            } else if (TextUtils.equals(action, "lbc_media_play_to_view")) {
                if (detailMediaPlayHelper != null) {
                    detailMediaPlayHelper.resetStartBtn(true);
                }
            }
        }
    };

    /**
     * True from the scale_mode click until the next onResume. While set, onPause keeps the media
     * running for FullVideoActivity.
     */
    private boolean isFullScreen = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Click handler shared by the header controls, the next-work overlay and the
            // navigation buttons.
            case R.id.btn_download:
                actionDownload();
                break;
            case R.id.channel_layout:
                toChannel();
                break;
            case R.id.copyright_layout:
                toCopyRight();
                break;
            case R.id.cover_img:
                controllerShowHide();
                break;
            case R.id.btn_start_stop:
            // The start button and the pause icon share one toggle.
            case R.id.icon_pause:
                startOrStopMedia();
                break;
            case R.id.next_btn_cancel:
                nextProgress.stopProgress();
                nextLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.next_btn_sure:
                playNextWork();
                break;
            case R.id.scale_mode:
                // Set before launching, so the onPause that follows does not pause the media
                // handed to the full-screen player.
                isFullScreen = true;
                FullVideoActivity.launch(this, model, detailMediaPlayHelper.getVideoWidth(), detailMediaPlayHelper.getVideoHeight());
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right:
                // The danmaku toggle does nothing once playback has completed. Otherwise it flips
                // the danmaku and gift views together, swaps the icon and records the choice in
                // detailMediaPlayHelper.danmakuShow.
                if (detailMediaPlayHelper != null && !detailMediaPlayHelper.getIsComplete()) {
                    if (danmakuHelper.isShown()) {
                        btnRight.setImageResource(R.mipmap.icon_danmaku_hide);
                        danmakuHelper.hide();
                        mViewHolder.gift.hide();
                        detailMediaPlayHelper.danmakuShow = false;
                    } else {
                        btnRight.setImageResource(R.mipmap.icon_danmaku);
                        danmakuHelper.show();
                        mViewHolder.gift.show();
                        detailMediaPlayHelper.danmakuShow = true;
                    }
                }
                break;
            case R.id.follow_layout:
                actionFollow();
                break;
            case R.id.author_avatar:
            case R.id.nick_name:
                toProfile();
                break;
            case R.id.btn_buy:
                // Buying, liking and the demo-complete button all go through needLogin, so the
                // action runs only after login.
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        goBuyWork();
                    }
                });

                break;
            case R.id.btn_header_share:
                shareDetailWork();
                break;
            case R.id.collect_layout:
                postCollect();
                break;
            case R.id.like_layout:
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        postLike();
                    }
                });
                break;
            case R.id.btn_demo_complete:
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        goBuyWork();
                    }
                });

                break;
            case R.id.work_topic_layout:
                if (item != null && item.topic != null) {
                    Intent intent = new Intent(this, TopicDetailActivity.class);
                    intent.putExtra("topic_id", item.topic.id);
                    intent.putExtra("r", r);
                    startActivity(intent);
                }
                break;
        }
    }

    private void toProfile() {
        if (item != null && item.user != null) {
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("user_id", item.user.id);
            intent.putExtra("r", r);
            startActivity(intent);
        }
    }

    //控制器显示隐藏
    private void controllerShowHide() {
        // A tap on the cover or seek view starts the controller's hide when it is visible, and
        // shows it otherwise.
        if (mViewHolder.mediaControllLayout.getVisibility() == View.VISIBLE) {
            if (detailMediaPlayHelper != null) {
                detailMediaPlayHelper.startHide();
            }
        } else if (detailMediaPlayHelper != null) {
            detailMediaPlayHelper.showControllder();
        }
    }

    private void toCopyRight(){
        CopyrightIncomeClaimActivity.launch(this, id, r);
    }

    private void toChannel() {
        if (item != null && item.channel != null) {
            ChannelIntroduceActivity.launch(this, item.channel.id, r);
        }
    }

    /**
     * Marks the work as queued (download = 1) and posts a SongModel with size, type and kind on
     * EventBus. actionDownload then reports "in progress" for any value above 0 until
     * download-done sets 3.
     */
    public void postDown(int size) {
        // Dereferences item.work without a check, so it needs details to be loaded.
        SongModel model = MusicTools.changeModel(item.work);
        showShortToast("已加入下载列表");
        item.work.download = 1;
        model.setSize(String.valueOf(size));
        model.setType(String.valueOf(item.work.type));
        model.setKind(item.work.kind);
        EventBus.getDefault().post(model);
    }

    /**
     * The checks run in a fixed order: unpaid goes to the buy flow, state 3 is already downloaded,
     * any other positive state is in progress. Only state 0 or less continues, and then storage
     * permission and login are both required.
     */
    private void actionDownload() {
        if (item != null && item.work != null) {
            if (item.work.isPaid == 0) {
                //购买
                goBuyWork();
            } else if (item.work.download == 3) {//已下载
                showShortToast("已下载");
            } else if (item.work.download > 0) {//加入下载列表
                showShortToast("正在下载中。。。");
            } else {
                if (PermissionUtils.checkStoragePermission(this)) {
                    LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                        @Override
                        public void afterLogin() {
                            // A channel work still needs a subscription when the channel is
                            // unsubscribed, its works are not free, and its price is above 0. In
                            // that case the subscribe dialog opens instead of the download.
                            if (item.channel != null
                                    && MessageFormatUtils.getInteger(item.channel.isSubscribe) == 0
                                    && MessageFormatUtils.getInteger(item.channel.worksIsFree) == 0
                                    && MessageFormatUtils.getInteger(item.channel.price) > 0) {
                                dialogHelper.openToSubScribeDialog();
                            } else {
                                // Type "0" with isDown true fetches the URL only to show the size
                                // confirmation. downLoad does not start playback in this mode.
                                downLoad(String.valueOf(0), item.work.id, null, true);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Callers pass work.isPaid == 0. True shows the buy label at full opacity; false shows the
     * bought label at 40% alpha.
     */
    private void setBtnBuyState(boolean isPaied) {
        mViewHolder.btnBuy.setText(isPaied ? "购买" : "已购");
        mViewHolder.btnBuy.setAlpha(isPaied ? 1f : 0.4f);
    }

    /**
     * Used for free works after payment: true shows the first reward label, false the reward-again
     * label.
     */
    private void setBtnBuyStatePriceZero(boolean isPaied) {
        mViewHolder.btnBuy.setText(isPaied ? "赞赏" : "再赞赏");
    }

    /**
     * Channel works that still need a subscription (works not free, unsubscribed, price above 0)
     * go to the channel page. All others open BuySongActivity with the owner, entry, goods and
     * price extras.
     */
    private void goBuyWork() {
        if (item != null) {
            UserItem user = item.user;
            WorkItem work = item.work;
            if(item.channel != null
                    && MessageFormatUtils.getInteger(item.channel.worksIsFree) != 1
                    && MessageFormatUtils.getInteger(item.channel.isSubscribe) == 0
                    && MessageFormatUtils.getInteger(item.channel.price) > 0){
                toChannel();
            }else {
                Intent intent = new Intent(this, BuySongActivity.class);
                if (user != null) {
                    intent.putExtra("owner_name", user.nickname != null ? user.nickname : "");
                }
                if (work != null) {
                    intent.putExtra("entry_id", getIntent().getStringExtra("entry_id"));
                    intent.putExtra("goods_id", work.goodsId != null ? work.goodsId : null);
                    intent.putExtra("base_price", work.price != null ? work.price : null);
                    intent.putExtra("r", r);
                    startActivity(intent);
                    StatisticsEvent.postEvent(this, "works_purchase_on_click", StatisticsParams.workPurchaseClickParams(work.id, 0, r));
                }
                // Marks this screen as the buyer, with type 1, so that the later
                // pay_order_status_success event is handled here. It is set even when item.work is
                // null and no activity was started.
                PayTypes.PAY_R = "WorkDetailActivity";
                PayTypes.PAY_TYPE = 1;
            }
        }
    }

    /**
     * Toggles playback. When playing, it pauses the media and overlays. When stopped at position
     * 0, it shows the wait spinner, marks the work as playing and broadcasts the model to the
     * media view. When paused mid-way, it stops the side audio and resumes the main media and
     * overlays.
     */
    public void startOrStopMedia() {
        // Channel works with allowPlay 0 cannot start or stop from here.
        if (checkChannelCanPlay() == false) {
            return;
        }
        if (detailMediaPlayHelper.isPlaying()) {
            detailMediaPlayHelper.mediaPause();
            pauseDanmakus();
            detailMediaPlayHelper.resetStartBtn(false);
        } else {
            if (detailMediaPlayHelper.getCurrentDuration() == 0) {
                if (item != null && item.work != null) {
                    if (detailMediaPlayHelper != null) {
                        detailMediaPlayHelper.showWaitProgress();
                    }
                    mAdapter.setPlayingWorkId(item.work.id);
                    if (model != null) {
                        MediaControlBroadCast.postInfoToView(WorkDetailActivity.this, model);
                    }
                    detailMediaPlayHelper.resetStartBtn(true);
                }
            } else {
                stopMedia();
                mAdapter.setPlayingWorkId("");
                detailMediaPlayHelper.resetStartBtn(true);
                detailMediaPlayHelper.resume();
                resumeDanmaku();
            }
        }
    }

    /**
     * Returns false only when item, channel and work all exist and allowPlay is 0. Works outside a
     * channel, or with details not loaded, are always allowed.
     */
    private boolean checkChannelCanPlay() {
        return !(item != null && item.channel != null && item.work != null && item.work.allowPlay == 0);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // At the end of playback, the playing id is cleared, the list redrawn, and a volume-up
        // broadcast sent.
        mAdapter.setPlayingWorkId("");
        mAdapter.notifyDataSetChanged();
        MediaControlBroadCast.volumeUp(this);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Returns false, which tells the player the error was not handled here.
        mAdapter.setPlayingWorkId("");
        detailMediaPlayHelper.resetStartBtn(true);
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    /**
     * Playback and started danmaku are paused before the dialog appears. The dialog shows
     * mBalance, which is null if no gift event set it, and confirming opens RechargeActivity.
     */
    private void openToRechargDialog() {
        if (detailMediaPlayHelper.isPlaying()) {
            startOrStopMedia();
        }
        if (detailMediaPlayHelper.getDanmakuIsStarted()) {
            pauseDanmakus();
        }
        NeedRechargeDialog dialog = new NeedRechargeDialog();
        dialog.setCurrentCoin(mBalance);
        dialog.show(getFragmentManager(), "need_recharge_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {

            @Override
            public void confirm() {
                startActivity(new Intent(WorkDetailActivity.this, RechargeActivity.class));
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Builds a gift entry locally from the saved gift params and the signed-in user's avatar and
     * nickname, so it shows at once without a server round trip. The gift keys are then removed
     * from saveParams.
     */
    private void addGiftToList(String orderNo) {
        GiftDanmakuItem item = new GiftDanmakuItem();
        item.giftNum = saveParams.get("gift_number");
        UserItem user = new UserItem();
        user.avatar = TalbeBexSharedPrefrence.getAvatar(this);
        user.nickname = TalbeBexSharedPrefrence.getNickname(this);
        item.user = user;
        GiftInfo gift = new GiftInfo();
        gift.coverPhoto = saveParams.get("gift_photo");
        gift.name = saveParams.get("gift_name");
        item.gift = gift;
        mViewHolder.gift.addGift(item);
        saveParams = GiftPutParamUtils.removeGiftParams(saveParams);
    }

    private void doPaySuccessResult(CreateOrderItem orderItem, String id) {

        // Type 3 is a paid question: its audio is fetched with type "1" for the adapter's playing
        // id. Type 4 is a gift and type 5 a danmaku. Other types do nothing.
        switch (orderItem.type) {
            case 3:
                downLoad(String.valueOf(1), mAdapter.getPlayingWorkId(), null, false);
                break;
            case 4://礼物
                showShortToast(R.string.detail_gift_success_tip);
                bottomView.closeGiftDialog();
                addGiftToList(orderItem.orderNo);
                StatisticsEvent.postEvent(this, "works_gift_on_click", StatisticsParams.workPurchaseClickParams(id, 1, r));
                break;
            case 5://弹幕
                showShortToast(R.string.detail_danmaku_success_tip);
                if (orderItem.goods != null) {
                    // A danmaku order without goods is confirmed by the toast but never drawn.
                    addDanmaku(orderItem.orderNo, orderItem.goods.id);
                }
                break;
        }

    }

    private void getSpecialDanmaku() {
        DetailApi.getInstance().specialDanmaku(this, new RequestListener<SpecialDanmaku>() {
            @Override
            public void success(SpecialDanmaku result) {
                // The special danmaku styles feed the bottom view's picker. An empty or failed
                // response leaves the picker unchanged.
                if (result != null && result.data != null && result.data.danmakuItems != null && !result.data.danmakuItems.isEmpty()) {
                    bottomView.addSpecialDanmaku(result.data.danmakuItems);
                }
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void statsError(SpecialDanmaku result) {

            }
        });
    }


    /**
     * Builds a danmaku from the saved text and the user's profile. A special danmaku (already
     * paid, orderNo and goods id given) is drawn and listed at once, then its saved keys and
     * picker selection are cleared. A normal one is drawn only after postDanmaku succeeds.
     */
    private void addDanmaku(String orderNo, String id) {
        String danmakuWord = saveParams.get("danmaku_text");
        String isSpecial = saveParams.get("isSpecial");
        BaseDanmaku danmaku = danmakuHelper.makeDanmaku(TalbeBexSharedPrefrence.getAvatar(this), danmakuWord, TalbeBexSharedPrefrence.getNickname(this), TalbeBexSharedPrefrence.getUserId(this));
        String specialId = "";
        if ("1".equals(isSpecial)) {
            SpecialDanmaku.SpecialDanmakuItem item = bottomView.getCurrentSpecialDanmaku();
            if (item != null) {
                specialId = item.id;
                if (item.mItem != null) {
                    DanmakuItem danmakuItem = item.mItem;
                    // Only one style from the special item is applied, in this order: font colour,
                    // else font size, else speed. A speed of 5 gives a Duration of 5000. fontColor
                    // must be a colour string that Color.parseColor accepts, or parsing throws.
                    if (!TextUtils.isEmpty(danmakuItem.fontColor)) {
                        danmaku.textColor = Color.parseColor(danmakuItem.fontColor);
                    }else if(danmakuItem.fontSize > 0){
                        danmaku.textSize = DisplayUtil.spToPixels(this, danmakuItem.fontSize);
                    }else if(danmakuItem.speed > 0){
                        danmaku.duration = new Duration(danmakuItem.speed * 1000);
                    }
                }
            }
            mViewHolder.danmakuView.addDanmaku(danmaku);
            mAdapter.addReply(id, danmakuWord, null, null, null, null);
            if(saveParams.containsKey("danmaku_text")){
                saveParams.remove("danmaku_text");
            }
            if(saveParams.containsKey("isSpecial")){
                saveParams.remove("isSpecial");
            }
            bottomView.setCurrentSpecialDanmaku(null);
        }
        // Only normal danmaku are sent to the server here. The paid ones were recorded by the
        // order.
        if(!TextUtils.equals("1", isSpecial)){
            postDanmaku(danmakuWord, specialId, orderNo, danmaku);
        }
    }

    /**
     * Sends the danmaku with the position divided by 1000. On success the danmaku view is started
     * at the current position if it was not prepared yet, so the new item appears even before
     * prepared() has run.
     */
    private void postDanmaku(final String words, String specialId, String orderNo, final BaseDanmaku danmaku) {
        if (item != null && item.work != null) {
            showWaitDialog();
            DetailApi.getInstance().actionDanmaku(this, item.work.id, words, detailMediaPlayHelper.getCurrentDuration() / 1000, specialId, orderNo, new RequestListener<DetailCommentModel>() {
                @Override
                public void success(DetailCommentModel result) {
                    closeWaitDialog();
                    showShortToast(R.string.detail_reply_success_tip);
                    if (!mViewHolder.danmakuView.isPrepared() && detailMediaPlayHelper != null) {
                        mViewHolder.danmakuView.start(detailMediaPlayHelper.getCurrentDuration());
                    }
                    mViewHolder.danmakuView.addDanmaku(danmaku);
                    if (result != null && result.comment != null) {
                        mAdapter.addReply(result.comment.id, words, null, null, null, null);
                    }
                    if(saveParams.containsKey("danmaku_text")){
                        saveParams.remove("danmaku_text");
                    }
                    if(saveParams.containsKey("isSpecial")){
                        saveParams.remove("isSpecial");
                    }
                }

                @Override
                public void error(String error) {
                    closeWaitDialog();
                }

                @Override
                public void statsError(DetailCommentModel result) {
                    closeWaitDialog();
                    if (result != null) {
                        if(!TextUtils.isEmpty(result.msg)){
                            showShortToast(result.msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Finds the comment passed in from a message among the loaded comments. The loop keeps the
     * last match. Its index is shifted by the recommendation count plus 5: with 3 recommendations
     * and a match at index 2, the list scrolls to 10.
     */
    private void setReplySelection(List<CommendItemInfo> lists) {
        if (reply != null) {
            int size = lists.size();
            int position = -1;
            for (int i = 0; i < size; i++) {
                CommendItemInfo temp = lists.get(i);
                if (TextUtils.equals(temp.id, reply.id)) {
                    position = i;
                }
            }
            int hasPosition = mAdapter.recommends.size() + 5;
            if (position != -1) {
                mListView.smoothScrollToPosition(hasPosition + position);
            } else {
                // If the comment is not on the loaded page, it is inserted into the adapter and
                // the list scrolls to the recommendation count plus 3.
                mAdapter.addReply(reply);
                mListView.smoothScrollToPosition(hasPosition + 3);
            }
        }
    }

    private void getDanmaku() {
        // Loads the stored danmaku for id into the helper. Errors are ignored, leaving the overlay
        // empty.
        DetailApi.getInstance().getDanmakuList(this, id, new RequestListener<DanmakuModel>() {
            @Override
            public void success(DanmakuModel result) {
                if (result != null && result.data != null && result.data.items != null && !result.data.items.isEmpty()) {
                    danmakuHelper.addDanmakus(result.data.items);
                }
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void statsError(DanmakuModel result) {

            }
        });
    }

    /**
     * Fetches the work's full detail. needPlay decides whether playMedia may start playback, which
     * happens only on Wi-Fi. A network error finishes the activity, and so do statuses 31000 and
     * 31001.
     */
    private void getDetailInfos(final boolean needPlay) {
        DetailApi.getInstance().detailAllInfo(this, id, "works/details", getIntent().getStringExtra("r"), new RequestListener<WorkDetailModel>() {
            @Override
            public void success(WorkDetailModel result) {
                if (result != null && result.item != null) {
                    // The server's r replaces the one from the intent and is passed to the bottom
                    // view for later requests.
                    r = result.r;
                    bottomView.setR(r);
                    mAdapter.setDetailListInfos(result.item);
                    if (result.item != null && result.item.work != null) {
                        mViewHolder.replyCount.setText(String.format("评论(%d)", MessageFormatUtils.getInteger(result.item.work.commentNumber)));
                    }
                    if (result.item.comment != null && result.item.comment.items != null && !result.item.comment.items.isEmpty()) {
                        setReplySelection(result.item.comment.items);
                    }
                    // The empty-state footer shows only when the adapter has no recommendations,
                    // no comments and no reply flag after the payload is applied.
                    if (mAdapter.recommends.size() == 0
                            && mAdapter.commendItemInfos.size() == 0
                            && mAdapter.getHasReply() == 0) {
                        showFooter();
                    }
                    // item is assigned before initMsg, which reads it throughout.
                    item = result.item;
                    initMsg();
                    if (AppConstance.isWifi) {
                        playMedia(needPlay);
                    }
                    bottomView.updateLogin();
                }
                closeWaitDialog();
            }

            @Override
            public void error(String error) {
                // On a network error, the header is stripped to the error panel, both footer rows
                // are hidden, a toast is shown and the activity closes.
                closeWaitDialog();
                detailMediaPlayHelper.hideHeaderSomeLayout();
                netErrorLayout.setVisibility(View.VISIBLE);
                hindMoreAndNoMore();
                mViewHolder.coverImg.setImageResource(R.mipmap.record_default_img);
                mViewHolder.iconPause.setVisibility(View.INVISIBLE);
                showShortToast(R.string.check_net_failed);
                finish();
            }

            @Override
            public void statsError(WorkDetailModel result) {
                closeWaitDialog();
                if (result != null) {
                    if (result.status == 31000 || result.status == 31001) {
                        if (!TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts playback only when the work allows play and the caller asked for it. The pause icon
     * is hidden first, so the wait spinner shows instead.
     */
    public void playMedia(boolean needPlay) {
        if (item != null && item.work != null) {
            if (item.work.allowPlay == 1) {
                //自动播放
                if (needPlay) {
                    mViewHolder.iconPause.setVisibility(View.INVISIBLE);
                    startOrStopMedia();
                }
            }
        }
    }

    public void showFooter() {
        footerView.findViewById(R.id.footer_layout).setVisibility(View.VISIBLE);
    }

    public void hideFooter() {
        footerView.findViewById(R.id.footer_layout).setVisibility(View.GONE);
    }

    /** Flips the work's like and its heart icon; a failed request flips it back. */
    private void toggleLike(WorkItem work) {
        // Math.abs(isLike - 1) turns 1 into 0 and 0 into 1. Calling it twice restores the value,
        // which is how the failure callbacks undo the optimistic flip.
        work.isLike = Math.abs(work.isLike - 1);
        mViewHolder.like.setCompoundDrawablesWithIntrinsicBounds(0, 0, work.isLike == 1 ? R.mipmap.variety_taoxin_like : R.mipmap.variety_taoxin, 0);
    }

    private void postLike() {
        if (item != null && item.work != null) {
            WorkItem work = item.work;
            // Optimistic toggle before the request: 1 becomes 0 and 0 becomes 1. It is
            // reverted if the request fails.
            toggleLike(work);
            HomeApi.getInstance().actionLike(this, work.id, new RequestListener<LikeModel>() {
                @Override
                public void success(LikeModel result) {
                    // On success, a music_like event is posted for other subscribers (this
                    // activity's handler has no branch for it), and the server's like flag picks
                    // the toast.
                    if (result != null && result.data != null) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("action", "music_like");
                        EventBus.getDefault().post(params);
                        if (result.data.like) {
                            showShortToast(getString(R.string.detail_like_toast));
                        } else {
                            showShortToast(getString(R.string.detail_unlike_toast));
                        }
                    }

                }

                @Override
                public void error(String error) {
                    toggleLike(work);
                }

                @Override
                public void statsError(LikeModel result) {
                    toggleLike(work);
                }
            });
        }
    }

    private void postCollect() {
        if (item != null && item.work != null) {
            // An unpaid work without a demo cannot be collected. Otherwise collecting requires
            // login and opens the collect dialog.
            if (item.work.isPaid == 0 && !item.work.hasDemo) {
                showShortToast("暂不支持收藏");
            } else {
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        dialogHelper.showCollectMusicDialog();
                    }
                });
            }
        }
    }

    /**
     * Posts a comment, or a reply when sid names the original. On success it adds the comment to
     * the adapter, scrolls to the recommendation count plus 3, increments the shown count ("12"
     * becomes 13) and hides the empty-state footer.
     */
    private void postReply(final String words, final String sid, final String uid, final String nickname, final String content) {
        if (item != null && item.work != null) {
            showWaitDialog();
            DetailApi.getInstance().actionComment(this, item.work.id, words, sid, new RequestListener<DetailCommentModel>() {
                @Override
                public void success(DetailCommentModel result) {
                    showShortToast(R.string.detail_reply_success_tip);
                    if (result != null && result.comment != null) {
                        mAdapter.addReply(result.comment.id, words, sid, uid, nickname, content);
                    }
                    closeWaitDialog();
                    int hasPosition = mAdapter.recommends.size() + 3;
                    mListView.smoothScrollToPosition(hasPosition);
                    if (item != null && item.work != null) {
                        int addCount = MessageFormatUtils.getInteger(item.work.commentNumber) + 1;
                        mViewHolder.replyCount.setText(String.format("评论(%d)", addCount));
                        item.work.commentNumber = String.valueOf(addCount);
                    }
                    if (footerView != null) {
                        footerView.findViewById(R.id.footer_layout).setVisibility(View.GONE);
                    }
                }

                @Override
                public void error(String error) {
                    showShortToast("网络异常");
                    closeWaitDialog();
                }

                @Override
                public void statsError(DetailCommentModel result) {
                    closeWaitDialog();
                    if (result != null) {
                        if(!TextUtils.isEmpty(result.msg)){
                            showShortToast(result.msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * With isSelectSuperId, the quoted original comment is deleted. Its entry stays in the list,
     * marked status "-1" with a deleted text. Otherwise the comment itself is removed. Either way
     * the count drops by one, so "0" would show -1.
     */
    public void postDeleteComment(final CommendItemInfo commendItemInfo, final boolean isSelectSuperId) {
        showWaitDialog();
        DetailApi.getInstance().postDeleteComment(this, isSelectSuperId?commendItemInfo.originCommentItem.id:commendItemInfo.id, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                showShortToast("该评论已删除");
                if (isSelectSuperId) {
                    if (commendItemInfo != null && commendItemInfo.originCommentItem != null) {
                        commendItemInfo.originCommentItem.status = "-1";
                        commendItemInfo.originCommentItem.words = "已删除";
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (commendItemInfo != null) {
                        mAdapter.commendItemInfos.remove(commendItemInfo);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (item != null && item.work != null) {
                    int addCount = MessageFormatUtils.getInteger(item.work.commentNumber) - 1;
                    mViewHolder.replyCount.setText(String.format("评论(%d)", addCount));
                    item.work.commentNumber = String.valueOf(addCount);
                }
                closeWaitDialog();
            }

            @Override
            public void error(String error) {
                showShortToast("网络异常");
                closeWaitDialog();
            }

            @Override
            public void statsError(BaseStatuModel result) {
                if (result != null) {
                    if(!TextUtils.isEmpty(result.msg)){
                        showShortToast(result.msg);
                    }
                }
                closeWaitDialog();
            }
        });
    }

    private void getGiftDanmakuList() {
        DetailApi.getInstance().getWorkGiftDanmaku(this, id, new RequestListener<GiftDanmakuModel>() {
            @Override
            public void success(GiftDanmakuModel result) {
                if (result != null && result.data != null && result.data.items != null && !result.data.items.isEmpty()) {
                    // Gifts are added in any case, but the gift view starts only if media is
                    // already playing. Otherwise it waits for playback.
                    mViewHolder.gift.addGifts(result.data.items);
                    if (detailMediaPlayHelper != null && detailMediaPlayHelper.isPlaying()) {
                        mViewHolder.gift.start();
                    }
                }

            }

            @Override
            public void error(String error) {

            }

            @Override
            public void statsError(GiftDanmakuModel result) {

            }
        });
    }

    /**
     * Cursor state for comment paging. tid is the last loaded comment's id ("0" before the first
     * page) and isBottom stops further requests.
     */
    public RequestState mReplyState = new RequestState();

    private void getReply() {
        // checkRequestOver from the base class decides whether a request may go out for this
        // state.
        if (checkRequestOver(mReplyState)) {
            DetailApi.getInstance().getWorksComment(this, mReplyState.tid, String.valueOf(limit), id, getIntent().getStringExtra("r"), new RequestListener<UserReplyModel>() {
                @Override
                public void success(UserReplyModel result) {
                    if (result != null && result.data != null && result.data.items != null && !result.data.items.isEmpty()) {
                        mAdapter.addReplys(result.data.items);
                        // The next page starts after the last item received. A page with fewer
                        // than 15 items is treated as the last one, and an empty or missing list
                        // also ends paging.
                        mReplyState.tid = result.data.items.get(result.data.items.size() - 1).id;
                        if (result.data.items.size() < 15) {
                            showNoMore();
                            mReplyState.isBottom = true;
                        } else {
                            showMore();
                        }
                    } else {
                        showNoMore();
                        mReplyState.isBottom = true;
                    }
                    // The empty-state footer reflects whether the adapter holds any comment after
                    // this page.
                    footerView.findViewById(R.id.footer_layout).setVisibility(mAdapter.commendItemInfos.size() == 0 ? View.VISIBLE : View.GONE);
                    mReplyState.isRequestServer = false;
                }

                @Override
                public void error(String error) {
                    mReplyState.isRequestServer = false;
                    super.error(error);
                }

                @Override
                public void statsError(UserReplyModel result) {
                    mReplyState.isRequestServer = false;
                    super.statsError(result);
                }
            });
        }
    }

    /**
     * Follows or unfollows the author using the current status. When it finishes, the button gets
     * the new status and the animation view the previous one (read before the field is updated),
     * so the slide shows old giving way to new.
     */
    private void actionFollow() {
        if (item != null && item.user != null && !TextUtils.isEmpty(item.user.id)) {
            FollowHelper.follow(this, item.user.id, item.user.followStatus, new FollowHelper.FollowStatusListener() {
                @Override
                public void onFollowStart() {

                }

                @Override
                public void onFollowEnd(String status) {
                    if (mViewHolder != null) {
                        FollowHelper.updateFollowState(WorkDetailActivity.this, mViewHolder.btnFollow, status);
                        FollowHelper.updateFollowState(WorkDetailActivity.this, mViewHolder.followAnim, item.user.followStatus);
                        item.user.followStatus = status;
                        goFollowAnimation();
                    }
                }
            });
        }
    }

    /**
     * The button slides in from -1.5 to 0 while the animation view slides from 0 to 1.5 and is
     * then hidden.
     */
    private void goFollowAnimation() {
        DetailAnimationUtils.transAnim(mViewHolder.btnFollow, -1.5f, 0f, null);
        DetailAnimationUtils.transAnim(mViewHolder.followAnim, 0, 1.5f, new DetailAnimationUtils.AnimationEndListener() {
            @Override
            public void animationEnd() {
                mViewHolder.followAnim.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Type codes come from the callers: 0 for a reply, 1 for a question, 2 for a recommendation.
     * No listener is passed, so the result is not handled.
     */
    private void postVote(int type, String id, int vote) {
        DetailApi.getInstance().postVote(this, String.valueOf(type), String.valueOf(id), String.valueOf(vote), null);
    }

    /**
     * showMore and showNoMore each show one of the load-more row and the end logo and hide the
     * other. hindMoreAndNoMore hides both.
     */
    public void showMore() {
        if (loadMoreView != null) {
            loadMoreView.findViewById(R.id.ll_load_more).setVisibility(View.VISIBLE);
            loadMoreView.findViewById(R.id.bottom_logo).setVisibility(View.GONE);
        }
    }

    public void showNoMore() {
        if (loadMoreView != null) {
            loadMoreView.findViewById(R.id.bottom_logo).setVisibility(View.VISIBLE);
            loadMoreView.findViewById(R.id.ll_load_more).setVisibility(View.GONE);
        }
    }

    public void hindMoreAndNoMore() {
        if (loadMoreView != null) {
            loadMoreView.findViewById(R.id.ll_load_more).setVisibility(View.GONE);
            loadMoreView.findViewById(R.id.bottom_logo).setVisibility(View.GONE);
        }
    }

    @Override
    public void updateTimer(DanmakuTimer timer) {

    }

    @Override
    public void danmakuShown(BaseDanmaku danmaku) {

    }

    @Override
    public void drawingFinished() {

    }

    /**
     * Opens the input in reply mode, targeting the quoted original when isSelectSuperId is set and
     * the tapped comment otherwise. The chosen comment's user must be non-null.
     */
    public void messageReplySecondClick(CommendItemInfo commendItemInfo, boolean isSelectSuperId) {
        if (isSelectSuperId) {
            UserItem user = commendItemInfo.originCommentItem.user;
            bottomView.showReplyMode(user.nickname, commendItemInfo.originCommentItem.id, user.id, commendItemInfo.originCommentItem.words);
        } else {
            bottomView.showReplyMode(commendItemInfo.user.nickname, commendItemInfo.id, commendItemInfo.user.id, commendItemInfo.words);
        }
    }

    /**
     * Opens the report screen with type "3" for the selected comment. Request code 1101 brings
     * back a reported toast through onActivityResult.
     */
    public void messageReplyThirdClick(CommendItemInfo commendItemInfo, boolean isSelectSuperId) {
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("id", isSelectSuperId ? commendItemInfo.originCommentItem.id : commendItemInfo.id);
        startActivityForResult(intent, 1101);
    }

    @Override
    public void clickSuperContent(final CommendItemInfo commendItemInfo) {
        // Tapping the quoted original or the comment body requires login, then opens the reply
        // dialog with the matching isSelectSuperId flag.
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                dialogHelper.showMessageReplyDialog(commendItemInfo, true);
            }
        });


    }

    @Override
    public void clickContent(final CommendItemInfo commendItemInfo) {
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                dialogHelper.showMessageReplyDialog(commendItemInfo, false);
            }
        });
    }

    @Override
    public void replyVote(String id, int vote) {
        postVote(0, id, vote);
    }

    @Override
    public void recommendVote(String id, int vote) {
        postVote(2, id, vote);
    }

    @Override
    public void questionVote(String id, int vote) {
        postVote(1, id, vote);
    }

    @Override
    public void recommendMoreClick() {
        getRecommends();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1102 rewinds recommendation paging and sets isRefresh, so the next successful
        // page replaces the list instead of being appended.
        if (resultCode == RESULT_OK && requestCode == 1101) {
            showShortToast("已举报");
        } else if (resultCode == RESULT_OK && requestCode == 1102) {
            mRecommendState.isBottom = false;
            mRecommendState.isRequestServer = false;
            mRecommendState.page = 1;
            mRecommendState.isRefresh = true;
            getRecommends();
        }
    }

    /**
     * Page-number state for recommendations. page advances only after a full page, and isRefresh
     * asks the next success to clear the list first.
     */
    public RequestState mRecommendState = new RequestState();

    private void getRecommends() {
        if (checkRequestOver(mRecommendState)) {
            showWaitDialog();
            // isRequestServer is raised here and cleared in every callback, so repeated taps on
            // "more" cannot overlap requests when checkRequestOver tests it.
            mRecommendState.isRequestServer = true;
            DetailApi.getInstance().getRecommendList(this, id, mRecommendState.page + "", new RequestListener<DetailRecommendModel>() {
                @Override
                public void success(DetailRecommendModel result) {
                    if (result != null && result.data != null) {
                        if (result.data.items == null || result.data.items.isEmpty()) {
                            mAdapter.setRecommendHasMore(false);
                            mRecommendState.isBottom = true;
                        } else {
                            if (mRecommendState.isRefresh) {
                                mRecommendState.isRefresh = false;
                                mAdapter.recommends.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            mAdapter.addRecommends(result.data.items);
                            // A page of fewer than 5 items is the last one: the adapter's more
                            // button is disabled. A full page advances page for the next call.
                            if (result.data.items.size() < 5) {
                                mRecommendState.isBottom = true;
                                mAdapter.setRecommendHasMore(false);
                            } else {
                                mRecommendState.page++;
                                mAdapter.setRecommendHasMore(true);
                            }
                        }
                    }
                    mRecommendState.isRequestServer = false;
                    closeWaitDialog();
                }

                @Override
                public void statsError(DetailRecommendModel result) {
                    super.statsError(result);
                    mRecommendState.isRequestServer = false;
                    closeWaitDialog();
                }

                @Override
                public void error(String error) {
                    super.error(error);
                    mRecommendState.isRequestServer = false;
                    closeWaitDialog();
                }
            });
        }
    }

    /**
     * Base-class download callback. It closes the spinner and sets the button playing unless an
     * outside pause was flagged, then hands the URL, expiry and demo flag to the helper.
     * result.data must be non-null here.
     */
    @Override
    public void success(DownLoadModel result) {
        if (detailMediaPlayHelper != null) {
            detailMediaPlayHelper.closeWaitProgress();
        }
        detailMediaPlayHelper.resetStartBtn(!isPlayStateChange);
        detailMediaPlayHelper.playMedia(result.data.url, result.data.expires);
        detailMediaPlayHelper.setIsDemo(result.data.isDemo);
        stopMedia();
    }

    @Override
    public void error(String error) {
        initWithError();
    }

    /**
     * Shared network-failure path: closes the spinner, shows a retry toast, resets the button to
     * stopped and clears the playing id.
     */
    private void initWithError() {
        if (detailMediaPlayHelper != null) {
            detailMediaPlayHelper.closeWaitProgress();
        }
        showShortToast("网络不好~请过段时间再试");
        detailMediaPlayHelper.resetStartBtn(false);
        mAdapter.setPlayingWorkId("");
    }

    @Override
    public void statsError(DownLoadModel result) {
        if (detailMediaPlayHelper != null) {
            detailMediaPlayHelper.closeWaitProgress();
            detailMediaPlayHelper.resetStartBtn(false);
        }
        // Status 37000 sends the user to the buy flow. Other statuses only show the message.
        if (result.status == 37000) {
            goBuyWork();
        } else if (!TextUtils.isEmpty(result.msg)) {
            showShortToast(result.msg);
        }
    }

    @Override
    public void clickSeekView() {
        controllerShowHide();
    }

    @Override
    public void doubleClickSeekView() {

    }

    /**
     * Gate for downLoad. It is cleared while a URL request is running and re-opened by each
     * callback, except after the size confirmation, where it stays false, so later downLoad calls
     * do nothing until something sets it back to true.
     */
    public boolean downloadCanClick = true;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (bottomView != null) {
            // Any scroll-state change hides the bottom view's soft keyboard.
            bottomView.hideSoft();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The next comment page loads when the visible rows end exactly 5 rows before the last.
        // For example, total 40, first 28 and visible 7 give 35 = 35. Lists under 15 rows, or with
        // no first page yet (tid "0"), never page.
        if (firstVisibleItem + visibleItemCount == totalItemCount - 5) {
            if (totalItemCount >= 15) {
                if (!TextUtils.equals(mReplyState.tid, "0")) {
                    getReply();
                }
            }
        }
    }

    /**
     * Fetches a playable or downloadable URL for the given id and type, and marks id as playing
     * right away. The last argument tells the API whether the id is the main work, so item.work
     * must be loaded. With isDown, only the size confirmation is shown. Otherwise a type "1"
     * question is marked in the adapter and its URL played.
     */
    public void downLoad(final String type, final String id, final String answer_goods_id, final boolean isDown) {
        if (downloadCanClick) {
            downloadCanClick = false;
            if (detailMediaPlayHelper != null) {
                detailMediaPlayHelper.showWaitProgress();
            }
            mAdapter.setPlayingWorkId(id);
            DownLoadApi.getInstance().getDownLoadUrl(this, type, id, TextUtils.equals(id, item.work.id), new RequestListener<DownLoadModel>() {
                @Override
                public void success(DownLoadModel result) {
                    if (detailMediaPlayHelper != null) {
                        detailMediaPlayHelper.closeWaitProgress();
                    }
                    downloadCanClick = true;
                    if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                        if (isDown) {
                            downloadCanClick = false;
                            dialogHelper.showConfirmDialog(result.data.fileSize);
                        } else {
                            if (MessageFormatUtils.getInteger(type) == 1) {
                                mAdapter.changeQuestionState(id);
                            }
                            playMedia(result.data.url);
                        }
                    }
                }

                @Override
                public void error(String error) {
                    downloadCanClick = true;
                    initWithError();
                }

                @Override
                public void statsError(DownLoadModel result) {
                    downloadCanClick = true;
                    if (detailMediaPlayHelper != null) {
                        detailMediaPlayHelper.closeWaitProgress();
                        detailMediaPlayHelper.resetStartBtn(false);
                    }
                    // Status 37000 buys the answer's virtual goods when a goods id was supplied,
                    // and otherwise just clears the playing id. Status 36000 opens the recharge
                    // dialog. Any other status clears the playing id.
                    if (result != null) {
                        if (result.status == 37000) {
                            if (!TextUtils.isEmpty(answer_goods_id)) {
                                createOrder(PayParamsUtil.makeBuyVirturlGoods(answer_goods_id));
                            } else {
                                mAdapter.setPlayingWorkId("");
                            }
                        } else if (result.status == 36000) {
                            openToRechargDialog();

                        } else {
                            mAdapter.setPlayingWorkId("");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the open input panel, and leaves only when no input is showing.
        if (bottomView.isShowed()) {
            bottomView.closeInput();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Danmaku view callback once it is prepared. The overlay starts at the current position only
     * while media is playing, and the started flag makes sure this happens once.
     */
    @Override
    public void prepared() {
        if (detailMediaPlayHelper != null && detailMediaPlayHelper.isPlaying() && !detailMediaPlayHelper.getDanmakuIsStarted()) {
            detailMediaPlayHelper.setDanmakuIsStarted(true);
            mViewHolder.danmakuView.start(detailMediaPlayHelper.getCurrentDuration());
            mViewHolder.danmakuView.show();
        }
    }
}
