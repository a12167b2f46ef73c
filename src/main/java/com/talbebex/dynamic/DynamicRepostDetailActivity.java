/*
 * Shows one repost: a header with the reposting user's text, likes and an embedded audio or video
 * work, then a paged list of comments and a bottom input bar with an emoji panel. afterBind builds
 * the header and footers and wires listeners, then starts two requests. getDynamicRepostDetails
 * fills the header and sets type from the work; getRepostComments loads comment pages into
 * mAdapter, using mState's lastId as the cursor. Playback runs through the inherited
 * mediaPlayerHelper: the play buttons toggle pause and resume, and a fresh start fetches a URL in
 * postDownloadUrl before playMedia, with video drawn onto a Surface made from the header's
 * TextureView. The shared fields item, type, replyOriginId and originComment link these paths, so
 * liking, sharing and playback do nothing until the detail response has stored item.
 */
package com.talbebex.dynamic;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.base.BaseIJKMusicActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.detail.DetailApi;
import com.talbebex.detail.FeedBackActivity;
import com.talbebex.detail.ReplyClickListener;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.OriginCommentItem;
import com.talbebex.detail.view.VideoFullScreenLayout;
import com.talbebex.dynamic.adapter.DynamicDetailAdapter;
import com.talbebex.dynamic.holder.DynamicRepostDetailHolder;
import com.talbebex.dynamic.model.DynamicPostCommentModel;
import com.talbebex.dynamic.model.DynamicReplyModel;
import com.talbebex.dynamic.model.DynamicRepostDetailItem;
import com.talbebex.dynamic.model.DynamicRepostModel;
import com.talbebex.dynamic.utils.DynamicDialogHelper;
import com.talbebex.home.model.FeedTopicLinkModel;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.music.DataTipDialog;
import com.talbebex.net.DownLoadApi;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.share.ShareDialog;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.topic.TopicDetailActivity;
import com.talbebex.topic2.Topic2Activity;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.utils.StringUtil;
import com.talbebex.utils.TextWatcherUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.views.AutoLinkTextView;
import com.talbebex.views.TalbeBexEmojiView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.emoji.Emoji;


import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * One instance receives clicks, key events, layout passes, list scrolls, seek bar changes, editor
 * actions, comment menu callbacks, full-screen callbacks, player size and seek callbacks, and
 * emoji panel events. Most of these are registered in afterBind and initHeader.
 */
public class DynamicRepostDetailActivity extends BaseIJKMusicActivity implements TextureView.SurfaceTextureListener, View.OnClickListener, View.OnKeyListener,
        ViewTreeObserver.OnGlobalLayoutListener, AbsListView.OnScrollListener, SeekBar.OnSeekBarChangeListener, TextView.OnEditorActionListener,
        ReplyClickListener, VideoFullScreenLayout.CloseListener, MediaPlayerHelper.MediaPlayerWidthHeightListener, MediaPlayerHelper.SeekCompleteListener, TalbeBexEmojiView.EmojiListener {

    @Bind(R.id.listview)
    ListView listview;
    private View headerView;
    private View footerView;
    private DynamicDetailAdapter mAdapter;
    private DynamicRepostDetailHolder holder;
    /**
     * Paging state for the comment list. lastId is the cursor sent with each request, isBottom and
     * isRequestServer are updated by the request callbacks, and refreshComment resets all of it.
     */
    private RequestState mState = new RequestState();
    private View emptyView;
    private TextView replyCount;
    private Surface mSurface;
    /**
     * Last position picked by dragging the seek bar while media plays; onStopTrackingTouch applies
     * it.
     */
    private int seekPosition = 0;
    /**
     * True while the user drags the seek bar during playback, so onSurfaceTextureUpdated stops
     * moving the thumb under the finger.
     */
    private boolean isTouch = false;
    /**
     * Media kind copied from item.works.type. A value of 1 drives the audio icons and 2 the video
     * button; with any other value the state helpers, onPause and onCompletion change nothing.
     */
    private int type = 0;
    private DynamicRepostDetailItem item;
    @Bind(R.id.input_view)
    EmojiEditText inputView;
    @Bind(R.id.iv_switch)
    ImageView ivSwitch;
    @Bind(R.id.ll_input)
    LinearLayout llInput;
    @Bind(R.id.emoji_layout)
    TalbeBexEmojiView emojiLayout;
    @Bind(R.id.trans_view)
    View transView;
    /**
     * Set by onGlobalLayout when the keyboard covers more than a third of the screen. onKey reads
     * it to hide the keyboard instead of finishing.
     */
    private boolean isShowKeyboard = false;
    /**
     * Once true, onGlobalLayout stops closing the input when the keyboard goes down. It is only
     * ever set to true.
     */
    private boolean isInputViewClick = false;
    @Bind(R.id.rl_common_input_root)
    RelativeLayout rlCommonInputRoot;
    @Bind(R.id.input_root)
    FrameLayout inputRoot;
    @Bind(R.id.full_layout)
    VideoFullScreenLayout fullScreenLayout;
    @Bind(R.id.title)
    TextView title;
    private DynamicDialogHelper dialogHelper;
    private ClipboardManager clipboardManager;
    /**
     * Id of the comment being answered; null means a top-level comment. It is sent by postReplys
     * and cleared after a success response, on a fling, on tapping the input root and on back.
     */
    private String replyOriginId = null;
    /**
     * Comment whose menu was last used to start a reply. postReplys reads it to attach the quoted
     * origin to the new row.
     */
    private CommendItemInfo originComment = null;
    @Bind(R.id.btn_right)
    ImageView btnRightSecond;
    /**
     * Value taken from result.r of the detail response and passed on to the profile, work, topic
     * and channel screens and to the adapter. It stays null until that response arrives.
     */
    private String r;

    /**
     * The id extra is read again by the detail, comment, like and reply requests; the r extra is
     * read only by the detail request.
     */
    public static void launch(Context context, String id, String r) {
        Intent mIntent = new Intent(context, DynamicRepostDetailActivity.class);
        mIntent.putExtra("id", id);
        mIntent.putExtra("r", r);
        context.startActivity(mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper reports seek completion and the decoded video size back here; onSizeChanged
        // uses the size to fit the video view.
        mediaPlayerHelper.setSeekCompleteListener(this);
        mediaPlayerHelper.setWidthHeightListener(this);
        // The receiver field handles both actions: the first continues playback, the second pauses
        // playing media and shows DataTipDialog. onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("lbc_media_play_continue");
        filter.addAction("com.talbebex_netinfo_not_wifi");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    @Override
    public void afterBind() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Headers and footers are added here, before listview.setAdapter further down, which older
        // Android versions require.
        initHeader();
        initFooter();
        title.setText("动态");

        fullScreenLayout.setCloseListener(this);
        ivSwitch.setOnClickListener(this);
        findViewById(R.id.dynamic_layout).setOnClickListener(this);

        inputRoot.setOnClickListener(this);
        emojiLayout.setEmojiListener(this);
        inputView.setHorizontallyScrolling(false);

        transView.setOnClickListener(this);
        inputView.setMaxLines(3);
        inputView.setOnEditorActionListener(this);
        inputView.setOnClickListener(this);
        // Caps the comment at 140 characters, passing the comment_words_limit string along for the
        // limit notice.
        inputView.addTextChangedListener(new TextWatcherUtil(this, inputView, 140, R.string.comment_words_limit));
        // Logged-out users get transView laid over the input. A tap then goes through
        // showInputView and its login check instead of typing straight away. Logged-in users get
        // focus on the input at once.
        Boolean isLogin = TalbeBexSharedPrefrence.getIsLogin(this);
        if (isLogin) {
            transView.setVisibility(View.GONE);
            inputView.requestFocus();
        } else {
            transView.setVisibility(View.VISIBLE);
        }

        btnRightSecond.setVisibility(View.VISIBLE);
        btnRightSecond.setImageResource(R.mipmap.icon_share_black);
        btnRightSecond.setOnClickListener(this);
        // The cast assumes the parent supplies margin layout params. 10 dp becomes 30 px at a
        // density of 3.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) btnRightSecond.getLayoutParams();
        params.rightMargin = DisplayUtil.dipToPixels(this, 10);
        btnRightSecond.setLayoutParams(params);

        findViewById(R.id.ll_input).setOnClickListener(this);
        mAdapter = new DynamicDetailAdapter(this);
        listview.setAdapter(mAdapter);
        listview.setOnScrollListener(this);
        mAdapter.setReplyClickListener(this);

        // The layout listener goes on inputRoot and is removed in onDestroy.
        WorkAround(inputRoot);
        dialogHelper = new DynamicDialogHelper();
        // Both requests start at once; the comment list does not wait for the detail response.
        getDynamicRepostDetails();
        getRepostComments();
        fullScreenLayout.setHasStatubarMode();
    }

    /**
     * 是否显示软键盘
     */
    private void WorkAround(View rootView) {
        // Registers onGlobalLayout, which runs on every layout pass of the tree and works out
        // keyboard state from the visible window frame.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 初始化Header
     */
    private void initHeader() {
        // Inflated with listview as parent but not attached, so the header gets the list's layout
        // params when added below.
        headerView = LayoutInflater.from(this).inflate(R.layout.dynamic_repost_detail_header_layout, listview, false);
        holder = new DynamicRepostDetailHolder();
        // Binds the header's views into holder, whose fields the rest of the class reads. Any
        // callback that touches holder depends on this having run first.
        ButterKnife.bind(holder, headerView);
        holder.btnStartStop.setOnClickListener(this);
        holder.btnLike.setOnClickListener(this);
        holder.scaleMode.setOnClickListener(this);
        holder.audioLayout.setOnClickListener(this);
        holder.shareContent.setOnClickListener(this);
        holder.musicCover.setOnClickListener(this);
        holder.seekBar.setOnSeekBarChangeListener(this);
        holder.video.setSurfaceTextureListener(this);
        // 1.8387097 equals 57 divided by 31, the same proportion resetViewSize passes to
        // getReSizeHeight.
        holder.coverImg.setAspectRatio(1.8387097f);
        holder.avatar.setOnClickListener(this);
        holder.nickname.setOnClickListener(this);
        holder.audioLayout.setOnClickListener(this);
        listview.addHeaderView(headerView);

        // Second header row showing the comment count. It sits between the main header and the
        // first comment row.
        replyCount = getReplyCountView();
        listview.addHeaderView(replyCount);
        inputView.setHint(R.string.detail_bottom_hint_text);
        holder.worksState.setText("转发作品");
        //reset
        resetViewSize(holder.coverImg);
        // Together with the line above, this gives the cover image and the video container the
        // same size computed by resetViewSize.
        resetViewSize(holder.videoParent);
    }

    /**
     * 初始化FooterView
     */
    private void initFooter() {
        // The load-more footer comes first, then the empty footer. Its inner empty_footer_layout
        // is toggled whenever the adapter has no comments.
        footerView = LayoutInflater.from(this).inflate(R.layout.feed_bottom_layout, listview, false);
        listview.addFooterView(footerView);
        View emptyFooter = LayoutInflater.from(this).inflate(R.layout.dynamic_empty_footer_layout, listview, false);
        emptyView = emptyFooter.findViewById(R.id.empty_footer_layout);
        listview.addFooterView(emptyFooter);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_dynamic_detail_layout;
    }


    /**
     * 重设点赞次数
     *
     * @param likeNumber
     */
    private void setLikeNum(int likeNumber) {
        holder.btnLike.setText(MessageFormatUtils.getNumberText(likeNumber));
    }

    /**
     * 设置是否点赞
     *
     * @param isLike
     */
    private void setLikeState(boolean isLike) {
        holder.btnLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, isLike ? R.mipmap.icon_feed_praised : R.mipmap.icon_feed_praise, 0);
    }


    private void resetViewSize(View view) {
        // Example: on a 1080 px wide screen at density 3, 60 dp is 180 px, so w is 900. The height
        // comes from DisplayUtil.getReSizeHeight with 57 and 31. Sizes are written into the
        // existing layout params without a requestLayout call.
        int w = AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(this, 60);
        view.getLayoutParams().width = w;
        view.getLayoutParams().height = DisplayUtil.getReSizeHeight(w, 57, 31);
    }

    public void resetStartBtn(boolean start) {
        // Pause icon while playing, play icon while stopped; callers pass the state the player is
        // entering.
        holder.btnStartStop.setImageResource(start ? R.mipmap.icon_pause : R.mipmap.icon_detail_play);
    }

    /**
     * 点赞
     *
     * @param isLike
     */
    private void postLike(boolean isLike) {
        // Only the new state is sent; actionLike has already changed the counts on screen. No
        // listener is passed, so nothing here reacts to the outcome.
        DetailApi.getInstance().postVote(this, "4", getIntent().getStringExtra("id"), isLike ? "1" : "0", null);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A Surface left from an earlier texture is released before the new one is wrapped, so
        // mSurface always wraps the current texture.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mSurface = new Surface(surface);
        // The player draws into this Surface; closed() and postDownloadUrl hand it to the player
        // again later.
        mediaPlayerHelper.getMediaPlayer().setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Detaches the player before releasing, so it is never given a released Surface. Returning
        // true lets the TextureView release the SurfaceTexture itself.
        mediaPlayerHelper.getMediaPlayer().setSurface(null);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Runs for each new video frame, so the seek bar tracks playback. While isTouch is set,
        // only the time label updates.
        if (!isTouch) {
            holder.seekBar.setMax(mediaPlayerHelper.getDuration());
            holder.seekBar.setProgress(mediaPlayerHelper.getCurrentTime());
        }
        holder.currentTime.setText(StringUtil.getMediaTimeFormat(mediaPlayerHelper.getCurrentTime()));

    }

    /**
     * 监听
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Continue requests apply only when the dynamic extra is true. Paused media resumes;
            // otherwise playback starts over through postDownloadUrl.
            if (TextUtils.equals(intent.getAction(), "lbc_media_play_continue")) {
                boolean isDynamic = intent.getBooleanExtra("dynamic", false);
                if (!isDynamic) return;
                if (mediaPlayerHelper.isPaused()) {
                    mediaPlayerHelper.resume();
                } else {
                    postDownloadUrl();
                }
                playState();
            } else if (TextUtils.equals(intent.getAction(), "com.talbebex_netinfo_not_wifi")) {
                // Pauses only media that is actually playing, but the controls are reset to
                // stopped in both cases.
                if (mediaPlayerHelper.isPlaying()) {
                    mediaPlayerHelper.pause();
                    DataTipDialog.launch(DynamicRepostDetailActivity.this, null, true);
                }
                stopState();
            }

        }
    };

    /**
     * 表示宣传播暂停状态
     */
    private void stopState() {
        // Maps the stopped state onto whichever control type selects.
        if (type == 1) {
            resetMusicIco(false);
        } else if (type == 2) {
            resetStartBtn(false);
        }
    }


    /**
     * 表示音频在播放状态
     */
    private void playState() {
        if (type == 1) {
            resetMusicIco(true);
        } else if (type == 2) {
            resetStartBtn(true);
        }
    }


    @Override
    public void onClick(View v) {
        // One handler for every click registered in afterBind and initHeader, dispatched by view
        // id.
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.nickname:
                // item is null until the detail request succeeds, so earlier taps do nothing.
                if (this.item != null && this.item.user != null) {
                    Bundle b = new Bundle();
                    b.putString("user_id", item.user.id);
                    b.putString("r", r);
                    ProfileActivity.launch(this, b);
                }
                break;
            case R.id.input_root:
                // Tapping around the input cancels any pending reply target and discards the typed
                // text.
                replyOriginId = null;
                inputView.setHint(R.string.detail_bottom_hint_text);
                inputView.setText("");
                hindInputView();
                break;
            case R.id.btn_start_stop:
                videoPlay();
                break;
            case R.id.dynamic_layout:
                hindInputView();
                break;
            case R.id.input_view:
                // Marks that the user chose the input, which stops onGlobalLayout from closing it
                // when the keyboard goes down.
                isInputViewClick = true;
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    ivSwitch.setImageResource(R.mipmap.icon_emoji);
                }
                break;
            case R.id.scale_mode:
                // Full screen opens from here only while media is playing; toFullMode itself also
                // accepts paused media.
                if (mediaPlayerHelper.isPlaying()) {
                    toFullMode();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right:
                openShareDialog();
                break;
            case R.id.ll_input:
            case R.id.trans_view:
                showInputView();
                break;
            case R.id.btn_like:
                // actionLike runs from the afterLogin callback handed to needLogin.
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        actionLike();
                    }
                });
                break;
            case R.id.share_content:
                if (item != null && item.works != null && !TextUtils.isEmpty(item.works.id)) {
                    String kind = item.works.kind;
                    int type = item.works.type;
                    // A work with type 2 and kind "3" goes through VarietyDetailActivity.launch.
                    // Other works open the same screen by intent with FLAG_ACTIVITY_CLEAR_TOP,
                    // which reuses an instance already in the task and drops the activities above
                    // it.
                    if (type == 2 && TextUtils.equals(kind, "3")) {//(视频作品)
                        VarietyDetailActivity.launch(this, item.works.id, r);
                    } else {
                        Intent mIntent = new Intent(this, VarietyDetailActivity.class);
                        mIntent.putExtra("id", item.works.id);
                        mIntent.putExtra("r", r);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                }
                break;
            case R.id.voice_layout:
                // Both branches make the same call with the same id and r.
                if (item != null && item.works != null) {
                    String kind = item.works.kind;
                    int type = item.works.type;
                    if (type == 2 && TextUtils.equals(kind, "3")) {//(视频作品)
                        VarietyDetailActivity.launch(this, item.works.id, r);
                    } else {
                        VarietyDetailActivity.launch(this, item.works.id, r);
                    }
                }
                break;
            case R.id.music_cover:
                audioPlay();
                break;
            case R.id.iv_switch:
                // Switches between the emoji panel and the keyboard. Going to the panel hides the
                // keyboard first and shows the panel 150 ms later. Going back closes the panel,
                // reopens the keyboard and sets isInputViewClick, so the layout change does not
                // close the input.
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    isInputViewClick = true;
                    emojiLayout.setVisibility(View.GONE);
                    ivSwitch.setImageResource(R.mipmap.icon_emoji);
                    DisplayUtil.openSoftInput(this, inputView);
                } else {
                    DisplayUtil.hideSolftInput(this, inputView);
                    emojiLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emojiLayout.setVisibility(View.VISIBLE);
                        }
                    }, 150);
                    ivSwitch.setImageResource(R.mipmap.icon_keyboard);
                }
                // 200 ms later inputRoot catches taps again. onGlobalLayout makes it unclickable
                // whenever the keyboard is down, and with the emoji panel open a tap outside still
                // needs to reach the input_root case.
                inputRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputRoot.setClickable(true);
                    }
                }, 200);
                break;
            default:
                break;
        }
    }

    /**
     * 显示输入框
     */
    private void showInputView() {
        // Runs only after login. The emoji panel is closed before the keyboard opens, so the two
        // never show together.
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    ivSwitch.setImageResource(R.mipmap.icon_emoji);
                }
                inputView.requestFocus();
                DisplayUtil.openSoftInput(DynamicRepostDetailActivity.this, inputView);
            }
        });
    }

    /**
     * 打开分享到界面
     */
    private void openShareDialog() {
        // Sharing needs a non-empty repost id and the reposting user. Mode 10 and the bundle from
        // makeEventShareParam are handed to ShareDialog.
        if (this.item != null && this.item.repost != null) {
            if (!TextUtils.isEmpty(this.item.repost.id) && this.item.user != null) {
                ShareDialog dialog = new ShareDialog();
                dialog.setShareMode(10);
                Bundle b = ShareParamUtil.makeEventShareParam(item.repost.id, item.repost.shareUrl, item.user);
                dialog.setBundle(b);
                dialog.show(getFragmentManager(), "share_dialog");
            }
        }
    }

    /**
     * 显示付费作品弹框
     *
     * @param id
     */
    private void showBuyDialog(final String id) {
        TitleDialog dialog = new TitleDialog();
        dialog.setTitleText("付费作品需要购买才可以播放/下载").setConfirmText("去购买").setCancelText("取消");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // The video branch reads item.works at tap time and passes r. The other branch
                // opens the work by the id argument, without r.
                String kind = item.works.kind;
                int type = item.works.type;
                if (type == 2 && TextUtils.equals(kind, "3")) {//(视频作品)
                    VarietyDetailActivity.launch(DynamicRepostDetailActivity.this, item.works.id, r);
                } else {
                    Intent mIntent = new Intent(DynamicRepostDetailActivity.this, VarietyDetailActivity.class);
                    mIntent.putExtra("id", id);
                    startActivity(mIntent);
                }
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show(getFragmentManager(), "fragment_buy_dialog");
    }

    /**
     * 去专区订阅的提示
     */
    private void showChannelDialog(final String id) {
        TitleDialog dialog = new TitleDialog();
        // Confirm opens the channel screen for the given channel id with the current r.
        dialog.setTitleText(getString(R.string.works_detail_channel_work_down_tip)).setConfirmText("去订阅").show(getFragmentManager(), "to_subscribe_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                if (mAdapter != null) {
                    ChannelIntroduceActivity.launch(DynamicRepostDetailActivity.this, id, r);
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK is handled. Every non-up event is consumed with true so the action
        // runs once, on key up: it hides the keyboard if shown and finishes otherwise.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            if (isShowKeyboard) {// 如果软键盘是显示状态 则隐藏软键盘
                isShowKeyboard = false;
                hindInputView();
            } else {
                finish();
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void onGlobalLayout() {
        // Keyboard height is the screen height minus the bottom of the visible frame. Example:
        // SCREEN_HEIGHT 1920 and a frame bottom of 1100 give 820, which is above 640 (one third).
        // The keyboard then counts as shown and inputRoot scrolls 820 px so the input stays above
        // it.
        Rect mRect = new Rect();
        inputRoot.getWindowVisibleDisplayFrame(mRect);
        int changeHeight = AppConstance.SCREEN_HEIGHT - mRect.bottom;
        if (changeHeight > AppConstance.SCREEN_HEIGHT / 3) {
            inputRoot.setClickable(true);
            inputRoot.scrollTo(0, changeHeight);
            isShowKeyboard = true;
        } else {
            // Keyboard down: restore the position, and close the input unless the emoji panel is
            // showing or the user has tapped the input or the switch.
            inputRoot.setClickable(false);
            inputRoot.scrollTo(0, 0);
            if (emojiLayout.getVisibility() != View.GONE) return;
            if (!isInputViewClick) {
                hindInputView();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a fling drops the reply target and closes the input; a slow drag leaves both alone.
        if (scrollState == SCROLL_STATE_FLING) {
            replyOriginId = null;
            hindInputView();
            inputView.setHint(R.string.detail_bottom_hint_text);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True whenever the last row is visible, which repeats across many scroll callbacks.
        // getRepostComments sends a request only when checkRequestOver(mState) allows it. Example:
        // firstVisibleItem 3 plus visibleItemCount 5 equals totalItemCount 8, so a request is
        // tried. The count includes the two headers and two footers.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            getRepostComments();
        }
    }

    @Override

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Drag positions are recorded only while media plays. Setting isTouch stops
        // onSurfaceTextureUpdated from moving the thumb.
        if (mediaPlayerHelper.isPlaying()) {
            if (fromUser) {
                isTouch = true;
                seekPosition = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release during playback the player seeks to the stored position and automatic updates
        // resume. Otherwise the thumb is put back at seekPosition.
        if (this.mediaPlayerHelper.isPlaying()) {
            isTouch = false;
            mediaPlayerHelper.getMediaPlayer().seekTo(seekPosition);
        } else {
            holder.seekBar.setProgress(seekPosition);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The send action posts the comment; returning false leaves the event unconsumed for the
        // editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND)
            postAction();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to a paused full-screen video resumes it there and refreshes its display.
        if (fullScreenLayout.getVisibility() == View.VISIBLE && mediaPlayerHelper.isPaused()) {
            fullScreenLayout.resume();
            fullScreenLayout.resetMediaDisplay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playing media through the same toggle methods, so the icons
        // switch to stopped as well.
        if (mediaPlayerHelper.isPlaying()) {
            if (type == 1) {
                audioPlay();
            } else if (type == 2) {
                videoPlay();
            }
        }
    }

    /**
     * The emoji panel inserts, deletes and sends through the input field; send takes the same path
     * as the keyboard's send action.
     */
    @Override
    public void clickEmoji(Emoji emoji) {
        inputView.input(emoji);
    }

    @Override
    public void delete() {
        inputView.backspace();
    }

    @Override
    public void send() {
        postAction();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Resets the controls for the finished media. For video the time label shows the full
        // length: fileLong is multiplied by 1000, so 95 becomes 95000 before formatting. The seek
        // bar returns to 0 and the video container is hidden.
        if (type == 1) {
            resetMusicIco(false);
        } else if (type == 2) {
            resetStartBtn(false);
            if (item != null && item.works != null && holder != null) {
                int fileLong = item.works.fileLong;
                holder.currentTime.setText(StringUtil.getMediaTimeFormat(fileLong * 1000));
            }
            holder.seekBar.setProgress(0);
            holder.videoParent.setVisibility(View.INVISIBLE);
        }
    }

    private void resetMusicIco(boolean isStart) {
        // Exactly one of the two icons is visible: musicPlayer while playing, musicpause while
        // stopped.
        holder.musicPlayer.setVisibility(isStart ? View.VISIBLE : View.INVISIBLE);
        holder.musicpause.setVisibility(!isStart ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returns false, so the error is not marked as handled here.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    @Override
    public void onSizeChanged(IMediaPlayer mp, int w, int h) {
        // Fits the video inside videoParent while keeping its proportions, and ignores zero or
        // negative sizes. When w is less than h, the video takes the parent's width and a derived
        // height. Otherwise it takes the parent's height and a derived width.
        if (w > 0 && h > 0) {
            if (w < h) {
                holder.video.getLayoutParams().width = holder.videoParent.getWidth();
                holder.video.getLayoutParams().height = DisplayUtil.getReSizeHeight(holder.videoParent.getWidth(), w, h);
            } else {//横版
                holder.video.getLayoutParams().width = DisplayUtil.getReSizeWidth(holder.videoParent.getHeight(), w, h);
                holder.video.getLayoutParams().height = holder.videoParent.getHeight();
            }
            holder.video.requestLayout();
            // A black background fills whatever part of videoParent the scaled video leaves
            // uncovered.
            holder.videoParent.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void seekComplete() {

    }

    /**
     * 转全屏模式
     */
    private void toFullMode() {
        // Full screen takes over the same helper and its video size, so it needs media that is
        // playing or paused.
        if (mediaPlayerHelper.isPlaying() || mediaPlayerHelper.isPaused()) {
            fullScreenLayout.setMusicService(mediaPlayerHelper);
            fullScreenLayout.showFullMode(mediaPlayerHelper.vedeoWidth(), mediaPlayerHelper.videoHeight());
        }
    }

    /**
     * 隐藏输入框
     */
    private void hindInputView() {
        // Closes whichever input is open: the emoji panel if visible, otherwise the soft keyboard.
        // In both cases inputRoot stops catching taps.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            ivSwitch.setImageResource(R.mipmap.icon_emoji);
        } else {
            DisplayUtil.hideSolftInput(this, inputView);
        }
        inputRoot.setClickable(false);
    }

    /**
     * 动态点赞
     */
    private void actionLike() {
        if (this.item != null && this.item.repost != null) {
            // Optimistic toggle on the string fields. Example: isLike "0" and likeNum "12" become
            // "1" and "13", then the header and the server are updated. A second tap goes back to
            // "0" and "12".
            int isLike = MessageFormatUtils.getInteger(item.repost.isLike);
            int likeNum = MessageFormatUtils.getInteger(item.repost.likeNum);
            if (isLike == 0) {
                isLike = 1;
                likeNum++;
            } else {
                isLike = 0;
                likeNum--;
            }
            this.item.repost.isLike = String.valueOf(isLike);
            this.item.repost.likeNum = String.valueOf(likeNum);
            setLikeNum(likeNum);
            setLikeState(isLike == 1);
            postLike(isLike == 1);
        }
    }

    /**
     * 输入发送
     */
    public void postAction() {
        // postReplys returns early on empty text, but the input and keyboard are hidden in both
        // cases.
        postReplys();
        hindInputView();
        DisplayUtil.hiddenKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes layers in order: full-screen video, then the emoji panel, then a pending
        // reply target. Only after that does it leave the screen.
        if (fullScreenLayout.getVisibility() == View.VISIBLE) {
            fullScreenLayout.closeFullMode();
        } else if (emojiLayout.getVisibility() == View.VISIBLE) {
            hindInputView();
        } else if (!TextUtils.isEmpty(replyOriginId)) {
            replyOriginId = null;
            inputView.setHint(R.string.detail_bottom_hint_text);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void closed() {
        // When full-screen mode closes, the header's Surface is handed back to the player so the
        // inline view draws again.
        if (mSurface != null)
            mediaPlayerHelper.getMediaPlayer().setSurface(mSurface);
    }

    @Override
    public void playFromFullMode() {
        videoPlay();
    }

    @Override
    protected void onDestroy() {
        // The layout listener is removed first; media is stopped and the receiver unregistered
        // after super.onDestroy.
        inputRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDestroy();
        stopMedia();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * reset foot
     *
     * @param hasMore
     */
    private void resetFooter(boolean hasMore) {
        // Shows the load-more row only when the last page had comments; the bottom logo is hidden
        // in both cases.
        footerView.findViewById(R.id.ll_load_more).setVisibility(hasMore ? View.VISIBLE : View.GONE);
        footerView.findViewById(R.id.bottom_logo).setVisibility(View.GONE);
    }


    /**
     * 获得评论条数View
     *
     * @return
     */
    private TextView getReplyCountView() {
        // Built in code rather than inflated. The 10 dp padding comes to 30 px on each side at
        // density 3.
        TextView textView = new TextView(this);
        textView.setTextSize(16);
        textView.setTextColor(ActivityCompat.getColor(this, R.color.gray_12));
        int margin = DisplayUtil.dipToPixels(this, 10);
        textView.setPadding(margin, margin, margin, margin);
        return textView;
    }

    /**
     * video 播放
     */
    private void videoPlay() {
        // Three-way toggle: pause if playing, resume if paused, otherwise start fresh. A fresh
        // start needs item loaded and an online value other than "0". The button shows pause and
        // the container is visible before the URL request returns.
        if (mediaPlayerHelper.isPlaying()) {
            mediaPlayerHelper.pause();
            resetStartBtn(false);
        } else if (mediaPlayerHelper.isPaused()) {
            resetStartBtn(true);
            mediaPlayerHelper.resume();
        } else if (item != null && item.works != null) {
            if (!TextUtils.equals(item.works.online, "0")) {
                resetStartBtn(true);
                holder.videoParent.setVisibility(View.VISIBLE);
                postDownloadUrl();
            } else {
                showShortToast("作品已下架");
            }
        }
    }

    /**
     * 音频播放 播放
     */
    private void audioPlay() {
        // Same three-way toggle as videoPlay, driving the music icons instead. A fresh start sets
        // the playing icon right after sending the URL request.
        if (mediaPlayerHelper.isPlaying()) {
            mediaPlayerHelper.pause();
            resetMusicIco(false);
        } else if (mediaPlayerHelper.isPaused()) {
            mediaPlayerHelper.resume();
            resetMusicIco(true);
        } else if (item != null && item.works != null) {
            if (!TextUtils.equals(item.works.online, "0")) {
                postDownloadUrl();
                resetMusicIco(true);
            } else {
                showShortToast("作品已下架");
            }
        }
    }

    /**
     * 获取文件下载地址并播放
     */
    private void postDownloadUrl() {
        // Starts playback from scratch: asks DownLoadApi for the work's URL and plays it on
        // success. Without a loaded, non-empty works id nothing happens.
        if (item != null && item.works != null && !TextUtils.isEmpty(item.works.id)) {
            DownLoadApi.getInstance().getDownLoadUrl(this, "0", item.works.id, false, new RequestListener<DownLoadModel>() {
                @Override
                public void success(DownLoadModel result) {
                    if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                        // When not on Wi-Fi and the data tip has not been shown yet, the URL goes
                        // to DataTipDialog and the controls return to stopped instead of playing
                        // here.
                        if (!AppConstance.isWifi && !AppConstance.DataTipDialogShowed) {
                            DataTipDialog.launch(DynamicRepostDetailActivity.this, result.data.url, true);
                            stopState();
                        } else {
                            // Other media is paused through a broadcast and a play event is logged
                            // before playMedia starts this URL.
                            MediaControlBroadCast.pauseMedia(DynamicRepostDetailActivity.this);
                            StatisticsEvent.postEvent(DynamicRepostDetailActivity.this, "play_video", StatisticsParams
                                    .playVideoParam(TalbeBexSharedPrefrence.getUserId(DynamicRepostDetailActivity.this), item.works.id));
                            playMedia(result.data.url);
                            if (type == 2) {
                                holder.videoParent.setVisibility(View.VISIBLE);
                                resetStartBtn(true);
                                // For video the current Surface is handed to the player again, and
                                // the full-screen layer refreshes its display when it is open.
                                if (mSurface != null) {
                                    mediaPlayerHelper.getMediaPlayer().setSurface(mSurface);
                                }
                                if (fullScreenLayout.getVisibility() == View.VISIBLE) {
                                    fullScreenLayout.resetMediaDisplay();
                                }
                            }
                        }
                    }
                }

                @Override
                public void error(String error) {
                    super.error(error);
                }

                @Override
                public void statsError(DownLoadModel result) {
                    // A refused request resets both control sets. Status 37000 leads to the
                    // channel dialog when channelId is above 0, and to the buy dialog otherwise.
                    // Other statuses show the server message if there is one.
                    if (result != null) {
                        resetMusicIco(false);
                        resetStartBtn(false);
                        if (result.status == 37000) {
                            if (item != null && item.works != null) {
                                if (item.works.channelId > 0) {
                                    showChannelDialog("" + item.works.channelId);
                                } else {
                                    showBuyDialog(item.works.id);
                                }
                            }
                        } else if (!TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                }
            });
        }

    }

    /**
     * 获取转发详情
     */
    private void getDynamicRepostDetails() {
        // Loads the repost and fills the header. Each of the three callbacks closes the wait
        // dialog.
        showWaitDialog();
        DynamicApi.getInstance().getRepostDetail(this, getIntent().getStringExtra("id"),getIntent().getStringExtra("r"), new RequestListener<DynamicRepostModel>() {
            @Override
            public void success(DynamicRepostModel result) {
                closeWaitDialog();
                if (result != null && result.data != null) {
                    // r and item are stored first, because clicks, sharing, liking and playback
                    // read them from now on.
                    r = result.r;
                    mAdapter.setR(result.r);
                    item = result.data;
                    headerView.setVisibility(View.VISIBLE);

                    if (item.repost != null) {
                        // The count uses commentNum as the server sent it; postReplys and
                        // deleteComment later change it by one.
                        replyCount.setText(String.format("评论 (%s)", item.repost.commentNum));
                        holder.time.setText(StringUtil.getDate(MessageFormatUtils.getLong(item.repost.createTime)));
                        setLikeNum(MessageFormatUtils.getInteger(item.repost.likeNum));
                        setLikeState(MessageFormatUtils.getInteger(item.repost.isLike) == 1);
                        if (!TextUtils.isEmpty(item.repost.repostText)) {
                            holder.content.setTextSpan(item.repost.repostText);
                            holder.content.setUrlSpan(ContextCompat.getColor(DynamicRepostDetailActivity.this, R.color.main_tab_color));
                            holder.content.setTopicSpan(ContextCompat.getColor(DynamicRepostDetailActivity.this, R.color.main_tab_color));
                            holder.content.setAutoLinkClickCallback(new AutoLinkTextView.IAutoLinkClickCallback() {
                                @Override
                                public void onUrlClick(String url) {
                                    Intent intent = new Intent(DynamicRepostDetailActivity.this, WebViewActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                }

                                @Override
                                public void onTopicClick(String text) {
                                    if (TextUtils.isEmpty(text)) {
                                        showShortToast(R.string.topic_not_exist);
                                    } else {
                                        if (item.repost.tagInfo == null || item.repost.tagInfo.size() <= 0) {
                                            showShortToast(R.string.topic_not_exist);
                                            return;
                                        }

                                        FeedTopicLinkModel linkModel = null;
                                        for (FeedTopicLinkModel model : item.repost.tagInfo) {
                                            if (TextUtils.isEmpty(model.value))
                                                continue;
                                            // The clicked text is compared without its first and
                                            // last characters, so a 6-character text compares its
                                            // characters 1 to 4. Tags with empty values are
                                            // skipped, and the first match wins.
                                            if (TextUtils.equals(text.substring(1, text.length() - 1), model.value)) {
                                                linkModel = model;
                                                break;
                                            }
                                        }
                                        if (linkModel != null && !TextUtils.isEmpty(linkModel.topicId) && !TextUtils.isEmpty(linkModel.type)) {
                                            // Tag type "0" opens TopicDetailActivity and "1" opens
                                            // Topic2Activity. Any other type, a missing match, or
                                            // a tag without id or type shows topic_not_exist.
                                            if (TextUtils.equals("0", linkModel.type)) {//一级话题
                                                TopicDetailActivity.launch(DynamicRepostDetailActivity.this, linkModel.topicId, r);
                                            } else if (TextUtils.equals("1", linkModel.type)) {//二级话题
                                                Topic2Activity.launch(DynamicRepostDetailActivity.this, linkModel.topicId, r);
                                            } else {
                                                showShortToast(R.string.topic_not_exist);
                                            }
                                        } else {
                                            showShortToast(R.string.topic_not_exist);
                                        }
                                    }
                                }

                                @Override
                                public void onLongClick() {
                                    // A long press copies the whole displayed repost text to the
                                    // clipboard.
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText("text", holder.content.getText().toString()));
                                    showShortToast("已复制");
                                }

                                @Override
                                public void onNoLinkClick() {
                                }
                            });
                        } else {
                            holder.content.setText("");
                            holder.content.setVisibility(View.GONE);
                        }
                    }

                    if (item.works != null) {
                        // type is set here and read by the playback state helpers. It stays 0 when
                        // works is null, and those helpers then change nothing.
                        type = item.works.type;
                        if (item.works.type == 1) {//音频
                            holder.shareContent.setVisibility(View.GONE);
                            holder.videoLayout.setVisibility(View.GONE);
                            showMusicInfo();
                        } else if (item.works.type == 2) {//视频
                            holder.audioLayout.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(item.works.title)) {
                                holder.shareContent.setVisibility(View.VISIBLE);
                                holder.shareContent.setText("-- " + item.works.title);
                            }
                            if (!TextUtils.isEmpty(item.works.coverPhoto)) {
                                FrescoUtils.loadImage(DynamicRepostDetailActivity.this, item.works.coverPhoto, holder.coverImg);
                            } else {
                                FrescoUtils.loadImage(DynamicRepostDetailActivity.this, R.mipmap.img_banner_default, holder.coverImg);
                            }
                            int fileLong = item.works.fileLong;
                            // fileLong is multiplied by 1000 before formatting, the same
                            // conversion onCompletion uses.
                            holder.totalTime.setText(StringUtil.getMediaTimeFormat((fileLong * 1000)));
                            // An online value of "0" shows the offline labels and hides the video
                            // controls. Any other value shows the controls.
                            if (TextUtils.equals(item.works.online, "0")) {
                                holder.offlineText.setVisibility(View.VISIBLE);
                                holder.musicpause.setVisibility(View.INVISIBLE);
                                holder.musicPlayer.setVisibility(View.INVISIBLE);
                            } else {
                                holder.offlineText.setVisibility(View.INVISIBLE);
                            }
                            if (TextUtils.equals(item.works.online, "0")) {
                                holder.videoOfflineText.setVisibility(View.VISIBLE);
                                holder.videoControlLayout.setVisibility(View.INVISIBLE);
                            } else {
                                holder.videoOfflineText.setVisibility(View.INVISIBLE);
                                holder.videoControlLayout.setVisibility(View.VISIBLE);
                                // Video starts on its own only when AppConstance.isWifi is set.
                                if (AppConstance.isWifi) {
                                    videoPlay();
                                }
                            }
                        } else {
                            holder.audioLayout.setVisibility(View.GONE);
                            holder.videoLayout.setVisibility(View.GONE);
                        }
                    }

                    if (item.user != null) {
                        UserItem user = item.user;
                        // Without an avatar URL, the avatar view gets the user id and nickname
                        // instead.
                        if (!TextUtils.isEmpty(user.avatar)) {
                            holder.avatar.setImageViewUrl(user.avatar);
                        } else {
                            holder.avatar.setUserId(user.id);
                            holder.avatar.setText(user.nickname);
                        }
                        holder.nickname.setText(!TextUtils.isEmpty(user.nickname) ? user.nickname : "");
                        // The VIP icon shows only for a tutorId above 0.
                        int tutorId = MessageFormatUtils.getInteger(user.tutorId);
                        holder.iconVip.setVisibility(tutorId > 0 ? View.VISIBLE : View.GONE);
                    }
                }

            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                // On a network error the header stays as it was and a check-network notice is
                // shown.
                showShortToast(getString(R.string.chack_net));
                super.error(error);
            }

            @Override
            public void statsError(DynamicRepostModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * 获取转发评论
     */
    private void getRepostComments() {
        // Pages through comments using mState.lastId, the id of the last comment loaded so far.
        // checkRequestOver(mState) decides whether a request may start.
        if (checkRequestOver(mState)) {
            DynamicApi.getInstance().getRepostComments(this, getIntent().getStringExtra("id"), mState.lastId, new RequestListener<DynamicReplyModel>() {
                @Override
                public void success(DynamicReplyModel result) {

                    // A refresh keeps the old rows until the first page arrives, then clears
                    // them before adding the new ones.
                    if (mState.isRefresh) {
                        mState.isRefresh = false;
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // A non-empty page is appended and moves the cursor: a page ending with
                    // comment id "57" makes the next request send "57". An empty or missing page
                    // hides load-more and sets isBottom.
                    if (result != null && result.data != null && result.data.comments != null && !result.data.comments.isEmpty()) {
                        mAdapter.addItems(result.data.comments);
                        mState.lastId = result.data.comments.get(result.data.comments.size() - 1).id;
                        resetFooter(true);
                    } else {
                        resetFooter(false);
                        mState.isBottom = true;
                    }

                    // The empty footer shows only when the adapter holds no rows after this page.
                    emptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    // isRequestServer is cleared in all three callbacks, so a finished or failed
                    // request never blocks the next one.
                    mState.isRequestServer = false;
                }

                @Override
                public void error(String error) {
                    // A network error hides the whole loading footer.
                    footerView.setVisibility(View.INVISIBLE);
                    mState.isRequestServer = false;
                }

                @Override
                public void statsError(DynamicReplyModel result) {
                    mState.isRequestServer = false;
                }
            });
        }
    }

    /**
     * 刷新评论
     */
    private void refreshComment() {
        // Resets paging to the first page. lastId goes back to "0", isRefresh makes the next
        // success clear the old rows, and isRequestServer is cleared before getRepostComments
        // runs.
        mState.isRequestServer = false;
        mState.isBottom = false;
        mState.isRefresh = true;
        mState.page = 1;
        mState.lastId = "0";
        getRepostComments();
    }

    /**
     * 删除评论
     */
    private void deleteComment(final String commentId) {
        // Deletes a comment or a quoted comment by id, then reloads the list.
        showWaitDialog();
        DynamicApi.getInstance().postDeleteRepostReply(this, commentId, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                closeWaitDialog();
                if (item != null && item.repost != null) {
                    // The list reloads from the first page and the count drops by one. The empty
                    // check below reads the adapter before that reload returns; the reload's own
                    // success sets it again.
                    refreshComment();
                    if (item != null && item.repost != null) {
                        item.repost.commentNum = String.valueOf(MessageFormatUtils.getInteger(item.repost.commentNum) - 1);
                        replyCount.setText(String.format("评论 (%s)", item.repost.commentNum));
                        emptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                        showShortToast("已删除");
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                showShortToast(getString(R.string.chack_net));
                super.error(error);
            }

            @Override
            public void statsError(BaseStatuModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * 评论发送
     */
    private void postReplys() {
        // Text is trimmed, so input made only of spaces counts as empty and nothing is sent.
        String words = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(words)) {
            showShortToast("请输入评论内容");
            return;
        }
        showWaitDialog();
        // A null replyOriginId posts a top-level comment; otherwise the new comment answers that
        // id.
        DynamicApi.getInstance().postRepostReply(this, getIntent().getStringExtra("id"), words, replyOriginId, new RequestListener<DynamicPostCommentModel>() {
            @Override
            public void success(DynamicPostCommentModel result) {
                inputView.setHint(R.string.detail_bottom_hint_text);
                if (result != null && result.data != null && item != null && item.repost != null) {
                    // The new row is built locally: the result gets a user made from the stored
                    // avatar and nickname and the returned user_id, so it shows without a reload.
                    UserItem userItem = new UserItem();
                    userItem.avatar = TalbeBexSharedPrefrence.getAvatar(DynamicRepostDetailActivity.this);
                    userItem.nickname = TalbeBexSharedPrefrence.getNickname(DynamicRepostDetailActivity.this);
                    userItem.id = result.data.user_id;
                    result.data.user = userItem;
                    // If the reply targets originComment itself, a new OriginCommentItem is copied
                    // from it. If it targets the comment that originComment quotes, that quoted
                    // item is reused. Both paths set status "0".
                    if (!TextUtils.isEmpty(replyOriginId) && originComment != null) {
                        if (TextUtils.equals(replyOriginId, originComment.id)) {
                            OriginCommentItem item = new OriginCommentItem();
                            item.user = originComment.user;
                            item.createTime = MessageFormatUtils.getLong(originComment.createTime);
                            item.id = originComment.id;
                            item.words = originComment.words;
                            item.status = "0";
                            result.data.originCommentItem = item;
                        } else {
                            if (originComment.originCommentItem != null && TextUtils.equals(replyOriginId, originComment.originCommentItem.id)) {
                                originComment.originCommentItem.status = "0";
                                result.data.originCommentItem = originComment.originCommentItem;
                            }

                        }
                    }
                    // The new comment goes to the top of the list, the count rises by one and the
                    // input is cleared.
                    mAdapter.addItem(0, result.data);
                    item.repost.commentNum = String.valueOf(MessageFormatUtils.getInteger(item.repost.commentNum) + 1);
                    replyCount.setText(String.format("评论 (%s)", item.repost.commentNum));
                    inputView.setText("");
                    if (TextUtils.isEmpty(replyOriginId)) {
                        showShortToast(getString(R.string.detail_reply_success_tip));
                    } else {
                        showShortToast(R.string.detail_reply_comment_success_tip);
                    }
                    emptyView.setVisibility(View.GONE);
                }
                // The reply target is cleared after any success response, even when no row was
                // added.
                replyOriginId = null;
                closeWaitDialog();
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                showShortToast(R.string.check_net_failed);
                super.error(error);
            }

            @Override
            public void statsError(DynamicPostCommentModel result) {
                closeWaitDialog();
                // On a refused post the typed text stays, so the user can send again.
                inputView.setHint(R.string.detail_bottom_hint_text);
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }


    /**
     * 显示音乐信息
     */
    private void showMusicInfo() {
        // Called for type 1 from the detail response. Fills the audio header and shows the stopped
        // icon, unless the work is offline, in which case both icons are hidden.
        if (item.works.type == 1) {
            holder.audioLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.works.coverPhoto)) {
                FrescoUtils.loadImage(this, item.works.coverPhoto, holder.musicCover);
            } else {
                FrescoUtils.loadImage(this, R.mipmap.detail_default_music_cover, holder.musicCover);
            }

            if (TextUtils.equals(item.works.online, "0")) {
                holder.offlineText.setVisibility(View.VISIBLE);
                holder.musicpause.setVisibility(View.INVISIBLE);
                holder.musicPlayer.setVisibility(View.INVISIBLE);
            } else {
                holder.offlineText.setVisibility(View.INVISIBLE);
                resetMusicIco(false);
            }

            if (!TextUtils.isEmpty(item.works.title)) {
                holder.musicTitle.setText(item.works.title);
            } else {
                holder.musicTitle.setText("");
            }
            // With no works user, the singer and identity labels are left as they were.
            if (item.works.user != null) {
                if (!TextUtils.isEmpty(item.works.user.nickname)) {
                    holder.musicSinger.setText(item.works.user.nickname);
                } else {
                    holder.musicSinger.setText("");
                }
                if (!TextUtils.isEmpty(item.works.user.userIdentity)) {
                    holder.musicIdentity.setText(item.works.user.userIdentity);
                } else {
                    holder.musicIdentity.setText("");
                }
            }
        } else {
            holder.audioLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Opens FeedBackActivity with type "3" for the tapped comment or, when isSuper, for the
     * comment it quotes. Request code 1101 is matched in onActivityResult.
     */
    public void messageReplyThirdClick(CommendItemInfo info, boolean isSuper) {
        Intent mIntent = new Intent(this, FeedBackActivity.class);
        mIntent.putExtra("type", "3");
        mIntent.putExtra("id", isSuper ? info.originCommentItem.id : info.id);
        startActivityForResult(mIntent, 1101);
    }

    /**
     * Sets the reply target and hint, then opens the keyboard after 200 ms; with isSuper the
     * target is the quoted comment. originComment is stored for any non-null info, but the target
     * and hint change only when the chosen comment's user has a nickname.
     */
    public void showSoftInputReplyComment(CommendItemInfo info, boolean isSuper) {
        if (info != null) {
            originComment = info;
            if (isSuper) {
                if (info.originCommentItem != null && info.originCommentItem.user != null && !TextUtils.isEmpty(info.originCommentItem.user.nickname)) {
                    replyOriginId = info.originCommentItem.id;
                    inputView.setHint("回复: " + info.originCommentItem.user.nickname);
                    inputView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayUtil.openSoftInput(DynamicRepostDetailActivity.this, inputView);
                        }
                    }, 200);
                }
            } else {
                if (info.user != null && !TextUtils.isEmpty(info.user.nickname)) {
                    replyOriginId = info.id;
                    inputView.setHint("回复: " + info.user.nickname);
                    inputView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayUtil.openSoftInput(DynamicRepostDetailActivity.this, inputView);
                        }
                    }, 200);
                }
            }
        }
    }

    /**
     * Menu for the quoted comment, shown after login: the first action deletes it, the second
     * replies to it, the third reports it. A null dialog from the helper means no menu.
     */
    @Override
    public void clickSuperContent(final CommendItemInfo info) {
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                MessageReplyDialog replyDialog = dialogHelper.showMessageReplyDialog(DynamicRepostDetailActivity.this, info, true);
                if (replyDialog != null) {
                    replyDialog.setListener(new MessageReplyDialog.ReplyDialogListener() {
                        @Override
                        public void firstClick() {
                            if (info.originCommentItem != null) {
                                deleteComment(info.originCommentItem.id);
                            }
                        }

                        @Override
                        public void secondClick() {
                            showSoftInputReplyComment(info, true);
                        }

                        @Override
                        public void thirdClick() {
                            messageReplyThirdClick(info, true);
                        }
                    });
                }
            }
        });

    }

    /**
     * Same menu as clickSuperContent, but every action targets the tapped comment itself.
     */
    @Override
    public void clickContent(final CommendItemInfo info) {
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                MessageReplyDialog replyDialog = dialogHelper.showMessageReplyDialog(DynamicRepostDetailActivity.this, info, false);
                if (replyDialog != null) {
                    replyDialog.setListener(new MessageReplyDialog.ReplyDialogListener() {
                        @Override
                        public void firstClick() {
                            deleteComment(info.id);
                        }

                        @Override
                        public void secondClick() {
                            showSoftInputReplyComment(info, false);

                        }

                        @Override
                        public void thirdClick() {
                            messageReplyThirdClick(info, false);
                        }
                    });
                }
            }
        });

    }

    @Override
    public void replyVote(String commentId, int isLike) {
        // Comment likes go to the server at once, with isLike sent as its decimal string; no count
        // on screen changes here.
        DetailApi.getInstance().postVote(this, "8", commentId, String.valueOf(isLike), null);
    }

    @Override
    public void recommendVote(String recommendId, int isLike) {

    }

    @Override
    public void questionVote(String questionId, int isLike) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from request 1101 shows the reported notice.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1101) {
                showShortToast("已举报");
            }
        }
    }
}
