/*
 * Base for the detail-screen dialogs: a centered box three quarters of the screen wide, with a
 * title, a content line that hides when empty, and a sure button. A cancel button appears only
 * once a confirm/cancel listener is set. Setters store texts that afterBindView applies later, so
 * they work before or after the view exists. Subclasses change the default title or the button
 * text, or add behaviour after the shared click handling.
 */
package com.talbebex.detail.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.utils.AppConstance;

/**
 * Centered dialog: a title, an optional content line and the buttons. Shown alone it tells that a
 * payment succeeded; with a listener it asks to confirm (the cancel button shows only then).
 * Texts set before the view is made are applied when it is bound.
 */
public class PaySuccessDialog extends BaseDialog implements View.OnClickListener {

    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvCancle;
    protected TextView tvSure;
    /**
     * The outer container, which setupData resizes.
     */
    private View dialogRoot;

    private String titleText;
    private String contentText;
    private DialogConfirmCancelListener listener;

    public PaySuccessDialog setTitleText(String title) {
        this.titleText = title;
        return this;
    }

    /**
     * Unlike the title, content set after binding is shown at once; before binding it is only
     * stored.
     */
    public PaySuccessDialog setContentText(String content) {
        this.contentText = content;
        if (tvContent != null) {
            bindTexts();
        }
        return this;
    }

    /**
     * Only ever reveals the cancel button here; afterBindView decides its visibility from the
     * listener at bind time.
     */
    public void setListener(DialogConfirmCancelListener listener) {
        this.listener = listener;
        if (tvCancle != null) {
            tvCancle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title shown when none was set.
     */
    protected String defaultTitle() {
        return getString(R.string.detail_pay_success);
    }

    protected String sureText() {
        return getString(R.string.detail_dialog_sure);
    }

    @Override
    public int getTheme() {
        return MYTHEME4;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.CENTER;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public void setupView(View rootView, Bundle bundle) {
        dialogRoot = rootView.findViewById(R.id.dialog_root);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvCancle = (TextView) rootView.findViewById(R.id.tv_cancle);
        tvSure = (TextView) rootView.findViewById(R.id.tv_sure);
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void afterBindView() {
        // A null or empty title falls back to the subclass's default.
        tvTitle.setText(TextUtils.isEmpty(titleText) ? defaultTitle() : titleText);
        tvSure.setText(sureText());
        tvCancle.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        bindTexts();
    }

    private void bindTexts() {
        tvContent.setText(contentText);
        // A null or empty content string removes the line, so the title sits directly above the
        // buttons.
        tvContent.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setupData(Bundle bundle) {
        // Relies on dialogRoot having been found in setupView. Multiplying before dividing keeps
        // integer precision: for example 1080 * 3 / 4 = 810 px.
        dialogRoot.setLayoutParams(new FrameLayout.LayoutParams(AppConstance.SCREEN_WIDTH * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_detail_confirm;
    }

    /**
     * Either button dismisses the dialog after any listener callback runs. Subclasses that call
     * super first act after the dialog has been dismissed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.tv_sure:
                if (listener != null) {
                    listener.confirm();
                }
                break;
            default:
                break;
        }
        dismiss();
    }
}
