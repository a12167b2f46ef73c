/*
 * Shows a full-width sheet whose texts and first-row visibility come from fields that setupView
 * reads once, so the setters take effect only when called before the view is set up. Each tap
 * first closes the sheet and then calls the listener for the first or second row; cancel only
 * closes it.
 */
package com.talbebex.user.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;

/**
 * Bottom sheet with two choices and a cancel row. The choices read "take photo" and "photo album"
 * unless the caller sets other texts; hideFirVeiw(true) leaves only the second. A tap on a choice
 * closes the sheet and calls firClick or secClick.
 */
public class HeadChooseDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Null keeps the text from the layout.
     */
    private String mFirText;
    private String mSecText;
    private boolean mHideFir;
    /**
     * With no listener, a tap only closes the sheet.
     */
    private OnItemClickListener mListener;

    public void setFirText(String text) {
        mFirText = text;
    }

    public void setSecText(String text) {
        mSecText = text;
    }

    public void hideFirVeiw(boolean hide) {
        mHideFir = hide;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        mListener = listener;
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
        setDialogSize(rootView, AppConstance.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvFir = (TextView) rootView.findViewById(R.id.tv_fir);
        TextView tvSec = (TextView) rootView.findViewById(R.id.tv_sec);
        if (mFirText != null) {
            tvFir.setText(mFirText);
        }
        if (mSecText != null) {
            tvSec.setText(mSecText);
        }
        if (mHideFir) {
            tvFir.setVisibility(View.GONE);
            // The divider under the first row is hidden with it.
            rootView.findViewById(R.id.view_fir_line).setVisibility(View.GONE);
        }
        tvFir.setOnClickListener(this);
        tvSec.setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_head_choose;
    }

    @Override
    public void afterBindView() {
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the sheet is already closing when the caller acts on
        // the choice; the cancel row matches neither id and calls nothing.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_fir) {
            mListener.firClick();
        } else if (v.getId() == R.id.tv_sec) {
            mListener.secClick();
        }
    }

    public interface OnItemClickListener {
        void firClick();

        void secClick();
    }
}
