/*
 * Shows an article with its comments and handles posting, replying, liking, following and admin
 * actions on it. afterBind wires the views and starts both requests through getInitMsg. The
 * article request fills the list header through setHeaderMsg and stores item, which stays null
 * until then and which most handlers check or dereference. Comments load page by page through a
 * lastId cursor kept in mState. A bottom input bar switches between the soft keyboard and an emoji
 * panel, and onGlobalLayout lifts it over the keyboard. replyOriginId and originComment decide
 * whether the next post is a reply. Video plays through the inherited mediaPlayerHelper onto the
 * header's TextureView surface.
 */
package com.talbebex.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.circle.adapter.ArticleDetailAdapter;
import com.talbebex.circle.holder.ArticleHeaderHolder;
import com.talbebex.circle.holder.ArticlePhotoHolder;
import com.talbebex.circle.model.ArticleDetailModel;
import com.talbebex.circle.model.ArticleItem;
import com.talbebex.circle.model.GroupRoleItem;
import com.talbebex.circle.model.GroupRoleModel;
import com.talbebex.circle.model.PhotoItem;
import com.talbebex.detail.DetailApi;
import com.talbebex.detail.FeedBackActivity;
import com.talbebex.detail.ReplyClickListener;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.OriginCommentItem;
import com.talbebex.detail.utils.DetailAnimationUtils;
import com.talbebex.detail.view.VideoFullScreenLayout;
import com.talbebex.dynamic.DynamicApi;
import com.talbebex.dynamic.model.DynamicPostCommentModel;
import com.talbebex.dynamic.model.DynamicReplyModel;
import com.talbebex.dynamic.utils.DynamicDialogHelper;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.music.DataTipDialog;
import com.talbebex.net.DownLoadApi;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.profile.model.LikeModel;
import com.talbebex.share.ShareDialog;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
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
import com.talbebex.views.NavigationView;
import com.talbebex.views.NineGridlayout;
import com.talbebex.views.TalbeBexEmojiView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.emoji.Emoji;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 文章详情页
 */

public class ArticleDetailActivity extends BaseIJKMusicActivity implements TextureView.SurfaceTextureListener, View.OnClickListener, View.OnKeyListener,
        ViewTreeObserver.OnGlobalLayoutListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener,
        TextView.OnEditorActionListener, ArticleDetailAdapter.functionActionListener, ReplyClickListener, VideoFullScreenLayout.CloseListener, MediaPlayerHelper.MediaPlayerWidthHeightListener, MediaPlayerHelper.SeekCompleteListener, NineGridlayout.NineGridItemClickListener, TalbeBexEmojiView.EmojiListener {
    /**
     * These fields are filled by ArticleDetailActivity$$ViewBinder.bind and set to null by its
     * unbind. They are package-private so that the binder in the same package can assign them.
     */
    @Bind(R.id.header)
    NavigationView header;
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
    /**
     * Load-more footer. resetFooter toggles its children, and a failed comment request hides the
     * whole footer.
     */
    private View footerView;
    /**
     * Overlay that is visible only while logged out. Clicking it opens LoginActivity.
     */
    @Bind(R.id.trans_view)
    View transView;
    @Bind(R.id.rl_common_input_root)
    RelativeLayout rlCommonInputRoot;
    @Bind(R.id.input_root)
    FrameLayout inputRoot;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_right)
    ImageView btnRightSecond;
    @Bind(R.id.full_layout)
    VideoFullScreenLayout fullScreenLayout;

    /**
     * Views of the list header, bound in initHeader. setHeaderMsg, the player callbacks and the
     * follow animation all write through it.
     */
    private ArticleHeaderHolder holder;
    /**
     * Article returned by the detail request. It is null until that request succeeds, and
     * onClick(int), articleLike, the comment counters and the menu actions dereference it without
     * a check.
     */
    private ArticleItem item;
    private ArticleDetailAdapter mAdapter;
    private View emptyView;
    /**
     * Progress value last dragged by the user during playback. It uses the same scale as the seek
     * bar, whose max is mediaPlayerHelper.getDuration().
     */
    private int seekPosition = 0;
    /**
     * True from the first user drag during playback until the finger lifts. While it is true,
     * onSurfaceTextureUpdated stops overwriting the seek bar.
     */
    private boolean isTouch = false;
    /**
     * Paging state for comments: the lastId cursor, isBottom, isRequestServer and isRefresh. It is
     * passed to checkRequestOver before each page request.
     */
    private RequestState mState = new RequestState();
    /**
     * Id of the comment the next post replies to. null posts a top-level comment. A fling, a back
     * press or a tap on inputRoot clears it.
     */
    private String replyOriginId = null;
    private DynamicDialogHelper dialogHelper;
    private boolean isShowKeyboard = false;
    /**
     * Set by the first click on the input field. From then on, onGlobalLayout stops calling
     * hindInputView when the keyboard height drops.
     */
    private boolean isInputViewClick = false;
    /**
     * Comment picked for a reply in showSoftInputReplyComment. postReplys uses it to build the
     * quoted original shown with the locally added reply.
     */
    private CommendItemInfo originComment;
    /**
     * Copied from result.r of the detail response and passed on as the "r" extra when opening a
     * profile.
     */
    private String r;
    /**
     * Surface wrapping the header TextureView's SurfaceTexture. It is null while no texture
     * exists, and the player is pointed back at it after a download or after full-screen mode
     * closes.
     */
    private Surface mSurface;
    /**
     * The user's role in the article's group. It is fetched only when logged in and the article
     * has groupInfo, so it can be null when the menu opens.
     */
    private GroupRoleItem roleItem;

    /**
     * The two extras are read back from getIntent() by the detail, comment, download-URL and reply
     * requests.
     */
    public static void launch(Context activity, String articleId, String r) {
        Intent mIntent = new Intent(activity, ArticleDetailActivity.class);
        mIntent.putExtra("article_id", articleId);
        mIntent.putExtra("r", r);
        activity.startActivity(mIntent);
    }


    /**
     * The player listeners and the local receiver are set up here. onDestroy unregisters the
     * receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaPlayerHelper.setSeekCompleteListener(this);
        mediaPlayerHelper.setWidthHeightListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("lbc_media_play_continue");
        filter.addAction("com.talbebex_netinfo_not_wifi");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * Header and footers are added before setAdapter, which ListView required on platform versions
     * before KITKAT. The list positions follow from this: the header is position 0, then adapter
     * rows, then the load-more footer, then the empty-state footer.
     */
    @Override
    public void afterBind() {
        fullScreenLayout.setCloseListener(this);
        EventBus.getDefault().register(this);
        dialogHelper = new DynamicDialogHelper();
        initHeader();
        title.setText("详情");
        // inputRoot starts non-clickable so taps reach the list. It becomes clickable only while
        // the keyboard or emoji panel is up, so a tap outside the bar dismisses them.
        inputRoot.setClickable(false);
        findViewById(R.id.btn_back).setOnClickListener(this);
        btnRightSecond.setVisibility(View.VISIBLE);
        btnRightSecond.setImageResource(R.mipmap.icon_share_black);
        btnRightSecond.setOnClickListener(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.feed_bottom_layout, listview, false);
        listview.addFooterView(footerView);
        View emptyFooter = LayoutInflater.from(this).inflate(R.layout.dynamic_empty_footer_layout, listview, false);
        emptyView = emptyFooter.findViewById(R.id.empty_footer_layout);
        listview.addFooterView(emptyFooter);
        mAdapter = new ArticleDetailAdapter(this);
        mAdapter.setReplyClickListener(this);
        mAdapter.setFunctionListener(this);
        ivSwitch.setOnClickListener(this);
        listview.setAdapter(mAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        emojiLayout.setEmojiListener(this);
        inputView.setHorizontallyScrolling(false);
        transView.setOnClickListener(this);
        inputView.setMaxLines(3);
        inputView.setOnEditorActionListener(this);
        inputView.setOnClickListener(this);
        inputRoot.setOnClickListener(this);
        inputView.setHint(R.string.detail_bottom_hint_text);
        transView.setOnClickListener(this);
        // Both requests start before the layout listener is registered. Neither can deliver while
        // this method is still running on the main thread.
        getInitMsg();
        WorkAround(inputRoot);
    }

    /**
     * 获取初始化数据
     */
    private void getInitMsg() {
        // Runs again on a login_success event. That rerun hides the login overlay, reloads the
        // article, and requests comments from the current lastId cursor.
        Boolean isLogin = TalbeBexSharedPrefrence.getIsLogin(ArticleDetailActivity.this);
        if (isLogin) {
            transView.setVisibility(View.GONE);
            inputView.requestFocus();
        } else {
            transView.setVisibility(View.VISIBLE);
        }
        getArticleDetailMsg();
        getArticleComments();
    }

    /**
     * Registers this activity as global layout listener on inputRoot. onDestroy removes it.
     */
    private void WorkAround(final View rootView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * The header is bound to a separate holder object rather than to the activity. Being the first
     * header view, it takes list position 0, which onItemClick subtracts.
     */
    private void initHeader() {
        holder = new ArticleHeaderHolder();
        View header = LayoutInflater.from(this).inflate(R.layout.article_detail_header_layout, listview, false);
        ButterKnife.bind(holder, header);
        holder.avatar.setOnClickListener(this);
        holder.nickname.setOnClickListener(this);
        holder.btnStartStop.setOnClickListener(this);
        holder.scaleMode.setOnClickListener(this);
        holder.seekBar.setOnSeekBarChangeListener(this);
        holder.video.setSurfaceTextureListener(this);
        // Added before listview.setAdapter in afterBind, as the ordering there requires.
        listview.addHeaderView(header);
        holder.followLayout.setOnClickListener(this);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_article_detail;
    }

    private void getArticleDetailMsg() {
        CircleApi.getInstance().getArticleDetail(this, getIntent().getStringExtra("article_id"), getIntent().getStringExtra("r"), new RequestListener<ArticleDetailModel>() {
            @Override
            public void success(ArticleDetailModel result) {
                // A response with null data changes nothing, so item stays null and the header
                // stays empty.
                if (result != null && result.data != null) {
                    item = result.data;
                    r = result.r;
                    setHeaderMsg();
                    mAdapter.setArticleItem(item);
                    // The group role is only needed for the article menu and is fetched only for
                    // logged-in users.
                    if (item.groupInfo != null && TalbeBexSharedPrefrence.getIsLogin(ArticleDetailActivity.this)) {
                        getGroupRole(item.groupInfo.id);
                    }

                }
            }

            @Override
            public void error(String error) {
                showShortToast(R.string.check_net_failed);
                super.error(error);
            }

            @Override
            public void statsError(ArticleDetailModel result) {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * Requires item to be set. Author, follow state, title and content are filled only when
     * item.userItem is present. The media area shows photos if there are any, otherwise a video if
     * fileLong is positive, and otherwise nothing.
     */
    private void setHeaderMsg() {
        if (item.userItem != null) {
            if (!TextUtils.isEmpty(item.userItem.avatar)) {
                holder.avatar.setImageViewUrl(item.userItem.avatar);
            } else {
                holder.avatar.setText(item.userItem.nickname);
                holder.avatar.setUserId(item.userItem.id);
            }
            // A tutorId above 0 shows the VIP icon.
            int tutorId = MessageFormatUtils.getInteger(item.userItem.tutorId);
            holder.iconVip.setVisibility(tutorId > 0 ? View.VISIBLE : View.GONE);
            holder.nickname.setText(TextUtils.isEmpty(item.userItem.nickname) ? "" : item.userItem.nickname);
            holder.time.setText(StringUtil.getDate(MessageFormatUtils.getLong(item.createTime)));
            // On the viewer's own article the follow button is made INVISIBLE rather than GONE, so
            // the header keeps its layout.
            if (!TextUtils.isEmpty(item.userItem.id) && TextUtils.equals(item.userItem.id, TalbeBexSharedPrefrence.getUserId(this))) {
                holder.followLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.followLayout.setVisibility(View.VISIBLE);
                // Both follow views start with the same state. actionFollow later sets them apart
                // for the swap animation.
                FollowHelper.updateFollowState(this, holder.follow, item.userItem.followStatus);
                FollowHelper.updateFollowState(this, holder.followAnim, item.userItem.followStatus);
            }
            if (!TextUtils.isEmpty(item.title)) {
                holder.articleTitle.setText(item.title);
                fullScreenLayout.setTitle(item.title);
            } else {
                holder.articleTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.content)) {
                holder.articleContent.setText(item.content);
            } else {
                holder.articleContent.setVisibility(View.GONE);
            }
        }
        // Type "1" puts the top icon left of the content. Any other type passes 0, which removes
        // the drawable.
        holder.articleContent.setCompoundDrawablesWithIntrinsicBounds(TextUtils.equals(item.type, "1") ? R.mipmap.icon_article_top : 0, 0, 0, 0);
        if (item.photos != null && !item.photos.isEmpty()) {
            holder.videoLayout.setVisibility(View.GONE);
        } else if (MessageFormatUtils.getInteger(item.fileLong) > 0) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            // The float cast avoids integer division. 16 / 9 in ints would be 1, but 16 / 9f is
            // about 1.778.
            holder.coverImg.setAspectRatio(16 / (float) 9);
            if (!TextUtils.isEmpty(item.videoCover)) {
                FrescoUtils.loadImage(this, item.videoCover, holder.coverImg);
            } else {
                FrescoUtils.loadImage(this, R.mipmap.img_banner_default, holder.coverImg);
            }
            // The video surface stays hidden behind the cover image until videoPlay starts
            // loading.
            holder.videoParent.setVisibility(View.INVISIBLE);
            int fileLong = MessageFormatUtils.getInteger(item.fileLong);
            // fileLong is scaled by 1000 before formatting, so "95" becomes 95000.
            holder.totalTime.setText(StringUtil.getMediaTimeFormat(fileLong * 1000));
            // Autoplay happens only when AppConstance.isWifi is set. Otherwise the user has to
            // press play and is shown the data dialog.
            if (AppConstance.isWifi) {
                videoPlay();
            }
        } else {
            holder.videoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 关注动画
     */
    private void goFollowAnimation() {
        // Moves holder.follow with offsets -1.5 to 0 and holder.followAnim with 0 to 1.5, as
        // passed to DetailAnimationUtils.transAnim. followAnim is hidden when its animation ends.
        DetailAnimationUtils.transAnim(holder.follow, -1.5f, 0, null);
        DetailAnimationUtils.transAnim(holder.followAnim, 0, 1.5f, new DetailAnimationUtils.AnimationEndListener() {
            @Override
            public void animationEnd() {
                holder.followAnim.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Does nothing until the article and its author id are loaded.
     */
    private void actionFollow() {
        if (item != null && item.userItem != null && !TextUtils.isEmpty(item.userItem.id)) {
            FollowHelper.follow(this, item.userItem.id, item.userItem.followStatus, new FollowHelper.FollowStatusListener() {
                @Override
                public void onFollowStart() {

                }

                @Override
                public void onFollowEnd(String status) {
                    if (holder != null) {
                        // follow gets the new status while followAnim gets the old one, read
                        // before followStatus is overwritten on the next line. The animation then
                        // slides the old state out and the new one in, so these three steps must
                        // stay in this order.
                        FollowHelper.updateFollowState(ArticleDetailActivity.this, holder.follow, status);
                        FollowHelper.updateFollowState(ArticleDetailActivity.this, holder.followAnim, item.userItem.followStatus);
                        item.userItem.followStatus = status;
                        goFollowAnimation();
                    }
                }
            });
        }
    }

    /**
     * A fling closes the input and drops any pending reply target.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            hindInputView();
            replyOriginId = null;
            inputView.setHint(R.string.detail_bottom_hint_text);
        }
    }

    /**
     * totalItemCount includes the header and both footers, so a new page is requested once the
     * last footer is on screen. This also fires on first layout when the content is shorter than
     * the list. The call repeats on every scroll callback, and only checkRequestOver(mState)
     * limits the requests.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            getArticleComments();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A Surface left from an earlier texture is released before the new one is wrapped.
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

    /**
     * Detaches the player so it stops drawing into the dying texture. The Surface is released here,
     * and returning true lets the TextureView release the SurfaceTexture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mediaPlayerHelper.getMediaPlayer().setSurface(null);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    /**
     * Called for each new video frame, which makes it the clock for the seek bar and the
     * elapsed-time label. The bar is left alone while the user is dragging.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (!isTouch) {
            holder.seekBar.setMax(mediaPlayerHelper.getDuration());
            holder.seekBar.setProgress(mediaPlayerHelper.getCurrentTime());
        }
        holder.currentTime.setText(StringUtil.getMediaTimeFormat(mediaPlayerHelper.getCurrentTime()));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Detects the soft keyboard from the visible window frame. For example, with SCREEN_HEIGHT
     * 1920 and a visible bottom of 1100, changeHeight is 820, which is above 640, so the bar
     * scrolls up by 820. When the keyboard is closed the bottom is 1920, changeHeight is 0, and
     * the scroll resets.
     */
    @Override
    public void onGlobalLayout() {
        Rect mRect = new Rect();
        inputRoot.getWindowVisibleDisplayFrame(mRect);
        int changeHeight = AppConstance.SCREEN_HEIGHT - mRect.bottom;
        if (changeHeight > AppConstance.SCREEN_HEIGHT / 3) {
            inputRoot.setClickable(true);
            inputRoot.scrollTo(0, changeHeight);
            isShowKeyboard = true;
        } else {
            inputRoot.setClickable(false);
            inputRoot.scrollTo(0, 0);
            // The input is hidden only when the emoji panel is not what replaced the keyboard and
            // the input field has never been clicked.
            if (emojiLayout.getVisibility() == View.GONE && !isInputViewClick) {
                hindInputView();
            }
        }
    }

    /**
     * Only user drags during playback are recorded. Programmatic progress updates from
     * onSurfaceTextureUpdated are ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mediaPlayerHelper.isPlaying() && fromUser) {
            isTouch = true;
            seekPosition = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * During playback the player seeks to the dragged position. When not playing, the bar is set
     * back to the last value recorded during playback, which is 0 if the user has never dragged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaPlayerHelper.isPlaying()) {
            isTouch = false;
            mediaPlayerHelper.getMediaPlayer().seekTo(seekPosition);
        } else {
            holder.seekBar.setProgress(seekPosition);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the editor continue its default handling after the post.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            postAction();
        }
        return false;
    }

    /**
     * Photo click from the nine-grid. It builds viewer items from each photo's origin URL and
     * opens the viewer at the tapped index. Inside the loop the local item shadows the field, but
     * the for header still reads the field's photos.
     */
    @Override
    public void onClick(int position) {
        Intent mIntent = new Intent(this, ImageCheckActivity.class);
        mIntent.putExtra("selected_image_position", position);
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        for (PhotoItem model : item.photos) {
            ImageItem item = new ImageItem();
            item.path = model.origin;
            items.add(item);
        }
        mIntent.putExtra("extra_image_items", items);
        startActivity(mIntent);
    }

    @Override
    public void clickEmoji(Emoji emoji) {
        inputView.input(emoji);
    }

    @Override
    public void delete() {
        inputView.backspace();
    }

    /**
     * The emoji panel's send button uses the same path as the keyboard's send action.
     */
    @Override
    public void send() {
        postAction();
    }

    /**
     * Tap on the quoted original inside a comment, so every action targets info.originCommentItem.
     * The dialog opens only after LoginActivity.needLogin calls afterLogin.
     */
    @Override
    public void clickSuperContent(final CommendItemInfo info) {
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                MessageReplyDialog replyDialog = dialogHelper.showMessageReplyDialog(ArticleDetailActivity.this, info, true);
                if (replyDialog != null) {
                    replyDialog.setListener(new MessageReplyDialog.ReplyDialogListener() {
                        @Override
                        public void firstClick() {
                            if (info.originCommentItem != null) {
                                // Deletes the quoted original by its own id, not the id of the
                                // comment that quotes it.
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
     * The layout listener is removed before super.onDestroy while inputRoot is still bound. This
     * undoes the registrations made in onCreate and afterBind.
     */
    @Override
    protected void onDestroy() {
        inputRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDestroy();
        stopMedia();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the login_success action is handled. Other maps posted on the bus, such as the
     * stick-change event, fall through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        if (params.containsKey("action") && TextUtils.equals(params.get("action"), "login_success")) {
            getInitMsg();
        }
    }

    /**
     * Same flow as clickSuperContent, but delete, reply and report act on the tapped comment
     * itself.
     */
    @Override
    public void clickContent(final CommendItemInfo info) {
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                MessageReplyDialog replyDialog = dialogHelper.showMessageReplyDialog(ArticleDetailActivity.this, info, false);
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

    /**
     * The vote is sent with a null listener, so the response changes nothing on screen.
     */
    @Override
    public void replyVote(String commentId, int isLike) {
        DetailApi.getInstance().postVote(this, "12", commentId, String.valueOf(isLike), null);
    }

    @Override
    public void recommendVote(String recommendId, int isLike) {

    }

    /**
     * Landscape video fills the parent's width and portrait video fills its height, with the other
     * side scaled from w and h. The black background fills the remaining space. Sizes of 0 are
     * ignored.
     */
    @Override
    public void onSizeChanged(IMediaPlayer mp, int w, int h) {
        if (w > 0 && h > 0) {
            if (w > h) {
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
    public void questionVote(String questionId, int isLike) {

    }

    @Override
    public void seekComplete() {

    }

    /**
     * When full-screen mode closes, the player is pointed back at the inline TextureView. This is
     * skipped if the texture was destroyed and mSurface cleared.
     */
    @Override
    public void closed() {
        if (mSurface != null) {
            mediaPlayerHelper.getMediaPlayer().setSurface(mSurface);
        }
    }

    @Override
    public void playFromFullMode() {
        videoPlay();
    }

    /**
     * Click dispatch by view id. Avatar and nickname share one case that opens the author's
     * profile.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.nickname:
                if (item != null && item.userItem != null) {
                    Bundle profileBundle = new Bundle();
                    profileBundle.putString("user_id", item.userItem.id);
                    profileBundle.putString("r", r);
                    ProfileActivity.launch(this, profileBundle);
                }
                break;
            // A tap on the raised area outside the bar cancels the reply, discards the typed text
            // and closes the input.
            case R.id.input_root:
                replyOriginId = null;
                inputView.setHint(R.string.detail_bottom_hint_text);
                inputView.setText("");
                hindInputView();
                break;
            case R.id.btn_start_stop:
                videoPlay();
                break;
            // Tapping the field while the emoji panel is open switches back to keyboard mode.
            case R.id.input_view:
                isInputViewClick = true;
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    ivSwitch.setImageResource(R.mipmap.icon_emoji);
                }
                break;
            case R.id.follow_layout:
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        actionFollow();
                    }
                });
                break;
            case R.id.scale_mode:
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
            // Toggles between keyboard and emoji panel. The panel is shown 150 ms after the hide
            // request for the keyboard.
            case R.id.iv_switch:
                if (emojiLayout.getVisibility() == View.VISIBLE) {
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
                    }, 150L);
                    ivSwitch.setImageResource(R.mipmap.icon_keyboard);
                }
                // Switching to the panel shrinks the keyboard height, and onGlobalLayout then sets
                // inputRoot non-clickable. This later post makes it clickable again, so a tap
                // outside the bar still closes the panel.
                inputRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputRoot.setClickable(true);
                    }
                }, 200);
                break;

            case R.id.trans_view:
                startActivity(new Intent(ArticleDetailActivity.this, LoginActivity.class));
                break;
        }
    }

    /**
     * true shows the pause icon for a playing video, false shows the play icon.
     */
    public void resetStartBtn(boolean start) {
        holder.btnStartStop.setImageResource(start ? R.mipmap.icon_pause : R.mipmap.icon_detail_play);
    }

    /**
     * Three cases: playing pauses, paused resumes, and otherwise a fresh start is attempted. A
     * fresh start needs item to be set. Without AppConstance.isWifi it only shows the data-usage
     * dialog. On Wi-Fi it reveals the surface and fetches the stream URL, which starts playback
     * asynchronously.
     */
    private void videoPlay() {
        if (mediaPlayerHelper.isPlaying()) {
            mediaPlayerHelper.pause();
            resetStartBtn(false);
        } else if (mediaPlayerHelper.isPaused()) {
            resetStartBtn(true);
            mediaPlayerHelper.resume();
        } else {
            if (item != null) {
                if (!AppConstance.isWifi) {
                    DataTipDialog.launch(ArticleDetailActivity.this, "", true);
                } else {
                    resetStartBtn(true);
                    holder.videoParent.setVisibility(View.VISIBLE);
                    postDownloadUrl();
                }
            }
        }
    }

    /**
     * 全屏播放
     */
    private void toFullMode() {
        // Does nothing until a video has been loaded. The layout receives the helper and the
        // video's pixel size.
        if (mediaPlayerHelper.isPlaying() || mediaPlayerHelper.isPaused()) {
            fullScreenLayout.setMusicService(mediaPlayerHelper);
            fullScreenLayout.showFullMode(mediaPlayerHelper.vedeoWidth(), mediaPlayerHelper.videoHeight());
        }
    }

    /**
     * 唤起分享
     */
    private void openShareDialog() {
        // Sharing needs the article id and its author. Share mode 13 is passed as given.
        if (item != null && !TextUtils.isEmpty(item.id) && item.userItem != null) {
            ShareDialog dialog = new ShareDialog();
            dialog.setShareMode(13);
            dialog.setBundle(ShareParamUtil.makeEventShareParam(item.id, item.shareUrl, item.userItem));
            dialog.show(getFragmentManager(), "share_dialog");
        }
    }


    /**
     * 获取文章评论
     */
    private void getArticleComments() {
        // Pages by cursor. A refresh clears the adapter only when the new page arrives, so the old
        // list stays visible until then. An empty or missing page marks the bottom and hides
        // load-more. Every callback clears mState.isRequestServer.
        if (checkRequestOver(mState)) {
            DynamicApi.getInstance().getArticleComments(this, getIntent().getStringExtra("article_id"), mState.lastId, new RequestListener<DynamicReplyModel>() {
                @Override
                public void success(DynamicReplyModel result) {
                    if (mState.isRefresh) {
                        mState.isRefresh = false;
                        mAdapter.clearComment();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (result != null && result.data != null && result.data.comments != null && !result.data.comments.isEmpty()) {
                        mAdapter.addComments(result.data.comments);
                        // The cursor becomes the id of the last comment in this page. For a page
                        // ending with id 71, the next request sends 71.
                        mState.lastId = result.data.comments.get(result.data.comments.size() - 1).id;
                        resetFooter(true);
                    } else {
                        resetFooter(false);
                        mState.isBottom = true;
                    }
                    // The empty-state footer is checked after each page against the adapter's
                    // comment count.
                    emptyView.setVisibility(mAdapter.getCommentCount() == 0 ? View.VISIBLE : View.GONE);
                    mState.isRequestServer = false;
                }

                @Override
                public void error(String error) {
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
     * Back closes the topmost thing open: full screen first, then the emoji panel, then a pending
     * reply target. Only when none of these is open does the activity finish.
     */
    @Override
    public void onBackPressed() {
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

    /**
     * 获取下载地址
     */
    private void postDownloadUrl() {
        // The type code "4" and the article id are sent as given. On a usable URL the loading
        // indicator is shown, and onPrepared hides it again.
        DownLoadApi.getInstance().getDownLoadUrl(this, "4", getIntent().getStringExtra("article_id"), false, new RequestListener<DownLoadModel>() {
            @Override
            public void success(DownLoadModel result) {
                if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                    // Other media playing in the app is paused before this video starts.
                    MediaControlBroadCast.pauseMedia(ArticleDetailActivity.this);
                    if (holder != null && holder.indicatorView != null) {
                        holder.indicatorView.show();
                    }
                    StatisticsEvent.postEvent(ArticleDetailActivity.this, "play_video", StatisticsParams.playVideoParam(TalbeBexSharedPrefrence.getUserId(ArticleDetailActivity.this), getIntent().getStringExtra("article_id")));
                    playMedia(result.data.url);
                    resetStartBtn(true);
                    // playMedia may leave the player without an output surface, so the inline
                    // Surface is attached again when it exists.
                    if (mSurface != null) {
                        mediaPlayerHelper.getMediaPlayer().setSurface(mSurface);
                    }
                    if (fullScreenLayout.getVisibility() == View.VISIBLE) {
                        fullScreenLayout.resetMediaDisplay();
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

    /**
     * Resets every paging field, so the next success clears the adapter and reloads from cursor
     * "0".
     */
    private void refreshComment() {
        mState.isRequestServer = false;
        mState.isBottom = false;
        mState.isRefresh = true;
        mState.page = 1;
        mState.lastId = "0";
        getArticleComments();
    }

    /**
     * On success the whole comment list is reloaded rather than one row being removed.
     */
    private void deleteComment(String id) {
        showWaitDialog();
        DynamicApi.getInstance().postDeleteArticleReply(this, id, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                closeWaitDialog();
                refreshComment();
                // The stored count is adjusted locally, so "12" becomes "11".
                item.commentNum = String.valueOf(MessageFormatUtils.getInteger(item.commentNum) - 1);
                // This runs before the refresh response arrives, so it reflects the list as it
                // was. The refresh success sets it again.
                emptyView.setVisibility(mAdapter.getCommentCount() == 0 ? View.VISIBLE : View.GONE);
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
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * 评论提交
     */
    private void postReplys() {
        String words = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(words)) {
            showShortToast("请输入内容");
        } else {
            showWaitDialog();
            DynamicApi.getInstance().postAritcleReply(this, getIntent().getStringExtra("article_id"), words, replyOriginId, new RequestListener<DynamicPostCommentModel>() {
                @Override
                public void success(DynamicPostCommentModel result) {
                    if (result != null && result.data != null) {
                        UserItem userItem = new UserItem();
                        userItem.avatar = TalbeBexSharedPrefrence.getAvatar(ArticleDetailActivity.this);
                        userItem.nickname = TalbeBexSharedPrefrence.getNickname(ArticleDetailActivity.this);
                        userItem.id = result.data.user_id;
                        userItem.tutorId = TalbeBexSharedPrefrence.getTutorId(ArticleDetailActivity.this) + "";
                        result.data.user = userItem;
                        // The reply shows a quote only when the target matches originComment or
                        // the original that originComment quotes. Any other target is posted
                        // without a quote.
                        if (!TextUtils.isEmpty(replyOriginId) && originComment != null) {
                            if (TextUtils.equals(replyOriginId, originComment.id)) {
                                // This local item shadows the article field. The commentNum update
                                // below it uses the field again.
                                OriginCommentItem item = new OriginCommentItem();
                                item.user = originComment.user;
                                item.createTime = MessageFormatUtils.getLong(originComment.createTime);
                                item.id = originComment.id;
                                item.words = originComment.words;
                                item.status = "0";
                                result.data.originCommentItem = item;
                            } else if (originComment.originCommentItem != null) {
                                if (TextUtils.equals(replyOriginId, originComment.originCommentItem.id)) {
                                    originComment.originCommentItem.status = "0";
                                    result.data.originCommentItem = originComment.originCommentItem;
                                }
                            }
                        }
                        mAdapter.addComment(0, result.data);
                        // The count moves up by one locally, so "12" becomes "11" after a delete
                        // and "13" after this.
                        item.commentNum = String.valueOf(MessageFormatUtils.getInteger(item.commentNum) + 1);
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

    /**
     * isSuper replies to the quoted original, otherwise to the comment itself. The target and hint
     * are set only when the target's author has a nickname, though originComment is stored either
     * way. The keyboard opens 200 ms later.
     */
    public void showSoftInputReplyComment(final CommendItemInfo info, boolean isSuper) {
        if (info != null) {
            originComment = info;
            if (isSuper) {
                if (info.originCommentItem != null && info.originCommentItem.user != null && !TextUtils.isEmpty(info.originCommentItem.user.nickname)) {
                    replyOriginId = info.originCommentItem.id;
                    inputView.setHint("回复: " + info.originCommentItem.user.nickname);
                    inputView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayUtil.openSoftInput(ArticleDetailActivity.this, inputView);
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
                            DisplayUtil.openSoftInput(ArticleDetailActivity.this, inputView);
                        }
                    }, 200);
                }
            }
        }
    }

    /**
     * Closes whichever input is up. An open emoji panel is hidden and its icon reset; otherwise
     * the keyboard is hidden. Either way taps on inputRoot stop being caught.
     */
    private void hindInputView() {
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            ivSwitch.setImageResource(R.mipmap.icon_emoji);
        } else {
            DisplayUtil.hideSolftInput(this, inputView);
        }
        inputRoot.setClickable(false);
    }

    /**
     * Handles the two local actions registered in onCreate. On "continue" with the dynamic flag
     * set, a paused player resumes and anything else fetches the URL again. On "not Wi-Fi" a
     * playing video is paused with the data dialog shown, and the play button is reset in every
     * case.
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
                    DataTipDialog.launch(ArticleDetailActivity.this, null, true);
                }
                resetStartBtn(false);
            }
        }
    };


    /**
     * Opens the report screen for the comment, or for its quoted original when isSuper is true,
     * which then requires originCommentItem to be non-null. Request code 1101 is matched in
     * onActivityResult.
     */
    public void messageReplyThirdClick(CommendItemInfo info, boolean isSuper) {
        Intent mIntent = new Intent(this, FeedBackActivity.class);
        mIntent.putExtra("type", "3");
        mIntent.putExtra("id", isSuper ? info.originCommentItem.id : info.id);
        startActivityForResult(mIntent, 1101);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    /**
     * Shows the full duration as elapsed time, rewinds the bar, and hides the surface behind the
     * cover again.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        resetStartBtn(false);
        if (item != null && holder != null) {
            int fileLong = MessageFormatUtils.getInteger(item.fileLong);
            holder.currentTime.setText(StringUtil.getMediaTimeFormat(fileLong * 1000));
        }
        holder.seekBar.setProgress(0);
        holder.videoParent.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Hides the loading indicator shown in postDownloadUrl.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (holder != null && holder.indicatorView != null) {
            holder.indicatorView.hide();
        }
    }

    /**
     * After returning to a full-screen video that was paused, playback restarts and the
     * full-screen view is told to redraw it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (fullScreenLayout.getVisibility() == View.VISIBLE && mediaPlayerHelper.isPaused()) {
            fullScreenLayout.resume();
            fullScreenLayout.resetMediaDisplay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the report screen opened in messageReplyThirdClick shows
        // the confirmation toast.
        if (resultCode == RESULT_OK && requestCode == 1101) {
            showShortToast("已举报");
        }
    }

    /**
     * postReplys reads the text synchronously before the input closes. Its network result arrives
     * later.
     */
    public void postAction() {
        postReplys();
        hindInputView();
        DisplayUtil.hiddenKeyboard(ArticleDetailActivity.this);
    }

    private void articleLike() {
        showWaitDialog();
        // Flips the like state: 0 becomes 1 and 1 becomes 0. The server's is_like and like_num
        // then replace the local values.
        int isLike = Math.abs(1 - MessageFormatUtils.getInteger(item.isLike));
        DetailApi.getInstance().postVote(this, "11", item.id, String.valueOf(isLike), new RequestListener<LikeModel>() {
            @Override
            public void success(LikeModel result) {
                closeWaitDialog();
                if (result != null && result.data != null && result.data.like != null) {
                    item.isLike = result.data.like.is_like;
                    item.likeNum = result.data.like.like_num;
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                super.error(error);
            }

            @Override
            public void statsError(LikeModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });

    }

    /**
     * 获取当前用户在圈子中的身份
     */
    private void getGroupRole(String groupId) {
        CircleApi.getInstance().getGroupRole(this, groupId, new RequestListener<GroupRoleModel>() {
            @Override
            public void success(GroupRoleModel result) {
                if (result != null && result.data != null) {
                    roleItem = result.data;
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
            }

            @Override
            public void statsError(GroupRoleModel result) {
                super.statsError(result);
            }
        });
    }


    /**
     * On any non-null result, item.type is set to "1" and a stick-change event is posted on
     * EventBus. This also reaches this activity's own subscriber, which ignores it.
     */
    private void articleStick() {
        CircleApi.getInstance().postArticleStick(this, item.id, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                if (result != null) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                    item.type = "1";
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "action_article_stick_change");
                    EventBus.getDefault().post(params);
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
            }

            @Override
            public void statsError(BaseStatuModel result) {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * Mirror of articleStick: type is set to "0" and the same stick-change event is posted.
     */
    private void articleUnStick() {
        CircleApi.getInstance().postArticleUnStick(this, item.id, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                if (result != null) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                    item.type = "0";
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "action_article_stick_change");
                    EventBus.getDefault().post(params);
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
            }

            @Override
            public void statsError(BaseStatuModel result) {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * 删除文章
     */
    private void deleteArticle() {
        // On success the deleted article's id is broadcast on EventBus before the activity
        // finishes.
        CircleApi.getInstance().postDeleteArticle(this, item.id, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                if (result != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "action_article_delete");
                    params.put("id", item.id);
                    EventBus.getDefault().post(params);
                    if (!TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                    finish();
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
            }

            @Override
            public void statsError(BaseStatuModel result) {
                super.statsError(result);
            }
        });
    }


    /**
     * 显示文章菜单（置顶、举报、删除）
     */
    private void showMenuDialog() {
        final MessageReplyDialog dialog = dialogHelper.articleMenuDialog(this, item, roleItem);
        if (dialog != null) {
            dialog.show(getFragmentManager(), "article_detail_stick");
            dialog.setListener(new MessageReplyDialog.ReplyDialogListener() {
                @Override
                public void firstClick() {
                    if (MessageFormatUtils.getInteger(item.type) == 0) {
                        articleStick();
                    } else {
                        articleUnStick();
                    }
                }

                @Override
                public void secondClick() {
                    feedBack(item.id);
                }

                @Override
                public void thirdClick() {
                    deleteArticle();
                }
            });
        }
    }

    /**
     * Only rows tagged with ArticlePhotoHolder open the viewer. position - 1 removes the list
     * header, so row 3 opens photo index 2. Null photos are left out of the list, and the viewer
     * opens only if the index lies inside it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag() != null && view.getTag() instanceof ArticlePhotoHolder) {
            Intent mIntent = new Intent(this, ImageCheckActivity.class);
            int i = position - 1;
            ArrayList<ImageItem> items = new ArrayList<ImageItem>();
            for (PhotoItem model : mAdapter.getPhotoItems()) {
                if (model != null) {
                    ImageItem item = new ImageItem();
                    item.path = model.origin;
                    items.add(item);
                }
            }
            mIntent.putExtra("selected_image_position", i);
            mIntent.putExtra("extra_image_items", items);
            if (items.size() > i) {
                startActivity(mIntent);
            }
        }
    }

    /**
     * Codes from the adapter's action row: 1 like, 2 comment (login required), 3 share, 4 menu.
     * Other values do nothing.
     */
    @Override
    public void functionClick(int type) {
        switch (type) {
            case 1:
                articleLike();
                break;
            case 2:
                if (!TalbeBexSharedPrefrence.getIsLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    inputView.setFocusable(true);
                    inputView.requestFocus();
                    DisplayUtil.openSoftInput(this, inputView);
                }
                break;
            case 3:
                openShareDialog();
                break;
            case 4:
                showMenuDialog();
                break;
        }
    }

    private void feedBack(String id) {
        FeedBackActivity.launch(this, id, "13");
    }

    /**
     * Load-more is shown only while more pages may exist. The bottom logo is hidden in both cases.
     */
    private void resetFooter(boolean hasMore) {
        footerView.findViewById(R.id.ll_load_more).setVisibility(hasMore ? View.VISIBLE : View.GONE);
        footerView.findViewById(R.id.bottom_logo).setVisibility(View.GONE);
    }

}
