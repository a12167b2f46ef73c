/*
 * Shows one review (乐评) and its comments: a header view shows the review, and a RecyclerView below
 * it lists comments loaded page by page. afterBind fires the detail request and the first comment
 * page, then binds MusicService. Header actions arrive as EventBus maps and drive the review's
 * audio clip, review likes and playback of the reviewed work. A bottom input panel switches
 * between soft keyboard and emoji grid. Posting, replying, reporting, deleting and liking comments
 * each go through a DetailApi call whose callback patches the adapter in place.
 */
package com.talbebex.detail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseIJKMusicActivity;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.DownLoadItem;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.base.service.MusicService;
import com.talbebex.detail.holder.RecommendHeadViewHolder;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.CommentModel;
import com.talbebex.detail.model.OriginCommentItem;
import com.talbebex.detail.model.RecommendDetailModel;
import com.talbebex.detail.model.RecommentCommentModel;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.music.MusicTools;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.DownLoadApi;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.adapter.QuestionDetialAdapter;
import com.talbebex.profile.entity.QuestionDetialitemEntity;
import com.talbebex.profile.model.LikeModel;
import com.talbebex.profile.model.QuestionDetialModel;
import com.talbebex.share.ShareDialog;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.utils.TextWatcherUtil;
import com.talbebex.views.TalbeBexEmojiView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.emoji.Emoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 乐评
 */

public class RecommentDetailActivity extends BaseIJKMusicActivity implements View.OnKeyListener, TextView.OnEditorActionListener
        , BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.RequestLoadMoreListener
        , TalbeBexEmojiView.EmojiListener {

    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.rv_recommend_list)
    RecyclerView mRvReviewList;

    @Bind(R.id.input_view)
    EmojiEditText mInputView;

    @Bind(R.id.iv_switch)
    ImageView mIvSwitch;

    @Bind(R.id.emoji_layout)
    TalbeBexEmojiView mEmojiLayout;

    @Bind(R.id.input_root)
    FrameLayout mInputRoot;

    /**
     * Overlay shown only to logged-out users; tapping it opens the input through the login check
     * in showInputView.
     */
    @Bind(R.id.trans_view)
    View mView;

    @Bind(R.id.btn_right_second)
    ImageView btnRightSecond;

    private QuestionDetialAdapter mAdapter;
    /**
     * Paging cursor shared by getCommentList and onLoadMoreRequested: page is bumped before each
     * further request, and lastId takes the id of the last comment received.
     */
    private RequestState mState = new RequestState();

    private String mRecommendId;
    private String mShowType;

    /**
     * Set by the layout listener when the visible frame shrinks by more than a third of the
     * screen; the back key reads and clears it to decide between closing the input and finishing.
     */
    private boolean isShowKeyboard = false;
    /**
     * Only ever set to true here (input tap, switching back from emoji, show_input launch); while
     * true, the layout listener no longer closes the input when the keyboard disappears.
     */
    private boolean isInputViewClick = false;
    /**
     * Set once the input's layout listener and text watcher have been added.
     */
    private boolean isInputInited = false;

    /**
     * Total comment count as text from the latest comment response, used for the count row on page
     * 1.
     */
    private String mTotal;
    /**
     * r value from the latest comment response; handed to the adapter and to every profile launch.
     */
    private String mR;

    /**
     * Size of the last comment page received; zero makes onLoadMoreRequested disable further
     * loading.
     */
    private int mCurrentCounter = 0;

    /**
     * Backing list given to the adapter; index 0 holds the count row (or the empty-view entry)
     * once the first page arrives, and the comments follow it.
     */
    private List<QuestionDetialitemEntity> mCommentDataList = new ArrayList<>();

    /**
     * Detail data, null until the detail request succeeds; sharing and works playback do nothing
     * while it is null.
     */
    private RecommendDetailModel.DataBean mDataBean;

    /**
     * Reply target, set together by the reply dialog's first action. mOriginId is cleared after
     * every post outcome, while the other three keep their last values.
     */
    private String mOriginId;
    private String mOriginNicknam;
    private String mOriginUid;
    private String mOriginText;

    private RecommendHeadViewHolder mHeadViewHolder;

    /**
     * Null until onServiceConnected runs, so every use below checks it first.
     */
    private MusicService musicService;
    private MusicServiceListener listener;

    @Override
    public void afterBind() {
        // Registered here and unregistered in onDestroy, so header events reach onEventMainThread
        // only while the activity exists.
        EventBus.getDefault().register(this);
        mTitle.setText("乐评详情");

        btnRightSecond.setVisibility(View.VISIBLE);
        btnRightSecond.setBackgroundResource(R.mipmap.icon_share_black);

        mRecommendId = getIntent().getStringExtra("recommend_id");
        mShowType = getIntent().getStringExtra("show_type");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvReviewList.setLayoutManager(layoutManager);

        // The header must be added before setAdapter; mHeadViewHolder is created inside
        // getHeadView, so the callbacks below can rely on it being set.
        mAdapter = new QuestionDetialAdapter(mCommentDataList);
        mAdapter.addHeaderView(getHeadView());
        mRvReviewList.setAdapter(mAdapter);

        mEmojiLayout.setEmojiListener(this);

        // Both requests run at once. Only the detail request shows the wait dialog, but both
        // callbacks close it.
        getCommentList(mRecommendId);
        getRecommendDetailData(mRecommendId);

        mInputView.setOnEditorActionListener(this);

        // Logged-in users get the input focused right away; others see the overlay and must pass
        // the login check first.
        Boolean isLogin = TalbeBexSharedPrefrence.getIsLogin(this);
        if (isLogin) {
            mView.setVisibility(View.GONE);
            mInputView.requestFocus();
        } else {
            mView.setVisibility(View.VISIBLE);
        }

        // Load-more is tied to the list, so scrolling to the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRvReviewList);
        mAdapter.setLoadMoreView();
        mAdapter.setOnItemChildClickListener(this);


        // The listener must exist before bindService, because onServiceConnected attaches it only
        // when it is non-null.
        listener = new MusicServiceListener();
        Intent mIntent = new Intent(this, MusicService.class);
        bindService(mIntent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * r and showType are added only when non-empty, so the activity reads null for them otherwise;
     * a showType of "show_input" opens the input as soon as the detail loads.
     */
    public static void launch(Activity context, String id, String r, String showType) {
        Intent mIntent = new Intent(context, RecommentDetailActivity.class);
        mIntent.putExtra("recommend_id", id);
        if (!TextUtils.isEmpty(r)) {
            mIntent.putExtra("r", r);
        }

        if (!TextUtils.isEmpty(showType)) {
            mIntent.putExtra("show_type", showType);
        }
        context.startActivity(mIntent);
    }

    /**
     * Inflated with the list's parent for layout params but not attached, since the adapter adds
     * it as its header; the holder is kept so detail, like and playback results can update it.
     */
    private View getHeadView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_question_recommend_head, (ViewGroup) mRvReviewList.getParent(), false);
        mHeadViewHolder = new RecommendHeadViewHolder(headerView, this);
        ButterKnife.bind(mHeadViewHolder, headerView);
        return headerView;
    }

    /**
     * Calls stopMedia and halts the header animation whenever the screen leaves the foreground;
     * MusicService playback is not touched here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopMedia();
        if (mHeadViewHolder != null) {
            mHeadViewHolder.stopAnim();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The listener is detached only if the service ever connected; unbindService runs in all
        // cases, matching the bindService in afterBind.
        if (listener != null && musicService != null) {
            musicService.removeListener(listener);
        }
        unbindService(connection);
    }

    private void getRecommendDetailData(String recommendId) {
        showWaitDialog();
        // Passes the r extra from the launching intent, which is null when launch was given an
        // empty r.
        DetailApi.getInstance().getRecommendDetail(this, recommendId, getIntent().getStringExtra("r"), new RequestListener<RecommendDetailModel>() {
            @Override
            public void success(RecommendDetailModel result) {
                closeWaitDialog();
                if (result != null) {
                    String r = result.r;
                    mDataBean = result.data;
                    // Holder and data are set only for a non-null result, but the show_input step
                    // below runs even when the result is null.
                    mHeadViewHolder.setData(mDataBean);
                    mHeadViewHolder.setR(r);
                }

                // isInputViewClick is set before the input opens, so the keyboard layout listener
                // does not close the input again while it settles.
                if (TextUtils.equals(mShowType, "show_input")) {
                    isInputViewClick = true;
                    showInputView(null);
                }

                if (mHeadViewHolder != null) {
                    mHeadViewHolder.stopAnim();
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                if (mHeadViewHolder != null) {
                    mHeadViewHolder.stopAnim();
                }
            }

            @Override
            public void statsError(RecommendDetailModel result) {
                closeWaitDialog();

                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }

                if (mHeadViewHolder != null) {
                    mHeadViewHolder.stopAnim();
                }
            }
        });
    }

    /**
     * Loads one comment page for mState.page, limit and lastId. A non-empty page is appended, and
     * on page 1 a count row goes in at index 0. The last id becomes the cursor, and the load-more
     * spinner stops. An empty page either ends loading or shows the empty-view entry, depending on
     * whether rows already exist.
     */
    private void getCommentList(String recommendId) {
        DetailApi.getInstance().getRecommendComment(this, recommendId, String.valueOf(mState.page), String.valueOf(mState.limit), mState.lastId, new RequestListener<RecommentCommentModel>() {
            @Override
            public void success(RecommentCommentModel result) {
                closeWaitDialog();

                if (result != null) {
                    mR = result.r;
                    mAdapter.setR(mR);
                    RecommentCommentModel.DataBean data = result.data;
                    if (data != null) {
                        List<CommendItemInfo> recommendComment = data.recommend_comment;
                        mTotal = data.total;
                        // mCurrentCounter is overwritten with each page's size, so it always
                        // reflects the most recent page only.
                        mCurrentCounter = recommendComment.size();
                        if (mCurrentCounter > 0) {
                            mInputView.setHint(R.string.comment_tip);
                            for (int i = 0; i < mCurrentCounter; i++) {
                                mAdapter.addData(new QuestionDetialitemEntity(recommendComment.get(i), QuestionDetialitemEntity.TYPE_DETAIL));
                            }

                            // The count row is inserted after the items. Example: page 1 with
                            // comments c1, c2, c3 yields [count, c1, c2, c3]; postComment and
                            // deleteComment rely on index 0 being this row.
                            if (mState.page == 1) {
                                mAdapter.addData(0, new QuestionDetialitemEntity(mTotal, QuestionDetialitemEntity.TYPE_COMMENT_NUM));
                            }

                            // The last comment's id becomes lastId, the cursor sent with the next
                            // page request.
                            CommendItemInfo commendItemInfo = recommendComment.get(mCurrentCounter - 1);
                            if (commendItemInfo != null) {
                                String id = commendItemInfo.id;
                                mState.lastId = id;
                            }
                            mAdapter.loadMoreComplete();
                        } else {
                            // An empty page with the adapter count above 1 means rows were already
                            // shown, so the list is marked finished; otherwise nothing was ever
                            // loaded and an empty-view entry with the no-comments hint is added.
                            int itemCount = mAdapter.getItemCount();
                            if (itemCount > 1) {
                                mState.isBottom = true;
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.addData(new QuestionDetialitemEntity(QuestionDetialitemEntity.TYPE_EMPTY_VIEW));
                                mInputView.setHint(R.string.comment_tip1);
                            }
                        }
                    }
                }

                if (mHeadViewHolder != null) {
                    mHeadViewHolder.stopAnim();
                }
            }

            @Override
            public void error(String error) {
                // Both failure paths clear isRequestServer and fall back to the no-comments hint
                // text.
                mState.isRequestServer = false;
                closeWaitDialog();
                mInputView.setHint(R.string.comment_tip1);
                if (mHeadViewHolder != null) {
                    mHeadViewHolder.stopAnim();
                }
            }

            @Override
            public void statsError(RecommentCommentModel result) {
                mState.isRequestServer = false;
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }

                mInputView.setHint(R.string.comment_tip1);

                if (mHeadViewHolder != null) {
                    mHeadViewHolder.stopAnim();
                }
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.activity_recomment_detail;
    }


    /**
     * One handler for every bound click, chosen by view id.
     */
    @OnClick({R.id.input_view, R.id.btn_back, R.id.btn_right_second, R.id.trans_view, R.id.iv_switch, R.id.cl_detial_root})
    public void onClick(View view) {
        switch (view.getId()) {

            // Tapping the page background closes the emoji grid if it is shown, otherwise the
            // keyboard.
            case R.id.cl_detial_root:
                hindInputView();
                break;

            // Tapping the text field while the emoji grid is up hides the grid and restores the
            // emoji icon on the switch button.
            case R.id.input_view:
                isInputViewClick = true;
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    mEmojiLayout.setVisibility(View.GONE);
                    mIvSwitch.setImageResource(R.mipmap.icon_emoji);
                }
                break;

            case R.id.btn_back:
                finish();
                break;
            // Sharing needs both the review and the works data, so the button does nothing until
            // the detail request has filled mDataBean.
            case R.id.btn_right_second:
                if (mDataBean != null) {
                    RecommendDetailModel.RecommendBean recommend = mDataBean.recommend;
                    QuestionDetialModel.WorkBean worksBean = mDataBean.works;
                    if (recommend != null && worksBean != null) {
                        UserItem userItem = recommend.user_info;
                        String shareUrl = recommend.shareUrl;
                        ShareDialog shareDialog = new ShareDialog();
                        shareDialog.setShareMode(2);
                        shareDialog.setBundle(ShareParamUtil.makeRecommendShareParam(userItem, worksBean.userInfo, worksBean.title, mRecommendId, shareUrl));
                        shareDialog.show(getFragmentManager(), "share_dialog");
                    }
                }
                break;

            case R.id.ll_input:
            // Opens the input through the login check with no reply nickname, so the hint is left
            // unchanged.
            case R.id.trans_view:
                showInputView(null);
                break;

            // Toggles between emoji grid and keyboard. Going back to the keyboard sets
            // isInputViewClick so the layout listener keeps the input open. Going to the grid asks
            // the keyboard to hide and makes the grid visible 150 ms later, after the hide request
            // has had time to take effect.
            case R.id.iv_switch:
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    isInputViewClick = true;
                    mEmojiLayout.setVisibility(View.GONE);
                    mIvSwitch.setImageResource(R.mipmap.icon_emoji);
                    DisplayUtil.openSoftInput(RecommentDetailActivity.this, mInputView);
                } else {
                    DisplayUtil.hideSolftInput(this, mInputView);
                    mEmojiLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEmojiLayout.setVisibility(View.VISIBLE);
                        }
                    }, 150);
                    mIvSwitch.setImageResource(R.mipmap.icon_keyboard);
                }
                break;
        }
    }

    @Override
    public void clickEmoji(Emoji emoji) {
        mInputView.input(emoji);
    }

    @Override
    public void delete() {
        mInputView.backspace();
    }

    /**
     * Send button of the emoji panel: trims the text and posts it, then closes grid and keyboard;
     * empty or whitespace-only text only shows a toast.
     */
    @Override
    public void send() {
        String words = mInputView.getText().toString().trim();
        if (!TextUtils.isEmpty(words)) {
            postComment(words);
            mEmojiLayout.setVisibility(View.GONE);
            mIvSwitch.setImageResource(R.mipmap.icon_emoji);
            DisplayUtil.hiddenKeyboard(this);
        } else {
            showShortToast("请输入评论内容");
        }
    }

    /**
     * Adds a global layout listener that compares the visible frame's bottom with the screen
     * height. A gap over a third of the screen is taken as the keyboard, and rootView scrolls up
     * by it: with SCREEN_HEIGHT 1920 and bottom 1100, 820 > 640, so it scrolls 820. A smaller gap
     * scrolls back and closes the input if the emoji grid is hidden and isInputViewClick is false.
     */
    private void WorkAround(final View rootView) {
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Rect mRect = new Rect();
                                rootView.getWindowVisibleDisplayFrame(mRect);

                                int changeHeight = AppConstance.SCREEN_HEIGHT - mRect.bottom;
                                if (changeHeight > AppConstance.SCREEN_HEIGHT / 3) {
                                    rootView.scrollTo(0, changeHeight);
                                    isShowKeyboard = true;
                                } else {
                                    rootView.scrollTo(0, 0);
                                    if (mEmojiLayout.getVisibility() == View.GONE && !isInputViewClick) {
                                        hindInputView();
                                    }
                                }
                            }
                        });
    }

    /**
     * Handles only the keyboard's send action. It returns true for it even when the text is empty,
     * so the action counts as consumed; every other action returns false.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String words = mInputView.getText().toString().trim();
            if (!TextUtils.isEmpty(words)) {
                DisplayUtil.hiddenKeyboard(this);
                postComment(words);
            } else {
                showShortToast("请输入评论内容");
            }
            return true;
        }
        return false;
    }

    /**
     * Posts text for the review, as a reply when mOriginId is set. Success needs a non-empty msg
     * and data to update the list. The new row is built locally from the response plus the stored
     * nickname, avatar and tutor id, and goes in right under the count row.
     */
    private void postComment(String words) {
        showWaitDialog();
        DetailApi.getInstance().postRecommendComment(this, words, mRecommendId, mOriginId, new RequestListener<CommentModel>() {
            @Override
            public void success(CommentModel result) {
                closeWaitDialog();
                mInputView.setText("");
                // A success whose msg is empty still clears the text but adds no row and shows no
                // toast.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    CommentModel.DataBean data = result.data;
                    mInputView.setHint(R.string.comment_tip);
                    showShortToast(getString(R.string.detail_reply_success_tip));
                    if (data != null) {
                        CommendItemInfo info = new CommendItemInfo();
                        info.words = data.words;
                        info.createTime = data.create_time;
                        info.id = data.id;

                        UserItem userItem = new UserItem();
                        userItem.nickname = TalbeBexSharedPrefrence.getNickname(RecommentDetailActivity.this);
                        userItem.avatar = TalbeBexSharedPrefrence.getAvatar(RecommentDetailActivity.this);
                        userItem.tutorId = TalbeBexSharedPrefrence.getTutorId(RecommentDetailActivity.this) + "";
                        userItem.id = data.user_id;
                        info.user = userItem;

                        // The quoted comment is attached only when all four reply fields are
                        // non-empty; otherwise the new row shows as a plain comment.
                        if (!TextUtils.isEmpty(mOriginId) && !TextUtils.isEmpty(mOriginNicknam)
                                && !TextUtils.isEmpty(mOriginUid) && !TextUtils.isEmpty(mOriginText)) {
                            OriginCommentItem originCommentItem = new OriginCommentItem();
                            originCommentItem.id = mOriginId;
                            originCommentItem.words = mOriginText;
                            UserItem user = new UserItem();
                            user.id = mOriginUid;
                            user.nickname = mOriginNicknam;
                            originCommentItem.user = user;
                            info.originCommentItem = originCommentItem;
                        }

                        // Example: with 0 comments the new count is 1, so the empty-view entry is
                        // removed and load-more is ended, since no further pages exist.
                        int commentCount = mAdapter.getCommentCount();
                        commentCount++;
                        if (commentCount == 1) {
                            mAdapter.loadMoreEnd();
                            mAdapter.removeEmptyView();
                        }

                        // Index 1 puts the newest comment directly under the count row, which is
                        // then rewritten with the new total.
                        mAdapter.addData(1, new QuestionDetialitemEntity(info, QuestionDetialitemEntity.TYPE_DETAIL));
                        mAdapter.setData(0, new QuestionDetialitemEntity(String.valueOf(commentCount), QuestionDetialitemEntity.TYPE_COMMENT_NUM));

                        mRvReviewList.scrollToPosition(1);
                    }
                }
                // Cleared in every outcome, so the next post is a top-level comment unless a reply
                // is chosen again.
                mOriginId = null;
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                mOriginId = null;
                if (!TextUtils.isEmpty(error)) {
                    showShortToast(getString(R.string.net_error));
                }
            }

            @Override
            public void statsError(CommentModel result) {
                closeWaitDialog();
                mOriginId = null;
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * Header actions arrive as maps keyed by "action": listen toggles the review clip, like and
     * unlike vote on the review, and works play toggles the reviewed work in MusicService.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        if (TextUtils.equals(action, "action_listen")) {
            // A playing clip is stopped and the volume restored with volumeUp; otherwise
            // playRecommend fetches the clip URL and starts it.
            if (mediaPlayerHelper != null && mediaPlayerHelper.isPlaying()) {
                stopMedia();
                MediaControlBroadCast.volumeUp(this);
                if (mHeadViewHolder != null) {
                    mHeadViewHolder.stopAnim();
                }
            } else {
                playRecommend();
            }
        } else if (TextUtils.equals(action, "action_like_click")) {
            postVote(String.valueOf(1));
        } else if (TextUtils.equals(action, "action_unlike_click")) {
            postVote(String.valueOf(0));
        } else if (TextUtils.equals(action, "action_works_play_click")) {
            if (mDataBean != null) {
                if (mDataBean.works != null) {
                    // The service's current track counts only when its works id matches. Then
                    // playing pauses and paused resumes. Any other state, a different track or no
                    // track starts the work through playVolumeLowMusic with volumeLow false.
                    if (musicService != null && musicService.getCurrentModel() != null) {
                        if (TextUtils.equals(mDataBean.works.id, musicService.getCurrentModel().getWorksId())) {
                            if (musicService.isPlaying()) {
                                musicService.pause();
                                resetPlayerState(false);
                            } else if (musicService.isPaused()) {
                                musicService.resume();
                                resetPlayerState(true);
                            } else {
                                playVolumeLowMusic(false);
                                resetPlayerState(true);
                            }
                        } else {
                            playVolumeLowMusic(false);
                            resetPlayerState(true);
                        }
                    } else {
                        playVolumeLowMusic(false);
                        resetPlayerState(true);
                    }
                }
            }
        }
    }

    /**
     * Fetches a play URL, passing 2 and the review id. It plays the URL with playMedia and posts
     * the work with volumeLow true; the header then starts animating and updates its listen count.
     * A missing result, data or URL leaves playback unchanged.
     */
    private void playRecommend() {
        showWaitDialog();
        DownLoadApi.getInstance().getDownLoadUrl(this, String.valueOf(2), mRecommendId, false, new RequestListener<DownLoadModel>() {
            @Override
            public void success(DownLoadModel result) {
                closeWaitDialog();
                if (result != null) {
                    DownLoadItem data = result.data;
                    if (data != null) {
                        String url = data.url;
                        if (!TextUtils.isEmpty(url)) {
                            playMedia(url);
                            playVolumeLowMusic(true);
                            if (mHeadViewHolder != null) {
                                mHeadViewHolder.startAnim();
                                mHeadViewHolder.setListenerNum();
                            }
                        }
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(DownLoadModel result) {
                closeWaitDialog();
            }
        });
    }

    /**
     * Acts only when works.online reads as a non-zero integer. It converts the work to a SongModel
     * and broadcasts it with volumeLow. The header icon shows the started state only if the
     * service's current track already has this works id.
     */
    private void playVolumeLowMusic(boolean volumeLow) {
        if (mDataBean != null) {
            if (mDataBean.works != null) {
                if (MessageFormatUtils.getInteger(mDataBean.works.online) != 0) {
                    SongModel songModel = MusicTools.changeAudioModel(mDataBean.works);
                    MediaControlBroadCast.postInfoToView(this, songModel, volumeLow);
                    if (musicService != null && musicService.getCurrentModel() != null) {
                        if (TextUtils.equals(musicService.getCurrentModel().getWorksId(), mDataBean.works.id)) {
                            resetPlayerState(true);
                        } else {
                            resetPlayerState(false);
                        }
                    } else {
                        resetPlayerState(false);
                    }
                }
            }
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    /**
     * The review clip finished: calls abandonFocus and stops the header animation.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        abandonFocus();
        if (mHeadViewHolder != null) {
            mHeadViewHolder.stopAnim();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (mHeadViewHolder != null) {
            mHeadViewHolder.stopAnim();
        }
        // Returns false, so this listener reports the error as not handled.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    /**
     * Back key on the input: the down event is swallowed, and the action runs on the up event. It
     * closes the input if the keyboard was detected, otherwise it finishes the activity. Other
     * keys return false.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isKeyCode = false;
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
            isKeyCode = true;
        }
        return isKeyCode;
    }


    private void showInputView(final String nickname) {
        // Everything below runs only through afterLogin, so logged-out users are sent through the
        // login flow first.
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        initInputView(nickname);
                        if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                            mEmojiLayout.setVisibility(View.GONE);
                            mIvSwitch.setImageResource(R.mipmap.icon_emoji);
                        }
                        mInputView.requestFocus();
                        // Focus is requested first and the keyboard is opened 100 ms later, once
                        // the input panel has been made visible by initInputView.
                        mInputView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DisplayUtil.openSoftInput(RecommentDetailActivity.this, mInputView);
                            }
                        }, 100);
                    }
                }
        );
    }

    /**
     * Closes one layer per call: the emoji grid if it is shown, else the keyboard; mInputRoot
     * stays visible.
     */
    private void hindInputView() {
        if (mEmojiLayout.getVisibility() == View.VISIBLE) {
            mEmojiLayout.setVisibility(View.GONE);
            mIvSwitch.setImageResource(R.mipmap.icon_emoji);
        } else {
            DisplayUtil.hideSolftInput(this, mInputView);
        }
    }

    /**
     * Runs on every opening of the input. The visibility, line-limit and key-listener steps can
     * repeat harmlessly, and the two isInputInited checks add the layout listener and text watcher
     * on the first call only.
     */
    private void initInputView(String nickname) {

        mInputRoot.setVisibility(View.VISIBLE);
        mEmojiLayout.setEmojiListener(this);
        if (!isInputInited) {
            WorkAround(mInputRoot);
        }

        mInputView.setHorizontallyScrolling(false);
        mInputView.setMaxLines(3);
        mInputView.setOnKeyListener(this);
        if (!isInputInited) {
            isInputInited = true;
            // The watcher caps the comment at 140 characters and shows the words-limit message.
            mInputView.addTextChangedListener(new TextWatcherUtil(this, mInputView, 140, R.string.comment_words_limit));
        }
        mInputView.requestFocus();

        // With no nickname the hint keeps whatever the comment loader or last post set.
        if (!TextUtils.isEmpty(nickname)) {
            mInputView.setHint(String.format(getString(R.string.reply_comment1), nickname));
        }
    }

    /**
     * Requests the next page only while the last one was non-empty. Example: page 1 returned 10,
     * so page becomes 2 and the request carries the tenth comment's id as lastId.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mCurrentCounter > 0) {
            mAdapter.setEnableLoadMore(true);
            mState.page++;
            getCommentList(mRecommendId);
        } else {
            mAdapter.setEnableLoadMore(false);
        }
    }

    /**
     * Dialog for the user's own comment: its single action deletes the comment at the tapped
     * position.
     */
    private void showReplyDialog(final String commentId, final int position) {
        MessageReplyDialog replyDialog = new MessageReplyDialog();
        replyDialog.setFirstText("删除");
        replyDialog.setListener(new MessageReplyDialog.ReplyDialogListener() {
            @Override
            public void firstClick() {
                deleteComment(commentId, position);
            }

            @Override
            public void secondClick() {

            }

            @Override
            public void thirdClick() {

            }
        });
        replyDialog.show(getFragmentManager(), "reply_dialog");
    }

    /**
     * Dialog for someone else's comment. Reply stores the target fields and opens the input with
     * the nickname hint; report opens FeedBackActivity with the comment id and type "3".
     */
    private void showReplyDialog(final String commentId, final String nickname, final String originUid, final String originText) {
        MessageReplyDialog replyDialog = new MessageReplyDialog();
        replyDialog.setFirstText("回复");
        replyDialog.setSecText("举报");
        replyDialog.setListener(new MessageReplyDialog.ReplyDialogListener() {
            @Override
            public void firstClick() {
                mOriginId = commentId;
                mOriginNicknam = nickname;
                mOriginUid = originUid;
                mOriginText = originText;
                showInputView(nickname);
            }

            @Override
            public void secondClick() {
                Intent intent = new Intent(RecommentDetailActivity.this, FeedBackActivity.class);
                intent.putExtra("id", commentId);
                intent.putExtra("type", "3");
                startActivity(intent);
            }

            @Override
            public void thirdClick() {

            }
        });
        replyDialog.show(getFragmentManager(), "reply_other_dialog");
    }

    private void deleteComment(String commentId, final int position) {
        showWaitDialog();
        DetailApi.getInstance().delRecommendComment(this, commentId, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                closeWaitDialog();
                if (mAdapter != null) {
                    // Removes by the position captured when the dialog opened, so the list must
                    // not shift before the response arrives. When the comment deleted is the one
                    // the row quotes, the row stays and shows its quote as deleted.
                    CommendItemInfo commentItemInfo = mAdapter.getItem(position).getCommentItem();
                    if (!TextUtils.equals(commentId, commentItemInfo.id)) {
                        commentItemInfo.originCommentItem.status = "-1";
                        commentItemInfo.originCommentItem.words = "已删除";
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.remove(position);
                    }
                    // Example: a count of 1 drops to 0, so the count row becomes the empty-view
                    // entry, load-more ends and the hint resets; a count of 5 just rewrites the
                    // row as 4.
                    int commentCount = mAdapter.getCommentCount();
                    commentCount--;
                    mAdapter.setTotalNum(commentCount);

                    if (commentCount > 0) {
                        mAdapter.setData(0, new QuestionDetialitemEntity(String.valueOf(commentCount), QuestionDetialitemEntity.TYPE_COMMENT_NUM));
                    } else {
                        mAdapter.setData(0, new QuestionDetialitemEntity(QuestionDetialitemEntity.TYPE_EMPTY_VIEW));
                        mAdapter.hintText();
                        mAdapter.loadMoreEnd(true);
                        mInputView.setHint(R.string.comment_tip1);
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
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
     * Only rows of item type 1 react. On a row quoting another comment, a content tap targets the
     * quoted comment unless it is marked "-1"; on a plain row it targets the row's comment. Own
     * comments get the delete dialog, others reply/report. A root tap targets the row's comment,
     * avatar or nickname open the author's profile, and the like view toggles. Returns false.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        boolean isChild = false;
        if (adapter != null && view != null) {
            QuestionDetialitemEntity detialitemEntity = (QuestionDetialitemEntity) adapter.getItem(position);
            int itemViewType = detialitemEntity.getItemType();
            if (itemViewType == 1) {
                CommendItemInfo commentItemInfo = detialitemEntity.getCommentItem();
                if (commentItemInfo != null) {
                    String commentId = commentItemInfo.id;
                    UserItem user = commentItemInfo.user;
                    int isLike = commentItemInfo.isLike;
                    OriginCommentItem originCommentItem = commentItemInfo.originCommentItem;
                    if (user != null) {
                        String userId = user.id;
                        String id = TalbeBexSharedPrefrence.getUserId(this);
                        String nickname = user.nickname;
                        if (originCommentItem != null) {
                            String originId = originCommentItem.id;
                            if (originCommentItem.user != null) {
                                String orignNickname = originCommentItem.user.nickname;
                                String orignUserId = originCommentItem.user.id;
                                String originText = originCommentItem.words;
                                String status = originCommentItem.status;
                                // Ownership here is checked against the quoted comment's author,
                                // not the row's author.
                                if (view.getId() == R.id.content) {
                                    if (!TextUtils.equals(status, "-1")) {
                                        if (TextUtils.equals(id, orignUserId)) {
                                            showReplyDialog(originId, position);
                                        } else {
                                            showReplyDialog(originId, orignNickname, orignUserId, originText);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (view.getId() == R.id.content) {
                                if (TextUtils.equals(id, userId)) {
                                    showReplyDialog(commentId, position);
                                } else {
                                    showReplyDialog(commentId, nickname, userId, commentItemInfo.words);
                                }
                            }
                        }

                        if (view.getId() == R.id.cl_comment_root) {
                            if (TextUtils.equals(id, userId)) {
                                showReplyDialog(commentId, position);
                            } else {
                                showReplyDialog(commentId, nickname, userId, commentItemInfo.words);
                            }
                        } else if (view.getId() == R.id.avatar || view.getId() == R.id.nickname) {
                            Intent intent = new Intent(this, ProfileActivity.class);
                            intent.putExtra("user_id", userId);
                            intent.putExtra("r", mR);
                            startActivity(intent);
                        }
                    }

                    // isLike 1 sends "0" to undo the like; any other value sends "1".
                    if (view.getId() == R.id.tv_comment_like) {
                        if (isLike == 1) {
                            postVote(commentId, String.valueOf(0), position);
                        } else {
                            postVote(commentId, String.valueOf(1), position);
                        }
                    }
                }
            }
        }
        return isChild;
    }

    /**
     * Votes on the review itself, passing 2 and the review id, and updates the header's like state
     * and count from the response.
     */
    private void postVote(String act) {
        showWaitDialog();
        DetailApi.getInstance().postVote(this, String.valueOf(2), mRecommendId, act, new RequestListener<LikeModel>() {
            @Override
            public void success(LikeModel result) {
                closeWaitDialog();
                if (result != null) {
                    LikeModel.DataBean data = result.data;
                    if (data != null) {
                        if (data.like != null) {
                            String isLike = data.like.is_like;
                            String likeNum = data.like.like_num;
                            if (mHeadViewHolder != null) {
                                mHeadViewHolder.setLikeStatus(isLike, likeNum);
                            }
                        }
                    }
                }
            }

            @Override
            public void statsError(LikeModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }
        });
    }

    /**
     * Votes on one comment, passing 6 and the comment id, and updates the like state of the row at
     * position.
     */
    private void postVote(String commentId, String act, final int position) {
        showWaitDialog();
        DetailApi.getInstance().postVote(this, String.valueOf(6), commentId, act, new RequestListener<LikeModel>() {
            @Override
            public void success(LikeModel result) {
                closeWaitDialog();
                if (result != null) {
                    if (result.data != null) {
                        LikeModel.LikeBean like = result.data.like;
                        if (like != null) {
                            String isLike = like.is_like;
                            String likeNum = like.like_num;
                            mAdapter.setLikeStatus(isLike, likeNum, position);
                        }
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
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
     * Passes start to the header's player icon; a null holder is skipped.
     */
    private void resetPlayerState(boolean start) {
        if (mHeadViewHolder != null) {
            mHeadViewHolder.setIVPlayerState(start);
        }
    }

    /**
     * On connect, stores the service and attaches the listener built in afterBind; disconnect does
     * nothing, so musicService keeps its last reference.
     */
    private ServiceConnection connection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            musicService = binder.getService();
            if (listener != null) {
                musicService.setMediaPlayerListener(listener);
            }
        }

        public void onServiceDisconnected(ComponentName arg0) {

        }
    };

    /**
     * Receives MusicService playback callbacks; only completion acts, resetting the header's play
     * icon to the stopped state.
     */
    class MusicServiceListener implements MediaPlayerHelper.MediaPlayerHelperListener {

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {

        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            resetPlayerState(false);
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Returns false, so errors are reported as not handled here.
            return false;
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {

        }

    }
}
