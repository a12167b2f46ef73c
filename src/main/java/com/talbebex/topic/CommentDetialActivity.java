/*
 * Shows a paged list of comments for one item, identified by the "id", "r" and "type" extras, with
 * an input bar for posting new comments and replies. afterBind sets up the list and starts the
 * first page load; when type is "1" it also fetches a topic header. Paging is cursor based:
 * mLastId holds the id of the last comment received, and onLoadMoreRequested asks for the next
 * page only after that cursor has moved. Tapping a row opens a dialog that either deletes the
 * user's own comment or stores a reply target in the mOrigin fields; postComment sends that target
 * and then clears mOriginId. The input bar switches between the soft keyboard and an emoji panel,
 * and a layout listener scrolls the input root up while the keyboard covers it.
 */
package com.talbebex.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.DetailApi;
import com.talbebex.detail.FeedBackActivity;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.OriginCommentItem;
import com.talbebex.home.view.TextImageView;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.model.LikeModel;
import com.talbebex.topic.adapter.CommentDetialAdapter;
import com.talbebex.topic.api.TopicApi;
import com.talbebex.topic.model.CommentItemModel;
import com.talbebex.topic.model.CommentModel;
import com.talbebex.topic.model.TopicModel;
import com.talbebex.topic.model.status.TopicStatuModel;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.TextWatcherUtil;
import com.talbebex.views.TalbeBexEmojiView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.emoji.Emoji;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the key, editor, list-child, load-more and emoji-panel listener, so every
 * callback below works on the same activity state.
 */
public class CommentDetialActivity extends BaseActivity implements View.OnKeyListener,
 TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, TalbeBexEmojiView.EmojiListener {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rv_comment_list)
    RecyclerView mRvCommentList;
    @Bind(R.id.input_view)
    EmojiEditText mInputView;
    @Bind(R.id.iv_switch)
    ImageView mIvSwitch;
    @Bind(R.id.ll_input)
    LinearLayout mLlInput;
    @Bind(R.id.emoji_layout)
    TalbeBexEmojiView mEmojiLayout;
    @Bind(R.id.trans_view)
    View mTransView;
    @Bind(R.id.rl_common_input_root)
    RelativeLayout mRlCommonInputRoot;
    @Bind(R.id.input_root)
    FrameLayout mInputRoot;
    @Bind(R.id.btn_right_second)
    ImageView btnRightSecond;
    @Bind(R.id.topic_item)
    RelativeLayout topicItem;
    @Bind(R.id.cover_img)
    TextImageView topicCoverImg;
    @Bind(R.id.tv_topic_name)
    TextView tvTopicName;
    @Bind(R.id.tv_play_num)
    TextView tvPlayNum;
    @Bind(R.id.tv_works_num)
    TextView tvWorksNum;
    @Bind(R.id.suiyue_icon)
    ImageView suiyueIcon;
    /**
     * Opaque value from the "r" extra, passed on to the topic-detail request, the profile screen
     * and the topic screen.
     */
    private String mR;
    private CommentDetialAdapter mAdapter;
    /**
     * Content type from the "type" extra. It is sent with list, post and delete requests, decides
     * whether the topic header is shown, and is mapped to a vote type in postVote.
     */
    private String mType;
    /**
     * Total comment count as a string. It is set from each list response and adjusted locally by
     * plus or minus one after a post or delete.
     */
    private String mTotal;
    /**
     * Id of the comment being replied to. It is null for a plain comment and is cleared after
     * every post attempt.
     */
    private String mOriginId;
    /**
     * Nickname, user id and text of the reply target. They are copied into the local quote only
     * when all of them and mOriginId are non-empty.
     */
    private String mOriginNicknam;
    private String mOriginUid;
    private String mOriginText;
    private RequestState mState = new RequestState();
    /**
     * Set by the layout listener when the keyboard takes more than a third of the screen. The back
     * key uses it to decide between closing the input and finishing.
     */
    private boolean isShowKeyboard = false;
    /**
     * Once set by a click on the input field or on the switch, it stops the layout listener from
     * hiding the input when the keyboard closes. Only those clicks assign it.
     */
    private boolean isInputViewClick = false;
    /**
     * Paging cursor: "0" asks for the first page, and afterwards it holds the id of the last
     * comment received.
     */
    private String mLastId = "0";
    /**
     * The cursor value used by the most recent request. onLoadMoreRequested compares it with
     * mLastId to see whether that request moved the cursor forward.
     */
    private String mCurrentLastId;
    /**
     * Guards the layout listener and the text watcher in initInputView so that repeated calls do
     * not stack duplicates.
     */
    private boolean isInputListenerAdded = false;

    @Override
    public void afterBind() {
        mTitle.setText("评论");
        mR = getIntent().getStringExtra("r");
        mType = getIntent().getStringExtra("type");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new CommentDetialAdapter(R.layout.reply_list_adapter_layout);
        mRvCommentList.setLayoutManager(layoutManager);
        mRvCommentList.setAdapter(mAdapter);
        mAdapter.setLoadMoreView();
        mAdapter.setOnLoadMoreListener(this, mRvCommentList);
        mAdapter.setOnItemChildClickListener(this);


        // A logged-out user gets the transparent overlay over the input. Tapping it goes through
        // showInputView, which asks for login first.
        Boolean isLogin = TalbeBexSharedPrefrence.getIsLogin(this);
        mInputView.setOnEditorActionListener(this);

        if (isLogin) {
            mTransView.setVisibility(View.GONE);
            mInputView.requestFocus();
        } else {
            mTransView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(mType, "1")) {
            topicItem.setVisibility(View.VISIBLE);
            getTopicDetial(getIntent().getStringExtra("id"));
        } else {
            topicItem.setVisibility(View.GONE);
        }
        // Loaded in every case, whether or not the topic header was requested.
        getCommentList();
    }

    /**
     * Packs the three extras that afterBind and the request methods read back from the intent.
     */
    public static void launch(Context context, String id, String r, String type) {
        Intent mIntent = new Intent(context, CommentDetialActivity.class);
        mIntent.putExtra("id", id);
        mIntent.putExtra("r", r);
        mIntent.putExtra("type", type);
        context.startActivity(mIntent);
    }
    private void getTopicDetial(String id) {

        // Fills only the topic header. Errors close the wait dialog and leave the header views
        // unfilled.
        TopicApi.getInstance().getTopicDetail(this, id,mR, new RequestListener<TopicStatuModel>() {
            @Override
            public void success(TopicStatuModel result) {
                closeWaitDialog();
                if (result != null) {
                    TopicStatuModel.TopicObj data = result.data;
                    if (data != null) {
                        TopicModel topic = data.topic;
                        setTopicInfo(topic);
                    }
                }
            }
            @Override
            public void error(String error) {
                closeWaitDialog();
            }
            @Override
            public void statsError(TopicStatuModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    private void setTopicInfo(TopicModel topic) {
        if (topic != null) {
            String coverPhoto = topic.cover_photo;
            String isShow = topic.is_show;
            String title = topic.title;
            int playNum = topic.play_num;
            int worksCount = topic.works_count;
            // A cover URL wins. Without one, the default image is shown with the title drawn over
            // it in bold. With neither a cover nor a title, the image view is left as it is.
            if (!TextUtils.isEmpty(coverPhoto)) {
                FrescoUtils.loadImage(this, coverPhoto, topicCoverImg);
            } else if(!TextUtils.isEmpty(title)) {
                topicCoverImg.setText("");
                topicCoverImg.setImageResource(R.mipmap.icon_topic_default);
                if (!TextUtils.isEmpty(title)) {
                    topicCoverImg.setText(title);
                    topicCoverImg.setTextSize(20);
                    topicCoverImg.setTypeFace(Typeface.DEFAULT_BOLD);
                }
            }
            tvTopicName.setText("# " + title);
            tvPlayNum.setText("听过" + playNum);
            tvWorksNum.setText("作品" + worksCount);
            // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not
            // shift.
            suiyueIcon.setVisibility(TextUtils.equals(isShow, "0") ? View.INVISIBLE : View.VISIBLE);
        }

    }

    private void getCommentList() {
        // Records which cursor this request uses before it is sent. onLoadMoreRequested then skips
        // a new request until a response has advanced mLastId past this value.
        mCurrentLastId = mLastId;
        TopicApi.getInstance().getCommentList(this, mType, getIntent().getStringExtra("id") ,mLastId, String.valueOf(mState.limit), new RequestListener<CommentModel>() {
            @Override
            public void success(CommentModel result) {
                closeWaitDialog();
                if (result != null) {
                    // The response's r value is handed to the adapter on every successful page,
                    // not only the first.
                    mAdapter.setR(result.r);
                    CommentModel.DataBean data = result.data;
                    if (data != null) {
                        mTotal = data.total;
                        if (MessageFormatUtils.getInteger(mTotal) > 0) {
                            mTitle.setText(getString(R.string.comment_num,mTotal));
                        } else {
                            mTitle.setText("评论");
                        }
                        List<CommendItemInfo> commentList = data.commentList;
                        if (commentList != null && commentList.size() > 0) {
                            for (int i = 0; i < commentList.size(); i++) {
                                mAdapter.addData(commentList.get(i));
                            }
                            // The last item's id becomes the next cursor. For example, a page
                            // ending with id "57" moves mLastId from "0" to "57", so the next
                            // load-more request is allowed.
                            CommendItemInfo commendItem = commentList.get(commentList.size() - 1);
                            if (commendItem != null) {
                                mLastId = commendItem.id;
                            }
                            mAdapter.loadMoreComplete();
                        } else {
                            // An empty page after earlier items means the end of the list. An
                            // empty first page shows the empty layout instead.
                            int itemCount = mAdapter.getItemCount();
                            if(itemCount > 0){
                                mState.isBottom = true;
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.setEmptyView(R.layout.empty_comment_layout);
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
            public void statsError(CommentModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });

    }


    @Override
    public int getContentId() {
        return R.layout.activity_comment_detial;
    }

    @Override
    public void onLoadMoreRequested() {
        // Once the end has been reached, load more stays off. Otherwise a request goes out only if
        // the previous one delivered items and moved the cursor, which stops duplicate requests
        // while one is in flight or after an unchanged page.
        if (mState.isBottom) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.setEnableLoadMore(true);
                if (!TextUtils.equals(mCurrentLastId, mLastId)){
                    getCommentList();
                }
        }
    }

    @OnClick({R.id.btn_back, R.id.cl_detial_root, R.id.input_view, R.id.iv_switch, R.id.btn_right_second, R.id.trans_view, R.id.topic_item})
    public void onClick(View view) {
        // Every bound click listener lands here, so each branch is chosen by the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.input_view:
                //点击输入框的时候照常  如果是 的emoji就自动进编辑层
                isInputViewClick = true;
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    mEmojiLayout.setVisibility(View.GONE);
                    mIvSwitch.setImageResource(R.mipmap.icon_emoji);
                }
                break;
            // The transparent overlay opens the input through the login check.
            case R.id.trans_view:
            case R.id.ll_input:

                showInputView(null);
                break;
            case R.id.cl_detial_root:
                hindInputView();
                break;
            case R.id.iv_switch:
                // With the emoji panel open, it is hidden and the keyboard opened. Otherwise the
                // keyboard is hidden first and the panel shown 150 ms later, so the two do not
                // compete for the same space while the window resizes.
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    isInputViewClick = true;
                    mEmojiLayout.setVisibility(View.GONE);
                    mIvSwitch.setImageResource(R.mipmap.icon_emoji);
                    DisplayUtil.openSoftInput(this, mInputView);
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
            case R.id.topic_item:
                Intent intent = new Intent(this, TopicDetailActivity.class);
                intent.putExtra("topic_id", getIntent().getStringExtra("id"));
                intent.putExtra("r", mR);
                // If a topic screen is already in the task, the activities above it, including
                // this one, are closed and that instance is reused.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Watches layout changes on the input root to follow the soft keyboard. For example, with
     * SCREEN_HEIGHT 1920 and a visible frame bottom of 1100, changeHeight is 820, which is above
     * 640 (a third of the screen), so the root scrolls up by 820 and the keyboard counts as shown.
     */
    private void WorkAround(final View rootView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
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
                            // A small change counts as keyboard closed. The input is also hidden,
                            // unless the emoji panel is showing or the user has clicked the input
                            // or the switch.
                            rootView.scrollTo(0, 0);
                            if (mEmojiLayout.getVisibility() == View.GONE && !isInputViewClick) {
                                hindInputView();
                            }
                        }
                    }
                });
    }

    /**
     * The editor is set up only after login succeeds, or at once if the user is already logged in.
     * The nickname only chooses the hint text.
     */
    private void showInputView(final String nickname) {
        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {
                initInputView(nickname);
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    mEmojiLayout.setVisibility(View.GONE);
                    mIvSwitch.setImageResource(R.mipmap.icon_emoji);
                }
                mInputView.requestFocus();
                // Opens the keyboard 100 ms after the focus request. The one-shot timer cancels
                // itself once it has run.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        DisplayUtil.openSoftInput(CommentDetialActivity.this, mInputView);
                    }
                }, 100);
            }
        });
    }

    /**
     * Closes whichever of the two is showing: the emoji panel if it is visible, otherwise the
     * keyboard.
     */
    private void hindInputView() {
        if (mEmojiLayout.getVisibility() == View.VISIBLE) {
            mEmojiLayout.setVisibility(View.GONE);
            mIvSwitch.setImageResource(R.mipmap.icon_emoji);
        } else {
            DisplayUtil.hideSolftInput(this,mInputView);
        }
    }

    /**
     * Makes the input root visible and prepares the editor: up to three wrapped lines, a
     * 140-character limit, back-key handling, and a hint that names the reply target when there is
     * one.
     */
    private void initInputView(String nickname) {
        mInputRoot.setVisibility(View.VISIBLE);
        mEmojiLayout.setEmojiListener(this);
        if (!isInputListenerAdded) {
            WorkAround(mInputRoot);
        }
        mInputView.setHorizontallyScrolling(false);
        mInputView.setMaxLines(3);
        mInputView.setOnKeyListener(this);
        //限制输入字数
        if (!isInputListenerAdded) {
            isInputListenerAdded = true;
            mInputView.addTextChangedListener(new TextWatcherUtil(this, mInputView, 140, R.string.comment_words_limit));
        }
        mInputView.requestFocus();
        if (!TextUtils.isEmpty(nickname)) {
            mInputView.setHint(String.format(getString(R.string.reply_comment1), nickname));
        } else {
            mInputView.setHint(R.string.comment_tip);
        }

        mEmojiLayout.setEmojiListener(this);

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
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
            return true;
        }
        return false;
    }

    /**
     * Handles the keyboard's send action. Whitespace-only text is refused with a toast, so no
     * request goes out for it.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String words = mInputView.getText().toString().trim();
            if (TextUtils.isEmpty(words)) {
                showShortToast("请输入评论内容");
            } else {
                DisplayUtil.hiddenKeyboard(this);
                postComment(words);
            }
            return true;
        }
        return false;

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
     * The emoji panel's send button follows the same empty-text rule, and on posting it also hides
     * the panel and the keyboard.
     */
    @Override
    public void send() {
        String words = mInputView.getText().toString().trim();
        if (TextUtils.isEmpty(words)) {
            showShortToast("请输入评论内容");
        } else {
            postComment(words);
            mEmojiLayout.setVisibility(View.GONE);
            mIvSwitch.setImageResource(R.mipmap.icon_emoji);
            DisplayUtil.hiddenKeyboard(this);
        }
    }

    /**
     * When mOriginId is set, the post goes out as a reply to that comment. Success builds the new
     * row locally from the response plus the stored profile values instead of reloading the list.
     */
    private void postComment(String words) {
        showWaitDialog();
        TopicApi.getInstance().postComment(this, mType, getIntent().getStringExtra("id"), words, mOriginId, new RequestListener<CommentItemModel>() {
            @Override
            public void success(CommentItemModel result) {
                closeWaitDialog();
                showShortToast("评论成功");
                mInputView.setText("");
                mInputView.setHint(R.string.comment_tip);
                if (result != null) {
                    CommendItemInfo data = result.data;
                    if (data != null) {
                        CommendItemInfo item = new CommendItemInfo();
                        item.words = data.words;
                        item.createTime = data.createTime;
                        item.id = data.id;
                        UserItem user = new UserItem();
                        user.nickname = TalbeBexSharedPrefrence.getNickname(CommentDetialActivity.this);
                        user.avatar = TalbeBexSharedPrefrence.getAvatar(CommentDetialActivity.this);
                        user.tutorId = TalbeBexSharedPrefrence.getTutorId(CommentDetialActivity.this) + "";
                        user.id = data.user_id;
                        item.user = user;
                        // A quote is attached only when all four reply fields are non-empty, so a
                        // partly filled reply target shows as a plain comment.
                        if (!TextUtils.isEmpty(mOriginId) && !TextUtils.isEmpty(mOriginNicknam) &&
                                !TextUtils.isEmpty(mOriginUid) && !TextUtils.isEmpty(mOriginText)) {
                            OriginCommentItem originCommentItem = new OriginCommentItem();
                            originCommentItem.id = mOriginId;
                            originCommentItem.words = mOriginText;
                            UserItem originUser = new UserItem();
                            originUser.id = mOriginUid;
                            originUser.nickname = mOriginNicknam;
                            originCommentItem.user = originUser;
                            item.originCommentItem = originCommentItem;
                        }
							//因为没有请求接口所以需要自己定义
                        int commentCount = MessageFormatUtils.getInteger(mTotal) + 1;
                        // For example, a total of "5" becomes "6" and the title shows the new
                        // count.
                        mTotal = String.valueOf(commentCount);
                        if (commentCount > 0) {
                            mTitle.setText(getString(R.string.comment_num, String.valueOf(commentCount)));
                        } else {
                            mTitle.setText("评论");
                        }
                        mAdapter.addData(0, item);
                        // If no page has delivered items yet, the cursor is still "0". Ending load
                        // more keeps the inserted row from triggering a first-page fetch that
                        // would add it a second time.
                        if (TextUtils.equals(mLastId, "0")) {
                            mAdapter.loadMoreEnd();
                        }
                        mRvCommentList.scrollToPosition(0);
                    }
                }
                // Cleared on success and on both error paths, so the next post is a top-level
                // comment unless a new reply is chosen.
                mOriginId = null;
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                mOriginId = null;
            }
            @Override
            public void statsError(CommentItemModel result) {
                closeWaitDialog();
                mOriginId = null;
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }


    /**
     * Taps on a reply's content act on the quoted original (its id), not on the reply. A quoted
     * comment with status "-1" ignores content taps. The current user's own target offers delete;
     * anyone else's offers reply or report.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null && view != null) {
            // The adapter items are CommendItemInfo, so the cast matches what the list loads.
            CommendItemInfo item = (CommendItemInfo) adapter.getItem(position);
            if (item != null) {
                final String commentId = item.id;
                UserItem user = item.user;
                int isLike = item.isLike;
                OriginCommentItem originCommentItem = item.originCommentItem;
                if (user != null) {
                    final String userId = user.id;
                    String id = TalbeBexSharedPrefrence.getUserId(this);
                    final String nickname = user.nickname;
                    if (originCommentItem != null) {
                        final String originId = originCommentItem.id;
                        if (originCommentItem.user != null) {
                            final String orignNickname = originCommentItem.user.nickname;
                            final String orignUserId = originCommentItem.user.id;
                            final String originText = originCommentItem.words;
                            final String status = originCommentItem.status;
                            if (view.getId() == R.id.content && !TextUtils.equals(status, "-1")) {
                                if (TextUtils.equals(id, orignUserId)) {
                                    showReplyDialog(originId, position);
                                } else {
                                    showReplyDialog(originId, orignNickname, orignUserId, originText);

                                }
                            }
                        }
                    } else {
                        if (view.getId() == R.id.content) {
                            if (TextUtils.equals(id, userId)) {
                                showReplyDialog(commentId, position);
                            } else {
                                showReplyDialog(commentId, nickname, userId, item.words);
                            }
                        }
                    }
                    // A tap on the row itself always targets the row's own comment, even when the
                    // row quotes another one.
                    if (view.getId() == R.id.cl_comment_root) {
                        if (TextUtils.equals(id, userId)) {
                            showReplyDialog(commentId, position);
                        } else {
                            showReplyDialog(commentId, nickname, userId, item.words);
                        }
                    } else if (view.getId() == R.id.avatar || view.getId() == R.id.nickname) {
                        Intent intent = new Intent(this,ProfileActivity.class);
                        intent.putExtra("user_id", userId);
                        intent.putExtra("r", mR);
                        startActivity(intent);
                    }
                }
                // Sends the opposite of the current like state: 1 sends act "0", anything else
                // sends "1".
                if (view.getId() == R.id.tv_comment_like) {
                    if (isLike == 1) {
                        postVote(commentId, String.valueOf(0), position);
                    } else {
                        postVote(commentId, String.valueOf(1), position);
                    }
                }
            }
        }
        // Returns false for every tap.
        return false;
    }
    /**
     * The dialog for the user's own comment offers only delete; its second and third buttons do
     * nothing.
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
     * Reply stores the target in the mOrigin fields for postComment and opens the input with the
     * nickname hint. Report opens the feedback screen with the comment id and type "3".
     */
    private void showReplyDialog(final String commentId,final  String nickname, final String originUid,final  String originText) {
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
                Intent intent = new Intent(CommentDetialActivity.this, FeedBackActivity.class);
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
     * The delete request uses the id chosen in onItemChildClick, which may be the quoted comment
     * rather than the row's own comment, and position is the tapped row.
     */
    private void deleteComment(final String commentId, final int position) {
        showWaitDialog();
        TopicApi.getInstance().delComment(this,mType, commentId, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                closeWaitDialog();
                // The count drops by one. At zero or below, the title falls back to the plain
                // label and the adapter is set to use its empty view.
                int commentCount = MessageFormatUtils.getInteger(mTotal) - 1;
                mTotal = String.valueOf(commentCount);
                if (commentCount > 0) {
                    mTitle.setText(getString(R.string.comment_num, String.valueOf(commentCount)));
                } else {
                    mTitle.setText("评论");
                    mAdapter.isUseEmpty(true);
                }
                showShortToast("删除成功");
                // When the comment deleted is the one the row quotes, the row stays and shows its
                // quote as deleted.
                CommendItemInfo item = mAdapter.getItem(position);
                if (!TextUtils.equals(commentId, item.id)) {
                    item.originCommentItem.status = "-1";
                    item.originCommentItem.words = "已删除";
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.remove(position);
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

    private void postVote(String commentId, String act, final int position) {
        // Only types "1" and "2" map to a vote type; for any other value no request is sent.
        String type = "";
        if (TextUtils.equals(mType, "1")) {
            type = "9";
        } else if (TextUtils.equals(mType, "2")) {
            type = "10";
        }
        if (!TextUtils.isEmpty(type)) {
            showWaitDialog();
            DetailApi.getInstance().postVote(this, type, commentId, act, new RequestListener<LikeModel>() {
                @Override
                public void success(LikeModel result) {
                    closeWaitDialog();
                    if (result != null && result.data != null) {
                        LikeModel.LikeBean like = result.data.like;
                        if (like != null) {
                            String isLike = like.is_like;
                            String likeNum = like.like_num;
                            // The server's like state and count are written into the row at the
                            // tapped position.
                            mAdapter.setLikeStatus(isLike, likeNum, position);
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
    }
}
