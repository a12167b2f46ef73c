/*
 * Bottom-anchored input dialog that lets the user type up to 40 characters or pick emoji, then
 * posts the trimmed text over EventBus as an action map and closes. The orientation, set before
 * the view is built, picks the root width. In landscape it also picks a three-column emoji grid
 * and a delayed keyboard opening through mHandler. The switch icon toggles between the soft
 * keyboard and the emoji panel, whose send and delete callbacks share the text field and send path
 * with the send button. Dismissal hides the keyboard and then notifies MsgInputListener.
 */
package com.talbebex.base.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.views.TalbeBexEmojiView;
import com.talbebex.widget.BitMusicToast;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.emoji.Emoji;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MsgInputDialog extends BaseDialog implements TalbeBexEmojiView.EmojiListener {

    @Bind(R.id.btn_send)
    TextView btnSend;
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

    /**
     * Read in setupView and afterBindView, so setOritation takes effect only when called before
     * those run; in setupView any value other than portrait takes the landscape branch.
     */
    private int oritation = Configuration.ORIENTATION_PORTRAIT;
    public MsgInputListener listener;


    public MsgInputDialog setOritation(int oritation) {
        this.oritation = oritation;
        return this;
    }

    public void setInputListener(MsgInputListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Adjust-resize lets the dialog window shrink to make room when the soft keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupView(View rootView, Bundle savedInstanceState) {
        if (oritation == Configuration.ORIENTATION_PORTRAIT) {
            rootView.setLayoutParams(new ViewGroup.LayoutParams(AppConstance.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            rootView.setLayoutParams(new ViewGroup.LayoutParams(AppConstance.SCREEN_HEIGHT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_msg_input_layout;
    }

    @Override
    public void afterBindView() {
        btnSend.setVisibility(View.VISIBLE);
        transView.setVisibility(View.GONE);
        inputView.setHint("发个弹幕吧~");
        //Handle text change
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enforces a 40-character cap: pasting 45 characters shows the tip, cuts the text
                // to its first 40 and puts the cursor at 40. The setText call re-enters this
                // watcher with length 40, which fails the check, so it does not loop.
                if (s != null && s.length() > 40) {
                    BitMusicToast.makeText(getActivity(), R.string.full_mode_danmaku_input_max_tip, Toast.LENGTH_SHORT);
                    inputView.setText(s.subSequence(0, 40));
                    inputView.setSelection(40);
                }
            }
        });
        if (oritation == Configuration.ORIENTATION_LANDSCAPE) {
            emojiLayout.setSpanCount(3);
            // Message 1 opens the keyboard 200 ms later; only landscape schedules it, and
            // onDestroyView cancels it.
            mHandler.sendEmptyMessageDelayed(1, 200);
        }
        emojiLayout.setEmojiListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending message stops the keyboard request from running after the view is
        // destroyed.
        mHandler.removeMessages(1);
    }

    @Override
    public int getTheme() {
        return MYTHEME5;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DisplayUtil.hideSolftInput(getActivity(), inputView);
        if (listener != null) {
            listener.dismissListener();
        }
        super.onDismiss(dialog);
    }


    @Override
    public boolean cancelable() {
        return true;
    }

    @OnClick({R.id.btn_send, R.id.iv_switch,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send: {
                sendMsg();
                break;
            }
            case R.id.iv_switch: {
                switchInput();
                break;
            }
            default:
                break;
        }
    }

    private void switchInput() {
        // The switch icon shows the mode a tap will switch to: the emoji icon while the keyboard
        // is in use, and the keyboard icon while the panel is shown.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            ivSwitch.setImageResource(R.mipmap.icon_emoji);
            DisplayUtil.openSoftInput(getActivity(), inputView);
        } else {
            DisplayUtil.hideSolftInput(getActivity(), inputView);
            // The panel appears 150 ms after the keyboard hide request, not at once.
            emojiLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emojiLayout.setVisibility(View.VISIBLE);
                }
            }, 150);
            ivSwitch.setImageResource(R.mipmap.icon_keyboard);
        }
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    DisplayUtil.openSoftInput(getActivity(), inputView);
                    break;
                }
                default:
                    break;
            }
        }


    };

    @Override
    public void clickEmoji(Emoji emoji) {
        // Emoji go through the text field, so they count toward the 40-character watcher like
        // typed text.
        inputView.input(emoji);
    }

    @Override
    public void delete() {
        inputView.backspace();
    }

    @Override
    public void send() {
        sendMsg();
    }

    private void sendMsg() {
        // Trimming makes input of only spaces count as empty: "  hi " is posted as "hi", while "
        // " shows the prompt toast and leaves the dialog open.
        String msg = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            BitMusicToast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "action_post_words");
            map.put("words", msg);
            // Posted as a HashMap with the keys action and words, so only subscribers taking a
            // HashMap receive it; the dialog closes only after a non-empty post.
            EventBus.getDefault().post(map);
            dismiss();
        }
    }

    /**
     * Notified from onDismiss each time the dialog is dismissed while a listener is set.
     */
    public interface MsgInputListener {
        void dismissListener();
    }
}
