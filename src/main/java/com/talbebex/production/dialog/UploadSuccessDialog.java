/*
 * A dialog shown after an upload that cannot be cancelled. It holds an optional image and up to
 * two tip lines, which are stored through setters and applied in afterBindView. Only the confirm
 * button closes it, and it first notifies the DialogConfirmCancelListener if one was set.
 */
package com.talbebex.production.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.utils.AppConstance;

public class UploadSuccessDialog extends BaseDialog {

    private DialogConfirmCancelListener listener;
    private String mFirTip;
    private String mSecTip;
    /**
     * Holds a View visibility constant for the image. It defaults to 0, which is View.VISIBLE, so
     * the image shows unless setImageVisible says otherwise.
     */
    private int mVisible;
    @Bind(R.id.iv_tip)
    ImageView mIvTip;
    @Bind(R.id.tv_tip1)
    TextView mTvTip1;
    @Bind(R.id.tv_tip)
    TextView mTvTip;

    @Override
    public int getTheme() {
        return BaseDialog.MYTHEME4;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.CENTER;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    public void setListener(DialogConfirmCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupView(View rootView, Bundle savedInstanceState) {
        // The width is 4/5 of the screen, e.g. 864px on a 1080px screen, and the height wraps the
        // content.
        int dialogWidth = AppConstance.SCREEN_WIDTH * 4 / 5;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.setDialogSize(rootView,dialogWidth, dialogHeight);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
    }

    @Override
    public void afterBindView() {
        if (mIvTip != null){
            mIvTip.setVisibility(mVisible);
        }
        // A tip line is made visible and filled only when its text is non-empty; otherwise it
        // keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(mFirTip) && mTvTip != null){
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(mFirTip);
        }
        if (!TextUtils.isEmpty(mSecTip) && mTvTip1 != null){
            mTvTip1.setVisibility(View.VISIBLE);
            mTvTip1.setText(mSecTip);
        }
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE. The value is read only in afterBindView, so a later
     * call does not change a view that is already showing.
     */
    public void setImageVisible(int visible) {
        this.mVisible = visible;
    }

    public void setFirTip(String mFirTip) {
        this.mFirTip = mFirTip;
    }

    public void setSecTip(String secTip) {
        this.mSecTip = secTip;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_upload_success;
    }

    /**
     * The generated binder sends tv_sure clicks here, so this switch only ever sees that id.
     */
    @OnClick({R.id.tv_sure})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_sure:
                if (listener != null){
                    listener.confirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
