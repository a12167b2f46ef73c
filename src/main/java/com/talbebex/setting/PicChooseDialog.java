/*
 * Reuses the two-option head-picture layout as a one-option sheet. setupView relabels the first
 * row for the album, hides the second row and its divider, and wires the album and cancel rows to
 * onClick. onClick dismisses the sheet before calling the listener, so it is gone before the
 * caller opens another screen. With no listener set, a tap just closes it.
 */
package com.talbebex.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;

/**
 * Bottom sheet offering to choose a picture from the phone's album, with a cancel row. Either tap
 * closes the sheet and tells the listener which one it was.
 */
public class PicChooseDialog extends BaseDialog implements View.OnClickListener {

    private ItemClickListener mListener;

    public void setItemClickListener(ItemClickListener listener) {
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
        // The sheet is as wide as the screen and as tall as its visible rows.
        setDialogSize(rootView, AppConstance.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvAlbum = (TextView) rootView.findViewById(R.id.tv_fir);
        tvAlbum.setText(R.string.views_choose_by_album);
        tvAlbum.setOnClickListener(this);
        rootView.findViewById(R.id.view_fir_line).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_sec).setVisibility(View.GONE);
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
        // Dismissing comes first, so the sheet closes even when no listener is set.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_fir) {
            mListener.choosePicByAlbum();
        } else {
            mListener.cancel();
        }
    }

    public interface ItemClickListener {
        void choosePicByAlbum();

        void cancel();
    }
}
