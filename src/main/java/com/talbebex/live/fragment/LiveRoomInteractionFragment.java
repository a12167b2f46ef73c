/*
 * Runs the interactive overlay of a live room: the chat list, floating hearts, gift combos,
 * danmaku and frame animations, the rank strip, the host clock and the follow, share, gift and
 * close buttons. afterBind registers with EventBus, a local broadcast and the chat event handler,
 * then starts the room-info request. Its success callback decides isRoomMaster, which
 * joinChatRoom, the click handlers and the scheduled heart task all read afterwards. Incoming and
 * sent chat messages reach handleMessage through the handler, and executeMessage sends them by
 * class to the list, hearts, gifts, rank, audience count or coin label. onDestroy undoes the
 * registrations and stops the clock thread and the executor.
 */
package com.talbebex.live.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.model.UserItem;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.circle.CircleHomeActivity;
import com.talbebex.detail.utils.DanmakuHelper;
import com.talbebex.live.LivePushActivity;
import com.talbebex.live.adapter.LiveMessageAdapter;
import com.talbebex.live.api.LiveApi;
import com.talbebex.live.dialog.LiveCoinRankingDialog;
import com.talbebex.live.dialog.LiveGiftListDialog;
import com.talbebex.live.dialog.LiveGuestInfoDialog;
import com.talbebex.live.dialog.LiveInputDialog;
import com.talbebex.live.message.RCLiveActionMessage;
import com.talbebex.live.message.RCLiveCoinMessage;
import com.talbebex.live.message.RCLiveControlMessage;
import com.talbebex.live.message.RCLiveGiftMessage;
import com.talbebex.live.message.RCLiveGuysMessage;
import com.talbebex.live.message.RCLiveMessage;
import com.talbebex.live.message.RCLiveRankMessage;
import com.talbebex.live.model.GiftFrameModel;
import com.talbebex.live.model.LiveRankUserModel;
import com.talbebex.live.model.LiveRoomModel;
import com.talbebex.live.ui.AnimationsContainer;
import com.talbebex.live.ui.LiveAudienceLayout;
import com.talbebex.live.ui.LiveBottomPanelLayout;
import com.talbebex.live.ui.clear_screen.ClearScreenHelper;
import com.talbebex.live.ui.clear_screen.IClearEvent;
import com.talbebex.live.ui.clear_screen.IClearRootView;
import com.talbebex.live.ui.gift_frame.CustormAnim;
import com.talbebex.live.ui.gift_frame.GiftControl;
import com.talbebex.live.ui.gift_frame.GiftFrameLayout;
import com.talbebex.live.ui.heart_view.HeartLayout;
import com.talbebex.net.RequestListener;
import com.talbebex.pay.PayApi;
import com.talbebex.pay.PayParamsUtil;
import com.talbebex.pay.RechargeActivity;
import com.talbebex.pay.model.CreateOrderModel;
import com.talbebex.pay.model.GiftListModel;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.share.ShareDialog;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

/**
 * 房间内容页 <p/> 负责房间内容的展示和用户交互
 */
public class LiveRoomInteractionFragment extends  BaseFragment implements Handler.Callback,View.OnClickListener {
    /**
     * These what-codes share one Handler with RCConfig's codes, the gif queue code and
     * MSG_ADD_RANDOM_HEART, so they must not collide with each other.
     */
    private final static int MESSAGE_NEW_CHAT_MESSAGE = 0;//新消息到达
    private final static int MESSAGE_SEND_ERROR = -1;//发送失败
    /**
     * Posted with a 300 ms delay to pull the next frame animation off gifQueue. The sequence goes
     * addGifAnimToList, handleMessage, showGifAnim, and then the animation's stop callback posts
     * this code again.
     */
    private static final int MESSAGE_SHOW_GIF_ANIM = 999;
    @Bind(R.id.live_gift_1)
    GiftFrameLayout liveGift1;
    @Bind(R.id.live_gift_2)
    GiftFrameLayout liveGift2;
    @Bind(R.id.chat_list)
    RecyclerView chatList;
    @Bind(R.id.bottom_bar)
    LiveBottomPanelLayout bottomBar;
    @Bind(R.id.live_root_view)
    IClearRootView clearRootView;
    @Bind(R.id.iv_live_bg_shadow)
    ImageView ivLiveShadow;
    @Bind(R.id.ibtn_live_close)
    ImageButton ibtnClose;
    @Bind(R.id.user_layout)
    View userLayout;
    @Bind(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    @Bind(R.id.tv_username)
    TextView tvUserName;
    @Bind(R.id.tv_audience_num)
    TextView tvAudienceNum;
    @Bind(R.id.live_rank_view)
    LiveAudienceLayout liveRankView;
    @Bind(R.id.tv_add_focus)
    TextView tvAddFocus;
    @Bind(R.id.tv_join_group)
    ImageView tvJoinGroup;
    @Bind(R.id.sy_number)
    TextView tvSyNumber;
    @Bind(R.id.tv_live_tips)
    TextView tvLiveTips;
    @Bind(R.id.danmaku_view)
    DanmakuView danmakuView;
    @Bind(R.id.live_gift_view)
    LinearLayout liveGiftView;
    @Bind(R.id.heart_layout)
    HeartLayout heartLayout;
    @Bind(R.id.view_click_heart)
    View vClickHeart;
    @Bind(R.id.iv_gift_anim)
    ImageView ivGiftAnim;
    @Bind(R.id.ibtn_live_beauty)
    View liveBeauty;
    @Bind(R.id.tv_live_pause_tip)
    TextView tvPaustTip;
    @Bind(R.id.tv_live_clock)
    TextView tvClock;
    @Bind(R.id.tv_live_coin)
    TextView tvCoin;
    @Bind(R.id.tv_live_coin_wapper)
    View tvCoinWapper;
    private LiveMessageAdapter adapter;
    /**
     * The list passed to LiveMessageAdapter. The item click listener reads it by adapter position,
     * so it is expected to mirror the adapter's rows.
     */
    private ArrayList<MessageContent> data = new ArrayList<>();
    private DanmakuHelper danmakuHelper;
    /**
     * Built with this fragment as its Callback, so every message, including those RCConfig posts
     * after addEventHandler, ends up in handleMessage.
     */
    private Handler handler = new Handler(this);
    /**
     * Set to true just before the input dialog opens, and cleared by the global layout listener
     * once the visible frame reaches the screen bottom again. It also gates the keyboard toggle in
     * onEventRefresh.
     */
    private boolean isKeyboardShowing = false;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private LiveInputDialog inputDialog;
    private LiveGiftListDialog giftDialog;
    /**
     * JSON of the last gift list fetched by getGiftData. giftDialogData remembers which JSON the
     * current giftDialog was built from, so showGiftDialog can rebuild the dialog when the two
     * differ.
     */
    private String strGiftData;
    private String giftDialogData;
    private String roomId;
    private String masterId;
    private String shareUrl;
    private String user_id;
    private String groupId;
    /**
     * Set only in showLiveRoomInfo: true when the room owner's id equals the logged-in user id.
     * Until then it is false, so an early click acts as for an audience member.
     */
    private boolean isRoomMaster = false;
    private UserItem master;
    private String focusState;
    private ShareDialog shareDialog;
    private LiveGuestInfoDialog userCardDialog;
    private String mR;
    /**
     * Cleared after the first heart tap, and nothing in this class sets it back, so each fragment
     * instance sends the heart chat messages at most once.
     */
    private boolean sendHeart = true;
    /**
     * Loop flag for the clock thread in getLiveTime. onDestroy sets it to false so the thread
     * leaves its loop at the next 500 ms check.
     */
    private boolean clockRun = true;
    private long startTime = 0;
    /**
     * Seconds already live when this screen opened, read from the push activity. The clock shows
     * this value plus the time elapsed since startTime.
     */
    private int mLiveTime = 0;
    /**
     * True from the moment a frame animation is scheduled until handleMessage finds gifQueue
     * empty. It keeps addGifAnimToList from scheduling a second parallel chain.
     */
    private boolean hasGifRunning = false;
    private List<Integer> gifQueue = new ArrayList<>();
    /**
     * Maps gift id to an array resource of animation frames. Only the gift ids registered in the
     * constructor get a full-screen frame animation.
     */
    private SparseIntArray gifIds = new SparseIntArray(); //key-gitID | value-resId

    private GiftControl giftControl;
    private ClearScreenHelper mClearScreenHelper;
    /**
     * Single-thread scheduler for the audience heart task. It must exist before showLiveRoomInfo
     * calls randomHeart, which is why afterBind creates it before requesting room info.
     */
    private ScheduledExecutorService executor;
    //region 直播收益
    private LiveCoinRankingDialog coinRankingDialog;
    //endregion
    private int audienceNum = 0;
    /**
     * Working state of the random-heart task: count is the number of hearts emitted in the current
     * run, max is the target for that run, range is the bound for the random draw, and period is
     * the number of seconds between runs.
     */
    private int count = 0;
    private int max = 1;
    private int range = 10;
    private int period = 30;
    private final  int MSG_ADD_RANDOM_HEART = 1001;
    /**
     * Used only by the scheduled heart task. onDestroy sets it to null after shutting down the
     * executor.
     */
    private SecureRandom random = new SecureRandom();

    /**
     * Registers the four gift ids that have frame animations and builds the auto user card helper.
     * Its filter suppresses the automatic host card while the gift, input, share or coin-ranking
     * dialog is visible. Otherwise the filter closes any open rank dialog and lets the card show.
     */
    public LiveRoomInteractionFragment(){
        gifIds.put(520, R.array.gif_kiss_res);
        gifIds.put(521, R.array.gif_guitar_res);
        gifIds.put(522, R.array.gif_voice_tube_res);
        gifIds.put(523, R.array.gif_heart_res);
        autoShowUserCard = new AutoShowUserCard(new AutoShowUserCardFilter() {
            @Override
            public boolean onAddShowingFilter() {
                //有其他对话框显示时不自动弹出主播信息
                if ((giftDialog != null && giftDialog.isVisible())
                        || (inputDialog != null && inputDialog.isVisible())
                        || (shareDialog != null && shareDialog.isVisible())
                        || (coinRankingDialog != null && coinRankingDialog.isVisible())) {
                    return true;
                }
                if (liveRankView != null && liveRankView.isDialogVisible()) {
                    liveRankView.dialogDismiss();
                }
                return false;
            }
        });
    }

	/**
	 * 添加观察者，用于观察网络变化
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		// Only the mobile-network broadcast registered in afterBind arrives here, and it asks the
		// viewer whether to keep watching.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), "com.talbebex_netinfo_change_mobile")) {
				showWifiTipDialog();
			}
		}
	};

    @Override
    public int getContentId() {
        return R.layout.fragment_live_room_interaction;
    }

    /**
     * Runs after the views are bound. Every listener registered here has a matching removal in
     * onDestroy.
     */
    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("com.talbebex_netinfo_change_mobile"));

        // mR and roomId come from the launching intent. mR is replaced later by the value in the
        // room-info response.
        mR = getActivity().getIntent().getStringExtra("key_r");
        roomId = getActivity().getIntent().getStringExtra("key_room_id");
        startTime = SystemClock.elapsedRealtime();
        // A non-numeric liveTime, or a host activity that is not a LivePushActivity, lands in the
        // catch, and the clock then counts from zero.
        try {
            mLiveTime = Integer.valueOf(((LivePushActivity) getActivity()).liveTime);
        } catch (Exception e) {
            mLiveTime = 0;
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        // From here on, chat events are delivered to handler. The handler is removed again in
        // onDestroy before quitting the chat room.
        RCConfig.addEventHandler(handler);

        // The views must be initialised before getLiveRoomInfo, because its callback fills the
        // views and joinChatRoom writes to the message adapter.
        initClearScreenHelper();
        initInteractionViews();
        initDanmakuView();
        initGiftHitCombo();
        initMessageList();
        getLiveRoomInfo();
        getGiftData();

		resizeLayout();
	}

	/**
	 * 设置排行榜宽度,并在软键盘弹出时滚动布局.
	 */
	private void resizeLayout() {
		// Caps the rank strip at half the screen width minus 10 dp. For example, on a 1080 px wide
		// screen at density 3, the width is 540 - 30 = 510 px.
		liveRankView.getLayoutParams().width = AppConstance.SCREEN_WIDTH/2 - DisplayUtil.dipToPixels(getActivity(),10f);
		// The listener is kept in onGlobalLayoutListener so that onDestroy can remove the same
		// instance from the decor view's observer.
		getActivity().getWindow().getDecorView().getViewTreeObserver()
						.addOnGlobalLayoutListener(onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //获取当前页面可视的页面高度
                        Rect rect = new Rect();
                        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        // Everything between the visible frame's bottom and the full screen height
                        // counts as keyboard height. For example, a 1920 px screen with
                        // rect.bottom 1100 gives 820.
                        float keyboardHeight = AppConstance.SCREEN_HEIGHT-rect.bottom;
                        // The reset runs only when the raw difference is exactly zero, and it is
                        // checked before the 100 dp clamp below. It restores MATCH_PARENT params
                        // for the two parent types handled here.
                        if(keyboardHeight==0f&&isKeyboardShowing){

                            //恢复输入框弹出前的界面,检查fragment的是那种类型的容器,否则需要修改不同的布局参数
                            isKeyboardShowing = false;
                            Debug.log("inputDialog-------------------------> "+inputDialog.isVisible());
                            ViewParent parent = getView().getParent();
                            if(parent instanceof FrameLayout){
                                getView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
                            }else if(parent instanceof ConstraintLayout){
                                getView().setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.MATCH_PARENT));
                            }

                        }
                        //忽略小数底部100以内的变化
                        if(Math.abs(keyboardHeight)<DisplayUtil.dipToPixels(getActivity(),100)){
                            keyboardHeight=0;
                        }
                        // Scrolling the fragment's root view up by the keyboard height keeps the
                        // bottom content above the keyboard. With the 820 px example the view
                        // scrolls to y = 820, and once the height is clamped to 0 it scrolls back
                        // to the top.
                        getView().scrollTo(0, (int)keyboardHeight);

                    }
                });
	}

	/**
	 * Registers the overlay views that ClearScreenHelper hides and restores as a group on the
	 * clear root view. Both callbacks are intentionally empty.
	 */
	private void initClearScreenHelper() {
		mClearScreenHelper = new ClearScreenHelper(getActivity(), clearRootView);
		mClearScreenHelper.bind(ivLiveShadow, liveRankView, userLayout, tvJoinGroup, tvLiveTips, tvCoin, danmakuView, liveGiftView, chatList, bottomBar,heartLayout);
		mClearScreenHelper.setIClearEvent(new IClearEvent() {
			@Override
			public void onClearEnd() {
			}

			@Override
			public void onRecovery() {
			}
		});

	}

	/**
	 * Every control sends its clicks to onClick, which switches on the view id, so a new button
	 * needs a listener here and a case there.
	 */
	private void initInteractionViews() {
		ibtnClose.setOnClickListener(this);
		tvAddFocus.setOnClickListener(this);
		tvJoinGroup.setOnClickListener(this);
		vClickHeart.setOnClickListener(this);
		ivAvatar.setOnClickListener(this);
		//最近一周收获的乐币数量
		tvCoinWapper.setOnClickListener(this);

		// These buttons live inside the bottom panel and are looked up within it, not through the
		// bound fields.
		bottomBar.findViewById(R.id.ibtn_live_comment).setOnClickListener(this);
		bottomBar.findViewById(R.id.ibtn_live_play).setOnClickListener(this);
		bottomBar.findViewById(R.id.ibtn_live_beauty).setOnClickListener(this);
		bottomBar.findViewById(R.id.ibtn_live_camera).setOnClickListener(this);
		bottomBar.findViewById(R.id.ibtn_live_share).setOnClickListener(this);
		bottomBar.findViewById(R.id.ibtn_live_gift).setOnClickListener(this);
		bottomBar.findViewById(R.id.ibtn_live_hide_close).setOnClickListener(this);

	}

    private void initDanmakuView() {
        danmakuHelper = new DanmakuHelper(getActivity(), danmakuView);
        danmakuHelper.initDanmaku();
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // The danmaku view starts playing only once its parser is ready. showGiftAnim
                // checks isPrepared because danmakus added before this point need different
                // handling.
                danmakuView.start(0);
                danmakuView.show();
            }

            @Override
            public void updateTimer(DanmakuTimer danmakuTimer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku baseDanmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
    }

	/**
	 * Two GiftFrameLayouts, keyed 0 and 1, form the slots that GiftControl uses to show up to two
	 * combo gifts at once.
	 */
	private void initGiftHitCombo() {
		giftControl = new GiftControl();
		SparseArray<GiftFrameLayout> giftLayoutList = new SparseArray<>();
		giftLayoutList.append(0, liveGift1);
		giftLayoutList.append(1, liveGift2);
		giftControl.setGiftLayout(false, giftLayoutList).setCustormAnim(new CustormAnim());
	}

    private void initMessageList() {
        adapter = new LiveMessageAdapter(getActivity(), data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only comment messages open a user card, through showBanCommentDialog. Tips, gift
                // lines and action messages ignore taps.
                MessageContent content = data.get(position);
                if (content!=null&&content instanceof TextMessage) {
                    TextMessage message = (TextMessage) content;
                    if (message != null && TextUtils.equals(message.getExtra(), "msg_comment")) {
                        showBanCommentDialog(message.getUserInfo().getUserId());
                    }
                }
            }
        });
        chatList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 5 dp gap under every chat row.
                outRect.bottom = DisplayUtil.dipToPixels(getActivity(), 5f);
            }
        });
        chatList.setLayoutManager(new LinearLayoutManager(getActivity()));
        //消息变化不影响布局可以封闭,提升性能
        chatList.setHasFixedSize(true);
        chatList.setAdapter(adapter);
    }

    /**
     * On success, the stream details are posted over EventBus for the player side, and only this
     * path joins the chat room. statsError shows the info it got but never joins, and a plain
     * error closes the activity.
     */
    private void getLiveRoomInfo() {
        LiveApi.getInstance().getLiveRoomInfo(getActivity(), roomId, new
                RequestListener<LiveRoomModel>() {
                    @Override
                    public void success(LiveRoomModel result) {
                        if (result != null && result.data != null) {
                            mR = result.r;
                            user_id = result.data.user_id;

                            //发送直播间主播信息
                            HashMap<String, String> params = new HashMap<>();
                            params.put("status", result.data.status);
                            params.put("category", result.data.category);
                            params.put("id", result.data.user_id);
                            params.put("cover", result.data.cover);
                            params.put("pull_stream_flv_url", result.data.pull_stream_flv_url);
                            params.put("action", "live_msg_action");
                            EventBus.getDefault().post(params);

                        }
                        // These run even when result or result.data is null. showLiveRoomInfo then
                        // does nothing, but the chat room is still joined.
                        showLiveRoomInfo(result);
                        joinChatRoom();
                    }

                    @Override
                    public void error(String error) {
                        showShortToast(R.string.chack_net);
                        getActivity().finish();
                    }

                    @Override
                    public void statsError(LiveRoomModel result) {
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                        showLiveRoomInfo(result);
                    }
                });
    }

    private void joinChatRoom() {

        // Called after showLiveRoomInfo, so the host passes 50 and everyone else passes -1, based
        // on the freshly set isRoomMaster.
        RCConfig.joinChatRoom(roomId, isRoomMaster?50:-1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

                // Runs before the null guard, so the online-guys report is sent even if the
                // fragment has already lost its activity.
                getLiveGuysMessage();

                Debug.log("聊天室加入成功");
                if (adapter == null || getActivity() == null){
                    return;
                }
                String user = TalbeBexSharedPrefrence.getNickname(getActivity());
                //加入房间提示
                if (!TextUtils.isEmpty(user)) {
                    executeMessage(RCLiveMessage.makeTextMessage("msg_tip", getActivity().getResources().getString(R.string.live_system_tip_01)));
                }
                //不是主播需要发送加入通知
                if (!isRoomMaster) {
                    // Only audience members announce their entry with an action message. The host
                    // joins silently.
                    RCConfig.sendMessage(RCLiveActionMessage.obtainEnterMsg());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Debug.log("聊天室加入失败! errorCode = " + errorCode);
            }
        });
    }

    /**
     * Fills the header, clock, buttons and rank strip from the room model. Nothing happens when
     * the model or its data is null.
     */
    private void showLiveRoomInfo(LiveRoomModel data) {
        if (data != null && data.data != null) {
            shareUrl = data.data.shareUrl;
            groupId = data.data.groupId;
            masterId = data.data.user_id;
            // isRoomMaster is true only when both ids are non-empty and equal. An anonymous viewer
            // with an empty user id is always treated as audience.
            if (!TextUtils.isEmpty(data.data.user_id) && !TextUtils.isEmpty(TalbeBexSharedPrefrence.getUserId(getActivity())) && TextUtils.equals(data.data.user_id, TalbeBexSharedPrefrence.getUserId(getActivity()))) {
                isRoomMaster = true;
            } else {
                isRoomMaster = false;
            }
            //直播时间
            liveBeauty.setVisibility(isRoomMaster ? View.VISIBLE : View.GONE);
            tvClock.setVisibility(isRoomMaster ? View.VISIBLE : View.GONE);
			String weeklyGift = data.data.weeklyGift;
			onShowCoinNum(weeklyGift);

            // The host gets the ticking clock, and everyone else gets the periodic random hearts.
            // Because this method can run more than once, each call starts another clock thread or
            // heart schedule.
            if (isRoomMaster) {
                getLiveTime();
            }
            //直播观众加入定时心跳
            if (!isRoomMaster) {
                randomHeart();
            }
            // The join-group icon shows for a positive numeric group id. For the host it is hidden
            // again further down.
            if (!TextUtils.isEmpty(groupId) && Integer.valueOf(groupId) > 0) {
                tvJoinGroup.setVisibility(View.VISIBLE);
            } else {
                tvJoinGroup.setVisibility(View.GONE);
            }
            // The rank strip is updated only when the top list has entries, so an empty list keeps
            // whatever the strip already shows.
            if (data.data.topList != null && data.data.topList.size() > 0) {
                liveRankView.setUserData(data.data.topList, roomId, mR,isRoomMaster);
            }
            if (data.data.user != null) {
                UserItem user = data.data.user;
                this.master = user;
                focusState = user.followStatus;
                // Avatar fallback order: the image URL, then a text avatar built from the nickname
                // and user id, then a default image loaded through FrescoUtils.
                if (!TextUtils.isEmpty(user.avatar)) {
                    ivAvatar.setImageViewUrl(user.avatar);
                } else {
                    if (!TextUtils.isEmpty(user.nickname)) {
                        ivAvatar.setUserId(user.id);
                        ivAvatar.setText(user.nickname);
                    } else {
                        FrescoUtils.loadImage(getActivity(), 4609, ivAvatar);
                    }
                }

                if (!TextUtils.isEmpty(user.sy_num)) {
                    tvSyNumber.setText("碎乐号 " + user.sy_num);
                }
                if (TextUtils.isEmpty(user.tutorId) || TextUtils.equals("0", user.tutorId)) {
                    ivVip.setVisibility(View.INVISIBLE);
                } else {
                    ivVip.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(user.nickname)) {
                    tvUserName.setText(user.nickname);
                }
                // The follow button shows for an audience member unless followStatus is "1" or
                // "3". Showing it also arms the automatic host card, which opens after 60 seconds
                // unless it is cancelled first.
                if (!isRoomMaster && (TextUtils.isEmpty(user.followStatus) || (!TextUtils.equals("1", user.followStatus) && !TextUtils.equals("3", user.followStatus)))) {
                    tvAddFocus.setVisibility(View.VISIBLE);
                    tvLiveTips.setVisibility(View.INVISIBLE);
                    if (autoShowUserCard!=null) {
                        autoShowUserCard.startShowUserCardDelay();
                    }
                } else {
                    tvAddFocus.setVisibility(View.GONE);
                    tvLiveTips.setVisibility(View.INVISIBLE);
                }
				//主播不显示加入群组图标
				if (isRoomMaster) {
					tvJoinGroup.setVisibility(View.GONE);
				}
            }
            if (!TextUtils.isEmpty(data.data.watch_num)) {
                audienceNum = Integer.valueOf(data.data.watch_num);
                tvAudienceNum.setText(StringUtil.formatData(data.data.watch_num));
            }
            // The host cannot send gifts and is the only one with the camera switch. INVISIBLE
            // keeps the camera button's space in the panel, while GONE removes the gift button's
            // space.
            bottomBar.findViewById(R.id.ibtn_live_gift).setVisibility(isRoomMaster?View.GONE:View.VISIBLE);
            bottomBar.findViewById(R.id.ibtn_live_camera).setVisibility(isRoomMaster?View.VISIBLE:View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the clock thread's loop. The unregistrations below pair with the registrations in
        // afterBind and resizeLayout.
        clockRun = false;
        EventBus.getDefault().unregister(this);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);

        // removeOnGlobalLayoutListener exists from API 16 onwards. Older versions need the
        // deprecated removeGlobalOnLayoutListener.
        if (getActivity().getWindow().getDecorView().getViewTreeObserver().isAlive()){
            if (Build.VERSION.SDK_INT >= 16) {
				getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
			} else {
				getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);

			}
		}
		if (danmakuView != null) {
			danmakuView.setCallback(null);
			danmakuView.release();
			danmakuView = null;
		}

		// The handler is detached before quitting, so the quit itself and any later chat events no
		// longer reach handleMessage.
		RCConfig.removeEventHandler(handler);
		RCConfig.quitChatRoom(new RongIMClient.OperationCallback() {
			@Override
			public void onSuccess() {
                getLiveGuysMessage();
				Debug.log("退出聊天室成功");
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				Debug.log("退出聊天室失败! errorCode = " + errorCode);
			}
		});
		// The executor is given 200 ms to finish its current heart run before shutdownNow is
		// called. It is also stopped immediately if this thread is interrupted while waiting.
		if (executor != null && !executor.isShutdown()) {
			try {
				executor.shutdown();
				if (!executor.awaitTermination(200, TimeUnit.MILLISECONDS)) {
					executor.shutdownNow();
				}
			} catch (InterruptedException e) {
				executor.shutdownNow();
			}
		}
		if (random!=null){
			random=null;
		}
		// Cancels a pending automatic host card and drops the helper. The follow paths check
		// autoShowUserCard for null because of this.
		if (autoShowUserCard !=null){
			autoShowUserCard.cancelUserCard();
			autoShowUserCard =null;
		}

		super.onDestroy();
    }

    /**
     * Comment, gift and follow require a logged-in user, and the action runs in the login
     * callback. The other cases act directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                if (!isRoomMaster) {
                    showUserCard(masterId, null);
                }
                break;
            case R.id.ibtn_live_comment:
               LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
				   @Override
				   public void afterLogin() {
                            getLiveGuysMessage();
                            //显示输入框
                            if (!isKeyboardShowing) {
                                // The flag is set before the dialog opens so that the layout
                                // listener can clear it when the keyboard closes. A second tap
                                // while the flag is set opens nothing.
                                isKeyboardShowing = true;
                                showInputDialog();
                            }
                            StatisticsEvent.postEvent(getActivity(), "comment_button_onclick", StatisticsParams.commentClickParam("live"));

				   }
			   });
                break;
            case R.id.ibtn_live_beauty:
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "live_beauty");
                EventBus.getDefault().post(params);
                break;
            case R.id.ibtn_live_camera:
                EventBus.getDefault().post("event_action_live_change_camera");

                break;
            case R.id.ibtn_live_share:
                showShareDialog();
                break;
            case R.id.ibtn_live_gift:
                //显示礼物信息
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
					@Override
					public void afterLogin() {
                        getLiveGuysMessage();
                        showGiftDialog();
                        StatisticsEvent.postEvent(getActivity(), "gift_button_onclick", StatisticsParams.commentClickParam("live"));				    }
				});
                break;
            case R.id.ibtn_live_close://关闭
            case R.id.ibtn_live_hide_close://关闭
                // 是否弹框提示结束播放 || 直接退出
                if (isRoomMaster) {
                    // For the host this only posts a live_complete event. The component that
                    // receives it handles the ending.
                    showCloseRoomDialog();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.tv_add_focus://关注
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
					@Override
					public void afterLogin() {
						focus();
                        StatisticsEvent.postEvent(getActivity(), "attention_live_host", StatisticsParams.livingStart(TalbeBexSharedPrefrence.getUserId(getActivity()), roomId, user_id, mR));
					}
				});
                break;
			case R.id.tv_live_coin_wapper://最近一周收获的乐币数量
				showRankingDialog();
				break;
            case R.id.view_click_heart://添加心形
                // The host cannot add hearts. Audience members add a local heart on every tap, but
                // send the two heart chat messages only on their first tap.
                if(isRoomMaster){
                    DebugLog.d("dev","isMaster,disable add heart icon");
                    return;
                }
                addHeart();
                //发送心形至聊天室
                if (sendHeart) {
                    RCConfig.sendMessage(RCLiveMessage.obtainHeartMsg(""));
                    RCConfig.sendMessage(RCLiveActionMessage.obtainHeartMsg());
                    sendHeart = false;
                }

                break;
            case R.id.tv_join_group://加入群组
                CircleHomeActivity.launch(getActivity(),groupId);
                break;
        }
    }

    /**
     * Receives the HashMap events posted through EventBus on the main thread. The "action" key
     * selects the branch, and events without it are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(HashMap<String, String> params) {
        if (params != null && params.containsKey("action")) {
            String action = params.get("action");
            if (!TextUtils.isEmpty(action)) {
                // Posted by the gift dialog. The purchase request starts first. When recharge is
                // "1", the recharge prompt opens at once as well, without waiting for the order
                // result.
                if (TextUtils.equals(action, "event_action_send_gift")) {
                    //发送礼物
                    String giftId = params.get("gift_id");
                    String giftNum = params.get("gift_num");
                    String giftPic = params.get("gift_pic");
                    String giftName = params.get("gift_name");
                    String seriesSend = params.get("series_send");
                    String recharge = params.get("recharge");
                    buyGift(seriesSend, giftId, giftName, giftPic, giftNum);
                    if (TextUtils.equals(recharge, "1")) {
                        showRechargeDialog();
                    }
                } else if (TextUtils.equals(action, "event_action_hide_keyboard")) {
                    //收起键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's state, so it is only called while this
                    // fragment believes the keyboard is up.
                    if (isKeyboardShowing) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                } else if (TextUtils.equals(action, "event_action_recharge_tip")) {
                    //弹出金币不足提示框
                    showRechargeDialog();
                } else if (TextUtils.equals(action, ShareDialog.SHARESUCCESS)) {//分享成功后的消息通知,不做处理
                } else if (TextUtils.equals(action, ShareDialog.SHARESUCCESS_FAKE)){//分享完成是点击外部区域时执行
                    // Announces the share in the chat room. Plain SHARESUCCESS does nothing.
                    RCConfig.sendMessage(RCLiveActionMessage.obtainShareMsg());
                } else if (TextUtils.equals(action,"event_action_live_pause")) {
                    //显示暂停提示语
                    tvPaustTip.setVisibility(View.VISIBLE);
                }else if (TextUtils.equals(action, "event_focus_ui_change")){//关注状态更新消息
                    Debug.log("EVENT_FOCUS_UI_CHANGE...............................event_focus_ui_change");
                    // A follow change for any user other than this room's host is ignored.
                    if (params.containsKey("user_id")){
                        String mUserId = params.get("user_id");
                        if (TextUtils.equals(masterId, mUserId)) {
                            updateFocusUI();
                            if (autoShowUserCard!=null){
                                autoShowUserCard.cancelUserCard();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Always returns false, so Handler's own handleMessage also runs after this one.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_NEW_CHAT_MESSAGE:
                Debug.log("chat", "MESSAGE_ARRIVED.....................");
                MessageContent content = (MessageContent) msg.obj;
                if (content instanceof TextMessage) {
                    TextMessage liveMessage = (TextMessage) content;
                    // Among incoming text messages, only comments are listed. Resume and stop
                    // extras become player actions, and any other extra is dropped.
                    if (TextUtils.equals(liveMessage.getExtra(), "msg_comment")) {

                        executeMessage(content);
                    }else if(TextUtils.equals(liveMessage.getExtra(),"msg_rusumePuller")){
                        postActions("live_resume");
                    }else if (TextUtils.equals(liveMessage.getExtra(),"StopLive")){
                        postActions("live_stop_live");
                    }
                } else {
                    executeMessage(content);
                }
                break;
            // The echo of a message this client sent is shown locally. Text messages appear only
            // when they are comments.
            case RCConfig.MSG_SENT: {
                MessageContent received = (MessageContent) msg.obj;
                if (received instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) received;
                    if (TextUtils.equals(textMessage.getExtra(), "msg_comment")) {
                        executeMessage(received);
                    }
                } else if (received instanceof RCLiveActionMessage) {
                    RCLiveActionMessage actionMessage = (RCLiveActionMessage) received;
                    // For type "2" actions, the heart was already drawn when the user tapped, so
                    // the echo is only listed.
                    if (!TextUtils.equals(actionMessage.getType(), "2")) {
                        executeMessage(received);
                    } else {
                        //点赞消息只加入列表,不显示心形
                        adapter.addMessage(received);
                        chatList.scrollToPosition(adapter.getItemCount() - 1);
                    }
                } else {
                    executeMessage(received);
                }
                break;
            }
            case MESSAGE_SEND_ERROR:
                MessageContent error = (MessageContent) msg.obj;
                if (error instanceof TextMessage) {
                    TextMessage liveMessage = (TextMessage) error;
                    if (TextUtils.equals("msg_comment", liveMessage.getExtra())) {
                        // A toast appears only when a comment fails because the user is banned in
                        // this chat room. Every other send error is just logged.
                        if (msg.arg1 == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM.getValue()) {
                            showShortToast(R.string.live_banned_comment);
                        }
                    }
                }
                Debug.log("chat", "send message error!!!");
                break;
            // Each pass shows one queued animation. When the queue is empty, the running flag is
            // cleared so that the next gift can start a new chain.
            case MESSAGE_SHOW_GIF_ANIM:
                if (gifQueue != null && gifQueue.size() > 0) {
                    showGifAnim(gifQueue.remove(0));
                } else {
                    hasGifRunning = false;
                }
                break;
            // Sent from the executor thread by randomHeart, so addHeart runs on the handler's
            // thread.
            case MSG_ADD_RANDOM_HEART:
				addHeart();
                break;

        }
        return false;
    }

    /**
     * Sends a message to its UI effect by message class. Text and action messages go to the chat
     * list, control messages become resume or stop actions, and the other classes update gifts,
     * rank, audience count or coins. Nothing happens once the fragment is detached.
     */
    private void executeMessage(MessageContent content) {
        if (isDetached()) {
            return;
        }
		DebugLog.d("message","content:"+content);
        if (content instanceof TextMessage) {
            if (adapter!=null&&chatList!=null){
                adapter.addMessage(content);
                chatList.scrollToPosition(adapter.getItemCount() - 1);
            }
        } else if (content instanceof RCLiveActionMessage) {
            RCLiveActionMessage message = (RCLiveActionMessage) content;
            // A type "2" action from another user draws a heart and is also listed.
            if (TextUtils.equals(message.getType(), "2")) {
                addHeart();
                adapter.addMessage(content);
                chatList.scrollToPosition(adapter.getItemCount() - 1);
            }else {
                if (adapter!=null&&chatList!=null) {
                    adapter.addMessage(content);
                    chatList.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        } else if (content instanceof RCLiveControlMessage) {
            RCLiveControlMessage message = (RCLiveControlMessage) content;
            // Type "0" resumes and type "1" stops the stream. Other types are ignored.
            if (TextUtils.equals(message.getType(), "0")) {
                postActions("live_resume");
            } else if (TextUtils.equals(message.getType(), "1")) {
                postActions("live_stop_live");
            }
        } else if (content instanceof RCLiveGiftMessage) {
            //显示礼物
            showGift((RCLiveGiftMessage) content);
        } else if (content instanceof RCLiveRankMessage) {
            showRankData((RCLiveRankMessage) content);
        }else if (content instanceof RCLiveGuysMessage){
            RCLiveGuysMessage liveGuysMessage = (RCLiveGuysMessage)content;
            String guysNum = liveGuysMessage.getOnlineNum();
            if (tvAudienceNum!=null){
                // An empty online count shows and stores 0. Otherwise the number is parsed into
                // audienceNum, which sets the heart rate in randomHeart.
                audienceNum = TextUtils.isEmpty(guysNum) ? 0 : Integer.valueOf(guysNum);
                tvAudienceNum.setText(TextUtils.isEmpty(guysNum)?"0":guysNum);
            }
        }else if (content instanceof RCLiveCoinMessage ){
            //直播中乐币增加
			RCLiveCoinMessage liveCoinMessage = (RCLiveCoinMessage)content;
			String coinNum = liveCoinMessage.getWeekGift();
			DebugLog.d("message","RCLiveCoinMessage");
			onShowCoinNum(coinNum);
        }else {
            Debug.log("UnSupport Message Type!");
        }
    }

    /**
     * 显示最近一周收获的乐币数
     */
    private void onShowCoinNum(String coinNum) {
        // An empty value counts as "0", and a zero count hides the label. For example, "120" shows
        // "乐币  120".
        if (tvCoin!=null){
			tvCoin.setVisibility(View.VISIBLE);
			coinNum = TextUtils.isEmpty(coinNum)?"0":coinNum;
			if (Integer.valueOf(coinNum)!=0){
				tvCoin.setVisibility(View.VISIBLE);
				tvCoin.setText(String.format("乐币  %s",coinNum));
			}else {
				tvCoin.setVisibility(View.INVISIBLE);
			}
			DebugLog.d("message","RCLiveCoinMessage,coinNum:"+coinNum);
		}
    }

    /**
     * Gifts from the current user are skipped, because buyGift already animated them locally when
     * the order succeeded.
     */
    private void showGift(RCLiveGiftMessage message) {
        UserItem mUser = message.getUser(message.getUser_info());
        if (mUser == null ||TextUtils.equals(mUser.id,TalbeBexSharedPrefrence.getUserId(getActivity()))) {
            return;
        }
        GiftListModel.GiftListBean mGift = message.getGift(message.getGift_info());
        if (mGift != null) {
            showGiftAnim(mGift.gift.series_send, mGift.id, mGift.gift.name, mGift.giftNum, mGift.gift.cover_photo, mUser.id, mUser.nickname, mUser.avatar);
        }
    }

    /**
     * Combo gifts ("1" in series_send) get a chat line and a slot in the two combo frames. All
     * other gifts get a chat line, a danmaku with the sender's avatar, and a queued frame
     * animation when the gift id has one.
     */
    private void showGiftAnim(String series_send, String giftId, String giftName, String giftNum, String giftPic, String userId, String username, String avatar) {
        //显示礼物
        if (giftControl == null || danmakuView == null) {
            return;
        }
        //连击礼物
        if (!TextUtils.isEmpty(series_send) && TextUtils.equals("1", series_send)) {
            //发送消息
            executeMessage(RCLiveMessage.makeTextMessage("msg_gift" + giftId, userId, username, "送出" + giftNum + "个" + giftName));
            //动画效果
            GiftFrameModel giftModel = new GiftFrameModel();
            // The gift count is parsed from giftNum, and the send time is stamped with the current
            // wall-clock time.
            giftModel.setGiftId(giftId).setGiftName("送出一个" + giftName).setGiftCount(MessageFormatUtils.getInteger(giftNum)).setGiftPic(giftPic).setSendUserId(userId).setSendUserName(username).setSendUserPic(avatar).setSendGiftTime(System.currentTimeMillis()).setCurrentStart(false);
            giftControl.loadGift(giftModel);
        } else {//普通礼物 显示弹幕和特效
            //发送消息
            executeMessage(RCLiveMessage.makeTextMessage("msg_gift" + giftId, userId, username, "送出" + giftName));
            //显示弹幕
            BaseDanmaku danmaku = danmakuHelper.makeDanmaku(avatar, username + "送出" + giftName, username, "0");
            // The danmaku is timed at the view's current position. When the view is not prepared
            // yet, it is started at that time instead of adding this danmaku.
            danmaku.time = danmakuView.getCurrentTime();
            if (!danmakuView.isPrepared()) {
                danmakuView.start(danmaku.time);
            } else {
                danmakuView.addDanmaku(danmaku);
            }
            // Gift ids without an entry in gifIds queue nothing here.
            addGifAnimToList(giftId);//添加特效动画
        }

    }

    /**
     * 添加gif动画
     *
     * @param giftId
     */
    private void addGifAnimToList(String giftId) {
        // For example, a gift id of "521" matches key 521 in gifIds, so its frame array is
        // appended to gifQueue.
        Debug.log("addGifAnimToList###giftId---------------------> " + giftId + " | " + hasGifRunning);
        int size = gifIds.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(giftId, String.valueOf(gifIds.keyAt(i)))) {
                gifQueue.add(gifIds.valueAt(i));
                break;
            }
        }
        //如果队列里没有gif动画需要播放
        if (gifQueue.size() == 0 && ivGiftAnim.getVisibility() == View.GONE) {
            // Recovers the chain if the flag stayed set while nothing is playing or queued, so the
            // next gift is not blocked.
            hasGifRunning = false;
        }
        //如果当前没有正在播的gif
        if (!hasGifRunning) {
            // With no chain running, the first animation starts 300 ms later through
            // handleMessage. While a chain runs, new ids just wait in the queue.
            hasGifRunning = true;
            //延迟0.3秒执行
            handler.sendEmptyMessageDelayed(MESSAGE_SHOW_GIF_ANIM, 300);
        }

    }

    /**
     * 显示礼物动画
     */
    private void showGifAnim(int gifId) {
        // The image view stays visible for the whole animation, and the stop callback hides it.
        Debug.log("showGifAnim.................." + gifId);
        ivGiftAnim.setVisibility(View.VISIBLE);
        AnimationsContainer.FramesSequenceAnimation animation = AnimationsContainer.getInstance(getActivity(), gifId).createProgressDialogAnim(ivGiftAnim);
        animation.setOnAnimStopListener(new AnimationsContainer.OnAnimationStoppedListener() {
            @Override
            public void AnimationStopped() {
                Debug.log("AnimationStopped.....................");
                //动画播完后隐藏ImageView继续下一条播放
                ivGiftAnim.setVisibility(View.GONE);
                // Schedules the next pass of the queue 300 ms after this animation ends, which
                // keeps animations strictly one after another.
                handler.sendEmptyMessageDelayed(MESSAGE_SHOW_GIF_ANIM, 300);
            }
        });
        animation.start();
    }

    /**
     * One LiveGuestInfoDialog is reused for every user. Its data is replaced on each call, and it
     * is shown only if it is not already added. A non-empty type is set as the dialog's tag, as
     * the automatic host card does.
     */
    private void showUserCard(String userId,String type) {

		if (getActivity() == null || getActivity().getFragmentManager() == null) {
			return;
		}
        if (userCardDialog == null) {
            userCardDialog = new LiveGuestInfoDialog();
        }
        if (userCardDialog != null) {
            userCardDialog.setData(userId, roomId, mR,isRoomMaster);
            if (type!=null&&!type.isEmpty()){
                userCardDialog.setTag(type);
            }
            if (!userCardDialog.isAdded()) {
                userCardDialog.show(getActivity().getFragmentManager(), "user_card");
            }
        }
    }
	/**
	 * Called only from the auto-card handler's hide case.
	 */
	private void hideUserCard() {

        if (userCardDialog != null){
            userCardDialog.dismiss();
        }
	}


    /**
     * The rank strip is updated only for a non-empty list.
     */
    private void showRankData(RCLiveRankMessage message) {
        List<LiveRankUserModel> users = message.getRankData(message.getTop_list());
        Debug.log("on show rank data, user size:" + users.size());
        if (users != null && users.size() > 0) {
            if (liveRankView != null) {
                liveRankView.setUserData(users, roomId, mR,isRoomMaster);
            }
        }
    }


    private void showGiftDialog() {
        // The gift data is bundled when the dialog is created. The dialog is created again when
        // strGiftData has changed since then.
        if (strGiftData == null) {
            // If the gift list request has not answered yet, this opening still uses null data. A
            // later opening, after strGiftData is set, rebuilds the dialog because the strings
            // differ.
            getGiftData();
        }
        if (giftDialog == null || !TextUtils.equals(giftDialogData, strGiftData)) {
            giftDialog = new LiveGiftListDialog();
            giftDialogData = strGiftData;
            Bundle bundle = new Bundle();
            bundle.putString("gift_data", strGiftData);
            giftDialog.setupData(bundle);
        }
        giftDialog.show(getFragmentManager(), "live_gift");
    }

    /**
     * The input dialog is created once and reused. The constructor's filter checks its visibility.
     */
    private void showInputDialog() {
        if (inputDialog == null) {
            inputDialog = new LiveInputDialog();
        }
        inputDialog.show(getFragmentManager(), "input");
    }

    /**
     * The share parameters are captured on the first opening, so shareUrl and master must already
     * be set from room info by then.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
            shareDialog.setShareMode(14);
            Bundle bundle = ShareParamUtil.makeLiveShareParam(roomId, shareUrl, master);
            shareDialog.setBundle(bundle);
        }
        shareDialog.show(getFragmentManager(), "live_share");
    }

    /**
     * A new dialog is built on every call. Confirming opens RechargeActivity, and cancelling does
     * nothing.
     */
    private void showRechargeDialog() {
        TitleDialog titleDialog = new TitleDialog();
        titleDialog.setTitleText("乐币余额不足");
        titleDialog.setConfirmText("去充值");
        titleDialog.show(getFragmentManager(), "live_recharge");
        titleDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                startActivity(new Intent(getActivity(), RechargeActivity.class));
            }

            @Override
            public void cancel() {

            }
        });
    }
	/**
	 * The host id, room id and host flag are bundled only when the dialog is first created.
	 */
	private void showRankingDialog(){
		if (coinRankingDialog == null) {
            coinRankingDialog = new LiveCoinRankingDialog();
            Bundle bundle = new Bundle();
            bundle.putString("key_master_id", masterId);
            bundle.putString("key_live_id", roomId);
            bundle.putBoolean("key_is_master",isRoomMaster);
            coinRankingDialog.setupData(bundle);
        }
        coinRankingDialog.show(getFragmentManager(), "ranking_dialog");
	}

    /**
     * 显示禁言功能对话框
     *
     * @param userId
     */
    private void showBanCommentDialog(String userId) {
		//点击自己的消息时不弹出用户信息页
		if (TextUtils.equals(userId,TalbeBexSharedPrefrence.getUserId(getActivity()))){
            // Tapping one's own comment opens nothing. Any other author's card opens through
            // showUserCard.
            DebugLog.d("dev","current user is yourself");
            return;
        }
        showUserCard(userId,null);
    }

    /**
     * 显示关闭房间dialog
     */
    private void showCloseRoomDialog() {
        // Only posts the live_complete event. No dialog is built here.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "live_complete");
        EventBus.getDefault().post(params);
    }

	/**
	 * 显示WIFI提示框
	 */
	private void showWifiTipDialog() {
		// Shown when the mobile-network broadcast arrives. "继续观看" keeps playing, and "不看了"
		// finishes the activity.
		TitleDialog titleDialog = new TitleDialog();
		titleDialog.setTitleText(getResources().getString(R.string.live_use_wifi_tip));
		titleDialog.setCancelText("不看了");
		titleDialog.setConfirmText("继续观看");
		titleDialog.show(getFragmentManager(),"live_wifi_tip");
		titleDialog.setDialogListener(new DialogConfirmCancelListener() {
			@Override
			public void confirm() {

			}

			@Override
			public void cancel() {
				getActivity().finish();
			}
		});
	}

    interface AutoShowUserCardFilter {
        /***
         * 添加显示时的过滤
         * @return true,过滤不显示. false,不过滤,显示.
         */
        boolean onAddShowingFilter();
    }
    /**
     * Created in the constructor and set to null in onDestroy. Callers check it for null before
     * use.
     */
    private  AutoShowUserCard autoShowUserCard;

    /**
     * 自动显示用户信息页
     */
    class AutoShowUserCard{
        private final int MSG_AUTO_SHOW_MASTER_CARD = 1365;
        private final int MSG_AUTO_HIDE_MASTER_CARD = 1638;
        /**
         * The host card opens 60 000 ms, or one minute, after startShowUserCardDelay. The hide
         * delay is 5 000 ms.
         */
        private final int LIVE_AUTO_SHOW_MASTER_CARD = 1000*60*1;
        private final int LIVE_AUTO_HIDE_MASTER_CARD = 1*1000*5;
        AutoShowUserCardFilter filter;

        public AutoShowUserCard(AutoShowUserCardFilter filter){
              this.filter = filter;
        }
        /**
         * When the show message arrives and the filter returns true, that one attempt is skipped
         * and not rescheduled.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_AUTO_SHOW_MASTER_CARD:
                        if (filter!= null&&
                                filter.onAddShowingFilter() ){
                            //当前不显示用户信息页
                            DebugLog.d("dev", "user user filter enable. dissmis");
                        } else {
                            DebugLog.d("dev", "show usercard");
                            showUserCard(masterId,LiveGuestInfoDialog.TAG_VALUE);

                        }
                        break;
                    case MSG_AUTO_HIDE_MASTER_CARD:
                        hideUserCard();
                        break;
                }
            }
        };

        /**
         * Each call queues one more delayed show. cancelUserCard removes every pending show
         * message at once.
         */
        void startShowUserCardDelay() {
            DebugLog.d("dev", "startShowUserCardDelay");
            handler.sendEmptyMessageDelayed(MSG_AUTO_SHOW_MASTER_CARD, LIVE_AUTO_SHOW_MASTER_CARD);

        }

        /**
         * Removes only pending show messages. A card that is already open stays open.
         */
        void cancelUserCard(){
            if (handler.hasMessages(MSG_AUTO_SHOW_MASTER_CARD)){
                handler.removeMessages(MSG_AUTO_SHOW_MASTER_CARD);
            }
        }
    }

    /**
     * Adds one heart in one of three colours, each chosen with equal chance.
     */
    private void addHeart() {
        int[] colorList = new int[]{0xFF73DDA1,0xFFE44DDD,0xFFA256E2};
        int index = (new SecureRandom()).nextInt(3);
        if (heartLayout!=null){
            heartLayout.addHeart(colorList[index]);
        }
    }

    /**
     * Hides the pause tip and forwards the action, such as live_resume or live_stop_live, over
     * EventBus.
     */
    private void postActions(String action) {
        tvPaustTip.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        EventBus.getDefault().post(params);

    }

    private void buyGift(String seriesSend, String giftId, String giftName, String giftPic, String giftNum) {

        // Creates a paid order for the gift. Only a successful order plays the local animation.
        // statusError maps status 36000 to the recharge prompt and shows any other message as a
        // toast.
        PayApi.getInstance().createOrder(getActivity(), PayParamsUtil.makeLiveGiftOrder(roomId, giftId, giftNum),  mR, new RequestListener<CreateOrderModel>() {
            @Override
            public void success(CreateOrderModel result) {
                Debug.log("success..............................");

                if (!TextUtils.isEmpty(TalbeBexSharedPrefrence.getUserId(getActivity()))
                        && !TextUtils.isEmpty(TalbeBexSharedPrefrence.getUserId(getActivity()))
                        && !TextUtils.isEmpty(TalbeBexSharedPrefrence.getUserId(getActivity()))) {
                    // The sender shown is the logged-in user, read from shared preferences.
                    showGiftAnim(seriesSend, giftId, giftName, giftNum, giftPic, TalbeBexSharedPrefrence.getUserId(getActivity()), TalbeBexSharedPrefrence.getNickname(getActivity()), TalbeBexSharedPrefrence.getAvatar(getActivity()));
                }
            }

            @Override
            public void error(String error) {
                Debug.log("error..............................");
                showShortToast(R.string.chack_net);
            }

            @Override
            public void statsError(CreateOrderModel result) {
                Debug.log("statsError..............................");
                if (result != null) {
                    if (result.status == 36000) {//金币不足
                        showRechargeDialog();
                    } else if (!TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * FollowHelper receives the current focusState. When the call finishes, the follow button
     * fades out, whatever status comes back.
     */
    private void focus() {
        FollowHelper.follow((BaseActivity) getActivity(), masterId, focusState, new FollowHelper.FollowStatusListener() {
            @Override
            public void onFollowStart() {

            }

            @Override
            public void onFollowEnd(String status) {
                updateFocusUI();
            }
        });
    }

    private void updateFocusUI() {
        // 播放动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(tvAddFocus, "alpha", 1f, 0f).setDuration(1100);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvAddFocus.setText("已关注");
                tvAddFocus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvLiveTips.setVisibility(View.INVISIBLE);
                if (autoShowUserCard!=null){
                    autoShowUserCard.cancelUserCard();
                }

                // Each run of this animation announces the follow in the chat room.
                RCConfig.sendMessage(RCLiveActionMessage.obtainFocusMsg());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvAddFocus.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
    /**
     * Reports this user to the room's online-guys endpoint. Nothing is sent when no user is logged
     * in.
     */
    private void getLiveGuysMessage(){
        String userId = TalbeBexSharedPrefrence.getUserId(TalbeBexApplicationLike.getInstance());
        if (!TextUtils.isEmpty(userId)){
            LiveApi.getInstance().postLiveChatGuys(getActivity(), roomId,userId, null);
        }
    }

    private void getGiftData() {
        PayApi.getInstance().getGiftList(getActivity(), "2", new RequestListener<GiftListModel>() {
            @Override
            public void success(GiftListModel result) {
                if (result != null) {
                    // The gift list is stored as JSON so that it can travel in the dialog's
                    // Bundle. Failed requests leave strGiftData unchanged.
                    strGiftData = TalbeBexApplicationLike.getInstanceLike().getGson().toJson(result);
                }
            }

            @Override
            public void error(String error) {
            }

            @Override
            public void statsError(GiftListModel result) {
            }
        });
    }

    /**
     * 获取直播时间
     */
    private void getLiveTime() {
        // A plain background thread ticks every 500 ms and posts the text to the UI thread. It
        // stops when clockRun turns false or the fragment is detached.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (clockRun) {
                    if (isDetached()) {
                        clockRun = false;
                        break;
                    }
                    long curTime = SystemClock.elapsedRealtime();
                    // Elapsed whole seconds since afterBind. For example, 75 400 ms gives 75.
                    int seconds = (int) (curTime - startTime) / 1000;
                    // For example, mLiveTime 3600 plus 75 seconds gives 3675, which formats as
                    // "01:01:15".
                    final String time = formatTime(mLiveTime + seconds);
                    Debug.log(startTime + " : " + curTime + " : " + seconds + "  : time-----------> " + time);
                    // Updates are skipped while the activity is missing or finishing, but the loop
                    // keeps running until the flag or the detach check stops it.
                    final Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tvClock != null && !TextUtils.isEmpty(time)) {
                                    tvClock.setText(time);
                                }
                            }
                        });
                    }
                    SystemClock.sleep(500);
                }
            }
        }).start();
    }

    /**
     * format 时间
     *
     * @param seconds
     */
    private String formatTime(int seconds) {
        // For 3675 seconds: h = 1, m = 75 / 60 = 1, s = 75 % 60 = 15. Hours are not capped, so 360
        // 000 seconds gives "100:00:00".
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = (seconds % 3600) % 60;

        // Each part is zero-padded to at least two digits.
        return String.format("%s:%s:%s", (h < 10 ? "0" + h : "" + h), (m < 10 ? "0" + m : "" + m), (s < 10 ? "0" + s : "" + s));
    }

    /**
     * 随机插入心形.
     *
     */
    private void randomHeart() {
        // Starts 1 second after scheduling, then runs every 30 seconds. A run that takes longer
        // than the period delays the next run instead of overlapping it.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                count = 0;
                // Larger audiences get more hearts per run, and each draw is more likely to
                // succeed: up to 1000 viewers gives 1 heart at 1-in-20 per draw, 1001 to 9999
                // gives 5 at 1-in-10, and 10 000 or more gives 10 at 1-in-5.
                if (audienceNum<=1000){
                    max = 1;
                    range= 20;
                }else if (audienceNum>1000&&audienceNum<10000){
                    max = 5;
                    range= 10;
                }else {
                    max = 10;
                    range= 5;
                }
                Debug.log("info","randomHeart run.............. "+max+" | "+range);
                // One draw every 300 ms until max hearts have fired. For example, at 1-in-20 odds
                // the single heart takes about 20 draws, or 6 seconds, on average.
                while (count<max){
                    int num = random.nextInt(range);
                    Debug.log("info","num : "+num);
                    if (num==1){
                        // The heart is drawn through the handler, because this code runs on the
                        // executor thread and cannot touch views.
                        handler.sendEmptyMessage(MSG_ADD_RANDOM_HEART);
                        Debug.log("info","randomHeart heart.........................");
                        count++;
                    }
                    SystemClock.sleep(300);
                }

            }
        }, 1, period, TimeUnit.SECONDS);

    }

}
