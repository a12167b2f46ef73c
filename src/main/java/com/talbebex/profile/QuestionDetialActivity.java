/*
 * Shows one voice question-and-answer item with its paged comment list and a comment input bar.
 * afterBind reads the intent extras, builds a RecyclerView whose adapter carries the question as a
 * header, starts the detail request and the first comment-page request, and binds to MusicService.
 * Header actions arrive as EventBus maps (listen, like, unlike, play the linked work) and drive
 * the inherited media player, vote requests or the music service. Taps on comment rows open a
 * delete dialog or a reply/report dialog. The reply target in the mOrigin fields is set by that
 * dialog and read by postComment, and data index 0 holds the comment-count row or the empty-state
 * row once a first page is loaded.
 */
package com.talbebex.profile;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.BaseIJKMusicActivity;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.DownLoadItem;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.base.service.MusicService;
import com.talbebex.detail.DetailApi;
import com.talbebex.detail.FeedBackActivity;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.CommentModel;
import com.talbebex.detail.model.OriginCommentItem;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.music.MusicTools;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.DownLoadApi;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.adapter.QuestionDetialAdapter;
import com.talbebex.profile.entity.QuestionDetialitemEntity;
import com.talbebex.profile.model.LikeModel;
import com.talbebex.profile.model.QuestionCommentModel;
import com.talbebex.profile.model.QuestionDetialModel;
import com.talbebex.profile.viewholder.QuestionDetialViewHolder;
import com.talbebex.share.ShareDialog;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.TextWatcherUtil;
import com.talbebex.views.TalbeBexEmojiView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.emoji.Emoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Besides showing the screen, the activity serves as the input's key and editor listener, the
 * adapter's child-click and load-more listener, and the emoji panel's listener.
 */
public class QuestionDetialActivity extends BaseIJKMusicActivity implements View.OnKeyListener, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, TalbeBexEmojiView.EmojiListener {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rv_question_list)
    RecyclerView mRvQuestionList;
    @Bind(R.id.input_view)
    EmojiEditText mInputView;
    @Bind(R.id.iv_switch)
    ImageView mIvSwitch;
    @Bind(R.id.emoji_layout)
    TalbeBexEmojiView mEmojiLayout;
    @Bind(R.id.trans_view)
    View mTransView;
    @Bind(R.id.input_root)
    FrameLayout mInputRoot;
    @Bind(R.id.btn_right_second)
    ImageView btnRightSecond;
    /**
     * Created before bindService so onServiceConnected can register it, and removed from the
     * service again in onDestroy.
     */
    private MusicServiceListener listener;
    /**
     * Null until onServiceConnected runs; onDestroy removes the listener only when it is set.
     */
    private MusicService musicService;
    /**
     * Holds the paging cursor for comments: page and limit go into each request, and lastId is
     * moved to the last comment id of every non-empty page.
     */
    private RequestState mState = new RequestState();
    private QuestionDetialAdapter mAdapter;
    /**
     * The adapter's backing list; it mixes the count row, comment rows and the empty-state row,
     * identified by item type.
     */
    private List<QuestionDetialitemEntity> mCommentDataList = new ArrayList<>();
    private String mQuestionId;
    /**
     * mR starts as the intent's "r" extra and is replaced by the detail response's r, which is
     * also handed to the header and to ProfileActivity; mR1 keeps the r of the latest comment
     * response.
     */
    private String mR, mR1;
    private String mShowType;
    /**
     * Size of the last fetched comment page; onLoadMoreRequested asks for another page only while
     * this is above zero.
     */
    private int mCurrentCounter = 0;

    private QuestionDetialViewHolder mHeaderHolder;
    /**
     * Total comment count string from the comment response, shown by the count row added on page
     * 1.
     */
    private String mTotal;
    /**
     * Set by the layout listener when the visible frame shrinks by more than a third of the
     * screen, cleared by the first back press so a second one finishes the activity.
     */
    private boolean isShowKeyboard = false;
    /**
     * While true, the layout listener does not call hindInputView when the keyboard drops; it is
     * set by taps on the input, by switching from emoji to keyboard, and by the automatic input
     * display.
     */
    private boolean isInputViewClick = false;
    /**
     * initInputView runs on every showInputView, so this guards the one-time adding of the layout
     * listener and the 140-character text watcher.
     */
    private boolean isInputInited = false;
    /**
     * Target of a reply: all four are set by the reply dialog, postComment sends mOriginId and
     * clears it after any outcome, and the quote is rebuilt locally only when all four are
     * non-empty.
     */
    private String mOriginId, mOriginUid, mOriginNicknam, mOriginText;

    /**
     * Layout resource handed back to the base activity for this screen.
     */
    @Override
    public int getContentId() {
        return R.layout.activity_question_detial;
    }

    /**
     * Reads the bound view fields, so it relies on binding having happened already; the EventBus
     * registration here is matched by the unregister in onDestroy.
     */
    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        // Fixed title text for the screen.
        mTitle.setText("\u95ee\u7b54\u8be6\u60c5");
        btnRightSecond.setVisibility(View.VISIBLE);
        btnRightSecond.setBackgroundResource(R.mipmap.icon_share_black);
        // Only "id" is always put by launch; "show_type" and "r" may come back null.
        mQuestionId = getIntent().getStringExtra("id");
        mShowType = getIntent().getStringExtra("show_type");
        mR = getIntent().getStringExtra("r");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvQuestionList.setLayoutManager(layoutManager);
        mAdapter = new QuestionDetialAdapter(mCommentDataList);
        mRvQuestionList.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRvQuestionList);
        // The header goes in before the requests start, so mHeaderHolder is set by the time any
        // callback uses it.
        mAdapter.addHeaderView(getHeadView());
        getQuestionDetail(mQuestionId);//获取问答详细页面
        getQuestionComment(mQuestionId);//获取问答評論
        showWaitDialog();
        mAdapter.setLoadMoreView();
        mAdapter.setOnItemChildClickListener(this);
        mEmojiLayout.setEmojiListener(this);
        mInputView.setOnEditorActionListener(this);
        // Logged-in users get the transparent overlay hidden and focus in the input; otherwise the
        // overlay is visible and a tap on it goes through showInputView and its login check.
        Boolean isLogin = TalbeBexSharedPrefrence.getIsLogin(this);
        if (isLogin) {
            mTransView.setVisibility(View.GONE);
            mInputView.requestFocus();
        } else {
            mTransView.setVisibility(View.VISIBLE);
        }
        // The connection's onServiceConnected skips registration when listener is null, so it is
        // created before binding.
        listener = new MusicServiceListener();
        Intent mIntent = new Intent(this, MusicService.class);
        bindService(mIntent, connection, BIND_AUTO_CREATE);
    }

    /**
     * Extras "r" and "show_type" are put only when non-empty. For example, launch(activity, "12",
     * null, "show_input") opens question 12 and shows the comment input once the detail arrives.
     */
    public static void launch(Activity context, String id, String r, String showType) {
        Intent mIntent = new Intent(context, QuestionDetialActivity.class);
        mIntent.putExtra("id", id);
        if (!TextUtils.isEmpty(r)) {
            mIntent.putExtra("r", r);
        }
        if (!TextUtils.isEmpty(showType)) {
            mIntent.putExtra("show_type", showType);
        }
        context.startActivity(mIntent);
    }

    private View getHeadView() {
        // The list's parent is passed only so the header gets layout params; attachToRoot is false
        // because the adapter adds the view itself.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_question_recommend_head, (ViewGroup) mRvQuestionList.getParent(), false);
        mHeaderHolder = new QuestionDetialViewHolder(headerView, this);
        // The header holder's own annotated views are bound to the inflated header, separately
        // from the activity's binding.
        ButterKnife.bind(mHeaderHolder, headerView);
        return headerView;
    }

    /**
     * Null until the detail request succeeds with data; sharing and work playback do nothing while
     * it is null.
     */
    private QuestionDetialModel.ResultBean mResultBean;

    @OnClick({R.id.btn_back, R.id.cl_detial_root, R.id.input_view, R.id.iv_switch, R.id.trans_view, R.id.btn_right_second})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_detial_root:
                // Hides whichever of the emoji panel or keyboard is open when the background is
                // tapped.
                hindInputView();
                break;
            case R.id.input_view:
                // Marks the tap so the layout listener does not take the following keyboard change
                // as a reason to close the input.
                isInputViewClick = true;
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    mEmojiLayout.setVisibility(View.GONE);
                    mIvSwitch.setImageResource(R.mipmap.icon_emoji);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right_second:
                // Sharing happens only when the question's is_open equals "1" and an answerer is
                // present; otherwise the button does nothing.
                if (mResultBean != null && "1".equals(mResultBean.is_open)) {
                    if (mResultBean != null && mResultBean.answerer != null) {
                        Bundle shareBundle = new Bundle();
                        // The answerer object is serialized to JSON with the application's Gson so
                        // the dialog receives it as a string.
                        shareBundle.putString("user", TalbeBexApplicationLike.getInstanceLike().getGson().toJson(mResultBean.answerer));
                        shareBundle.putString("question", mResultBean.question);
                        shareBundle.putString("id", mQuestionId);
                        shareBundle.putString("image_url", mResultBean.answerer.avatar);
                        shareBundle.putString("share_url", mResultBean.share_url);
                        ShareDialog dialog = new ShareDialog();
                        dialog.setShareMode(1);
                        dialog.setBundle(shareBundle);
                        dialog.show(getFragmentManager(), "share_dialog");
                    }

                }

                break;
            case R.id.ll_input:
            // Both ids lead to showInputView with no nickname, so the input keeps its current
            // hint.
            case R.id.trans_view:
                showInputView(null);
                break;
            case R.id.iv_switch:
                // The switch toggles between panel and keyboard, and the icon always shows the
                // mode the next tap would switch to.
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    isInputViewClick = true;
                    mEmojiLayout.setVisibility(View.GONE);
                    mIvSwitch.setImageResource(R.mipmap.icon_emoji);
                    DisplayUtil.openSoftInput(this, mInputView);
                } else {
                    DisplayUtil.hideSolftInput(this, mInputView);
                    // The panel is made visible 150 ms after the keyboard hide request instead of
                    // at once.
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

    private ServiceConnection connection = new ServiceConnection() {

        // Does nothing, so musicService keeps its last reference after a disconnect.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the bound service hands back its MusicBinder.
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            musicService = binder.getService();
            if (listener != null) {
                musicService.setMediaPlayerListener(listener);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        if (TextUtils.equals(action, "action_listener_click")) {//点击听音频的时候
            // Listening toggles: while the question audio plays it is stopped, the volume is
            // raised and the header animation stops; otherwise the play URL is fetched, which
            // starts playback.
            if (mediaPlayerHelper != null && mediaPlayerHelper.isPlaying()) {
                stopMedia();
                MediaControlBroadCast.volumeUp(this);
                if (mHeaderHolder != null) {
                    mHeaderHolder.stopAnim();
                }
            } else {
                getPlayUrl();
            }
        } else if (TextUtils.equals(action, "action_like_click")) {//点击喜欢
            // Like sends act "1" and unlike sends act "0" for the question itself.
            postVote(String.valueOf(1));
        } else if (TextUtils.equals(action, "action_unlike_click")) {//点击不喜欢
            postVote(String.valueOf(0));
        } else if (TextUtils.equals(action, "action_works_play_click")) {//播放或者停止当前作品
            // With the same work loaded in the service, a tap pauses, resumes or restarts it; with
            // another or no work loaded, the question's work is started.
            if (mResultBean != null && mResultBean.work != null) {
                if (musicService.getCurrentModel() != null && TextUtils.equals(mResultBean.work.id, musicService.getCurrentModel().getWorksId())) {//所在歌曲所属同一首
                    if (musicService.isPlaying()) {
                        musicService.pause();
                        resetPlayerState(false);
                    } else if (musicService.isPaused()) {
                        musicService.resume();
                        resetPlayerState(true);
                    } else {
                        // Reached when the service holds this work but is neither playing nor
                        // paused, so the work is sent out again.
                        playMusicVolumeLow(false);
                        resetPlayerState(true);
                    }
                } else {
                    playMusicVolumeLow(false);
                    resetPlayerState(true);
                }
            }
        }
    }

    /**
     * 键盘弹出时滚动输入布局，键盘收起时复位
     */
    private void WorkAround(final View rootView) {
        // Registered on mInputRoot once, because initInputView guards it with isInputInited.
        // Example: with SCREEN_HEIGHT 1920 and a visible bottom of 1100, changeHeight is 820,
        // above 640, so the root scrolls up by 820; when the bottom returns to 1920 the change is
        // 0 and the scroll resets.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect mRect = new Rect();
                        rootView.getWindowVisibleDisplayFrame(mRect);
                        int changeHeight = AppConstance.SCREEN_HEIGHT - mRect.bottom;
                        if (changeHeight > AppConstance.SCREEN_HEIGHT / 3) {
                            rootView.scrollTo(0, changeHeight); //键盘弹出或者表情键盘弹出
                            isShowKeyboard = true;
                        } else {
                            rootView.scrollTo(0, 0);
                            // Only when the keyboard is gone, no emoji panel is showing and the
                            // input was not tapped does the input get hidden.
                            if (mEmojiLayout.getVisibility() == View.GONE && !isInputViewClick) //键盘隐藏.
                                hindInputView();
                        }
                    }
                });
    }

    /**
     * 获取语音问答详细页面
     */
    private void getQuestionDetail(String questionId) {
        // The request sends the intent's original "r" extra rather than mR. All three outcomes
        // close the wait dialog and stop the header animation.
        showWaitDialog();
        ProfileQuestionApi.getInstance().getQuestionList(this, questionId, getIntent().getStringExtra("r"), new RequestListener<QuestionDetialModel>() {
            @Override
            public void success(QuestionDetialModel result) {
                closeWaitDialog();
                if (result != null) {
                    // mR is replaced by whatever r the response carries, including null, and the
                    // header gets the same value.
                    mR = result.r;
                    mHeaderHolder.setR(mR);
                    QuestionDetialModel.DataBean data = result.data;
                    if (data != null) {
                        mResultBean = data.result;
                        mHeaderHolder.setData(mResultBean);
                    }
                }
                // The automatic input runs after any successful reply, even without data, and 100
                // ms later goes through the same login check as a tap.
                if (TextUtils.equals(mShowType, "show_input")) {//判断自动弹起评论框
                    //0.1秒以后弹出评论框
                    mInputView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Set first so the keyboard opening for the automatic input is not
                            // taken as a reason to close it.
                            isInputViewClick = true;
                            showInputView(null);
                        }
                    }, 100);
                }
                if (mHeaderHolder != null) {
                    mHeaderHolder.stopAnim();
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                if (mHeaderHolder != null) {
                    mHeaderHolder.stopAnim();
                }
            }

            @Override
            public void statsError(QuestionDetialModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
                if (mHeaderHolder != null) {
                    mHeaderHolder.stopAnim();
                }
            }
        });
    }

    /**
     * 获取問答評論列表
     */
    private void getQuestionComment(String questionId) {
        // Sends page, limit and lastId from mState. Example: a first page of 10 comments appends
        // 10 rows, then inserts the count row at data index 0, giving 11 rows, and lastId becomes
        // the tenth comment's id.
        ProfileQuestionApi.getInstance().getQuestionComment(this, questionId, String.valueOf(mState.page), String.valueOf(mState.limit), mState.lastId
                , new RequestListener<QuestionCommentModel>() {
                    @Override
                    public void success(QuestionCommentModel result) {
                        closeWaitDialog();
                        if (result != null) {
                            mR1 = result.r;
                            QuestionCommentModel.DataBean data = result.data;
                            if (data != null) {
                                List<CommendItemInfo> questionComment = data.question_comment;
                                mTotal = data.total;
                                mCurrentCounter = questionComment.size();
                                if (mCurrentCounter > 0) {
                                    // A non-empty page switches the input hint to the comment
                                    // prompt; empty results and failures use the other hint.
                                    mInputView.setHint(R.string.comment_tip);
                                    for (int i = 0; i < mCurrentCounter; i++) {
                                        mAdapter.addData(new QuestionDetialitemEntity(questionComment.get(i), QuestionDetialitemEntity.TYPE_DETAIL));
                                    }
                                    // The count row is inserted only for page 1, after the rows,
                                    // so it lands above them at data index 0.
                                    if (mState.page == 1) {
                                        mAdapter.addData(0, new QuestionDetialitemEntity(mTotal, QuestionDetialitemEntity.TYPE_COMMENT_NUM));
                                    }
                                    // The last comment of the page becomes the cursor for the next
                                    // request.
                                    CommendItemInfo commendItemInfo = questionComment.get(mCurrentCounter - 1);
                                    if (commendItemInfo != null) {
                                        mState.lastId = commendItemInfo.id;
                                    }
                                    mAdapter.loadMoreComplete();
                                } else {
                                    // An empty page when the adapter already reports more than one
                                    // item means earlier pages exist, so loading ends; otherwise
                                    // the empty-state row is added instead.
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
                        if (mHeaderHolder != null) {
                            mHeaderHolder.stopAnim();
                        }
                    }

                    @Override
                    public void statsError(QuestionCommentModel result) {
                        // Both failure paths clear isRequestServer, close the dialog and set the
                        // no-comments hint.
                        mState.isRequestServer = false;
                        closeWaitDialog();
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                        mInputView.setHint(R.string.comment_tip1);
                        if (mHeaderHolder != null) {
                            mHeaderHolder.stopAnim();
                        }
                    }

                    @Override
                    public void error(String error) {
                        mState.isRequestServer = false;
                        closeWaitDialog();
                        mInputView.setHint(R.string.comment_tip1);
                        if (mHeaderHolder != null) {
                            mHeaderHolder.stopAnim();
                        }
                    }
                });
    }

    /**
     * 显示评论
     */
    private void showInputView(final String nickname) {
        // Opening the input and showing the keyboard happen in the callback handed to needLogin,
        // and the keyboard is requested 100 ms after focus is set.
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                initInputView(nickname);
                // An open emoji panel is closed first, so the input always opens in keyboard mode.
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    mEmojiLayout.setVisibility(View.GONE);
                    mIvSwitch.setImageResource(R.mipmap.icon_emoji);
                }
                mInputView.requestFocus();
                //0.1秒之后显示键盘
                mInputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DisplayUtil.openSoftInput(QuestionDetialActivity.this, mInputView);
                    }
                }, 100);
            }
        });
    }

    private void hindInputView() {
        // Closes one thing per call: an open emoji panel is hidden and the keyboard is left alone,
        // otherwise the keyboard is hidden.
        if (mEmojiLayout.getVisibility() == View.VISIBLE) {
            mEmojiLayout.setVisibility(View.GONE);
            mIvSwitch.setImageResource(R.mipmap.icon_emoji);
        } else {
            DisplayUtil.hideSolftInput(this, mInputView);
        }
    }

    private void initInputView(String nickname) {
        // Runs on every showInputView; the emoji listener and key listener are simply reassigned
        // each time.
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
            // Input is limited to 140 characters, with the limit string as its message.
            mInputView.addTextChangedListener(new TextWatcherUtil(this, mInputView, 140, R.string.comment_words_limit));
        }

        mInputView.requestFocus();
        // With no nickname the previous hint stays, so a reply hint can remain after a plain tap
        // on the overlay.
        if (!TextUtils.isEmpty(nickname)) {
            mInputView.setHint(String.format(getString(R.string.reply_comment1), nickname));
        }
    }

    /**
     * 输入框返回键处理
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both down and up of back are consumed so the system never handles it here; only the up
        // event acts, closing the keyboard or panel first and finishing the activity on the next
        // press.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (isShowKeyboard) {
                    isShowKeyboard = false;
                    hindInputView();
                } else {
                    finish();
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        // Question audio and its header animation stop before the base class pauses.
        stopMedia();
        if (mHeaderHolder != null) {
            mHeaderHolder.stopAnim();
        }
        super.onPause();
    }

    @Override
    public void onLoadMoreRequested() {
        if (mCurrentCounter > 0) {
            mAdapter.setEnableLoadMore(true);
            mState.page++;
            getQuestionComment(mQuestionId);
        } else {
            mAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is handled; an empty trimmed text shows a toast and posts nothing,
        // and returning true for send keeps the editor from applying its default action.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String words = mInputView.getText().toString().trim();
            if (TextUtils.isEmpty(words)) {
                showShortToast("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
            } else {
                DisplayUtil.hiddenKeyboard(this);
                postComment(words);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * 发送評論
     */
    private void postComment(String words) {
        // mOriginId goes out as the reply target and is null for a top-level comment. The local
        // list is updated only when the response carries a non-empty msg, and mOriginId is cleared
        // in all three outcomes so the next comment is top-level.
        showWaitDialog();
        ProfileQuestionApi.getInstance().postQuestionComment(this, mQuestionId, words, mOriginId, new RequestListener<CommentModel>() {
            @Override
            public void success(CommentModel result) {
                closeWaitDialog();
                // The input is emptied on any success, even when the reply has no msg.
                mInputView.setText("");
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    CommentModel.DataBean data = result.data;
                    mInputView.setHint(R.string.comment_tip);
                    showShortToast(getString(R.string.detail_reply_success_tip));
                    if (data != null) {
                        // The new row is built locally from the response and the stored nickname,
                        // avatar and tutor id, without reloading the list.
                        CommendItemInfo info = new CommendItemInfo();
                        info.words = data.words;
                        info.createTime = data.create_time;
                        info.id = data.id;
                        UserItem userItem = new UserItem();
                        userItem.nickname = TalbeBexSharedPrefrence.getNickname(QuestionDetialActivity.this);
                        userItem.avatar = TalbeBexSharedPrefrence.getAvatar(QuestionDetialActivity.this);
                        userItem.tutorId = "" + TalbeBexSharedPrefrence.getTutorId(QuestionDetialActivity.this);
                        userItem.id = data.user_id;
                        info.user = userItem;
                        // The quote is attached only when all four reply-target fields are
                        // non-empty.
                        if (!TextUtils.isEmpty(mOriginId) && !TextUtils.isEmpty(mOriginNicknam) && !TextUtils.isEmpty(mOriginUid) && !TextUtils.isEmpty(mOriginText)) {
                            OriginCommentItem originCommentItem = new OriginCommentItem();
                            originCommentItem.id = mOriginId;
                            originCommentItem.words = mOriginText;
                            UserItem user = new UserItem();
                            user.id = mOriginUid;
                            user.nickname = mOriginNicknam;
                            originCommentItem.user = user;
                            info.originCommentItem = originCommentItem;
                        }
                        // Example: with 3 comments the count becomes 4, the new row goes to data
                        // index 1 under the count row, and index 0 is replaced by the row "4";
                        // with a count of 1 load more ends and the empty-state row is removed
                        // first.
                        int commentCount = mAdapter.getCommentCount();
                        commentCount++;
                        if (commentCount == 1) {
                            mAdapter.loadMoreEnd();
                            mAdapter.removeEmptyView();
                        }
                        mAdapter.addData(1, new QuestionDetialitemEntity(info, QuestionDetialitemEntity.TYPE_DETAIL));
                        mAdapter.setData(0, new QuestionDetialitemEntity(String.valueOf(commentCount), QuestionDetialitemEntity.TYPE_COMMENT_NUM));
                        // Scrolls to position 1 so the new comment comes into view.
                        mRvQuestionList.scrollToPosition(1);
                    }
                }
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
     * 输入表情
     */
    @Override
    public void clickEmoji(Emoji emoji) {
        // Inserts the chosen emoji into the input text.
        mInputView.input(emoji);
    }

    /**
     * 删除表情
     */
    @Override
    public void delete() {
        // Removes one unit before the cursor, as a delete key would.
        mInputView.backspace();
    }

    /**
     * 发送评论
     */
    @Override
    public void send() {
        // Same empty check as the editor action; the post is sent before the panel and keyboard
        // are hidden.
        String words = mInputView.getText().toString().trim();
        if (TextUtils.isEmpty(words)) {
            showShortToast("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
        } else {
            postComment(words);
            mEmojiLayout.setVisibility(View.GONE);
            mIvSwitch.setImageResource(R.mipmap.icon_emoji);
            DisplayUtil.hiddenKeyboard(this);
        }
    }

    /**
     * Registered on MusicService for the linked work; only completion matters here, turning the
     * header's play icon off, and errors return false.
     */
    class MusicServiceListener implements MediaPlayerHelper.MediaPlayerHelperListener {

        @Override
        public void onPrepared(IMediaPlayer mp) {
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            resetPlayerState(false);
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }
    }

    /**
     * These callbacks come from the player the activity uses for the question audio, separate from
     * MusicService.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Completion calls abandonFocus and stops the header animation.
        abandonFocus();
        if (mHeaderHolder != null) {
            mHeaderHolder.stopAnim();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Errors stop the header animation and return false.
        if (mHeaderHolder != null) {
            mHeaderHolder.stopAnim();
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
    }

    /**
     * 获取播放url
     */
    private void getPlayUrl() {
        // Requests the play URL for the question id. A non-empty URL starts playback, passes true
        // to playMusicVolumeLow, starts the header animation and calls setListenerNum; any other
        // outcome only closes the dialog.
        showWaitDialog();
        DownLoadApi.getInstance().getDownLoadUrl(this, String.valueOf(1), mQuestionId, false, new RequestListener<DownLoadModel>() {
            @Override
            public void success(DownLoadModel result) {
                closeWaitDialog();
                if (result != null) {
                    DownLoadItem downLoadItem = result.data;
                    if (downLoadItem != null) {
                        String url = downLoadItem.url;
                        if (!TextUtils.isEmpty(url)) {
                            playMedia(url);
                            playMusicVolumeLow(true);
                            if (mHeaderHolder != null) {
                                mHeaderHolder.startAnim();
                                mHeaderHolder.setListenerNum();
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
     * 播放作品
     *
     * @param volumeLow 播放时是否降低音量
     */
    private void playMusicVolumeLow(boolean volumeLow) {
        // Does nothing without a linked work. Example: the service's current works id is "A" and
        // the work id is "A", so the header icon shows playing; any other id or no current model
        // shows stopped.
        if (mResultBean != null && mResultBean.work != null) {
            SongModel model = MusicTools.changeAudioModel(mResultBean.work);
            MediaControlBroadCast.postInfoToView(this, model, volumeLow);
            if (musicService != null && musicService.getCurrentModel() != null) {
                if (TextUtils.equals(musicService.getCurrentModel().getWorksId(), mResultBean.work.id)) {//所在歌曲所属同一首
                    resetPlayerState(true);
                } else {
                    resetPlayerState(false);
                }
            } else {
                resetPlayerState(false);
            }
        }
    }

    /**
     * Null-safe header update; true shows the playing state, false the stopped state.
     */
    private void resetPlayerState(boolean start) {
        if (mHeaderHolder != null) {
            mHeaderHolder.setIVPlayerState(start);
        }
    }

    private void showReplyDialog(final String commentId, final int position) {
        // Dialog for the user's own comment: only the first button acts, deleting the comment at
        // the given adapter position.
        MessageReplyDialog replyDialog = new MessageReplyDialog();
        replyDialog.setFirstText("\u5220\u9664");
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

    private void showReplyDialog(final String commentId, final String nickname, final String originUid, final String originText) {
        // Dialog for another user's comment: the first button stores the reply target and opens
        // the input with the nickname hint, and the second opens FeedBackActivity with the comment
        // id and type "3".
        MessageReplyDialog replyDialog = new MessageReplyDialog();
        replyDialog.setFirstText("\u56de\u590d");
        replyDialog.setSecText("\u4e3e\u62a5");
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
                Intent intent = new Intent(QuestionDetialActivity.this, FeedBackActivity.class);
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

    /**
     * 删除评论
     */
    private void deleteComment(String commentId, final int position) {
        // The list changes only after the server reports success; a network error only closes the
        // dialog, and a status error shows its message.
        showWaitDialog();
        ProfileApi.getInstance().delQuestionComment(this, commentId, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                closeWaitDialog();
                if (mAdapter!=null ){
                    // Removes the item at the tapped adapter position, then decrements the count.
                    // At zero, data index 0 goes back to the type 2 placeholder with the empty
                    // hint. Otherwise index 0 gets the new count row. When the comment deleted is
                    // the one the row quotes, the row stays and shows its quote as deleted.
                    CommendItemInfo commentItemInfo = mAdapter.getItem(position).getCommentItem();
                    if (!TextUtils.equals(commentId, commentItemInfo.id)) {
                        commentItemInfo.originCommentItem.status = "-1";
                        commentItemInfo.originCommentItem.words = "已删除";
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.remove(position);
                    }
                    // Example: with 5 comments, deleting one gives 4, setTotalNum(4) is called and
                    // index 0 becomes the row "4".
                    int commentCount = mAdapter.getCommentCount();
                    commentCount--;
                    mAdapter.setTotalNum(commentCount);
                    if (commentCount > 0) {
                        mAdapter.setData(0, new QuestionDetialitemEntity(String.valueOf(commentCount), QuestionDetialitemEntity.TYPE_COMMENT_NUM));
                    } else {
                        mAdapter.hintText();
                        mAdapter.loadMoreEnd(true);
                        mAdapter.setData(0, new QuestionDetialitemEntity(QuestionDetialitemEntity.TYPE_EMPTY_VIEW));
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

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only detail rows with comment info react, and the method returns false in every case.
        if (adapter != null && view != null) {
            QuestionDetialitemEntity detialitemEntity = (QuestionDetialitemEntity) adapter.getItem(position);
            int itemViewType = detialitemEntity.getItemType();
            if (itemViewType == QuestionDetialitemEntity.TYPE_DETAIL) {
                CommendItemInfo commentItemInfo = detialitemEntity.getCommentItem();

                if (commentItemInfo != null) {
                    String commentId = commentItemInfo.id;
                    UserItem user = commentItemInfo.user;
                    int isLike = commentItemInfo.isLike;
                    OriginCommentItem originCommentItem = commentItemInfo.originCommentItem;
                    if (user != null) {
                        String userId = user.id;
                        // A comment counts as the user's own when its author id equals the stored
                        // user id.
                        String id = TalbeBexSharedPrefrence.getUserId(this);
                        String nickname = user.nickname;
                        // For a comment that quotes another, tapping its content acts on the
                        // quoted comment (its id) and its author, not on the outer comment.
                        // Content taps do nothing when the quoted status is "-1".
                        if (originCommentItem != null) {
                            String originId = originCommentItem.id;
                            if (originCommentItem.user != null) {
                                String o_nickname = originCommentItem.user.nickname;
                                String origin_uId = originCommentItem.user.id;
                                String originText = originCommentItem.words;
                                String status = originCommentItem.status;
                                if (view.getId() == R.id.content) {
                                    if (!TextUtils.equals(status, "-1")) {
                                        // When the logged-in user wrote the quoted comment, the
                                        // delete dialog gets the quoted id along with the outer
                                        // row's position.
                                        if (TextUtils.equals(id, origin_uId)) {//自己删除
                                            showReplyDialog(originId, position);
                                        } else {//回复
                                            showReplyDialog(originId, o_nickname, origin_uId, originText);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (view.getId() == R.id.content) {
                                if (TextUtils.equals(id, userId)) {//自己删除
                                    showReplyDialog(commentId, position);
                                } else {//回复
                                    showReplyDialog(commentId, nickname, userId, commentItemInfo.words);
                                }
                            }
                        }
                        // A tap on the row's root ignores any quote and always acts on the outer
                        // comment and its author.
                        if (view.getId() == R.id.cl_comment_root) {
                            if (TextUtils.equals(id, userId)) {//自己删除
                                showReplyDialog(commentId, position);
                            } else {//回复
                                showReplyDialog(commentId, nickname, userId, commentItemInfo.words);
                            }
                        } else if (view.getId() == R.id.avatar || view.getId() == R.id.nickname) {
                            // Avatar and nickname taps open ProfileActivity for the outer
                            // comment's author, with the current mR.
                            Intent intent = new Intent(this, ProfileActivity.class);
                            intent.putExtra("user_id", userId);
                            intent.putExtra("r", mR);
                            startActivity(intent);
                        }
                    }
                    // The like toggle is checked outside the user null check: isLike 1 sends act
                    // "0", any other value sends act "1".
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
        return false;
    }

    /**
     * 喜欢問答
     */
    private void postVote(String act) {
        // Vote on the question itself; a success with like data updates the header's like state
        // and count.
        showWaitDialog();
        DetailApi.getInstance().postVote(this, String.valueOf(1), mQuestionId, act, new RequestListener<LikeModel>() {
            @Override
            public void success(LikeModel result) {
                closeWaitDialog();
                if (result != null) {
                    LikeModel.DataBean data = result.data;
                    if (data != null) {
                        if (data.like != null) {
                            String isLike = data.like.is_like;
                            String likeNum = data.like.like_num;
                            if (mHeaderHolder != null) {
                                mHeaderHolder.setLikeStatus(isLike, likeNum);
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
     * 点击喜欢評論
     */
    private void postVote(String commentId, String act, final int position) {
        // Vote on one comment; a success with like data updates the like state and count of the
        // row at the given position through the adapter.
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
     * 注销事件并解绑音乐服务
     */
    @Override
    protected void onDestroy() {
        // The listener is removed only when the service has connected, and the connection is
        // always unbound.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (listener != null && musicService != null) {
            musicService.removeListener(listener);
        }
        unbindService(connection);
    }
}
