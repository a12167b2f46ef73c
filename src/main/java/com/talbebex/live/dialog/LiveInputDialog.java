/*
 * Comment box for a live room, placed at the bottom of the screen. It resizes its window for the
 * soft keyboard, limits input to 50 characters, and on send trims the text, clears the field,
 * sends it as a live comment message and records a statistics event. The keyboard is hidden when
 * the dialog is dismissed.
 */
package com.talbebex.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.live.message.RCLiveMessage;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.widget.BitMusicToast;

/**
 * 直播间输入框dialog
 */
public class LiveInputDialog extends BaseDialog {

    @Bind(R.id.et_input) EditText etInput;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input at the bottom
        // stays visible; it is set before super creates the view.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupView(View rootView, Bundle savedInstanceState) {
        setDialogSize(rootView, AppConstance.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_live_input;
    }

    @Override
    public void afterBindView() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 限制文本为50个字内
                if (s != null && s.length() > 50) {
                    BitMusicToast.makeText(getActivity(), R.string.live_comment_max_length_tip, Toast.LENGTH_SHORT);
                    // setText runs this watcher again, but the length is now 50, so it does not
                    // cut a second time; setSelection moves the cursor to the end.
                    etInput.setText(s.subSequence(0, 50));
                    etInput.setSelection(50);
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden before super finishes the dismissal, while etInput is still
        // attached.
        DisplayUtil.hideSolftInput(getActivity(), etInput);
        super.onDismiss(dialog);
    }

    @Override
    public int getTheme() {
        return MYTHEME4;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @OnClick(R.id.btn_live_comment_send)
    public void sendComment() {
        String text = etInput.getText().toString().trim();

        // Text made only of spaces trims to empty, so nothing is sent and the field is left as it
        // was.
        if (!TextUtils.isEmpty(text)) {
            // The field is cleared before the message is built and sent.
            etInput.setText("");

            RCConfig.sendMessage(RCLiveMessage.obtainCommentMsg(text));

            // 统计事件
            StatisticsEvent.postEvent(getActivity(), "comment_send_button_onclick", StatisticsParams.commentClickParam("live"));
        }
    }
}
