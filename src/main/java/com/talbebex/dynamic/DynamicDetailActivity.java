/*
 * Shows one post with its media and its comment thread, and lets a signed-in user like, share,
 * comment, reply, delete and report. launch puts the post id and a tracking value r into the
 * intent. afterBind builds the list header and footers, then fetches the post and the first
 * comment page. The details response fills the header and sets type (1 for the audio row, 2 for
 * the video area, 0 for neither), which later steers playback, completion and pausing. Comments
 * are paged by a lastId cursor kept in mState as the list reaches its end, while the keyboard, the
 * emoji panel and the reply target share the input bar's state.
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
import android.graphics.drawable.AnimationDrawable;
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

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCheckActivity;
import com.talbebex.R;
import com.talbebex.base.BaseIJKMusicActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.DetailApi;
import com.talbebex.detail.FeedBackActivity;
import com.talbebex.detail.ReplyClickListener;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.OriginCommentItem;
import com.talbebex.detail.view.VideoFullScreenLayout;
import com.talbebex.dynamic.adapter.DynamicDetailAdapter;
import com.talbebex.dynamic.holder.DynamicDetailHolder;
import com.talbebex.dynamic.model.DynamicDetailModel;
import com.talbebex.dynamic.model.DynamicPostCommentModel;
import com.talbebex.dynamic.model.DynamicReplyModel;
import com.talbebex.dynamic.utils.DynamicDialogHelper;
import com.talbebex.home.model.FeedDynamicItem;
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
import com.talbebex.views.AutoLinkTextView;
import com.talbebex.views.NineGridlayout;
import com.talbebex.views.TalbeBexEmojiView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.emoji.Emoji;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends BaseIJKMusicActivity implements TextureView.SurfaceTextureListener,
        View.OnClickListener, View.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener,
        AbsListView.OnScrollListener, SeekBar.OnSeekBarChangeListener, TextView.OnEditorActionListener,
        ReplyClickListener, VideoFullScreenLayout.CloseListener, MediaPlayerHelper.MediaPlayerWidthHeightListener,
        MediaPlayerHelper.SeekCompleteListener, NineGridlayout.NineGridItemClickListener, TalbeBexEmojiView.EmojiListener {

    @Bind(R.id.listview)
    ListView listview;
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
    @Bind(R.id.rl_common_input_root)
    RelativeLayout rlCommonInputRoot;
    @Bind(R.id.input_root)
    FrameLayout inputRoot;
    @Bind(R.id.full_layout)
    VideoFullScreenLayout fullScreenLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_right)
    ImageView btnRightSecond;
    private DynamicDetailAdapter mAdapter;
    /**
     * Paging state for comments. lastId is the cursor sent to the server, isBottom marks the last
     * page, isRequestServer is cleared in every response callback, and isRefresh makes the next
     * success empty the list first.
     */
    private RequestState mState = new RequestState();
    /**
     * Surface wrapping the header's TextureView. It is kept so it can be handed back to the player
     * when a play URL arrives or when full screen closes.
     */
    private Surface mSurface;
    private View emptyView;
    private View headerView, footerView;
    private DynamicDetailHolder holder;
    private TextView replyCount;
    private FeedDynamicItem item;
    /**
     * Last seek bar position the user dragged to during playback; onStopTrackingTouch seeks to it.
     */
    private int seekPosition = 0;
    /**
     * True while the user drags the seek bar during playback, so the per-frame updates in
     * onSurfaceTextureUpdated do not move the thumb under the finger.
     */
    private boolean isTouch = false;
    /**
     * Media kind taken from the details response: 1 drives the audio row, 2 the video area,
     * anything else neither. It is forced to 0 when the post reports no media.
     */
    private int type = 0;
    /**
     * Set by onGlobalLayout when the visible frame shrinks by more than a third of the screen, and
     * read and cleared by onKey.
     */
    private boolean isShowKeyboard = false;
    /**
     * Marks that the user deliberately moved to the text field. While it is true, onGlobalLayout
     * does not collapse the input bar when the keyboard goes away.
     */
    private boolean isInputViewClick = false;
    /**
     * Id of the comment being replied to, or null for a top-level comment. It is sent with the
     * reply and cleared by a fling, a tap on inputRoot or the back key.
     */
    private String replyOriginId = null;
    /**
     * Tracking value returned with the post details. It is forwarded to the adapter and to the
     * profile and topic screens.
     */
    private String r;
    private ClipboardManager clipboardManager;
    private DynamicDialogHelper dialogHelper;
    /**
     * Comment whose action dialog last started a reply. postReplys compares it with replyOriginId
     * to attach the quoted original to the new comment.
     */
    private CommendItemInfo originComment;

    /**
     * Every request reads id back through getIntent, so it must be set. r is read only by the
     * details request.
     */
    public static void launch(Context context, String eventId, String r) {
        Intent mIntent = new Intent(context, DynamicDetailActivity.class);
        mIntent.putExtra("id", eventId);
        mIntent.putExtra("r", r);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper calls back into seekComplete and onSizeChanged on this activity.
        mediaPlayerHelper.setSeekCompleteListener(this);
        mediaPlayerHelper.setWidthHeightListener(this);
        // Registers receiver for the two local actions it handles. onDestroy unregisters it with
        // the same manager.
        IntentFilter filter = new IntentFilter();
        filter.addAction("lbc_media_play_continue");
        filter.addAction("com.talbebex_netinfo_not_wifi");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    @Override
    public void afterBind() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Order matters here. Both headers and the empty-state footer are added before setAdapter,
        // and the load-more footer comes after the empty one. The list therefore reads: post,
        // count row, comments, empty footer, load-more footer.
        initHeader();
        initFooter();
        title.setText("动态");
        fullScreenLayout.setCloseListener(this);
        ivSwitch.setOnClickListener(this);
        findViewById(R.id.dynamic_layout).setOnClickListener(this);
        emojiLayout.setEmojiListener(this);
        inputView.setHorizontallyScrolling(false);
        transView.setOnClickListener(this);
        inputView.setMaxLines(3);
        inputView.setOnEditorActionListener(this);
        inputView.setOnClickListener(this);
        inputRoot.setOnClickListener(this);
        inputView.addTextChangedListener(new TextWatcherUtil(this, inputView, 140, R.string.comment_words_limit));
        Boolean isLogin = TalbeBexSharedPrefrence.getIsLogin(this);
        // Signed-out users get the transparent overlay over the input bar. Tapping it goes through
        // showInputView, which asks for login first.
        if (isLogin) {
            transView.setVisibility(View.GONE);
            inputView.requestFocus();
        } else {
            transView.setVisibility(View.VISIBLE);
        }
        btnRightSecond.setVisibility(View.VISIBLE);
        btnRightSecond.setImageResource(R.mipmap.icon_share_black);
        btnRightSecond.setOnClickListener(this);
        // Adds a 10 dp right margin to the share button. The cast requires the button's parent to
        // supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) btnRightSecond.getLayoutParams();
        params.rightMargin = DisplayUtil.dipToPixels(this, 10);
        btnRightSecond.setLayoutParams(params);
        findViewById(R.id.ll_input).setOnClickListener(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.feed_bottom_layout, listview, false);
        listview.addFooterView(footerView);
        mAdapter = new DynamicDetailAdapter(this);
        listview.setAdapter(mAdapter);
        listview.setOnScrollListener(this);
        mAdapter.setReplyClickListener(this);
        // Tracks the soft keyboard through global layouts on inputRoot; onDestroy removes this
        // listener.
        WorkAround(inputRoot);
        dialogHelper = new DynamicDialogHelper();
        // Both requests start without waiting for each other, so their responses can arrive in
        // either order. Comments need only the intent id, not the details.
        getDynamicDetails();
        getDynamicComments();
        fullScreenLayout.setHasStatubarMode();
    }

    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.dynamic_detail_header_layout, listview, false);
        holder = new DynamicDetailHolder();
        ButterKnife.bind(holder, headerView);
        holder.btnStartStop.setOnClickListener(this);
        holder.btnLike.setOnClickListener(this);
        holder.scaleMode.setOnClickListener(this);
        holder.audioLayout.setOnClickListener(this);
        holder.seekBar.setOnSeekBarChangeListener(this);
        holder.video.setSurfaceTextureListener(this);
        // The ratio 1.8387097 equals 57/31, the same pair resetViewSize passes for the cover and
        // the video parent.
        holder.coverImg.setAspectRatio(1.8387097f);
        holder.avatar.setOnClickListener(this);
        holder.nickname.setOnClickListener(this);
        holder.gridLayout.setOnItemClickListener(this);
        listview.addHeaderView(headerView);
        // The count row is a second header, so it sits between the post header and the first
        // comment.
        replyCount = getReplyCountView();
        listview.addHeaderView(replyCount);
        inputView.setHint(R.string.detail_bottom_hint_text);
        resetViewSize(holder.coverImg);
        resetViewSize(holder.videoParent);
    }

    private void initFooter() {
        View emptyFooter = LayoutInflater.from(this).inflate(R.layout.dynamic_empty_footer_layout, listview, false);
        // emptyView is the inner view that is toggled to show that no comments exist; the footer
        // itself always stays in the list.
        emptyView = emptyFooter.findViewById(R.id.empty_footer_layout);
        listview.addFooterView(emptyFooter);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_dynamic_detail_layout;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    /**
     * Stops the frame animation and rewinds it to frame 0, so the icon shows its resting frame.
     * The drawable in animImg must be an AnimationDrawable.
     */
    private void stopAudioAnim() {
        if (holder != null && holder.animImg != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.animImg.getDrawable();
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // For video, completion restores the idle look: play icon, the time label showing the full
        // length, the seek bar at 0, and the video parent hidden so the cover shows again.
        // fileLong is scaled by 1000 before formatting, just as for totalTime, so 90 becomes
        // 90000.
        if (type == 1) {
            stopAudioAnim();
        } else if (type == 2) {
            resetStartBtn(false);
            if (item != null && holder != null) {
                int fileLong = MessageFormatUtils.getInteger(item.fileLong);
                holder.currentTime.setText(StringUtil.getMediaTimeFormat(fileLong *1000));
            }
            holder.seekBar.setProgress(0);
            holder.videoParent.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause leaves a playing item paused. If full screen was still showing, playback resumes
        // and the display is re-attached to the full-screen layout.
        if (fullScreenLayout.getVisibility() == View.VISIBLE && mediaPlayerHelper.isPaused()) {
            fullScreenLayout.resume();
            fullScreenLayout.resetMediaDisplay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // audioPlay and videoPlay toggle, so calling them while playing pauses playback and also
        // updates the animation or the start button.
        if (mediaPlayerHelper.isPlaying()) {
            if (type == 1) {
                audioPlay();
            } else if (type == 2) {
                videoPlay();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling dismisses the input bar, drops any pending reply target and restores the default
        // hint.
        if (scrollState == SCROLL_STATE_FLING) {
            hindInputView();
            replyOriginId = null;
            inputView.setHint(R.string.detail_bottom_hint_text);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires whenever the last row is visible. The counts include the headers and footers, so
        // this can run on many scroll callbacks; each call still has to pass
        // checkRequestOver(mState).
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            getDynamicComments();
        }
    }

    /**
     * Resets the cursor to "0" and the page to 1 and sets isRefresh, so the next success empties
     * the adapter before adding the first page again. isRequestServer and isBottom are cleared so
     * the state matches a fresh first load.
     */
    private void refreshComment() {
        mState.isRequestServer = false;
        mState.isBottom = false;
        mState.isRefresh = true;
        mState.page = 1;
        mState.lastId = "0";
        getDynamicComments();
    }

    /**
     * Requests the page after mState.lastId, but only when checkRequestOver accepts mState. On
     * success the id of the last returned comment becomes the next cursor. An empty or missing
     * list hides the load-more row and sets isBottom.
     */
    private void getDynamicComments() {
        if (checkRequestOver(mState)) {
            DynamicApi.getInstance().getDynamicComments(this, getIntent().getStringExtra("id"), mState.lastId, new RequestListener<DynamicReplyModel>() {
                @Override
                public void success(DynamicReplyModel result) {
                    if (mState.isRefresh) {
                        mState.isRefresh = false;
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (result != null && result.data != null && result.data.comments != null && !result.data.comments.isEmpty()) {
                        mAdapter.addItems(result.data.comments);
                        // For example, a page whose last comment has id 512 makes the next request
                        // send 512.
                        mState.lastId = result.data.comments.get(result.data.comments.size() - 1).id;
                        resetFooter(true);
                    } else {
                        resetFooter(false);
                        mState.isBottom = true;
                    }
                    // Checked after every page, so the empty footer shows only when no comment has
                    // loaded at all.
                    emptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    mState.isRequestServer = false;
                }

                @Override
                public void error(String error) {
                    // On a network error the load-more footer is hidden and isBottom stays
                    // unchanged, so a later scroll can request again.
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
     * Shows a wait dialog, fetches the post by the intent's id and r, and fills the header from
     * the response. It also stores item and r. Several handlers check item for null and skip their
     * work until this has succeeded.
     */
    private void getDynamicDetails() {
        showWaitDialog();
        DynamicApi.getInstance().getDynamicDetail(this, getIntent().getStringExtra("id"),
                getIntent().getStringExtra("r"), new RequestListener<DynamicDetailModel>() {
                    @Override
                    public void success(DynamicDetailModel result) {
                        closeWaitDialog();
                        if (result != null && result.data != null) {
                            // The r from the response replaces the launch value for all later
                            // navigation and adapter use.
                            r = result.r;
                            mAdapter.setR(r);
                            item = result.data;
                            replyCount.setText(String.format("评论 (%s)", item.commentNum));
                            headerView.setVisibility(View.VISIBLE);
                            if (item.user != null) {
                                UserItem user = item.user;
                                // Without an avatar URL, the avatar view is given the user id and
                                // nickname instead.
                                if (!TextUtils.isEmpty(user.avatar)) {
                                    holder.avatar.setImageViewUrl(user.avatar);
                                } else {
                                    holder.avatar.setUserId(user.id);
                                    holder.avatar.setText(user.nickname);
                                }
                                holder.nickname.setText(!TextUtils.isEmpty(user.nickname) ? user.nickname : "");
                                int tutorId = MessageFormatUtils.getInteger(user.tutorId);
                                // Any tutorId that parses to a positive number shows iconVip.
                                holder.iconVip.setVisibility(tutorId > 0 ? View.VISIBLE : View.GONE);
                            }
                            holder.time.setText(StringUtil.getDate(MessageFormatUtils.getLong(item.createTime)));
                            // Counts and flags arrive as strings and are parsed through
                            // MessageFormatUtils. actionLike later writes them back as strings.
                            setLikeNum(MessageFormatUtils.getInteger(item.likeNum));
                            setLikeState(MessageFormatUtils.getInteger(item.isLike) == 1);
                            if (!TextUtils.isEmpty(item.content)) {
                                if (!TextUtils.isEmpty(item.content)) {
                                    holder.content.setTextSpan(item.content);
                                    holder.content.setUrlSpan(ContextCompat.getColor(DynamicDetailActivity.this, R.color.main_tab_color));
                                    holder.content.setTopicSpan(ContextCompat.getColor(DynamicDetailActivity.this, R.color.main_tab_color));
                                    holder.content.setAutoLinkClickCallback(new AutoLinkTextView.IAutoLinkClickCallback() {
                                        @Override
                                        public void onUrlClick(String url) {
                                            Intent intent = new Intent(DynamicDetailActivity.this, WebViewActivity.class);
                                            intent.putExtra("url", url);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onTopicClick(String topic) {
                                            // Removes the first and last character of the tapped
                                            // topic and compares the rest with each tagInfo value.
                                            // The first match's type picks the screen: "0" opens
                                            // TopicDetailActivity and "1" opens Topic2Activity.
                                            // Any other type, no match, or a missing id or type
                                            // shows topic_not_exist.
                                            if (!TextUtils.isEmpty(topic) && item.tagInfo != null && item.tagInfo.size() > 0) {
                                                FeedTopicLinkModel linkModel = null;
                                                for (FeedTopicLinkModel model : item.tagInfo) {
                                                    if (!TextUtils.isEmpty(model.value) && TextUtils.equals(topic.substring(1, topic.length() - 1), model.value)) {
                                                        linkModel = model;
                                                        break;
                                                    }
                                                }
                                                if (linkModel != null && !TextUtils.isEmpty(linkModel.topicId) && !TextUtils.isEmpty(linkModel.type)) {
                                                    if (TextUtils.equals("0", linkModel.type)) {
                                                        TopicDetailActivity.launch(DynamicDetailActivity.this, linkModel.topicId, r);
                                                    } else if (TextUtils.equals("1", linkModel.type)) {
                                                        Topic2Activity.launch(DynamicDetailActivity.this, linkModel.topicId, r);
                                                    } else {
                                                        showShortToast(R.string.topic_not_exist);
                                                    }
                                                } else {
                                                    showShortToast(R.string.topic_not_exist);
                                                }
                                            } else {
                                                showShortToast(R.string.topic_not_exist);
                                            }

                                        }

                                        @Override
                                        public void onLongClick() {
                                            // A long press copies the whole content text to the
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
                            } else {
                                holder.content.setVisibility(View.GONE);
                            }
                            // The grid shows the thumb URLs. onClick(int) later opens the origin
                            // URLs at the same positions.
                            if (item.photos != null && !item.photos.isEmpty()) {
                                List<String> pList = new ArrayList<>();
                                for (FeedDynamicItem.PhotoModel model : item.photos) {
                                    pList.add(model.thumb);
                                }
                                holder.gridLayout.setImagesData(pList);
                            } else {
                                holder.gridLayout.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(result.data.location)) {
                                holder.location.setVisibility(View.VISIBLE);
                                holder.location.setText(result.data.location);
                            } else {
                                holder.location.setVisibility(View.GONE);
                            }
                            // For example, fileType "2" with hasMedia true selects the video
                            // branch. The same value with hasMedia false gives 0, and both media
                            // areas are hidden.
                            type = MessageFormatUtils.getInteger(item.fileType);
                            if (!item.hasMedia) {
                                type = 0;
                            }
                            if (type == 1) {
                                holder.videoLayout.setVisibility(View.GONE);
                                int fileLong = MessageFormatUtils.getInteger(item.fileLong);
                                // Lengths over 60 show minutes and seconds, so 125 gives 2'5". A
                                // length of exactly 60 takes the other branch and shows 60".
                                if (fileLong > 60) {
                                    holder.audioLong.setText(String.format("%d'%d\"", fileLong / 60, fileLong % 60));
                                } else {
                                    holder.audioLong.setText(String.format("%d\"", fileLong));
                                }
                                holder.audioListenedNum.setText(String.format(getString(R.string.feed_listened_num),
                                        MessageFormatUtils.getNumberText(MessageFormatUtils.getInteger(item.playNum))));
                                // Resets the audio icon to its first frame 300 ms after the header
                                // is filled.
                                holder.animImg.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopAudioAnim();
                                    }
                                }, 300);
                            } else if (type == 2) {
                                holder.audioLayout.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(item.videoCover)) {
                                    // Falls back to the default banner image when the post has no
                                    // cover URL.
                                    FrescoUtils.loadImage(DynamicDetailActivity.this, item.videoCover, holder.coverImg);
                                } else {
                                    FrescoUtils.loadImage(DynamicDetailActivity.this, R.mipmap.img_banner_default, holder.coverImg);
                                }
                                int fileLong = MessageFormatUtils.getInteger(item.fileLong);
                                holder.totalTime.setText(StringUtil.getMediaTimeFormat(fileLong * 1000));
                                // Video starts by itself only on Wi-Fi. Otherwise it waits for the
                                // play button, whose idle branch shows DataTipDialog off Wi-Fi.
                                if (AppConstance.isWifi) {
                                    videoPlay();
                                }
                            } else {
                                holder.audioLayout.setVisibility(View.GONE);
                                holder.videoLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void error(String error) {
                        showShortToast(getString(R.string.chack_net));
                        closeWaitDialog();
                        super.error(error);
                    }

                    @Override
                    public void statsError(DynamicDetailModel result) {
                        closeWaitDialog();
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // One handler serves every registered view, split by id. The like action and the input
        // opening go through LoginActivity.needLogin and run in its afterLogin callback.
        switch (v.getId()) {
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
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        actionLike();
                    }
                });
                break;
            case R.id.audio_layout:
                audioPlay();
                break;
            case R.id.iv_switch:
                // Switches between the emoji panel and the keyboard. Going back to the keyboard
                // sets isInputViewClick, so the bar is not collapsed as the layout changes. Going
                // to emoji hides the keyboard first and shows the panel 150 ms later. In both
                // cases inputRoot becomes clickable after 200 ms, so a tap outside the bar can
                // close it.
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
                inputRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputRoot.setClickable(true);
                    }
                }, 200);
                break;
            case R.id.scale_mode:
                // Full screen opens from this button only while playing.
                if (mediaPlayerHelper.isPlaying()) {
                    toFullMode();
                }
                break;
            case R.id.btn_start_stop:
                videoPlay();
                break;
            case R.id.dynamic_layout:
                hindInputView();
                break;
            case R.id.input_view:
                // Tapping the text field while the emoji panel is open switches back to keyboard
                // mode and marks the tap for onGlobalLayout.
                isInputViewClick = true;
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    ivSwitch.setImageResource(R.mipmap.icon_emoji);
                }
                break;
            case R.id.input_root:
                // A tap on inputRoot outside the bar abandons the draft: the reply target, the
                // hint and the text are all reset.
                replyOriginId = null;
                inputView.setHint(R.string.detail_bottom_hint_text);
                inputView.setText("");
                hindInputView();
                break;
            case R.id.avatar:
            case R.id.nickname:
                if (item != null && item.user != null) {
                    Bundle b = new Bundle();
                    b.putString("user_id", item.user.id);
                    b.putString("r", r);
                    ProfileActivity.launch(DynamicDetailActivity.this, b);
                }
                break;
            default:
                break;
        }
    }

    /**
     * After login, closes the emoji panel if it is open, then focuses the text field and opens the
     * keyboard.
     */
    private void showInputView(){
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    ivSwitch.setImageResource(R.mipmap.icon_emoji);
                }
                inputView.requestFocus();
                DisplayUtil.openSoftInput(DynamicDetailActivity.this, inputView);
            }
        });
    }

    private void openShareDialog(){
        // Does nothing until the details have loaded with an id and a user. Share mode 9 and the
        // event share parameters describe this post to ShareDialog.
        if (item != null && !TextUtils.isEmpty(item.id) && item.user != null) {
            ShareDialog dialog = new ShareDialog();
            dialog.setShareMode(9);
            dialog.setBundle(ShareParamUtil.makeEventShareParam(item.id, item.shareUrl, item.user));
            dialog.show(getFragmentManager(), "share_dialog");
        }
    }

    /**
     * Updates the like locally before the request. For example, isLike "0" with likeNum "12"
     * becomes "1" and "13": the button shows 13 with the liked icon, and postVote is sent with
     * "1". A second tap reverses both values.
     */
    private void actionLike() {
        if(item != null){
            int isLike = MessageFormatUtils.getInteger(item.isLike);
            int likeNum = MessageFormatUtils.getInteger(item.likeNum);
            if (isLike == 0) {
                isLike = 1;
                likeNum++;
            } else {
                isLike = 0;
                likeNum--;
            }
            item.isLike = String.valueOf(isLike);
            item.likeNum = String.valueOf(likeNum);
            setLikeNum(likeNum);
            setLikeState(isLike == 1);
            postLike(isLike == 1);
        }
    }

    private void setLikeNum(int num) {
        holder.btnLike.setText(MessageFormatUtils.getNumberText(num));
    }

    private void setLikeState(boolean isLike) {
        // Only the end-side drawable changes between the liked and the unliked icon.
        holder.btnLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, isLike ? R.mipmap.icon_feed_praised : R.mipmap.icon_feed_praise, 0);
    }

    /**
     * The width is the screen width less 60 dp. The height comes from getReSizeHeight with 57 and
     * 31, the same ratio set on the cover image.
     */
    private void resetViewSize(View view) {
        int w = AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(this, 60);
        view.getLayoutParams().width = w;
        view.getLayoutParams().height = DisplayUtil.getReSizeHeight(w, 57, 31);
    }

    public void resetStartBtn(boolean start) {
        holder.btnStartStop.setImageResource(start ? R.mipmap.icon_pause : R.mipmap.icon_detail_play);
    }

    /**
     * Three states: playing pauses, paused resumes, and idle starts. Starting off Wi-Fi shows
     * DataTipDialog instead of playing. On Wi-Fi it shows the video area and fetches the play URL.
     * The idle branch needs item to be loaded with a non-empty fileType.
     */
    private void videoPlay() {
        if (mediaPlayerHelper.isPlaying()) {
            mediaPlayerHelper.pause();
            resetStartBtn(false);
        } else if (mediaPlayerHelper.isPaused()) {
            resetStartBtn(true);
            mediaPlayerHelper.resume();
        } else if (item != null && !TextUtils.isEmpty(item.fileType)) {
            if (!AppConstance.isWifi) {
                DataTipDialog.launch(this, item.file, true);
            } else {
               resetStartBtn(true);
                holder.videoParent.setVisibility(View.VISIBLE);
                postDownloadUrl();
            }
        }
    }

    /**
     * The same three-state toggle as videoPlay, but it drives the icon animation, and its idle
     * branch needs a non-empty item.file.
     */
    private void audioPlay() {
        AnimationDrawable animationDrawable = (AnimationDrawable) holder.animImg.getDrawable();
        if (mediaPlayerHelper.isPlaying()) {
            mediaPlayerHelper.pause();
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        } else if (mediaPlayerHelper.isPaused()) {
            mediaPlayerHelper.resume();
            animationDrawable.start();
        } else if (item != null && !TextUtils.isEmpty(item.file)) {
            if (!AppConstance.isWifi) {
                DataTipDialog.launch(this, item.file, true);
            } else {
                postDownloadUrl();
                animationDrawable.start();
            }
        }
    }

    /**
     * Handles two local actions. The continue action acts only when its "dynamic" extra is true:
     * it resumes paused playback or else fetches the URL again. The other action pauses anything
     * that is playing, shows DataTipDialog, and always sets the start button back to its play
     * icon.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "lbc_media_play_continue")) {
                boolean isDynamic = intent.getBooleanExtra("dynamic", false);
                if (isDynamic) {
                    if (mediaPlayerHelper.isPaused()) {
                        mediaPlayerHelper.resume();
                    } else {
                        postDownloadUrl();
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), "com.talbebex_netinfo_not_wifi")) {
                if (mediaPlayerHelper.isPlaying()) {
                    mediaPlayerHelper.pause();
                    DataTipDialog.launch(DynamicDetailActivity.this, null, true);
                }
                resetStartBtn(false);
            }

        }
    };

    /**
     * Fetches the media URL for item.id with kind code "3", the same code postLike sends. On
     * success, other players are paused through MediaControlBroadCast, a play event is logged and
     * playback starts. For video, the inline surface is attached if it exists, and a visible
     * full-screen layout has its display reset.
     */
    private void postDownloadUrl() {
        if (item != null && !TextUtils.isEmpty(item.id)) {
            DownLoadApi.getInstance().getDownLoadUrl(this, "3", item.id, false, new RequestListener<DownLoadModel>() {
                @Override
                public void success(DownLoadModel result) {
                    if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                        MediaControlBroadCast.pauseMedia(DynamicDetailActivity.this);
                        StatisticsEvent.postEvent(DynamicDetailActivity.this,"play_video", StatisticsParams.playVideoParam(TalbeBexSharedPrefrence.getUserId(DynamicDetailActivity.this), item.id));
                        playMedia(result.data.url);
                        if(type == 2){
                            holder.videoParent.setVisibility(View.VISIBLE);
                            resetStartBtn(true);
                            if (mSurface != null) {
                                mediaPlayerHelper.getMediaPlayer().setSurface(mSurface);
                            }
                            if(fullScreenLayout.getVisibility() == View.VISIBLE){
                                fullScreenLayout.resetMediaDisplay();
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
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
            });
        }
    }

    /**
     * Sends the vote for this post with kind code "3", "1" for like and "0" for unlike, and no
     * listener for the result.
     */
    private void postLike(boolean isLike) {
        DetailApi.getInstance().postVote(this, "3", getIntent().getStringExtra("id"), isLike ? "1" : "0", null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Records only user drags made during playback. The updates from onSurfaceTextureUpdated
        // arrive with fromUser false.
        if(mediaPlayerHelper.isPlaying()) {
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
        // While playing, the player seeks to the recorded position and the per-frame updates take
        // over the bar again. Otherwise the bar is set to seekPosition, the last position recorded
        // during playback (0 if none).
        if(mediaPlayerHelper.isPlaying()) {
            isTouch = false;
            mediaPlayerHelper.getMediaPlayer().seekTo(seekPosition);
        }else{
            holder.seekBar.setProgress(seekPosition);
        }
    }

    @Override
    public void seekComplete() {

    }

    /**
     * Builds the comment count header in code: 16 sp gray text with 10 dp of padding on every
     * side.
     */
    private TextView getReplyCountView() {
        TextView textView = new TextView(this);
        textView.setTextSize(16f);
        textView.setTextColor(ActivityCompat.getColor(this, R.color.gray_12));
        int margin = DisplayUtil.dipToPixels(this, 10);
        textView.setPadding(margin, margin, margin, margin);
        return textView;
    }

    @Override
    protected void onDestroy() {
        // Removes the layout listener before super runs, then stops the media and unregisters the
        // receiver that onCreate registered.
        inputRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDestroy();
        stopMedia();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Releases any earlier Surface before wrapping the new texture, then hands the new one to
        // the player so frames render inline.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mSurface = new Surface(surface);
        mediaPlayerHelper.getMediaPlayer().setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Detaches the player before releasing the Surface. Returning true lets TextureView
        // release the SurfaceTexture itself.
        mediaPlayerHelper.getMediaPlayer().setSurface(null);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSizeChanged(IMediaPlayer mp, int w, int h) {
        // Fits the video inside its parent. A taller-than-wide video (w < h) takes the parent's
        // width, with the height derived from w and h. Otherwise it takes the parent's height,
        // with the width derived. Zero or negative sizes are ignored.
        if (w > 0 && h > 0) {
            if (w < h) {
                holder.video.getLayoutParams().width = holder.videoParent.getWidth();
                holder.video.getLayoutParams().height = DisplayUtil.getReSizeHeight(holder.videoParent.getWidth(), w, h);
            } else {
                holder.video.getLayoutParams().width = DisplayUtil.getReSizeWidth(holder.videoParent.getHeight(), w, h);
                holder.video.getLayoutParams().height = holder.videoParent.getHeight();
            }
            holder.video.requestLayout();
            holder.videoParent.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Runs on each new frame and serves as the progress tick. The bar's max and progress
        // follow the player unless the user is dragging, while the time label always updates.
        if (!isTouch) {
            holder.seekBar.setMax(mediaPlayerHelper.getDuration());
            holder.seekBar.setProgress(mediaPlayerHelper.getCurrentTime());
        }
        holder.currentTime.setText(StringUtil.getMediaTimeFormat(mediaPlayerHelper.getCurrentTime()));
    }

    private void toFullMode() {
        // Gives the player to the full-screen layout along with the video's size. It has no effect
        // when nothing is playing or paused.
        if (mediaPlayerHelper.isPlaying() || mediaPlayerHelper.isPaused()) {
            fullScreenLayout.setMusicService(mediaPlayerHelper);
            fullScreenLayout.showFullMode(mediaPlayerHelper.vedeoWidth(), mediaPlayerHelper.videoHeight());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: full screen first, then the emoji panel, then a pending
        // reply target, and only after that the activity.
        if (fullScreenLayout.getVisibility() == View.VISIBLE) {
            fullScreenLayout.closeFullMode();
        } else if (emojiLayout.getVisibility() == View.VISIBLE) {
            hindInputView();
        } else if (!TextUtils.isEmpty(replyOriginId)) {
            replyOriginId = null;
            inputView.setHint(R.string.detail_bottom_hint_text);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void closed() {
        // When full screen closes, frames go back to the inline surface if it still exists.
        if (mSurface != null) {
            mediaPlayerHelper.getMediaPlayer().setSurface(mSurface);
        }
    }

    @Override
    public void playFromFullMode() {
        // The play control in full screen uses the same toggle as the inline button.
        videoPlay();
    }

    private void WorkAround(final View rootView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void hindInputView() {
        // Closes the emoji panel if it is open, otherwise hides the keyboard. Either way inputRoot
        // becomes non-clickable so taps pass through again.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            ivSwitch.setImageResource(R.mipmap.icon_emoji);
        } else {
            DisplayUtil.hideSolftInput(this, inputView);
        }
        inputRoot.setClickable(false);
    }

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

    /**
     * Rejects text that is blank after trimming. On success the new comment gets a local user
     * built from the stored avatar and nickname plus the returned user_id. The comment is inserted
     * at the top of the list and the count goes up by one.
     */
    private void postReplys() {
        String words = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(words)) {
            showShortToast("请输入内容");
        } else {
            showWaitDialog();
            DynamicApi.getInstance().postDynamicReply(this, getIntent().getStringExtra("id"), words, replyOriginId,
                    new RequestListener<DynamicPostCommentModel>() {
                        @Override
                        public void success(DynamicPostCommentModel result) {
                            if (result != null && result.data != null) {
                                UserItem userItem = new UserItem();
                                userItem.avatar = TalbeBexSharedPrefrence.getAvatar(DynamicDetailActivity.this);
                                userItem.nickname = TalbeBexSharedPrefrence.getNickname(DynamicDetailActivity.this);
                                userItem.id = result.data.user_id;
                                result.data.user = userItem;
                                // replyOriginId and originComment are read when the response
                                // arrives, not when the request was sent. A reply to originComment
                                // itself builds a new quoted original from it. A reply to
                                // originComment's own quoted original reuses that item. Either way
                                // the status is set to "0".
                                if (!TextUtils.isEmpty(replyOriginId) && originComment != null) {
                                    if (TextUtils.equals(replyOriginId, originComment.id)) {
                                        // This local item shadows the post field only inside this
                                        // block. The count update below uses the post again.
                                        OriginCommentItem item = new OriginCommentItem();
                                        item.user = originComment.user;
                                        item.createTime = MessageFormatUtils.getLong(originComment.createTime);
                                        item.id = originComment.id;
                                        item.words = originComment.words;
                                        item.status = "0";
                                        result.data.originCommentItem = item;
                                    } else if (originComment.originCommentItem != null && TextUtils.equals(replyOriginId, originComment.originCommentItem.id)) {
                                        originComment.originCommentItem.status = "0";
                                        result.data.originCommentItem = originComment.originCommentItem;
                                    }
                                }

                                mAdapter.addItem(0, result.data);
                                item.commentNum = String.valueOf(MessageFormatUtils.getInteger(item.commentNum) + 1);
                                replyCount.setText(String.format("评论 (%s)", item.commentNum));
                                inputView.setText("");

                                if (TextUtils.isEmpty(replyOriginId)) {
                                    showShortToast(getString(R.string.detail_reply_success_tip));
                                } else {
                                    showShortToast(R.string.detail_reply_comment_success_tip);
                                }
                                emptyView.setVisibility(View.GONE);
                            }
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
                            if (result != null && !TextUtils.isEmpty(result.msg)) {
                                showShortToast(result.msg);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Sends on the keyboard's send action. Returning false leaves the editor's default
        // handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            postAction();
        }
        return false;
    }

    public void postAction() {
        // The bar and the keyboard are hidden right after the request starts, whether or not the
        // text was blank.
        postReplys();
        hindInputView();
        DisplayUtil.hiddenKeyboard(this);
    }

    @Override
    public void onClick(int position) {
        // Opens the image viewer at the tapped position with the full-size origin URLs. The local
        // ImageItem named item shadows the post field only inside the loop.
        Intent mIntent = new Intent(this, ImageCheckActivity.class);
        mIntent.putExtra("selected_image_position", position);
        ArrayList<ImageItem> items = new ArrayList<>();
        for (FeedDynamicItem.PhotoModel model : item.photos) {
            ImageItem item = new ImageItem();
            item.path = model.origin;
            items.add(item);
        }
        mIntent.putExtra("extra_image_items", items);
        startActivity(mIntent);
    }

    /**
     * After the server confirms, the list reloads from the first page and the shown count drops by
     * one. The empty footer is set from the adapter count at that moment, before the reload
     * returns.
     */
    private void deleteComment(String id) {
        showWaitDialog();
        DynamicApi.getInstance().postDeleteReply(this, id, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                closeWaitDialog();
                refreshComment();
                item.commentNum = String.valueOf(MessageFormatUtils.getInteger(item.commentNum) - 1);
                replyCount.setText(String.format("评论 (%s)", item.commentNum));
                emptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                showShortToast("已删除");
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                super.error(error);
            }

            @Override
            public void statsError(BaseStatuModel result) {
                closeWaitDialog();
            }
        });
    }

    private void resetFooter(boolean hasMore) {
        // The bottom logo is hidden in both cases; only the load-more row depends on hasMore.
        footerView.findViewById(R.id.ll_load_more).setVisibility(hasMore ? View.VISIBLE : View.GONE);
        footerView.findViewById(R.id.bottom_logo).setVisibility(View.GONE);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes every back event but acts only on key up. It hides the input when the keyboard
        // was flagged as shown, and otherwise finishes the activity.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            if (isShowKeyboard) {
                isShowKeyboard = false;
                hindInputView();
            } else {
                finish();
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public void onGlobalLayout() {
        // Treats a visible frame that has shrunk by more than a third of the screen as an open
        // keyboard, and scrolls inputRoot up by that amount. For example, a 1920 px screen with a
        // visible bottom of 1100 gives 820, which is above 640, so inputRoot scrolls up by 820.
        // Otherwise the scroll resets, and the bar collapses unless the emoji panel is showing or
        // the field was tapped.
        Rect mRect = new Rect();
        inputRoot.getWindowVisibleDisplayFrame(mRect);
        int changeHeight = AppConstance.SCREEN_HEIGHT - mRect.bottom;
        if (changeHeight > (AppConstance.SCREEN_HEIGHT / 3)) {
            inputRoot.setClickable(true);
            inputRoot.scrollTo(0, changeHeight);
            isShowKeyboard = true;
        } else {
            inputRoot.setClickable(false);
            inputRoot.scrollTo(0, 0);
            if (emojiLayout.getVisibility() == View.GONE && !isInputViewClick) {
                hindInputView();
            }
        }
    }

    /**
     * Opens the feedback screen for the comment, or for its quoted original when isSuper is true.
     * onActivityResult matches request code 1101.
     */
    public void messageReplyThirdClick(CommendItemInfo info, boolean isSuper) {
        Intent mIntent = new Intent(this, FeedBackActivity.class);
        mIntent.putExtra("type", "3");
        mIntent.putExtra("id", isSuper ? info.originCommentItem.id : info.id);
        startActivityForResult(mIntent, 1101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for that request shows the toast.
        if (resultCode == RESULT_OK && requestCode == 1101) {
            showShortToast("已举报");
        }
    }

    /**
     * The reply target is set only when its author has a nickname. originComment is still stored,
     * and postReplys compares it with replyOriginId to attach the quote. The keyboard opens 200 ms
     * later on the UI thread.
     */
    public void showSoftInputReplyComment(CommendItemInfo info, boolean isSuper) {
        if (info != null) {
            originComment = info;
            // isSuper targets the quoted original rather than the tapped comment.
            if (isSuper) {
                if (info.originCommentItem != null && info.originCommentItem.user != null && !TextUtils.isEmpty(info.originCommentItem.user.nickname)) {
                    replyOriginId = info.originCommentItem.id;
                    inputView.setHint("回复: " + info.originCommentItem.user.nickname);
                    inputView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayUtil.openSoftInput(DynamicDetailActivity.this, inputView);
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
                            DisplayUtil.openSoftInput(DynamicDetailActivity.this, inputView);
                        }
                    }, 200);
                }
            }
        }
    }

    @Override
    public void clickSuperContent(final CommendItemInfo info) {
        // After login, opens the action dialog for the quoted original. The first action deletes
        // the original, the second replies to it, and the third reports it. A null dialog from the
        // helper leaves no listener attached.
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                MessageReplyDialog replyDialog = dialogHelper.showMessageReplyDialog(DynamicDetailActivity.this, info, true);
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

    @Override
    public void clickContent(final CommendItemInfo info) {
        // The same as clickSuperContent, but every action applies to the tapped comment itself.
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                MessageReplyDialog replyDialog = dialogHelper.showMessageReplyDialog(DynamicDetailActivity.this, info, false);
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
        // Votes on a comment with kind code "7", passing isLike on as given.
        DetailApi.getInstance().postVote(this, "7", commentId, String.valueOf(isLike),null);
    }

    @Override
    public void recommendVote(String recommendId, int isLike) {
    }

    @Override
    public void questionVote(String questionId, int isLike) {
    }

}
