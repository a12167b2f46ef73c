/*
 * Drives a detail screen for one work, named by the "id" intent extra. The screen plays the work
 * as video or audio in a player, overlays danmaku and gift animations, and lists comments and
 * recommendations in a ListView. It also offers like, follow, buy, download, share and several
 * popup panels. afterBind wires a local broadcast receiver, EventBus, the rotation helper, the
 * danmaku helper, VarietyDetailMediaPlayHelper and the adapter, then loads the first comment page.
 * getDetailInfos later fills the shared fields item, r and model; every click, event and order
 * callback reads those fields. Paid actions go through createOrder, and its success branches into
 * download, gift or danmaku handling depending on the order type.
 */
package com.talbebex.varietyDetail;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.talbebex.detail.BuySongActivity;
import com.talbebex.detail.CopyrightIncomeClaimActivity;
import com.talbebex.detail.DetailApi;
import com.talbebex.detail.FeedBackActivity;
import com.talbebex.detail.RecommendMoreListener;
import com.talbebex.detail.ReplyClickListener;
import com.talbebex.detail.dialog.InviteSendDialog;
import com.talbebex.detail.dialog.NeedRechargeDialog;
import com.talbebex.detail.dialog.PaySuccessDialog;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.DanmakuItem;
import com.talbebex.detail.model.DetailCommentModel;
import com.talbebex.detail.model.DetailRecommendModel;
import com.talbebex.detail.model.DetailTopicItem;
import com.talbebex.detail.model.GiftDanmakuItem;
import com.talbebex.detail.model.GiftInfo;
import com.talbebex.detail.model.LikeModel;
import com.talbebex.detail.model.RecommendWorkSubItem;
import com.talbebex.detail.model.SpecialDanmaku;
import com.talbebex.detail.model.TopicTagItem;
import com.talbebex.detail.model.UserReplyModel;
import com.talbebex.detail.model.WorkDetailModel;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.detail.utils.DanmakuHelper;
import com.talbebex.detail.utils.DetailAnimationUtils;
import com.talbebex.detail.utils.GiftPutParamUtils;
import com.talbebex.detail.view.BottomView;
import com.talbebex.detail.view.GiftDanmakuView;
import com.talbebex.detail.view.MediaSeekView;
import com.talbebex.detail.view.NextProgress;
import com.talbebex.detail.view.VideoFullScreenLayout;
import com.talbebex.home.HashtagPageNewActivity;
import com.talbebex.home.HomeApi;
import com.talbebex.home.fragment.WebFragment;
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
import com.talbebex.utils.ScreenRotateUtil;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.varietyDetail.model.GroupItemInfo;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The activity is the single callback target for clicks, list scrolling, music service info,
 * seek-view taps, full-screen close, media helper results, rotation and danmaku drawing, so every
 * interaction lands in this one class.
 */
public class VarietyDetailActivity extends BaseIJKMusicActivity implements
        View.OnClickListener, AbsListView.OnScrollListener, MusicService.PlayInfoListener, RecommendMoreListener,
        ReplyClickListener, MediaSeekView.MediaSeekClick, VideoFullScreenLayout.CloseListener, MediaPlayerHelper.MediaPlayerHelperListener, ScreenRotateUtil.ScreenOritationListener, DrawHandler.Callback {
    @Bind(R.id.header)
    RelativeLayout navigationHeader;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.network_error_tip)
    View netErrorLayout;
    /**
     * 评论回复ListView
     */
    @Bind(R.id.variety_detail_listview_view)
    ListView mListView;
    @Bind(R.id.play_video_layout)
    View play_video_layout;

    /**
     * Current work id: read from the intent in afterBind and replaced by playNextWork. It is
     * compared with the music service's current model and with download-done events to decide
     * whether they concern this screen.
     */
    public String id;
    /**
     * SongModel of the current work, set in initMsg either from the local database record or built
     * from the server work. It stays null until a detail load with a work succeeds, and toFullMode
     * refuses to open while it is null.
     */
    private SongModel model;

    /**
     * 头部
     */
    private View header;
    /**
     * Footer whose footer_layout child is the empty-comments view; it starts hidden and is shown
     * by showFooter when the detail load finds no comments.
     */
    private View footerView;
    /**
     * Footer row that switches between the load-more indicator and the bottom logo through
     * showMore, showNoMore and hindMoreAndNoMore.
     */
    private View loadMoreView;
    /**
     * 头部UI界面saver
     */
    private VarietyHeaderHolder mViewHolder;
    /**
     * ListView适配器
     */
    public VarietyDetailAdapter mAdapter;
    /**
     * Comment passed in as JSON under the "comment" extra; after the detail loads,
     * setReplySelection scrolls to it or inserts it.
     */
    public CommendItemInfo reply;
    /**
     * Latest detail payload from getDetailInfos. It is null before the first success and is
     * cleared again in onDestroy, which is why most handlers check it before use.
     */
    public WorkDetailModel.WorkDetailItem item;
    /**
     * Opens the confirm, buy-question, subscribe, collect and message-reply dialogs on behalf of
     * this activity.
     */
    private VarietyDetailDialogHelper dialogHelper;
    /**
     * Popups are created lazily in createDialog only when their section has items. Each one stays
     * null otherwise, so every show or dismiss call checks for null first.
     */
    private IntroPopupWindow introWindow = null;
    private FeaturePopupWindow featureWindow = null;
    private FeaturePopupWindow reviewedWindow = null;
    private FeaturePopupWindow watchFocusWindow = null;
    private StarPopupWindow starWindow = null;

    @Bind(R.id.frame_content)
    FrameLayout frame_content;
    /**
     * Vote page fragment. initWebView creates it once, and later vote URLs are loaded into the
     * same instance instead of replacing it.
     */
    private WebFragment fragmentPage = null;

    /**
     * Row index in the star popup's adapter that the last join or exit event refers to; it is set
     * by the "set_variety_star_click_pos" event.
     */
    private int mClickPosition;

    @Bind(R.id.popular_rl)
    RelativeLayout popular_rl;
    @Bind(R.id.popular_close)
    ImageView popular_close;
    @Bind(R.id.popularity_title)
    TextView popularity_title;
    /**
     * ShareDialog
     */
    private ShareDialog shareDialog;

    /**********************************底部操作部分*********************************/

    @Bind(R.id.bottom_root)
    View bottomRoot;
    @Bind(R.id.bottom_layout)
    BottomView bottomView;
    @Bind(R.id.bottom_dialog)
    View bottom_dialog;
    /**
     * Set when FullVideoActivity is launched. While it is set, onPause leaves the player running,
     * and onResume clears it and calls resetSurface.
     */
    private boolean isFullScreen = false;

    /********************************浮层部分***************************************/

    @Bind(R.id.next_layout)
    View nextLayout;
    @Bind(R.id.next_progress)
    NextProgress nextProgress;

    @Bind(R.id.next_img)
    SimpleDraweeView nextImg;

    @Bind(R.id.next_music_title)
    TextView nextMusicTitle;

    @Bind(R.id.next_nickname)
    TextView nextNickName;
    /**
     * 一部分埋点参数
     */
    public String r = "";

    /**
     * Holds the danmaku or gift parameters from an EventBus event until the order or post callback
     * needs them; entries are removed once used.
     */
    private HashMap<String, String> saveParams = new HashMap<>();

    /**
     * Raised by the "action_pause_player" event. The next onResume then stops playback and forces
     * the full reload branch of checkAndPostMsg, and success() uses it to decide the start button
     * state.
     */
    private boolean isPlayStateChange = false;

    /**
     * Gate that lets only one download-URL request run at a time. After a real download is
     * confirmed it stays false so the confirm dialog cannot be stacked.
     */
    public boolean downloadCanClick = true;
    /**
     * Started in onResume and stopped in onPause; it reports device orientation through oritation.
     */
    private ScreenRotateUtil screenRotateUtil;

    /*********************************新加入评论&喜欢数***********************************/

    public RequestState mReplyState = new RequestState();

    /*********************************视频相关*****************************************/

    //视频界面基础数据
    @Bind(R.id.cover_img)
    public SimpleDraweeView coverImg;
    @Bind(R.id.video_layout)
    public FrameLayout videoLayout;

    @Bind(R.id.video)
    public TextureView video;
    @Bind(R.id.detail_wait_progress)
    public View waitProgress;
    @Bind(R.id.detail_indicator)
    public AVLoadingIndicatorView indicator;
    @Bind(R.id.danmaku_view)
    public DanmakuView danmakuView;
    private DanmakuHelper danmakuHelper;
    @Bind(R.id.gift_danmaku)
    public GiftDanmakuView gift;
    @Bind(R.id.icon_pause)
    public View iconPause;
    @Bind(R.id.scale_mode)
    public View scaleMode;

    @Bind(R.id.btn_demo_complete)
    public TextView btnDemoComplete;
    @Bind(R.id.media_seek)
    public MediaSeekView mediaSeekView;

    @Bind(R.id.second_progress)
    public ProgressBar secondProgress;

    @Bind(R.id.media_controller_layout)
    public View mediaControllLayout;

    @Bind(R.id.btn_start_stop)
    public ImageView btnStartStop;

    //时间
    @Bind(R.id.time)
    public TextView time;

    @Bind(R.id.seek_bar)
    public SeekBar seekBar;

    @Bind(R.id.total_time)
    public TextView totalTime;

    /**
     * Owns the player, controller views, wait progress and start button state; this activity calls
     * it for every play, pause and reset decision.
     */
    private VarietyDetailMediaPlayHelper mediaPlayerHelper;

    //视频
    private boolean openFullScreen = false;

    /**
     * Paging state for recommendations; page starts at 1 and is reset whenever the detail is
     * reloaded with autoplay.
     */
    public RequestState mRecommendState = new RequestState();

    /*******************************************************************************/
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                action = "";
            }
            if (TextUtils.equals(action, "lbc_media_pause")) {
                if (mediaPlayerHelper != null) {
                    mediaPlayerHelper.closeWaitProgress();
                    mediaPlayerHelper.resetStartBtn(false);
                    // When the broadcast arrives while the screen is not resumed, the video layout
                    // is hidden so a stale frame is not left behind.
                    if (!isResume()) {
                        mViewHolder.videoLayout.setVisibility(View.INVISIBLE);
                    }
                    // If the helper still reports playing, the pause icon is shown and
                    // startOrStopMedia toggles the player into its paused state.
                    if (mediaPlayerHelper.isPlaying()) {
                        mViewHolder.iconPause.setVisibility(View.VISIBLE);
                        startOrStopMedia();
                    }
                }
            } else if (TextUtils.equals(action, "br_play")) {
                startOrStopMedia();
            } else if (TextUtils.equals(action, "lbc_media_pause_to_view")) {
                pause();
            } else if (TextUtils.equals(action, "lbc_media_set_surface")) {
                // Rebinding the surface only makes sense for video; audio works have no surface to
                // attach.
                if (mediaPlayerHelper != null) {
                    if (mediaPlayerHelper.isVideo()) {
                        mediaPlayerHelper.setSurface();
                        mediaPlayerHelper.resetStartBtn(true);
                    }
                }
            } else if (TextUtils.equals(action, "lbc_media_play_to_view")) {
                if (mediaPlayerHelper != null) {
                    mediaPlayerHelper.resetStartBtn(true);
                }
            }
        }
    };


    /**
     * Resets the start button and pauses the danmaku and gift views but not the player itself; it
     * does nothing unless the helper and both views exist.
     */
    private void pause() {
        if (mediaPlayerHelper != null) {
            if (mViewHolder.danmakuView != null && mViewHolder.gift != null) {
                mediaPlayerHelper.resetStartBtn(false);
                mViewHolder.danmakuView.pause();
                mViewHolder.gift.pause();
            }
        }
    }

    /**
     * Builds the launch intent. r is attached only when non-empty, and FLAG_ACTIVITY_CLEAR_TOP
     * brings an existing instance of this screen to the top instead of stacking another.
     */
    public static void launch(Context context, String id, String r) {
        Intent mIntent = new Intent(context, VarietyDetailActivity.class);
        mIntent.putExtra("id", id);
        if (!TextUtils.isEmpty(r)) {
            mIntent.putExtra("r", r);
        }
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mIntent);
    }

    /**
     * Full-screen and layout-in-screen window flags are set, and isEnterFirst is raised, before
     * super.onCreate runs. The raised flag means the first successful detail load builds the
     * header.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        isEnterFirst = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Only delegates. getIntent() therefore keeps returning the original intent, so id and r are
     * not taken from the new one here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Order matters here. initHeader binds mViewHolder before the danmaku helper and player helper
     * read its views, and the adapter and id must exist before getReply issues its request.
     */
    @Override
    public void afterBind() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("lbc_media_pause");
        intentFilter.addAction("br_play");
        intentFilter.addAction("lbc_media_pause_to_view");
        intentFilter.addAction("lbc_media_set_surface");
        intentFilter.addAction("lbc_media_play_to_view");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        dialogHelper = new VarietyDetailDialogHelper(this);
        EventBus.getDefault().register(this);
        screenRotateUtil = new ScreenRotateUtil(this);
        screenRotateUtil.setOritationListener(this);
        initHeader();
        initFooter();
        initNetErrorView();
        bottomView.setRootView(bottomRoot);
        scaleMode.setOnClickListener(this);
        iconPause.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnBack.setBackgroundResource(R.mipmap.icon_back_profile);
        findViewById(R.id.next_btn_cancel).setOnClickListener(this);
        findViewById(R.id.next_btn_sure).setOnClickListener(this);
        // mViewHolder.danmakuView comes from the header layout bound in initHeader, so moving
        // initHeader below this line would hand the helper a null view.
        danmakuHelper = new DanmakuHelper(this, mViewHolder.danmakuView);
        danmakuHelper.initDanmaku();
        mViewHolder.danmakuView.setCallback(this);
        mediaPlayerHelper = new VarietyDetailMediaPlayHelper(this);
        // This first controller binding uses the header's views; setHeader binds again after it
        // may have pointed the holder at the top-level player views.
        mediaPlayerHelper.initMediaControllerView(mViewHolder);
        mAdapter = new VarietyDetailAdapter(this);
        mAdapter.setReplyClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        // id must be read before getReply, because the comment request is keyed by it.
        id = getIntent().getStringExtra("id");
        if (getIntent().hasExtra("comment")) {
            reply = TalbeBexApplicationLike.getInstanceLike().getGson().fromJsonWithNoException(getIntent().getStringExtra("comment"), CommendItemInfo.class);
        }
        getReply();
    }

    /**
     * Sizes the vote panel from the screen width: for a 1080 px width, 1080 * 913 / 750 gives 1314
     * px with integer division. It then replaces whatever is in frame_content with a WebFragment
     * for the URL.
     */
    private void initWebView(String title, String url) {
        popular_rl.getLayoutParams().height = AppConstance.SCREEN_WIDTH * 913 / 750;
        popular_close.setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            popularity_title.setText(title);
        }
        fragmentPage = new WebFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        fragmentPage.setArguments(b);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_content, fragmentPage);
        fragmentTransaction.commit();
    }

    /**
     * Decides whether a reload may keep the current playback. If the music service is already
     * playing this work and no external state change happened, only the detail and recommendations
     * are refreshed, with autoplay off. In every other case playback is stopped, danmaku and gifts
     * are cleared, the detail is reloaded with autoplay, and recommendation paging restarts at
     * page 1.
     */
    public void checkAndPostMsg() {
        SongModel model = null;
        if (mediaPlayerHelper.getMusicService() != null) {
            model = mediaPlayerHelper.getMusicService().getCurrentModel();
        }
        // model here is a local variable taken from the music service and shadows the field; it is
        // used only for the id comparison.
        if (model != null && TextUtils.equals(model.getWorksId(), id) && !isPlayStateChange) {
            if (mediaPlayerHelper.isPlaying()) {
                getDetailInfos(false);
                getRecommends();
            } else {
                mViewHolder.iconPause.setVisibility(View.INVISIBLE);
                if (mediaPlayerHelper != null) {
                    mediaPlayerHelper.resetUpdateController();
                }
                MediaControlBroadCast.pauseMedia(this);
                mediaPlayerHelper.resetStartBtn(false);
                mediaPlayerHelper.stopMedia();
                // Danmaku and gift cleanup runs only when a music service is connected.
                if ((mediaPlayerHelper != null && mediaPlayerHelper.getMusicService() != null)) {
                    mViewHolder.gift.hide();
                    mViewHolder.danmakuView.removeAllDanmakus(true);
                    mViewHolder.danmakuView.pause();
                    mViewHolder.danmakuView.hide();
                }
                // Autoplay is requested here, but getDetailInfos starts playback only when
                // AppConstance.isWifi is set.
                getDetailInfos(true);
                mRecommendState.isBottom = false;
                mRecommendState.page = 1;
                getRecommends();
            }
        } else {

            mViewHolder.iconPause.setVisibility(View.INVISIBLE);
            if (mediaPlayerHelper != null) {
                mediaPlayerHelper.resetUpdateController();
            }
            MediaControlBroadCast.pauseMedia(this);
            mediaPlayerHelper.resetStartBtn(false);
            mediaPlayerHelper.stopMedia();
            if ((mediaPlayerHelper != null && mediaPlayerHelper.getMusicService() != null)) {
                mViewHolder.gift.hide();
                mViewHolder.danmakuView.removeAllDanmakus(true);
                mViewHolder.danmakuView.pause();
                mViewHolder.danmakuView.hide();
            }
            getDetailInfos(true);
            mRecommendState.isBottom = false;
            mRecommendState.page = 1;
            getRecommends();
        }

    }

    /**
     * Full refresh used when switching works: it shows the wait dialog, reloads the detail and
     * recommendations, and resets the comment cursor to "0" so getReply replaces the list instead
     * of appending.
     */
    public void getRequests() {
        showWaitDialog();
        checkAndPostMsg();
        //获取最新的评论
        mReplyState.page = 1;
        mReplyState.tid = "0";
        mReplyState.isBottom = false;
        getReply();
    }

    /**
     * The error view fills the space below a square top area and above a 50 dp bar. For example,
     * on a 1080 x 1920 screen at 3x density the height is 1920 - 1080 - 150 = 690 px.
     */
    private void initNetErrorView() {
        int h = AppConstance.SCREEN_HEIGHT - AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(this, 50);
        netErrorLayout.getLayoutParams().height = h;
    }

    /**
     * 初始化Footer详情图片
     */
    private void initFooter() {
        footerView = LayoutInflater.from(this).inflate(R.layout.work_detail_footer_layout, null, false);
        mListView.addFooterView(footerView);
        footerView.findViewById(R.id.footer_layout).setVisibility(View.GONE);
        //评论回复部分
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.feed_bottom_layout, mListView, false);
        int margin = DisplayUtil.dipToPixels(this, 10);
        loadMoreView.setPadding(0, margin, 0, margin);
        mListView.addFooterView(loadMoreView);
        // The load-more row is visible from the start; getReply switches it to the logo once a
        // short or empty page arrives.
        showMore();
        View view = new View(this);
        view.setLayoutParams(new AbsListView.LayoutParams(1, DisplayUtil.dipToPixels(this, 50)));
        mListView.addFooterView(view);
    }

    /**
     * Points the holder's player fields at the activity-level views inside play_video_layout.
     * Afterwards every mViewHolder access drives the wide player instead of the header's own
     * views.
     */
    private void initTopPlayView() {
        mViewHolder.coverImg = coverImg;
        mViewHolder.videoLayout = videoLayout;
        mViewHolder.video = video;
        mViewHolder.mediaSeekView = mediaSeekView;
        mViewHolder.danmakuView = danmakuView;
        mViewHolder.gift = gift;
        mViewHolder.btnDemoComplete = btnDemoComplete;
        mViewHolder.iconPause = iconPause;
        mViewHolder.secondProgress = secondProgress;
        mViewHolder.mediaControllLayout = mediaControllLayout;
        mViewHolder.btnStartStop = btnStartStop;
        mViewHolder.time = time;
        mViewHolder.seekBar = seekBar;
        mViewHolder.totalTime = totalTime;
        mViewHolder.scaleMode = scaleMode;
        mViewHolder.waitProgress = waitProgress;
        mViewHolder.indicator = indicator;
    }

    /**
     * 开始填充头部组件
     */
    private void initHeader() {
        header = LayoutInflater.from(this).inflate(R.layout.variety_detail_header_layout, mListView, false);
        mViewHolder = new VarietyHeaderHolder();
        ButterKnife.bind(mViewHolder, header);
    }

    /**
     * Runs once per activity, guarded by isEnterFirst. Short vertical videos lock the screen to
     * portrait, use the header's tiny player and turn off the brightness and volume gestures.
     * Other works use the top player, whose views are copied into the holder first.
     */
    private void setHeader() {
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.setIsTinyVideo(isTinyVideo);
        }
        if (isTinyVideo) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            play_video_layout.setVisibility(View.GONE);
            mViewHolder.tiny_play_video_layout.setVisibility(View.VISIBLE);
            mViewHolder.scaleMode.setVisibility(View.GONE);
            mViewHolder.mediaSeekView.setLightEnable(false);
            mViewHolder.mediaSeekView.setVoiceEnable(false);
        } else {
            initTopPlayView();
            play_video_layout.setVisibility(View.VISIBLE);
            mViewHolder.tiny_play_video_layout.setVisibility(View.GONE);
            mViewHolder.scaleMode.setVisibility(View.VISIBLE);
        }
        // Listeners are attached after the holder may have been redirected, so they land on
        // whichever set of player views is actually shown.
        mViewHolder.iconPause.setOnClickListener(this);
        mViewHolder.scaleMode.setOnClickListener(this);
        mViewHolder.btnBuy.setOnClickListener(this);
        mViewHolder.btnStartStop.setOnClickListener(this);
        mViewHolder.btnDemoComplete.setOnClickListener(this);
        mViewHolder.coverImg.setOnClickListener(this);
        Log.i("variety_detail", "width:" + AppConstance.SCREEN_WIDTH);
        Log.i("variety_detail", "height:" + AppConstance.SCREEN_WIDTH * 9 / 16);
        // Sizes the cover. A short video with a known size keeps its aspect ratio: a 720 x 1280
        // video on a 1080 px wide screen gets 1080 * 1280 / 720 = 1920 px. Without a size it fills
        // the screen height. Other works use 16:9, so 1080 * 9 / 16 = 607 px.
        if (isTinyVideo) {
            if (item != null && item.work != null && item.work.video_size != null
                    && MessageFormatUtils.getInteger(item.work.video_size.width) > 0 && MessageFormatUtils.getInteger(item.work.video_size.height) > 0) {
                int width = MessageFormatUtils.getInteger(item.work.video_size.width);
                int height = MessageFormatUtils.getInteger(item.work.video_size.height);
                mViewHolder.coverImg.getLayoutParams().width = AppConstance.SCREEN_WIDTH;
                mViewHolder.coverImg.getLayoutParams().height = AppConstance.SCREEN_WIDTH * height / width;
            } else {
                mViewHolder.coverImg.getLayoutParams().width = AppConstance.SCREEN_WIDTH;
                mViewHolder.coverImg.getLayoutParams().height = AppConstance.SCREEN_HEIGHT;
            }
        } else {
            mViewHolder.coverImg.getLayoutParams().width = AppConstance.SCREEN_WIDTH;
            mViewHolder.coverImg.getLayoutParams().height = AppConstance.SCREEN_WIDTH * 9 / 16;
        }

        // The seek bar works on a 0 to 100 scale and starts at 0 for each new header.
        mViewHolder.seekBar.setProgress(0);
        mViewHolder.seekBar.setMax(100);
        mViewHolder.mediaSeekView.setRootScrollView(mListView);
        mViewHolder.mediaSeekView.setMediaSeekClickListener(this);
        // Rebinds the controller to the redirected holder views; the tiny layout keeps the binding
        // made in afterBind.
        if (!isTinyVideo) {
            mediaPlayerHelper.initMediaControllerView(mViewHolder);
        }
        header.findViewById(R.id.like_layout).setOnClickListener(this);
        header.findViewById(R.id.collect_layout).setOnClickListener(this);
        header.findViewById(R.id.author_avatar).setOnClickListener(this);
        header.findViewById(R.id.nick_name).setOnClickListener(this);
        header.findViewById(R.id.work_topic_layout).setOnClickListener(this);
        header.findViewById(R.id.btn_download).setOnClickListener(this);
        header.findViewById(R.id.follow_layout).setOnClickListener(this);
        header.findViewById(R.id.btn_header_share).setOnClickListener(this);
        header.findViewById(R.id.intro_btn).setOnClickListener(this);
        // The header is added exactly once because isEnterFirst is cleared at the end of this
        // method.
        mListView.addHeaderView(header);
        SpannableString spannableString = new SpannableString(getResources().getText(R.string.detail_demo_complete_title));
        // Enlarges the first four characters to 20 sp; setSpan throws if the string resource is
        // shorter than four characters.
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPixels(this, 20)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mViewHolder.btnDemoComplete.setText(spannableString);
        isEnterFirst = false;
    }

    /**
     * 开始分享
     */
    private void shareDetailWork() {
        if (item != null) {
            openShareDialog(0, ShareParamUtil.makeWorkDetalShareParam(item.user, item.work, item.shareUrl));
        }
    }

    /**
     * 打开分享窗口通用方法
     */
    private void openShareDialog(int mode, Bundle params) {
        if (this != null && !isFinishing()) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog();
            }
            shareDialog.setShareMode(mode);
            shareDialog.setBundle(params);
            shareDialog.show(getFragmentManager(), "share_dialog");
            StatisticsEvent.postEvent(this, "works_share_on_complete", StatisticsParams.workShare(id, r, TalbeBexSharedPrefrence.getUserId(this)));
        }
    }

    /**
     * Shows the next-work overlay for the first "may like" item and starts its countdown progress.
     * Cover and title are updated only when present, so an empty field leaves the previous value
     * on screen.
     */
    public void showNextWorkDialog() {
        if (item != null && item.mayLike != null && item.mayLike.items != null && !item.mayLike.items.isEmpty()) {
            RecommendWorkSubItem subItem = item.mayLike.items.get(0);
            if (subItem != null) {
                nextLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(subItem.coverPhoto)) {
                    FrescoUtils.loadImage(this, subItem.coverPhoto, nextImg);
                }
                if (!TextUtils.isEmpty(subItem.title)) {
                    nextMusicTitle.setText(subItem.title);
                }
                nextProgress.startProgress();
            }
        }
    }

    /**
     * Switches the screen to the first recommended work. The new id is written back into the
     * intent so later getIntent() reads, such as the failed-payment statistics, see it, and then
     * the full refresh runs.
     */
    public void playNextWork() {
        if (item != null && item.mayLike != null && item.mayLike.items != null && !item.mayLike.items.isEmpty()) {
            nextLayout.setVisibility(View.INVISIBLE);
            nextProgress.stopProgress();
            RecommendWorkSubItem subItem = item.mayLike.items.get(0);
            id = subItem.id;
            getIntent().putExtra("id", id);
            getRequests();
        }
    }


    /**
     * Copies the detail payload into the header: author block, local song record, buy and demo
     * prompts, cover, title, play count, like icon, tags and topic.
     */
    private void initMsg() {
        if (item != null && item.user != null) {
            UserItem user = item.user;
            // The follow controls are hidden when the author is the logged-in user.
            if (!TextUtils.isEmpty(user.id) && TextUtils.equals(user.id, TalbeBexSharedPrefrence.getUserId(this))) {
                mViewHolder.followLayout.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.followLayout.setVisibility(View.VISIBLE);
                FollowHelper.updateVarietyFollowState(this, mViewHolder.btnFollow, user.followStatus, 0);
                FollowHelper.updateVarietyFollowState(this, mViewHolder.followAnim, user.followStatus, 0);
            }
            // Without an avatar URL the avatar view falls back to the user id and nickname.
            if (!TextUtils.isEmpty(user.avatar)) {
                mViewHolder.avatar.setImageViewUrl(user.avatar);
            } else {
                mViewHolder.avatar.setUserId(user.id);
                mViewHolder.avatar.setText(user.nickname);
            }
            if (!TextUtils.isEmpty(user.nickname)) {
                mViewHolder.nickname.setText(user.nickname);
            }
            int tutorId = MessageFormatUtils.getTutorId(user.tutorId);
            mViewHolder.tagVip.setVisibility(tutorId > 0 ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(user.userIdentity)) {
                mViewHolder.userTag.setText(user.userIdentity);
            }
            mViewHolder.followNum.setText(MessageFormatUtils.getNumberText(user.followersCount) + "粉丝");
        }
        if (item != null && item.work != null) {
            WorkItem work = item.work;
            // Syncs with the local song database. An existing record gives its download state to
            // the work and takes the server's online, paid and like flags, which are saved back.
            // Otherwise a SongModel is built from the work and user and is not stored.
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
            // Provisional buy-button visibility; the price check further down sets the final
            // visibility for this work.
            mViewHolder.btnBuy.setVisibility(item.work.allowPay == 0 ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(item.work.words)) {
                StringBuilder desc = new StringBuilder();
                if (!TextUtils.isEmpty(item.work.title)) {
                    desc.append(item.work.title);
                    desc.append("\n");
                }
                desc.append(item.work.words);
            }
            // download == 3 is the finished state, the same value the download-done event writes,
            // and it selects the finished icon.
            mViewHolder.btnAdd.setImageResource(work.download == 3 ? R.mipmap.variety_download_finished : R.mipmap.variety_download);
            bottomView.setWorkItem(item);
            // The player treats the work as a demo only when a demo exists and the work is unpaid.
            mediaPlayerHelper.setIsDemo(work.hasDemo && work.isPaid == 0);
            mediaPlayerHelper.setFileLong(work.fileLong);
            mViewHolder.workInfoLayout.setVisibility(View.VISIBLE);
            mViewHolder.headerInfoLayout.setVisibility(View.VISIBLE);
            double price = MessageFormatUtils.getDouble(work.price);
            // With a channel, the subscribe prompt appears when the channel's works are not free,
            // the user is not subscribed and the channel price is positive. Without a channel, the
            // buy prompt appears for an unpaid paid work with no demo when the user is not VIP.
            if (item.channel != null) {
                if (MessageFormatUtils.getInteger(item.channel.worksIsFree) != 1 && MessageFormatUtils.getInteger(item.channel.isSubscribe) == 0 && MessageFormatUtils.getInteger(item.channel.price) > 0) {
                    mViewHolder.btnDemoComplete.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(getResources().getText(R.string.detail_channel_need_subscribe));
                    spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPixels(this, 20)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mViewHolder.btnDemoComplete.setText(spannableString);
                } else {
                    mViewHolder.btnDemoComplete.setVisibility(View.INVISIBLE);
                }
            } else {
                if (work.isPaid == 0 && !work.hasDemo && price > 0 && !isVip()) {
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
                // Unpaid works with a demo and a price get a gray 14 sp space appended after the
                // title.
                if (work.isPaid == 0 && work.hasDemo && price > 0) {
                    int start = builder.length();
                    builder.append(" ");
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_13)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPixels(this, 14)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mViewHolder.workTitle.setText(builder);
            }
            // Type 2 is set up as video and every other type as audio. isAudioModel later stops
            // landscape rotation from opening full screen for audio.
            if (work.type == 2) {
                mediaPlayerHelper.initMediaView();
                isAudioModel = false;
            } else {
                mediaPlayerHelper.initAudio();
                isAudioModel = true;
            }
            mViewHolder.intro_btn.setVisibility(View.VISIBLE);
            mViewHolder.hitCount.setVisibility(View.VISIBLE);
            mViewHolder.hitCount.setText(String.format(" %s次", MessageFormatUtils.getNumberText(work.playNumber)));
            mViewHolder.like.setCompoundDrawablesWithIntrinsicBounds(0, 0, work.isLike == 1 ? R.mipmap.variety_taoxin_like : R.mipmap.variety_taoxin, 0);
            // The buy button appears only for works with a non-zero price that are not in a
            // channel, and never for the author's own work. Passing work.isPaid == 0 makes an
            // unpaid work show the buy label.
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
        if (item != null && item.tags != null && !item.tags.isEmpty()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Each tag becomes "#value#  ". The span starts at length - value.length - 4, where 4
            // counts the two '#' and the two spaces. For tag "abc" the builder reads "#abc#  "
            // with length 7, so the span covers 0 to 7. The start is clamped at 0, and tags with
            // an empty value get no span.
            for (TopicTagItem tag : item.tags) {
                builder.append("#");
                builder.append(tag.value);
                builder.append("#");
                builder.append("  ");
                if (!TextUtils.isEmpty(tag.value)) {
                    int index = builder.length() - tag.value.length() - 4;
                    if (index < 0) {
                        index = 0;
                    }
                    builder.setSpan(new MyClickable(tag), index, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the tags
            // are not clickable.
            mViewHolder.tags.setMovementMethod(LinkMovementMethod.getInstance());
            mViewHolder.tags.setText(builder);
        } else {
            mViewHolder.tags.setVisibility(View.GONE);
        }
        if (item != null && item.topic != null) {
            initTopic(item.topic);
        }
    }

    /**
     * Reads the tutor id saved for the logged-in user; any value above 0 counts as VIP and
     * suppresses the buy prompt in initMsg.
     */
    public boolean isVip() {
        int tutorId = TalbeBexSharedPrefrence.getTutorId(this);
        return tutorId > 0;
    }

    /**
     * Clickable tag span. It opens the topic page when the tag has a topic id and the hashtag page
     * by its value otherwise, and it draws in gray_04 without an underline.
     */
    private class MyClickable extends ClickableSpan {
        private TopicTagItem tag;
        int tagColor = ContextCompat.getColor(VarietyDetailActivity.this, R.color.gray_04);

        public MyClickable(TopicTagItem s) {
            tag = s;
        }

        @Override
        public void onClick(View widget) {
            if (tag != null) {
                if (!TextUtils.isEmpty(tag.topicId)) {
                    Intent mIntent = new Intent(VarietyDetailActivity.this, TopicDetailActivity.class);
                    mIntent.putExtra("topic_id", tag.topicId);
                    startActivity(mIntent);
                } else {
                    Intent intent = new Intent(VarietyDetailActivity.this, HashtagPageNewActivity.class);
                    intent.putExtra("title", tag.value);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(tagColor);

        }
    }

    /**
     * Shows the topic block. Rank 30 or better gets rank, likes and bonus in gray_19; anything
     * worse gets the not-enough text in gray_12. A negative endTime shows the time-out mark and
     * hides the topic button.
     */
    private void initTopic(DetailTopicItem topicItem) {
        mViewHolder.topicLayout.setVisibility(View.VISIBLE);
        if (topicItem.rank <= 30) {
            String topicLikeNum = MessageFormatUtils.getNumberText(topicItem.likeNum);
            mViewHolder.topicRank.setTextColor(getResources().getColor(R.color.gray_19));
            mViewHolder.topicRank.setText(String.format("NO.%d\t\t赞\t%s\t\t奖金¥%s", topicItem.rank, topicLikeNum, topicItem.bonus));
        } else {
            mViewHolder.topicRank.setText(R.string.detail_topic_rank_not_enough);
            mViewHolder.topicRank.setTextColor(getResources().getColor(R.color.gray_12));
        }
        if (topicItem.endTime < 0) {
            mViewHolder.topicTimeOut.setVisibility(View.VISIBLE);
            mViewHolder.btnToTopicDetail.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getContentId() {
        return R.layout.activity_variety_detail;
    }

    /**
     * When another screen changed playback, the flag is still true while checkAndPostMsg runs, so
     * it takes the stop-and-reload-with-autoplay branch before the flag is cleared.
     */
    @Override
    protected void onResume() {
        if (isPlayStateChange) {
            mediaPlayerHelper.stopMedia();
            mediaPlayerHelper.setPlayStateChange(true);
            checkAndPostMsg();
            isPlayStateChange = false;
        }
        // Returning from FullVideoActivity rebinds the player output to this screen's surface.
        if (isFullScreen) {
            isFullScreen = false;
            if (mediaPlayerHelper != null) {
                mediaPlayerHelper.resetSurface();
            }
        }
        bottomView.closeInput();
        screenRotateUtil.start(this);
        // Listener registration is paired with removeListener in onPause, so the helper reports
        // only while the screen is resumed.
        if(mediaPlayerHelper!=null){
            mediaPlayerHelper.addListener();
        }
        super.onResume();
    }

    /**
     * Clears the adapter's playing marker and stops rotation tracking. Playback and danmaku are
     * paused only when full screen is not open, so a full-screen launch keeps the same playback
     * going.
     */
    @Override
    protected void onPause() {
        screenRotateUtil.stop();
        stopMedia();
        mAdapter.setPlayingWorkId("");
        if (!isFullScreen) {
            if (mediaPlayerHelper != null && mediaPlayerHelper.isPlaying()) {
                mediaPlayerHelper.mediaPause();
            }
            pause();
        }
        if(mediaPlayerHelper!=null){
            mediaPlayerHelper.removeListener();
        }
        super.onPause();
    }

    /**
     * item is nulled first so that late request callbacks fail their item checks. Danmaku
     * resources are released and the player is reset. The media controller is hidden only when
     * nothing was playing; then the receiver, holder binding and EventBus subscription are
     * released.
     */
    @Override
    protected void onDestroy() {
        item = null;
        if (mViewHolder.danmakuView != null) {
            mViewHolder.danmakuView.setCallback(null);
            mViewHolder.danmakuView.release();
            mViewHolder.danmakuView = null;
        }
        if (!mediaPlayerHelper.isPlaying()) {
            mediaPlayerHelper.mediaReset();
            MediaControlBroadCast.hideController(this);
        } else {
            mediaPlayerHelper.mediaReset();
        }
        stopMedia();
        nextProgress.stopProgress();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        ButterKnife.unbind(mViewHolder);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles app-wide events delivered on the main thread as maps keyed by "action". work is null
     * until the detail loads, and the danmaku and gift branches use it without a check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> maps) {
        if (maps.containsKey("action")) {
            String action = maps.get("action");
            WorkItem work = item != null ? item.work : null;
            // A special danmaku is paid for first: the order carries the style id, work id,
            // position in whole seconds (65400 ms gives "65") and text. A plain danmaku goes
            // straight to addDanmaku. saveParams keeps the text for the order callback.
            if ("action_danmaku".equals(action)) {
                String isSpecial = maps.get("isSpecial");
                saveParams.putAll(maps);
                if ("1".equals(isSpecial)) {
                    SpecialDanmaku.SpecialDanmakuItem item = bottomView.getCurrentSpecialDanmaku();
                    createOrder(PayParamsUtil.makeBuyDanmakuParams(item.id, work.id, String.valueOf(mediaPlayerHelper.getCurrentDuration() / 1000), maps.get("danmaku_text")));
                } else {
                    addDanmaku(null, null);
                }
            } else if ("action_play_question".equals(action)) {
                String id = maps.get("id");
                if (TextUtils.equals(id, mAdapter.getPlayingWorkId())) {
                    mAdapter.setPlayingWorkId("");
                    stopMedia();
                } else {
                    String type = maps.get("type");
                    if (maps.containsKey("vprice")) {
                        String vprice = maps.get("vprice");
                        String goodsId = maps.get("answer_goods_id");
                        dialogHelper.openBuyQuestionConfirmDialog(id, vprice, goodsId);
                    } else {
                        downLoad(type, id, null, false);
                        if (mediaPlayerHelper != null && !mediaPlayerHelper.isPlaying()) {
                            if (!mediaPlayerHelper.isPaused()) {
                                playMedia(true);
                            } else {
                                mediaPlayerHelper.resume();
                                mediaPlayerHelper.resetStartBtn(true);
                            }
                        }

                    }
                }
            } else if (TextUtils.equals(action, "action_play_recommend")) {
                String id = maps.get("id");
                if (TextUtils.equals(id, mAdapter.getPlayingWorkId())) {
                    mAdapter.setPlayingWorkId("");
                    stopMedia();
                } else {
                    String type = maps.get("type");
                    downLoad(type, id, null, false);
                    if (mediaPlayerHelper != null && !mediaPlayerHelper.isPlaying()) {
                        if (!mediaPlayerHelper.isPaused()) {
                            playMedia(true);
                        } else {
                            mediaPlayerHelper.resume();
                            mediaPlayerHelper.resetStartBtn(true);
                        }
                    }
                }
            } else if ("action_reply".equals(action)) {
                String text = maps.get("text");
                String originUid = maps.get("origin_uid");
                String originId = maps.get("origin_id");
                String originNickname = maps.get("origin_nickname");
                String originText = maps.get("origin_text");
                postReply(text, originId, originUid, originNickname, originText);
                StatisticsEvent.postEvent(this, "comment_send_button_onclick",
                        StatisticsParams.commentClickParam("vod"));
            } else if ("action_buy_gift".equals(action)) {
                saveParams.putAll(maps);
                String id = maps.get("gift_id");
                String number = maps.get("gift_number");
                mBalance = maps.get("balance");
                createOrder(PayParamsUtil.makeBuyGiftParams(id, work.id, number, String.valueOf(mediaPlayerHelper.getCurrentDuration() / 1000)));
            } else if ("pay_order_status_success".equals(action)) {
                if (TextUtils.equals(PayTypes.PAY_R, "WorkDetailActivity")) {
                    if (PayTypes.PAY_TYPE == 1) {
                        getDetailInfos(true);
                        if (work != null) {
                            StatisticsEvent.postEvent(this, "works_purchase_on_click", StatisticsParams.workPurchaseClickParams(work.id, 1, r));
                            work.isPaid = 1;
                            work.isReward = 1;
                            showShortToast(R.string.payment_pay_success_text);
                            // For a priced work setBtnBuyState(false) shows the purchased label; a
                            // free work switches to the tip-again label instead.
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
                        PaySuccessDialog dialog = new PaySuccessDialog();
                        dialog.show(getFragmentManager(), "pay_success");
                    }
                    PayTypes.PAY_R = "";
                    PayTypes.PAY_TYPE = -1;
                }
            } else if (TextUtils.equals(action, "login_success")) {
                showWaitDialog();
                getDetailInfos(true);
            } else if (TextUtils.equals(action, "action_share_question")) {
                Bundle shareBundle = new Bundle();
                shareBundle.putString("user", maps.get("user"));
                shareBundle.putString("question", maps.get("question"));
                shareBundle.putString("image_url", maps.get("image_url"));
                shareBundle.putString("share_url", maps.get("share_url"));
                openShareDialog(1, shareBundle);
            } else if (TextUtils.equals(action, "pay_faile")) {
                if (PayTypes.PAY_TYPE == 1) {
                    StatisticsEvent.postEvent(this, "works_purchase_on_click", StatisticsParams.workPurchaseClickParams(getIntent().getStringExtra("id"), 2, r));
                }
            } else if (TextUtils.equals(action, "action_pause_player")) {
                isPlayStateChange = true;
            } else if (TextUtils.equals(action, "eventbus_download_done")) {
                String workId = maps.get("works_id");
                if (TextUtils.equals(this.id, workId)) {
                    showShortToast("下载成功");
                    if (mViewHolder != null) {
                        mViewHolder.btnAdd.setImageResource(R.mipmap.variety_download_finished);
                    }
                    if (this.item != null && this.item.work != null) {
                        this.item.work.download = 3;
                    }
                }
            } else if ("variety_detail_feature".equals(action)) {
                if (featureWindow != null) {
                    featureWindow.showAtLocation((View) findViewById(R.id.bottom_dialog), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            } else if ("variety_detail_focus".equals(action)) {
                if (watchFocusWindow != null) {
                    watchFocusWindow.showAtLocation((View) findViewById(R.id.bottom_dialog), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            } else if ("variety_detail_review".equals(action)) {
                if (reviewedWindow != null) {
                    reviewedWindow.showAtLocation((View) findViewById(R.id.bottom_dialog), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            } else if ("variety_detail_star".equals(action)) {
                if (starWindow != null) {
                    starWindow.showAtLocation((View) findViewById(R.id.bottom_dialog), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            } else if ("variety_detail_popularity".equals(action)) {
                if (popular_rl != null) {
                    popular_rl.setVisibility(View.VISIBLE);
                    popular_rl.setAnimation(AnimationUtil.moveToViewLocation());
                }
            } else if ("dismiss_intro_window".equals(action)) {
                if (introWindow != null) {
                    introWindow.dismiss();
                }
            } else if ("dismiss_feature_window".equals(action)) {
                if (featureWindow != null) {
                    featureWindow.dismiss();
                }
                if (watchFocusWindow != null) {
                    watchFocusWindow.dismiss();
                }
                if (reviewedWindow != null) {
                    reviewedWindow.dismiss();
                }
            } else if ("dismiss_star_window".equals(action)) {
                if (starWindow != null) {
                    starWindow.dismiss();
                }
            } else if ("exit_circle_action".equals(action)) {
                String groupId = maps.get("group_id");
                if (starWindow != null && starWindow.mAdapter != null) {
                    GroupItemInfo item = (GroupItemInfo) starWindow.mAdapter.getItem(mClickPosition);
                    if (item != null) {
                        if (TextUtils.equals(groupId, item.id)) {
                            item.is_join = false;
                            starWindow.mAdapter.setData(mClickPosition, item);
                        }
                    }
                }
            } else if (TextUtils.equals(action, "join_circle_action")) {
                String groupId = maps.get("group_id");
                if (starWindow != null && starWindow.mAdapter != null) {
                    GroupItemInfo item = (GroupItemInfo) starWindow.mAdapter.getItem(mClickPosition);
                    if (item != null) {
                        if (TextUtils.equals(groupId, item.id)) {
                            item.is_join = true;
                            starWindow.mAdapter.setData(mClickPosition, item);
                        }
                    }
                }
            } else if (TextUtils.equals(action, "set_variety_star_click_pos")) {
                String pos = maps.get("pos");
                if (!TextUtils.isEmpty(pos)) {
                    // Integer.parseInt throws on a non-numeric position string, so senders must
                    // pass digits.
                    mClickPosition = Integer.parseInt(pos);
                }
            } else if (TextUtils.equals(action, "set_play_btn_status")) {
                // Status "0" puts the start button in its active state and hides the pause icon;
                // any other value reverses both. Either change applies only while this screen owns
                // the player.
                String status = maps.get("status");
                if (!TextUtils.isEmpty(status)) {
                    if ("0".equals(status)) {
                        if (mediaPlayerHelper != null && mediaPlayerHelper.isMine()) {
                            mediaPlayerHelper.resetStartBtn(true);
                            mViewHolder.iconPause.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (mediaPlayerHelper != null && mediaPlayerHelper.isMine()) {
                            mediaPlayerHelper.resetStartBtn(false);
                            mViewHolder.iconPause.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (TextUtils.equals(action, "destory_detail_activity")) {
                Log.i("VarietyDetail", "destory !!!");
                VarietyDetailActivity.this.finish();
            } else if (TextUtils.equals(action, "action_add_comment")) {
                String id = maps.get("comment_id");
                String words = maps.get("comment_words");
                if (mAdapter != null) {
                    mAdapter.addReply(id, words, null, null, null, null);
                }
            }
        }
    }

    /**
     * Creates an order and routes the result. If payType is 39000 the order goes to the purchase
     * page when its type is 1. Any other payType is treated as paid and goes to doPaySuccessResult
     * with the "id" parameter. Status 36000 opens the recharge dialog, status 35000 on a type 4
     * order posts a gift-failure event, and any message is toasted.
     */
    private void createOrder(HashMap<String, String> params) {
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
                        doPaySuccessResult(result.mItem, params.containsKey("id") ? params.get("id") : "");
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(CreateOrderModel result) {
                mAdapter.setPlayingWorkId("");
                if (result != null) {
                    switch (result.status) {
                        case 36000:
                            openToRechargDialog();
                            break;
                        case 35000:
                            if (result.mItem != null && result.mItem.type == 4) {
                                StatisticsEvent.postEvent(VarietyDetailActivity.this, "works_gift_on_click",
                                        StatisticsParams.workPurchaseClickParams(params.containsKey("id") ? params.get("id") : "", 2, r));
                            }
                            if (!TextUtils.isEmpty(result.msg)) {
                                showShortToast(result.msg);
                            }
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
     * Pauses both the scrolling danmaku and the gift animations; resumeDanmaku restarts only the
     * danmaku.
     */
    private void pauseDanmakus() {
        danmakuHelper.pause();
        mViewHolder.gift.pause();
    }

    private void resumeDanmaku() {
        danmakuHelper.resume();
    }

    /**
     * Builds a danmaku from the user's saved avatar, nickname and id. A special danmaku takes only
     * the first style that is set: font color, otherwise size, otherwise speed (speed 5 gives a
     * 5000 ms duration). It is then shown, added to the list and the saved params are cleared. A
     * plain danmaku is instead posted to the server with postDanmaku.
     */
    private void addDanmaku(String orderNo, String id) {
        String text = saveParams.get("danmaku_text");
        String isSpecial = saveParams.get("isSpecial");
        BaseDanmaku danmaku = danmakuHelper.makeDanmaku(TalbeBexSharedPrefrence.getAvatar(this), text, TalbeBexSharedPrefrence.getNickname(this), TalbeBexSharedPrefrence.getUserId(this));
        String specialDanmukuId = "";
        if ("1".equals(isSpecial)) {
            SpecialDanmaku.SpecialDanmakuItem item = bottomView.getCurrentSpecialDanmaku();
            if (item != null) {
                specialDanmukuId = item.id;
                if (item != null && item.mItem != null) {
                    DanmakuItem danmakuItem = item.mItem;
                    if (!TextUtils.isEmpty(danmakuItem.fontColor)) {
                        // Color.parseColor throws on a malformed color string.
                        danmaku.textColor = Color.parseColor(danmakuItem.fontColor);
                    } else if (danmakuItem.fontSize > 0) {
                        danmaku.textSize = DisplayUtil.spToPixels(this, danmakuItem.fontSize);
                    } else if (danmakuItem.speed > 0) {
                        danmaku.duration = new Duration(danmakuItem.speed * 1000);
                    }
                }
            }
            mViewHolder.danmakuView.addDanmaku(danmaku);
            mAdapter.addReply(id, text, null, null, null, null);
            if (saveParams.containsKey("danmaku_text")) {
                saveParams.remove("danmaku_text");
            }
            if (saveParams.containsKey("isSpecial")) {
                saveParams.remove("isSpecial");
            }
            bottomView.setCurrentSpecialDanmaku(null);
        }
        if (!TextUtils.equals("1", isSpecial)) {
            postDanmaku(text, specialDanmukuId, orderNo, danmaku);
        }
    }

    private void toProfile() {
        if (item != null && item.user != null) {
            Intent mIntent = new Intent(this, ProfileActivity.class);
            mIntent.putExtra("user_id", item.user.id);
            mIntent.putExtra("r", r);
            startActivity(mIntent);
        }
    }

    /**
     * Follow, buy, like and the demo-complete prompt go through LoginActivity.needLogin, so their
     * action runs only after the user is logged in.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                actionDownload();
                break;
            case R.id.cover_img:
                controllerShowHide();
                break;
            case R.id.btn_start_stop:
            case R.id.icon_pause:
                startOrStopMedia();
                break;
            case R.id.follow_layout:
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        actionFollow();
                    }
                });
                break;
            case R.id.next_btn_cancel:
                nextProgress.stopProgress();
                nextLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.next_btn_sure:
                playNextWork();
                break;
            case R.id.popular_close:
                popular_rl.setVisibility(View.GONE);
                popular_rl.setAnimation(AnimationUtil.moveToViewBottom());
                break;
            case R.id.scale_mode:
                toFullMode();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.channel_layout:
                toChannel();
                break;
            case R.id.copyright_layout:
                toCopyRight();
                break;
            case R.id.author_avatar:
            case R.id.nick_name:
                toProfile();
                break;
            case R.id.btn_buy:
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
                    Intent mIntent = new Intent(this, TopicDetailActivity.class);
                    mIntent.putExtra("topic_id", item.topic.id);
                    mIntent.putExtra("r", r);
                    startActivity(mIntent);
                }
                break;
            case R.id.intro_btn:
                if (introWindow != null) {
                    introWindow.showAtLocation((View) findViewById(R.id.bottom_dialog), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the cover or seek view toggles the controller: it starts hiding when visible and is
     * shown otherwise.
     */
    private void controllerShowHide() {
        if (mViewHolder.mediaControllLayout.getVisibility() == View.VISIBLE) {
            if (mediaPlayerHelper != null) {
                mediaPlayerHelper.startHide();
            }
        } else {
            if (mediaPlayerHelper != null) {
                mediaPlayerHelper.showControllder();
            }
        }
    }

    private void toCopyRight() {
        CopyrightIncomeClaimActivity.launch(this, id, r);
    }

    private void toChannel() {
        if (item != null && item.channel != null) {
            ChannelIntroduceActivity.launch(this, item.channel.id, r);
        }
    }

    /**
     * Queues the current work for download: it marks the work as in progress (download = 1) and
     * posts a SongModel carrying size, type and kind on EventBus. item.work must be loaded.
     */
    public void postDown(int size) {
        SongModel model = MusicTools.changeModel(item.work);
        showShortToast("已加入下载列表");
        item.work.download = 1;
        model.setSize(String.valueOf(size));
        model.setType(String.valueOf(item.work.type));
        model.setKind(item.work.kind);
        EventBus.getDefault().post(model);
    }

    /**
     * Unpaid works go to purchase. State 3 is reported as downloaded and any other positive state
     * as in progress. A fresh download needs storage permission and a login; a locked channel
     * opens the subscribe dialog, and otherwise a download-mode URL request leads to the confirm
     * dialog with the file size.
     */
    private void actionDownload() {
        if (item != null && item.work != null) {
            if (item.work.isPaid == 0) {
                goBuyWork();
            } else if (item.work.download == 3) {
                showShortToast("已下载");
            } else if (item.work.download > 0) {
                showShortToast("正在下载中。。。");
            } else {
                if (PermissionUtils.checkStoragePermission(VarietyDetailActivity.this)) {
                    LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                        @Override
                        public void afterLogin() {
                            if (item.channel != null && MessageFormatUtils.getInteger(item.channel.isSubscribe) == 0 &&
                                    MessageFormatUtils.getInteger(item.channel.worksIsFree) == 0 && MessageFormatUtils.getInteger(item.channel.price) > 0) {
                                dialogHelper.openToSubScribeDialog();
                            } else {
                                downLoad(String.valueOf(0), item.work.id, null, true);
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Opens full screen only while a loaded work is actually playing, passing the video size so
     * FullVideoActivity can lay it out.
     */
    private void toFullMode() {
        if (model != null && mediaPlayerHelper != null && mediaPlayerHelper.isPlaying()) {
            isFullScreen = true;
            FullVideoActivity.launch(this, model, mediaPlayerHelper.getVideoWidth(), mediaPlayerHelper.getVideoHeight());
            openFullScreen = true;
        }
    }

    /**
     * true (unpaid) shows the buy label on the buy background in gray_19; false shows the
     * purchased label on the already-bought background in gray_12.
     */
    private void setBtnBuyState(boolean isPaied) {
        mViewHolder.btnBuy.setText(isPaied ? "购买" : "已购");
        if (isPaied) {
            mViewHolder.btnBuy.setBackgroundResource(R.drawable.button_variety_buy_bg);
            mViewHolder.btnBuy.setTextColor(getResources().getColor(R.color.gray_19));
        } else {
            mViewHolder.btnBuy.setBackgroundResource(R.drawable.button_variety_already_buy_bg);
            mViewHolder.btnBuy.setTextColor(getResources().getColor(R.color.gray_12));
        }
    }

    private void setBtnBuyStatePriceZero(boolean isPaied) {
        mViewHolder.btnBuy.setText(isPaied ? "赞赏" : "再赞赏");
    }

    /**
     * A channel work that is locked sends the user to the channel page. Otherwise BuySongActivity
     * opens with owner, entry, goods, price and r, and PAY_R and PAY_TYPE are set so that the
     * payment-success event is handled by this screen.
     */
    private void goBuyWork() {
        if (item != null) {
            UserItem user = item.user;
            WorkItem work = item.work;
            if (item.channel != null && MessageFormatUtils.getInteger(item.channel.worksIsFree) != 1 && MessageFormatUtils.getInteger(item.channel.isSubscribe) == 0 && MessageFormatUtils.getInteger(item.channel.price) > 0) {
                toChannel();
            } else {
                Intent buyIntent = new Intent(this, BuySongActivity.class);
                if (user != null) {
                    buyIntent.putExtra("owner_name", user.nickname != null ? user.nickname : "");
                }
                if (work != null) {
                    buyIntent.putExtra("entry_id", getIntent().getStringExtra("entry_id"));
                    buyIntent.putExtra("goods_id", work.goodsId != null ? work.goodsId : null);
                    buyIntent.putExtra("base_price", work.price != null ? work.price : null);
                    buyIntent.putExtra("r", r);
                    startActivity(buyIntent);
                    StatisticsEvent.postEvent(this, "works_purchase_on_click", StatisticsParams.workPurchaseClickParams(work.id, 0, r));
                }
                PayTypes.PAY_R = "WorkDetailActivity";
                PayTypes.PAY_TYPE = 1;
            }
        }
    }

    /**
     * Three cases when playback is allowed. If this screen owns the player and it is playing,
     * pause it with the danmaku. If it owns paused playback with a non-zero position, resume both.
     * Otherwise mark the work in the adapter, show the wait progress and broadcast its model as
     * new playback.
     */
    public void startOrStopMedia() {
        if (checkChannelCanPlay()) {
            boolean isMine = mediaPlayerHelper.isMine();
            if (isMine && mediaPlayerHelper.isPlaying()) {
                mediaPlayerHelper.mediaPause();
                pauseDanmakus();
                mediaPlayerHelper.resetStartBtn(false);
            } else if (mediaPlayerHelper.getCurrentDuration() != 0 && isMine) {
                stopMedia();
                mAdapter.setPlayingWorkId("");
                mediaPlayerHelper.resetStartBtn(true);
                mediaPlayerHelper.resume();
                resumeDanmaku();
            } else {
                if (item != null && item.work != null) {
                    if (mediaPlayerHelper != null) {
                        mediaPlayerHelper.showWaitProgress();
                    }
                    mAdapter.setPlayingWorkId(item.work.id);
                    if (model != null) {
                        MediaControlBroadCast.postInfoToView(VarietyDetailActivity.this, model);
                    }
                    mediaPlayerHelper.resetStartBtn(true);
                }
            }
        }
    }

    /**
     * Playback is refused only for a work inside a channel whose allowPlay is 0; everything else,
     * including a missing item, may play.
     */
    private boolean checkChannelCanPlay() {
        boolean play = true;
        if (item != null) {
            if (item.channel != null) {
                if (item.work != null) {
                    if (item.work.allowPlay == 0) {
                        play = false;
                    }
                }
            }
        }
        return play;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    /**
     * When playback finishes, the adapter's playing marker is cleared and the list redrawn so no
     * row still shows a playing state.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        mAdapter.setPlayingWorkId("");
        mAdapter.notifyDataSetChanged();
        MediaControlBroadCast.volumeUp(this);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mAdapter.setPlayingWorkId("");
        mediaPlayerHelper.resetStartBtn(true);
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    /**
     * Stops playback and danmaku before showing the recharge dialog with the last known balance,
     * which is null unless a gift event set it; confirming opens RechargeActivity.
     */
    private void openToRechargDialog() {
        if (mediaPlayerHelper.isPlaying()) {
            startOrStopMedia();
        }
        if (mediaPlayerHelper.getDanmakuIsStarted()) {
            pauseDanmakus();
        }
        NeedRechargeDialog dialog = new NeedRechargeDialog();
        dialog.setCurrentCoin(mBalance);
        dialog.show(getFragmentManager(), "need_recharge_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                startActivity(new Intent(VarietyDetailActivity.this, RechargeActivity.class));
            }

            @Override
            public void cancel() {

            }
        });

    }


    /**
     * Shows the user's own gift right away, using the saved gift params and the stored avatar and
     * nickname, then strips the gift params from saveParams.
     */
    private void addGiftToList(String orderNo) {
        GiftDanmakuItem item = new GiftDanmakuItem();
        item.giftNum = saveParams.get("gift_number");
        UserItem user = new UserItem();
        user.avatar = TalbeBexSharedPrefrence.getAvatar(this);
        user.nickname = TalbeBexSharedPrefrence.getNickname(this);
        item.user = user;
        GiftInfo info = new GiftInfo();
        info.coverPhoto = saveParams.get("gift_photo");
        info.name = saveParams.get("gift_name");
        item.gift = info;
        mViewHolder.gift.addGift(item);
        saveParams = GiftPutParamUtils.removeGiftParams(saveParams);
    }

    /**
     * Order type 3 requests the paid clip that is marked as playing, with type "1"; type 4
     * finishes a gift; type 5 shows a special danmaku, but only when the order carries goods.
     */
    private void doPaySuccessResult(CreateOrderItem item, String id) {
        switch (item.type) {
            case 3:
                downLoad(String.valueOf(1), mAdapter.getPlayingWorkId(), null, false);
                break;
            case 4:
                showShortToast(R.string.detail_gift_success_tip);
                bottomView.closeGiftDialog();
                addGiftToList(item.orderNo);
                StatisticsEvent.postEvent(this, "works_gift_on_click", StatisticsParams.workPurchaseClickParams(id, 1, r));
                break;
            case 5:
                showShortToast(R.string.detail_danmaku_success_tip);
                if (item.goods != null) {
                    addDanmaku(item.orderNo, item.goods.id);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a plain danmaku at the current position in seconds. On success the comment count goes
     * up by one (for example "12" becomes 13 in both the label and the work), the text is added as
     * a comment and the saved danmaku params are cleared.
     */
    private void postDanmaku(String words, String id, String orderNo, final BaseDanmaku danmaku) {
        if (item != null && item.work != null)
            DetailApi.getInstance().actionDanmaku(this, item.work.id, words, mediaPlayerHelper.getCurrentDuration() / 1000, id, orderNo, new RequestListener<DetailCommentModel>() {
                @Override
                public void success(DetailCommentModel result) {
                    showShortToast(R.string.detail_reply_success_tip);
                    if (item != null && item.work != null) {
                        int num = MessageFormatUtils.getInteger(item.work.commentNumber) + 1;
                        setCommendCount(String.format("评论(%d)", num));
                        item.work.commentNumber = String.valueOf(num);
                    }
                    if (result != null && result.comment != null) {
                        mAdapter.addReply(result.comment.id, words, null, null, null, null);
                    }
                    if (saveParams.containsKey("danmaku_text")) {
                        saveParams.remove("danmaku_text");
                    }
                    if (saveParams.containsKey("isSpecial")) {
                        saveParams.remove("isSpecial");
                    }
                }

                @Override
                public void error(String error) {
                }

                @Override
                public void statsError(DetailCommentModel result) {
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                }
            });
    }


    /**
     * Finds the last comment whose id matches the passed-in comment. A match at index 2 scrolls to
     * position 7 (index + 5); no match inserts the comment and scrolls to position 8.
     */
    private void setReplySelection(List<CommendItemInfo> replys) {
        if (reply != null) {
            int count = replys.size();
            int has = -1;
            for (int i = 0; i < count; i++) {
                CommendItemInfo info = replys.get(i);
                if (TextUtils.equals(info.id, reply.id)) {
                    has = i;
                }
            }
            if (has != -1) {
                mListView.smoothScrollToPosition(has + 5);
            } else {
                mAdapter.addReply(reply);
                mListView.smoothScrollToPosition(8);
            }
        }
    }

    /**
     * 设置评论数量统计
     */
    private void setCommendCount(String countText) {
        if (mAdapter != null && mAdapter.mCommentViewHolder != null && countText != null) {
            mAdapter.mCommentViewHolder.commentNum = countText;
            mAdapter.comment_num = countText;
        }
    }

    /**
     * 作品详情数据获取
     */
    private void getDetailInfos(final boolean autoPlay) {
        DetailApi.getInstance().detailAllInfo(this, id, "works/detail", getIntent().getStringExtra("r"), new RequestListener<WorkDetailModel>() {
            @Override
            public void success(final WorkDetailModel result) {
                if (result != null && result.item != null) {
                    isTinyVideo = false;
                    if (result.item.work != null && !TextUtils.isEmpty(result.item.work.kind)) {
                        Log.i("detailplayer", "kind:" + result.item.work.kind);
                        Log.i("detailplayer", "type:" + result.item.work.type);
                        if (TextUtils.equals(result.item.work.kind, "2")) {
                            //是短视频
                            isTinyVideo = true;
                        }
                    }
                    item = result.item;
                    if (isEnterFirst) {
                        setHeader();
                    }
                    if (!isTinyVideo && result.item.work != null && result.item.work.type == 2) {
                        if (mViewHolder != null && mViewHolder.scaleMode != null) {
                            mViewHolder.scaleMode.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mViewHolder != null && mViewHolder.scaleMode != null) {
                            mViewHolder.scaleMode.setVisibility(View.GONE);
                        }
                    }
                    r = result.r;
                    bottomView.setR(r);
                    mAdapter.setDetailListInfos(result.item);
                    mAdapter.setR(r);
                    if (result.item != null && result.item.work != null) {
                        setCommendCount(String.format("评论(%d)", MessageFormatUtils.getInteger(result.item.work.commentNumber)));
                    }
                    if (result.item.comment != null && result.item.comment.items != null && !result.item.comment.items.isEmpty()) {
                        setReplySelection(result.item.comment.items);
                    }
                    // The empty-comments footer appears only when the adapter holds no comments
                    // and reports no replies.
                    if (mAdapter.commendItemInfos.size() == 0 && mAdapter.getHasReply() == 0) {
                        showFooter();
                    }
                    initMsg();
                    if (AppConstance.isWifi) {
                        playMedia(autoPlay);
                    }
                    bottomView.updateLogin();
                    createDialog(result.item);
                }
                closeWaitDialog();
            }

            // Any network failure shows the error state and a toast and then closes the screen.
            @Override
            public void error(String error) {
                closeWaitDialog();
                mediaPlayerHelper.hideHeaderSomeLayout();
                netErrorLayout.setVisibility(View.VISIBLE);
                hindMoreAndNoMore();
                mViewHolder.coverImg.setImageResource(R.mipmap.record_default_img);
                mViewHolder.iconPause.setVisibility(View.INVISIBLE);
                showShortToast(R.string.check_net_failed);
                VarietyDetailActivity.this.finish();
            }

            @Override
            public void statsError(WorkDetailModel result) {
                closeWaitDialog();
                if (result != null) {
                    // Statuses 31000 and 31001 close the screen after toasting the message; any
                    // other status only toasts it.
                    if (result.status == 31000 || result.status == 31001) {
                        if (!TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                        finish();
                    } else if (!TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
            }
        });
    }


    /**
     * Creates each popup the first time its section has items and refreshes it with setData
     * afterwards. The star popup receives r only when it is created. A vote URL goes into the
     * existing web fragment, or creates one.
     */
    private void createDialog(WorkDetailModel.WorkDetailItem data) {
        if (data != null) {
            if (data.work != null) {
                if (introWindow == null) {
                    introWindow = new IntroPopupWindow(VarietyDetailActivity.this, introItemsOnClick, data);
                } else {
                    introWindow.setData(data);
                }
            }
            if (data.album != null && data.album.items != null && data.album.items.size() > 0) {
                if (reviewedWindow == null) {
                    reviewedWindow = new FeaturePopupWindow(VarietyDetailActivity.this, reviewedItemsOnClick, data.album, true);
                } else {
                    reviewedWindow.setData(data.album);
                }
            }
            if (data.titbits != null && data.titbits.items != null && data.titbits.items.size() > 0) {
                if (featureWindow == null) {
                    featureWindow = new FeaturePopupWindow(VarietyDetailActivity.this, featureItemsOnClick, data.titbits, false);
                } else {
                    featureWindow.setData(data.titbits);
                }
            }
            if (data.focus != null && data.focus.items != null && data.focus.items.size() > 0) {
                if (watchFocusWindow == null) {
                    watchFocusWindow = new FeaturePopupWindow(VarietyDetailActivity.this, focusItemsOnClick, data.focus, false);
                } else {
                    watchFocusWindow.setData(data.focus);
                }
            }
            if (data.group != null && data.group.items != null && data.group.items.size() > 0) {
                if (starWindow == null) {
                    starWindow = new StarPopupWindow(VarietyDetailActivity.this, starItemsOnClick, data.group, r);
                } else {
                    starWindow.setData(data.group);
                }
            }
            if (data != null && data.vote != null && !TextUtils.isEmpty(data.vote.url)) {
                if (fragmentPage != null) {
                    fragmentPage.loadUrl(data.vote.url);
                } else {
                    initWebView(data.vote.title, data.vote.url);
                }
            }
        }


    }

    /**
     * Starts playback only for works with allowPlay 1 and only when autoPlay is set. Because
     * startOrStopMedia toggles, callers pass false while something is already playing.
     */
    public void playMedia(boolean autoPlay) {
        if (item != null) {
            if (item.work != null) {
                if (item.work.allowPlay == 1) {
                    if (autoPlay) {
                        mViewHolder.iconPause.setVisibility(View.INVISIBLE);
                        startOrStopMedia();
                    }
                }
            }
        }
    }

    public void showFooter() {
        footerView.findViewById(R.id.footer_layout).setVisibility(View.VISIBLE);
    }

    /** Flips the work's like and its heart icon; a failed request flips it back. */
    private void toggleLike(WorkItem work) {
        // Math.abs(isLike - 1) maps 1 to 0 and 0 to 1; any other value, such as 2, becomes 1.
        work.isLike = Math.abs(work.isLike - 1);
        mViewHolder.like.setCompoundDrawablesWithIntrinsicBounds(0, 0, work.isLike == 1 ? R.mipmap.variety_taoxin_like : R.mipmap.variety_taoxin, 0);
    }

    /**
     * The like is toggled locally before the request. Success broadcasts a "music_like" event and
     * toasts according to the server's like flag, while any error toggles the local state back.
     */
    private void postLike() {
        if (item != null && item.work != null) {
            StatisticsEvent.postEvent(this, "like_button_onclick",
                    StatisticsParams.commentClickParam("vod"));
            WorkItem work = item.work;
            toggleLike(work);
            HomeApi.getInstance().actionLike(this, work.id, new RequestListener<LikeModel>() {
                @Override
                public void success(LikeModel result) {
                    if (result != null) {
                        if (result.data != null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("action", "music_like");
                            EventBus.getDefault().post(params);
                            if (result.data.like) {
                                showShortToast(getString(R.string.detail_like_toast));
                            } else {
                                showShortToast(getString(R.string.detail_unlike_toast));
                            }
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

    /**
     * Collecting is refused for unpaid works without a demo; otherwise the user must log in before
     * the collect dialog opens.
     */
    private void postCollect() {
        if (item != null && item.work != null) {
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
     * Posts a comment or a reply to originId. On success it raises the count by one, inserts the
     * reply with its origin fields, scrolls near the top of the list and hides the empty-comments
     * footer.
     */
    private void postReply(String text, String originId, String originUid, String originNickname, String originText) {
        if (item != null && item.work != null) {
            showWaitDialog();
            DetailApi.getInstance().actionComment(this, item.work.id, text, originId, new RequestListener<DetailCommentModel>() {
                @Override
                public void success(DetailCommentModel result) {
                    showShortToast(R.string.detail_reply_success_tip);
                    if (item != null && item.work != null) {
                        int num = MessageFormatUtils.getInteger(item.work.commentNumber) + 1;
                        setCommendCount(String.format("评论(%d)", num));
                        item.work.commentNumber = String.valueOf(num);
                    }
                    if (result != null && result.comment != null) {
                        mAdapter.addReply(result.comment.id, text, originId, originUid, originNickname, originText);
                    }
                    closeWaitDialog();
                    mListView.smoothScrollToPosition(3);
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
                        if (!TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * When isSuper is set, the origin comment is deleted, so info.originCommentItem must be
     * non-null before the request. A deleted origin comment stays in the list with status "-1" and
     * replacement text; a deleted own comment is removed. The count drops by one, for example 5 to
     * 4.
     */
    public void postDeleteComment(final CommendItemInfo info, final boolean isSuper) {
        showWaitDialog();
        DetailApi.getInstance().postDeleteComment(VarietyDetailActivity.this, isSuper ? info.originCommentItem.id : info.id, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                showShortToast("该评论已删除");
                if (item != null && item.work != null) {
                    int num = MessageFormatUtils.getInteger(item.work.commentNumber) - 1;
                    setCommendCount(String.format("评论(%d)", num));
                    item.work.commentNumber = String.valueOf(num);
                }
                if (isSuper) {
                    if (info != null && info.originCommentItem != null) {
                        info.originCommentItem.status = "-1";
                        info.originCommentItem.words = "已删除";
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (info != null) {
                        mAdapter.commendItemInfos.remove(info);
                        mAdapter.notifyDataSetChanged();
                    }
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
                    if (!TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
                closeWaitDialog();
            }
        });
    }

    /**
     * Runs only when checkRequestOver allows it, and marks the state busy. An empty page sets the
     * bottom flag, and so does a page of fewer than 5 items; otherwise the page number advances
     * (10 items on page 1 lead to page 2). Every outcome clears the busy flag.
     */
    private void getRecommends() {
        if (checkRequestOver(mRecommendState)) {
            mRecommendState.isRequestServer = true;
            DetailApi.getInstance().getRecommendList(this, id, mRecommendState.page + "", new RequestListener<DetailRecommendModel>() {
                @Override
                public void success(DetailRecommendModel result) {
                    if (result != null && result.data != null) {
                        if (result.data.items == null || result.data.items.isEmpty()) {
                            mRecommendState.isBottom = true;
                        } else {
                            if (mRecommendState.isRefresh) {
                                mRecommendState.isRefresh = false;
                                mAdapter.notifyDataSetChanged();
                            }
                            if ((result.data.items.size()) < 5) {
                                mRecommendState.isBottom = true;
                            } else {
                                mRecommendState.page++;
                            }
                        }
                    }
                    mRecommendState.isRequestServer = false;
                }

                @Override
                public void statsError(DetailRecommendModel result) {
                    super.statsError(result);
                    mRecommendState.isRequestServer = false;
                }

                @Override
                public void error(String error) {
                    super.error(error);
                    mRecommendState.isRequestServer = false;
                }
            });
        }
    }

    /**
     * Shared network-failure path for playback: it closes the wait progress, toasts, resets the
     * start button and clears the adapter's playing marker.
     */
    private void initWithError() {
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.closeWaitProgress();
        }
        showShortToast("网络不好~请过段时间再试");
        mediaPlayerHelper.resetStartBtn(false);
        mAdapter.setPlayingWorkId("");
    }

    /**
     * Requests a play or download URL for a work or clip; item must be loaded because its work id
     * is compared with id. A download opens the confirm dialog and keeps the gate closed, while a
     * play request starts the URL. Status 37000 buys the goods when a goods id is given, 36000
     * opens recharge, and anything else clears the marker.
     */
    public void downLoad(String type, final String id, final String goodsId, final boolean isDownload) {
        if (downloadCanClick) {
            downloadCanClick = false;
            if (mediaPlayerHelper != null) {
                mediaPlayerHelper.showWaitProgress();
            }
            mAdapter.setPlayingWorkId(id);
            DownLoadApi.getInstance().getDownLoadUrl(this, type, id, TextUtils.equals(id, item.work.id), new RequestListener<DownLoadModel>() {
                @Override
                public void success(DownLoadModel result) {
                    if (mediaPlayerHelper != null) {
                        mediaPlayerHelper.closeWaitProgress();
                    }
                    downloadCanClick = true;
                    if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                        if (isDownload) {
                            downloadCanClick = false;
                            dialogHelper.showConfirmDialog(result.data.fileSize);
                        } else {
                            if (MessageFormatUtils.getInteger(type) == 1) {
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
                    if (mediaPlayerHelper != null) {
                        mediaPlayerHelper.closeWaitProgress();
                        mediaPlayerHelper.resetStartBtn(false);
                    }
                    if (result != null) {
                        if (result.status == 37000) {
                            if (!TextUtils.isEmpty(goodsId)) {
                                createOrder(PayParamsUtil.makeBuyVirturlGoods(goodsId));
                            } else {
                                mAdapter.setPlayingWorkId("");
                            }
                        } else {
                            if (result.status == 36000) {
                                openToRechargDialog();
                            } else {
                                mAdapter.setPlayingWorkId("");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Called when the full-screen layout closes, so the player output returns to this screen's
     * surface.
     */
    @Override
    public void closed() {
        mediaPlayerHelper.resetSurface();
    }

    @Override
    public void playFromFullMode() {
        startOrStopMedia();
    }

    /**
     * Back first closes the bottom input when it is open and leaves the screen only on the next
     * press.
     */
    @Override
    public void onBackPressed() {
        if (bottomView.isShowed()) {
            bottomView.closeInput();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void prepared() {
        if (mediaPlayerHelper != null) {
            if (mediaPlayerHelper.isPlaying()) {
                if (!mediaPlayerHelper.getDanmakuIsStarted()) {
                }
            }
        }

    }

    /**
     * 获取评论回复和喜欢数
     */
    private void getReply() {
        showWaitDialog();
        if (checkRequestOver(mReplyState)) {
            DetailApi.getInstance().getWorksComment(VarietyDetailActivity.this, mReplyState.tid, String.valueOf(limit), id, getIntent().getStringExtra("r"), new RequestListener<UserReplyModel>() {
                @Override
                public void success(UserReplyModel result) {
                    if (result != null && result.data != null) {
                        if (result.data.items == null || result.data.items.isEmpty()) {
                            showNoMore();
                            mReplyState.isBottom = true;
                        } else {
                            if ("0".equals(mReplyState.tid)) {
                                mAdapter.addReplys(result.data.items);
                            } else {
                                mAdapter.addMoreReplys(result.data.items);
                            }
                            mReplyState.tid = result.data.items.get(result.data.items.size() - 1).id;
                            if (result.data.items.size() < 15) {
                                showNoMore();
                                mReplyState.isBottom = true;
                            } else {
                                showMore();
                            }
                        }
                    } else {
                        showNoMore();
                        mReplyState.isBottom = true;
                    }
                    mReplyState.isRequestServer = false;
                    closeWaitDialog();
                }

                @Override
                public void error(String error) {
                    mReplyState.isRequestServer = false;
                    closeWaitDialog();
                    super.error(error);
                }

                @Override
                public void statsError(UserReplyModel result) {
                    mReplyState.isRequestServer = false;
                    closeWaitDialog();
                    super.statsError(result);
                }
            });
        } else {
            closeWaitDialog();
        }
    }

    /**
     * True until setHeader has added the header; onCreate raises it again before super.onCreate.
     */
    private boolean isEnterFirst = true;

    /**
     * On success the follow button gets the new status while the animated copy keeps the old one,
     * which is read before followStatus is updated. goFollowAnimation then slides the two views.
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
                        FollowHelper.updateVarietyFollowState(VarietyDetailActivity.this, mViewHolder.btnFollow, status, 0);
                        FollowHelper.updateVarietyFollowState(VarietyDetailActivity.this, mViewHolder.followAnim, item.user.followStatus, 0);
                        item.user.followStatus = status;
                        goFollowAnimation();
                    }
                }
            });
        }
    }

    /**
     * Slides the follow button in from -1.5 to 0 while the copy holding the old status slides out
     * from 0 to 1.5; the copy is hidden when its animation ends.
     */
    private void goFollowAnimation() {
        DetailAnimationUtils.transAnim(mViewHolder.btnFollow, -1.5f, 0.0f, null);
        DetailAnimationUtils.transAnim(mViewHolder.followAnim, 0.0f, 1.5f, new DetailAnimationUtils.AnimationEndListener() {
            @Override
            public void animationEnd() {
                mViewHolder.followAnim.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 投票
     *
     * @param type 0 comment 1 question 2 recommend
     */
    private void postVote(int type, String id, int act) {
        // The result listener is null, so the outcome of a vote is neither shown nor rolled back.
        DetailApi.getInstance().postVote(this, String.valueOf(type), String.valueOf(id), String.valueOf(act), null);
    }

    public void showMore() {
        if (loadMoreView != null) {
            loadMoreView.findViewById(R.id.ll_load_more).setVisibility(View.VISIBLE);
            loadMoreView.findViewById(R.id.bottom_logo).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the load-more row and shows the bottom logo. The empty-list footer is separate.
     */
    public void showNoMore() {
        if (loadMoreView != null) {
            loadMoreView.findViewById(R.id.bottom_logo).setVisibility(View.VISIBLE);
            loadMoreView.findViewById(R.id.ll_load_more).setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the load-more row and the logo; used when the detail fails to load.
     */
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
     * isSuper replies to the origin comment's author instead of the tapped comment's author; the
     * reply-mode fields come from whichever comment is chosen.
     */
    public void messageReplySecondClick(CommendItemInfo info, boolean isSuper) {
        if (isSuper) {
            UserItem originUser = info.originCommentItem.user;
            bottomView.showReplyMode(originUser.nickname, info.originCommentItem.id, originUser.id, info.originCommentItem.words);
        } else {
            bottomView.showReplyMode(info.user.nickname, info.id, info.user.id, info.words);
        }
        clickComment();
    }

    private void clickComment() {
        StatisticsEvent.postEvent(this, "comment_button_onclick",
                StatisticsParams.commentClickParam("vod"));
    }

    /**
     * Opens the report form with type "3" for the chosen comment; a RESULT_OK answer to request
     * 1101 toasts that the report was sent.
     */
    public void messageReplyThirdClick(CommendItemInfo info, boolean isSuper) {
        Intent mIntent = new Intent(this, FeedBackActivity.class);
        mIntent.putExtra("type", "3");
        mIntent.putExtra("id", isSuper ? info.originCommentItem.id : info.id);
        startActivityForResult(mIntent, 1101);
    }

    /**
     * Both content taps require a login and then open the reply dialog; the boolean tells the
     * dialog whether the origin comment is the target.
     */
    @Override
    public void clickSuperContent(final CommendItemInfo info) {
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                dialogHelper.showMessageReplyDialog(info, true);
            }
        });
    }

    @Override
    public void clickContent(final CommendItemInfo info) {
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                dialogHelper.showMessageReplyDialog(info, false);
            }
        });
    }

    /**
     * Vote type codes: 0 for comments, 2 for recommendations and 1 for questions, passed on to
     * postVote.
     */
    @Override
    public void replyVote(String commentId, int isLike) {
        postVote(0, commentId, isLike);
    }

    @Override
    public void recommendVote(String recommendId, int isLike) {
        postVote(2, recommendId, isLike);
    }

    @Override
    public void questionVote(String questionId, int isLike) {
        postVote(1, questionId, isLike);
    }

    @Override
    public void recommendMoreClick() {
        getRecommends();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1102 returning RESULT_OK resets recommendation paging to page 1, marks it as a
        // refresh and fetches again.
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
     * Balance from the last gift event, shown by the recharge dialog.
     */
    private String mBalance;


    /*****************************媒体部分******************************************************************/

    private boolean isTinyVideo = false;//是否为竖屏短视频
    private boolean isAudioModel = false;


    /**
     * Each popup's item click only dismisses that popup.
     */
    private View.OnClickListener introItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (introWindow != null) {
                introWindow.dismiss();
            }
        }
    };

    private View.OnClickListener featureItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (featureWindow != null) {
                featureWindow.dismiss();
            }
        }
    };

    private View.OnClickListener focusItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (watchFocusWindow != null) {
                watchFocusWindow.dismiss();
            }
        }
    };

    private View.OnClickListener reviewedItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (reviewedWindow != null) {
                reviewedWindow.dismiss();
            }
        }
    };

    private View.OnClickListener starItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (starWindow != null) {
                starWindow.dismiss();
            }
        }
    };

    /**
     * Media helper success: it plays the URL with its expiry and demo flag. The start button shows
     * active unless an external play-state change is pending. result.data must be non-null here.
     */
    @Override
    public void success(DownLoadModel result) {
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.closeWaitProgress();
            mediaPlayerHelper.resetStartBtn(!isPlayStateChange);
            mediaPlayerHelper.playMedia(result.data.url, result.data.expires);
            mediaPlayerHelper.setIsDemo(result.data.isDemo);
        }
        if (mViewHolder != null) {
            mViewHolder.iconPause.setVisibility(View.INVISIBLE);
        }
        stopMedia();
    }

    @Override
    public void error(String error) {
        initWithError();
    }

    /**
     * Status 37000 sends the user to purchase; any other status only toasts its message.
     */
    @Override
    public void statsError(DownLoadModel result) {
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.closeWaitProgress();
            mediaPlayerHelper.resetStartBtn(false);
        }
        if (result.status == 37000) {
            goBuyWork();
        } else {
            if (!TextUtils.isEmpty(result.msg)) {
                showShortToast(result.msg);
            }
        }
    }


    @Override
    public void clickSeekView() {
        controllerShowHide();
    }

    /**
     * A double tap on the seek view toggles playback, the same as the start button.
     */
    @Override
    public void doubleClickSeekView() {
        startOrStopMedia();
    }

    /**
     * Any scroll state change hides the soft keyboard of the bottom bar.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        bottomView.hideSoft();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Loads the next comment page when the last visible row is exactly five before the end.
        // For example, with 40 rows, 30 first and 5 visible, 35 equals 40 - 5. This needs at least
        // 20 rows and a cursor past the first page.
        if (firstVisibleItem + visibleItemCount == totalItemCount - 5) {
            if (totalItemCount >= 20) {//是否过第一页
                if (!TextUtils.equals(mReplyState.tid, "0")) {
                    //过了第一页进行加载
                    getReply();
                }
            }
        }

    }

    /**
     * Landscape opens full screen once for a wide video that is not audio; reporting portrait
     * re-arms it.
     */
    @Override
    public void oritation(int o) {
        if (o == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            if (!openFullScreen) {
                if (!isTinyVideo) {//不是竖屏视频
                    if (!isAudioModel) {//不是音频
                        toFullMode();
                    }
                }
            }
        }
        if (o == Configuration.ORIENTATION_PORTRAIT) {
            openFullScreen = false;
        }
    }

}
