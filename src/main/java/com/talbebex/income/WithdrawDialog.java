package com.talbebex.income;

import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.detail.dialog.PaySuccessDialog;

/**
 * Confirms a withdrawal: the amount on top, a tip under it, sure and cancel.
 */
public class WithdrawDialog extends PaySuccessDialog {

    public interface BtnClickListener {
        void sure();

        void cancle();
    }

    /**
     * The amount, shown as the dialog's first line.
     */
    public void setFirTitleText(String text) {
        super.setTitleText(text);
    }

    /**
     * The tip under the amount.
     */
    @Override
    public WithdrawDialog setTitleText(String text) {
        setContentText(text);
        return this;
    }

    public void setBtnListener(final BtnClickListener listener) {
        setListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                listener.sure();
            }

            @Override
            public void cancel() {
                listener.cancle();
            }
        });
    }
}
