package com.talbebex.user.auth.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;

/**
 * "Give up?" confirm shown when leaving the certification flow or an input screen. The screen
 * passes its name through setFrom; the certification screens ask about the certification, the
 * input screens about the edit. "sure" calls the listener, both buttons close the dialog.
 */
public class AuthGiveUpDialog extends BaseDialog implements View.OnClickListener {

    private String mFrom;
    private ButtonClickListener mListener;

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setButClickListener(ButtonClickListener listener) {
        mListener = listener;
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
    public void setupView(View rootView, Bundle savedInstanceState) {
        setDialogSize(rootView, AppConstance.SCREEN_WIDTH * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean auth = "from_auth".equals(mFrom) || "from_detial".equals(mFrom);
        ((TextView) rootView.findViewById(R.id.tv_tip)).setText(auth ? R.string.auth_give_up_tip : R.string.modify_give_up_tip);
        rootView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_auth_give_up;
    }

    @Override
    public void afterBindView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure && mListener != null) {
            mListener.sure();
        }
        dismiss();
    }

    public interface ButtonClickListener {
        void sure();
    }
}
