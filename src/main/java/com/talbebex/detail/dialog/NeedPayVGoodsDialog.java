package com.talbebex.detail.dialog;

import com.talbebex.base.dialog.DialogConfirmCancelListener;

/**
 * Asks to confirm paying coins for something (a paid answer, a topic bonus).
 */
public class NeedPayVGoodsDialog extends PaySuccessDialog {

    @Override
    public NeedPayVGoodsDialog setTitleText(String title) {
        super.setTitleText(title);
        return this;
    }

    public NeedPayVGoodsDialog setDescription(String description) {
        setContentText(description);
        return this;
    }

    public void setDialogConfirmListener(DialogConfirmCancelListener listener) {
        setListener(listener);
    }
}
