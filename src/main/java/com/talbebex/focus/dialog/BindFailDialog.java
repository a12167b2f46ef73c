/*
 * Centred, cancelable dialog with two lines of text and one confirm button. Callers set the texts
 * with chained setters before the dialog is shown. afterBindView copies only non-empty texts, so
 * null or "" keeps the layout's own text. A confirm tap only notifies the listener; nothing here
 * dismisses the dialog.
 */
package com.talbebex.focus.dialog;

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

public class BindFailDialog extends BaseDialog {
    @Bind(R.id.tv_fir)
    TextView mTvFir;
    @Bind(R.id.tv_sec)
    TextView mTvSec;
    @Bind(R.id.tv_sure)
    TextView mTvSure;

    private BtnClickListener mListener;
    private String mFirText;
    private String mSecText;
    private String mSureText;

    @Override
    public void setupView(View inflate, Bundle savedInstanceState) {
        // Width is four fifths of the screen, multiplied before dividing: 1080 gives 864, and 1081
        // gives 4324 / 5 = 864.
        setDialogSize(inflate, (AppConstance.SCREEN_WIDTH * 4 / 5), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_bind_fail;
    }

    @Override
    public void afterBindView() {
        // The stored texts are read only here, so a value set after this runs is not shown by this
        // class.
        if (!TextUtils.isEmpty(mFirText)) {
            mTvFir.setText(mFirText);
        }
        if (!TextUtils.isEmpty(mSecText)) {
            mTvSec.setText(mSecText);
        }
        if (!TextUtils.isEmpty(mSureText)) {
            mTvSure.setText(mSureText);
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

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // With no listener set, a tap does nothing.
        if (mListener != null) {
            mListener.btnClick();
        }
    }

    public BindFailDialog setFirText(String firText) {
        mFirText = firText;
        return this;
    }

    public BindFailDialog setSecText(String secText) {
        mSecText = secText;
        return this;
    }

    public BindFailDialog setSureText(String sureText) {
        mSureText = sureText;
        return this;
    }

    /**
     * Returns void rather than the dialog, so it can't sit inside the setter chain.
     */
    public void setBtnClickListener(BtnClickListener listener) {
        mListener = listener;
    }
    public interface BtnClickListener{
         void btnClick();
    }
}
