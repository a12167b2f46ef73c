/*
 * Centred, cancelable two-button dialog with two lines of text plus cancel and confirm labels.
 * Each text can be overridden with chained setters before the dialog is shown. afterBindView
 * applies only the non-empty ones, so null or "" keeps the layout's text. Either button calls the
 * matching listener method and then dismisses the dialog.
 */
package com.talbebex.focus.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;

public class BindPhoneDialog extends BaseDialog {
    @Bind(R.id.tv_fir)
    TextView mTvFir;
    @Bind(R.id.tv_sec)
    TextView mTvSec;
    @Bind(R.id.tv_cancle)
    TextView mTvCancle;
    @Bind(R.id.tv_sure)
    TextView mTvSure;
    @Bind(R.id.dialog_root)
    RelativeLayout mDialogRoot;

    private String mFirText;
    private String mSecText;
    private String mCancleText;
    private String mSureText;
    private BtnClickListener mListener;

    @Override
    public void setupView(View inflate, Bundle savedInstanceState) {
        // Same width rule as BindFailDialog: four fifths of the screen width, using integer
        // division.
        setDialogSize(inflate, (AppConstance.SCREEN_WIDTH * 4 / 5), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_bind_phone;
    }

    @Override
    public void afterBindView() {
        // Each text is checked on its own, so a caller can override any subset of them.
        if (!TextUtils.isEmpty(mFirText)) {
            mTvFir.setText(mFirText);
        }
        if (!TextUtils.isEmpty(mSecText)) {
            mTvSec.setText(mSecText);
        }
        if (!TextUtils.isEmpty(mCancleText)) {
            mTvCancle.setText(mCancleText);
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

    public BindPhoneDialog setFirText(String firText) {
        mFirText = firText;
        return this;
    }

    public BindPhoneDialog setSecText(String secText) {
        mSecText = secText;
        return this;
    }

    public BindPhoneDialog setCancleText(String cancleText) {
        mCancleText = cancleText;
        return this;
    }

    public BindPhoneDialog setSureText(String sureText) {
        mSureText = sureText;
        return this;
    }

    @OnClick({R.id.tv_cancle, R.id.tv_sure})
    public void onViewClicked(View view) {
        // The view id picks the callback; a missing listener skips it.
        switch (view.getId()) {
            case R.id.tv_cancle:
                if (mListener != null) {
                    mListener.cancleBtnClick();
                }
                break;
            case R.id.tv_sure:
                if (mListener != null) {
                    mListener.sureBtnClick();
                }
                break;
        }
        // Runs after the callback for either button, with or without a listener, so every tap
        // closes the dialog.
        dismiss();
    }

    /**
     * Returns void, so it is called on its own after the chained setters.
     */
    public void setBtnClickListener(BtnClickListener listener) {
        mListener = listener;
    }

    /**
     * Implementers must supply both methods, one for each button.
     */
    public interface BtnClickListener {
        void cancleBtnClick();

        void sureBtnClick();
    }
}
