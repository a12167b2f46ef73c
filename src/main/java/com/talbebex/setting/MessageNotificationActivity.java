/*
 * Screen for message notification settings. afterBind first fills the controls from the values
 * that the save callback stores through TalbeBexSharedPrefrence, then asks the server for the
 * current settings and overwrites the controls if data arrives. The send-me row opens
 * SendMePrivateLetterActivity and takes back its choice as display text in mSendMeLimit. Leaving
 * by the back button or system back uploads every control's state as "1" or "0"; on success the
 * server's answer is stored and push is switched to match, and the screen finishes only when that
 * request reports success or error.
 */
package com.talbebex.setting;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.chat.config.RCConfig;
import com.talbebex.net.RequestListener;
import com.talbebex.user.UserApi;
import com.talbebex.utils.Debug;
import com.talbebex.utils.TalbeBexSharedPrefrence;

/**
 * FunctionDescription:消息通知
 */
public class MessageNotificationActivity extends BaseActivity {

    @Bind(R.id.stv_send_me)
    SuperTextView mStvSendMe;
    @Bind(R.id.switch_receive_letter)
    SwitchCompat mSwitchReceiveLetter;
    @Bind(R.id.switch_receive_words)
    SwitchCompat mSwitchReceiveWords;
    @Bind(R.id.switch_receive_voice)
    SwitchCompat mSwitchReceiveVoice;
    @Bind(R.id.switch_ask_me)
    SwitchCompat mSwitchAskMe;
    @Bind(R.id.title)
    TextView mTitle;

    /**
     * Holds the display string of the send-me row, not a flag; messageSetting compares it with the
     * all_person string to decide what to send.
     */
    private String mSendMeLimit;

    @Override
    public int getContentId() {
        return R.layout.activity_message_notification;
    }

    @Override
    public void afterBind() {
        mTitle.setText(getString(R.string.message_notification));
        // Local values go in first so the controls show something while the server request below
        // is pending, and a failed request leaves them in place.
        initSettingStatus();
        getMessageSetting();
    }

    private void initSettingStatus() {
        boolean isSendEnable = TalbeBexSharedPrefrence.getReceiveMessage(this);
        boolean isLetterEnable = TalbeBexSharedPrefrence.getReceiveLetter(this);
        boolean isWordEnable = TalbeBexSharedPrefrence.getReceiveWords(this);
        boolean isVoiceEnable = TalbeBexSharedPrefrence.getReceiveVoice(this);
        boolean isAskEnable = TalbeBexSharedPrefrence.getAskMe(this);
        setSettingStatus(isSendEnable, isLetterEnable, isWordEnable, isVoiceEnable,
                isAskEnable);
    }

    @OnClick({R.id.stv_send_me, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //谁可以给我发私信
            case R.id.stv_send_me:
                Intent intent = new Intent(this, SendMePrivateLetterActivity.class);
                // The current display text goes out under send_me_limit, the same key read back in
                // onActivityResult.
                intent.putExtra("send_me_limit", mSendMeLimit);
                // Request code 0 is the one onActivityResult checks.
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_back:
                // No finish here; the callbacks in messageSetting call it.
                messageSetting();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancel, keeps the previous value.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mSendMeLimit = data.getStringExtra("send_me_limit");
            mStvSendMe.setRightString(mSendMeLimit);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so system back never closes the screen directly and waits on the
        // save request like the back button does.
        messageSetting();
    }

    private void getMessageSetting() {
        showWaitDialog();
        UserApi.getInstance().getMessageSetting(this, new RequestListener<MessageSettingModel>() {
            @Override
            public void success(MessageSettingModel model) {
                closeWaitDialog();
                // A reply without data leaves the locally stored values showing.
                if (model != null && model.data != null) {
                    MessageSettingModel.DataBean dataBean = model.data;
                    boolean isSendEnable = dataBean.receivedMessage;
                    boolean isLetterEnable = dataBean.directMessageNotice;
                    boolean isWordEnable = dataBean.textCommentNotice;
                    boolean isVoiceEnable = dataBean.voiceCommentNotice;
                    boolean isAskEnable = dataBean.askForMe;
                    setSettingStatus(isSendEnable, isLetterEnable, isWordEnable, isVoiceEnable,
                            isAskEnable);
                }
            }

            @Override
            public void statsError(MessageSettingModel model) {
                // On a status error or failure only the dialog closes, with no message, and the
                // switches keep their local values.
                closeWaitDialog();
            }

            @Override
            public void error(String msg) {
                closeWaitDialog();
            }
        });
    }

    private void setSettingStatus(boolean isSendEnable, boolean isLetterEnable,
                                  boolean isWordEnable, boolean isVoiceEnable, boolean isAskEnable) {
        // The boolean becomes one of two display strings: true gives all_person, false gives
        // attention_person.
        mSendMeLimit = isSendEnable ? getString(R.string.all_person) : getString(R.string
                .attention_person);
        mStvSendMe.setRightString(isSendEnable ? getString(R.string.all_person) : getString(R
                .string.attention_person));
        //是否接收私信通知
        mSwitchReceiveLetter.setChecked(isLetterEnable);
        //是否接收文字评论通知
        mSwitchReceiveWords.setChecked(isWordEnable);
        //是否接收语音评论通知
        mSwitchReceiveVoice.setChecked(isVoiceEnable);
        //是否接收索要我的通知
        mSwitchAskMe.setChecked(isAskEnable);
    }

    private void messageSetting() {
        // Maps the display text back to a flag: exactly the all_person string sends "1", while
        // attention_person, null or any other text from the picker sends "0".
        String receivedMessage = TextUtils.equals(mSendMeLimit, getString(R.string.all_person)) ?
                "1" : "0";
        String directMessageNotice = mSwitchReceiveLetter.isChecked() ? "1" : "0";
        String textCommentNotice = mSwitchReceiveWords.isChecked() ? "1" : "0";
        String voiceCommentNotice = mSwitchReceiveVoice.isChecked() ? "1" : "0";
        String askForMe = mSwitchAskMe.isChecked() ? "1" : "0";
        showWaitDialog();
        Debug.log("chat", "directMessageNotice : " + directMessageNotice, getClass());
        // All five settings go in one request, each as "1" or "0", in this argument order.
        UserApi.getInstance().messageSetting(this, receivedMessage, directMessageNotice,
                textCommentNotice, voiceCommentNotice, askForMe, new RequestListener<MessageSettingModel>() {
                    @Override
                    public void success(MessageSettingModel model) {
                        if (model != null && model.data != null) {
                            // The stored values are the ones the server returns, not the switch
                            // states just sent, so the server's reply decides what is saved.
                            boolean isSendEnable = model.data.receivedMessage;
                            boolean isLetterEnable = model.data.directMessageNotice;
                            boolean isWordEnable = model.data.textCommentNotice;
                            boolean isVoiceEnable = model.data.voiceCommentNotice;
                            boolean isAskEnable = model.data.askForMe;
                            TalbeBexSharedPrefrence.setReceiveMessage
                                    (MessageNotificationActivity.this, isSendEnable);
                            TalbeBexSharedPrefrence.setReceiveLetter
                                    (MessageNotificationActivity.this, isLetterEnable);
                            TalbeBexSharedPrefrence.setReceiveWords
                                    (MessageNotificationActivity.this, isWordEnable);
                            TalbeBexSharedPrefrence.setReceiveVoice
                                    (MessageNotificationActivity.this, isVoiceEnable);
                            TalbeBexSharedPrefrence.setAskMe
                                    (MessageNotificationActivity.this, isAskEnable);

                            // Push follows the private-letter setting alone: its stored flag is
                            // updated and openRongPush or closeRongPush is called to match.
                            TalbeBexSharedPrefrence.setRongPushEnable(MessageNotificationActivity.this, isLetterEnable);
                            if (isLetterEnable) {
                                RCConfig.openRongPush();
                            } else {
                                RCConfig.closeRongPush();
                            }
                        }
                        closeWaitDialog();
                        // finish runs whether or not the reply carried data.
                        MessageNotificationActivity.this.finish();
                    }

                    @Override
                    public void error(String msg) {
                        closeWaitDialog();
                        // A request failure also closes the screen, with no message to the user.
                        MessageNotificationActivity.this.finish();
                    }

                    @Override
                    public void statsError(MessageSettingModel model) {
                        closeWaitDialog();
                        // A status error keeps the screen open and shows the inherited msg when
                        // present, so the user can try leaving again.
                        if (null != model && !TextUtils.isEmpty(model.msg)) {
                            showShortToast(model.msg);
                        }
                    }
                });
    }
}
