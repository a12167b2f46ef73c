package com.talbebex.detail.dialog;

import android.text.TextUtils;

import com.talbebex.R;
import com.talbebex.base.dialog.DialogConfirmCancelListener;

/**
 * "Not enough coins": confirm goes to recharge. The current balance is shown under the title;
 * "gone" (or no balance) leaves that line out.
 */
public class NeedRechargeDialog extends PaySuccessDialog {

    public void setCurrentCoin(String coin) {
        setContentText(TextUtils.isEmpty(coin) || TextUtils.equals(coin, "gone") ? null
                : "当前乐币：" + coin);
    }

    public void setDialogListener(DialogConfirmCancelListener listener) {
        setListener(listener);
    }

    @Override
    protected String defaultTitle() {
        return getString(R.string.detail_need_recharge);
    }

    @Override
    protected String sureText() {
        return getString(R.string.detail_go_recharge);
    }
}
