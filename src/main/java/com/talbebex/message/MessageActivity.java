package com.talbebex.message;

import android.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.base.BaseActivity;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.message.fragment.CommentFragment;
import com.talbebex.message.fragment.MessageFragment;
import com.talbebex.message.model.CommentData;
import com.talbebex.message.model.UnifyCommentModel;
import com.talbebex.net.RequestListener;
import com.talbebex.utils.DisplayUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Messages screen of the "message" link. The extra "type" picks the list: "0" the messages related
 * to me, "1" the system messages (both MessageFragment), any other value the comment, reply and
 * like notifications (CommentFragment). A tap on a comment notice (reply_action) offers a reply to
 * that comment, typed in the bar at the bottom and posted through MessageApi.comment under the
 * notice's type; a tap elsewhere on a notice (message_action) puts the reply aside.
 */
public class MessageActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private EditText mInputView;
    /** The notice being replied to, from its reply_action; null while no reply is open. */
    private CommentData mReplyItem;

    @Override
    public int getContentId() {
        return R.layout.activity_message;
    }

    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        String type = getIntent().getStringExtra("type");
        TextView title = (TextView) findViewById(R.id.title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mInputView = (EditText) findViewById(R.id.input_view);
        mInputView.setOnEditorActionListener(this);
        Fragment fragment;
        if ("0".equals(type) || "1".equals(type)) {
            MessageFragment messageFragment = new MessageFragment();
            messageFragment.setType(type);
            fragment = messageFragment;
            title.setText("0".equals(type) ? R.string.message_about_me : R.string.message_system);
        } else {
            fragment = new CommentFragment();
            title.setText(R.string.message_comment);
        }
        getFragmentManager().beginTransaction().replace(R.id.fl_message_content, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        if (TextUtils.equals(action, "reply_action")) {
            CommentData item = TalbeBexApplicationLike.getInstanceLike().getGson()
                    .fromJsonWithNoException(params.get("comment_item"), CommentData.class);
            if (item != null && item.extra != null) {
                showReplyDialog(item);
            }
        } else if (TextUtils.equals(action, "message_action")) {
            closeInput();
        }
    }

    private void showReplyDialog(final CommentData item) {
        MessageReplyDialog dialog = new MessageReplyDialog();
        dialog.setFirstText(getString(R.string.people_reply));
        dialog.setListener(new MessageReplyDialog.ReplyDialogListener() {
            @Override
            public void firstClick() {
                mReplyItem = item;
                mInputView.setVisibility(View.VISIBLE);
                mInputView.setHint(String.format(getString(R.string.reply_comment1),
                        item.fromUser == null ? "" : item.fromUser.nickname));
                mInputView.requestFocus();
                DisplayUtil.openSoftInput(MessageActivity.this, mInputView);
            }

            @Override
            public void secondClick() {
            }

            @Override
            public void thirdClick() {
            }
        });
        dialog.show(getFragmentManager(), "message_reply_dialog");
    }

    private void closeInput() {
        mReplyItem = null;
        mInputView.setText("");
        mInputView.setVisibility(View.GONE);
        DisplayUtil.hideSolftInput(this, mInputView);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND && mReplyItem != null) {
            String words = mInputView.getText().toString().trim();
            if (TextUtils.isEmpty(words)) {
                showShortToast("请输入评论内容");
            } else {
                postReply(words);
            }
            return true;
        }
        return false;
    }

    /** The reply goes on what the notice's comment is on, with that comment as its origin. */
    private void postReply(String words) {
        showWaitDialog();
        MessageApi.getInstance().comment(this, targetId(mReplyItem), mReplyItem.type, mReplyItem.extra.id, words,
                new RequestListener<UnifyCommentModel>() {
                    @Override
                    public void success(UnifyCommentModel result) {
                        closeWaitDialog();
                        showShortToast(R.string.detail_reply_comment_success_tip);
                        closeInput();
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                        showShortToast(R.string.net_error);
                    }

                    @Override
                    public void statsError(UnifyCommentModel result) {
                        closeWaitDialog();
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }

    /**
     * The id of what a notice's comment is on, by the notice's type: 0 a work, 1/5 a question, 2/6
     * a recommendation, 3/7 a post, 4/8 a repost, 9/10 a topic (a comment, and a reply to one).
     */
    private static String targetId(CommentData item) {
        CommentData.ExtraBean extra = item.extra;
        switch (item.type == null ? "" : item.type) {
            case "1":
            case "5":
                return extra.questionId;
            case "2":
            case "6":
                return extra.recommendId;
            case "3":
            case "7":
                return extra.userEventId;
            case "4":
            case "8":
                return extra.repostId;
            case "9":
            case "10":
                return extra.topicId;
            default:
                return extra.worksId;
        }
    }
}
