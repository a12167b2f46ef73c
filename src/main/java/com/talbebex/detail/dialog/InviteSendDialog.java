package com.talbebex.detail.dialog;

import com.talbebex.R;

/**
 * Shown once a paid invitation to a tutor has been paid: the invitation is on its way.
 */
public class InviteSendDialog extends PaySuccessDialog {

    @Override
    protected String defaultTitle() {
        return getString(R.string.detail_invite_send);
    }
}
