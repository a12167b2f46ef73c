/*
 * The three text setters return the dialog so they can be chained. setupView reads the stored
 * texts when the view is built and hides each row whose text is null or empty. onClick serves
 * every visible row and the cancel row: it maps the view id to firstClick, secondClick or
 * thirdClick, does nothing extra for cancel, and dismisses the sheet in every case.
 */
package com.talbebex.message.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;

/**
 * Bottom action sheet with up to three options and a cancel row. An option shows only when its
 * text is set and not empty; a tap calls the listener, then closes the sheet.
 */
public class MessageReplyDialog extends BaseDialog implements View.OnClickListener {

    private String firstText;
    private String secText;
    private String thirdText;
    private ReplyDialogListener listener;

    public MessageReplyDialog setFirstText(String text) {
        this.firstText = text;
        return this;
    }

    public MessageReplyDialog setSecText(String text) {
        this.secText = text;
        return this;
    }

    public MessageReplyDialog setThirdText(String text) {
        this.thirdText = text;
        return this;
    }

    /**
     * Unlike the text setters this does not chain. With no listener a tap still closes the sheet.
     */
    public void setListener(ReplyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public int getTheme() {
        return MYTHEME2;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public void setupView(View rootView, Bundle savedInstanceState) {
        // Sets the sheet's width to AppConstance.SCREEN_WIDTH and lets its height fit the visible
        // rows.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(AppConstance.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
        showOption(rootView, R.id.tv_reply_first, firstText);
        showOption(rootView, R.id.tv_reply_second, secText);
        showOption(rootView, R.id.tv_reply_third, thirdText);
        rootView.findViewById(R.id.tv_reply_cancel).setOnClickListener(this);
    }

    private void showOption(View rootView, int id, String text) {
        TextView option = (TextView) rootView.findViewById(id);
        // A hidden row gets no click listener, so only rows with text can reach the listener.
        if (TextUtils.isEmpty(text)) {
            option.setVisibility(View.GONE);
        } else {
            option.setText(text);
            option.setVisibility(View.VISIBLE);
            option.setOnClickListener(this);
        }
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_message_reply;
    }

    @Override
    public void afterBindView() {

    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cancel row falls through to default and only dismisses.
            switch (v.getId()) {
                case R.id.tv_reply_first:
                    listener.firstClick();
                    break;
                case R.id.tv_reply_second:
                    listener.secondClick();
                    break;
                case R.id.tv_reply_third:
                    listener.thirdClick();
                    break;
                default:
                    break;
            }
        }
        // The listener method runs before the sheet closes, so anything it opens starts while the
        // sheet is still showing.
        dismiss();
    }

    public interface ReplyDialogListener {
        void firstClick();

        void secondClick();

        void thirdClick();
    }
}
