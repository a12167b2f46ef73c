/*
 * A centered, cancelable confirmation dialog with two lines of text and cancel and confirm
 * buttons. Callers set the texts and an OnItemClickListener on it. afterBindView copies each
 * non-empty text into its view, so the texts must be set before it runs. Either button tells the
 * listener, if one is set, and then dismisses the dialog.
 */
package com.talbebex.dynamic.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;

public class TowLineDialog extends BaseDialog {
    @Bind(R.id.tv_fir_txt)
    TextView mTvFirTxt;
    @Bind(R.id.tv_sec_txt)
    TextView mTvSecTxt;
    @Bind(R.id.tv_cancle)
    TextView mTvCancle;
    @Bind(R.id.tv_sure)
    TextView mTvSure;
    private String mFirTxt;//第一行内容
    private String mSecTxt;//第二行内容
    private String mSureTxt;//确认内容

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        // Width is four fifths of the screen, for example 864 px on a 1080 px screen; height wraps
        // the content.
        setDialogSize(view, AppConstance.SCREEN_WIDTH * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_tow_line;
    }

    @Override
    public void afterBindView() {
        // A null or empty string is skipped, so the layout's own text stays in that view.
        if (mTvFirTxt != null && !TextUtils.isEmpty(mFirTxt)) {
            mTvFirTxt.setText(mFirTxt);
        }
        if (mTvSecTxt != null && !TextUtils.isEmpty(mSecTxt)) {
            mTvSecTxt.setText(mSecTxt);
        }
        if (mTvSure != null && !TextUtils.isEmpty(mSureTxt)) {
            mTvSure.setText(mSureTxt);
        }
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

    @OnClick({R.id.tv_cancle, R.id.tv_sure})
    public void onViewClicked(View view) {
        // The listener is optional; with none set, either button only dismisses the dialog.
        switch (view.getId()) {
            case R.id.tv_cancle:
                if (mListener != null) {
                    mListener.cancleClick();
                }
                break;
            case R.id.tv_sure:
                if (mListener != null) {
                    mListener.sureClick();
                }
                break;
            default:
                break;
        }
        // Dismissal comes after the callback for both buttons, so the callback runs while the
        // dialog is still showing.
        dismiss();
    }

    private OnItemClickListener mListener;

    /**
     * Callbacks for the two buttons: cancleClick for tv_cancle and sureClick for tv_sure.
     */
    public interface OnItemClickListener {
        void cancleClick();

        void sureClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setFirTxt(String firTxt) {
        this.mFirTxt = firTxt;
    }

    public void setSecTxt(String secTxt) {
        this.mSecTxt = secTxt;
    }

    /**
     * Replaces the confirm button label; null or empty keeps the layout's label.
     */
    public void setSureTxt(String sureTxt) {
        this.mSureTxt = sureTxt;
    }

}
