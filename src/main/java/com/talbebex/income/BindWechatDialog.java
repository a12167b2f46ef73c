/*
 * Reuses PaySuccessDialog with its own title and confirm-button text from string resources.
 * setBtnClickListener adapts its one-method listener to the confirm/cancel listener: confirm calls
 * btnClick, and cancel does nothing.
 */
package com.talbebex.income;

import com.talbebex.R;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.detail.dialog.PaySuccessDialog;

/**
 * Asks to bind a WeChat wallet before the first withdrawal.
 */
public class BindWechatDialog extends PaySuccessDialog {

    public interface OnBtnClickListener {
        void btnClick();
    }

    public void setBtnClickListener(final OnBtnClickListener listener) {
        setListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // The listener must be non-null; it is captured here and called without a check
                // when confirm fires.
                listener.btnClick();
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    protected String defaultTitle() {
        return getString(R.string.income_bind_wechat_tip);
    }

    @Override
    protected String sureText() {
        return getString(R.string.income_bind_wechat);
    }
}
