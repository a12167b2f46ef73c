/*
 * Shows a centered, non-cancelable message dialog whose title, content and button text a caller
 * sets through chained setters before it is shown. afterBindView copies each non-empty value into
 * its view, otherwise keeping the layout's own text. The single button runs the optional
 * BtnClickListener, then dismisses.
 */
package com.talbebex.production.dialog;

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

public class WorksPriceDialog extends BaseDialog {

    @Bind(R.id.tv_dialog_title)
    TextView mTvDialogTitle;
    @Bind(R.id.tv_dialog_content)
    TextView mTvDialogContent;
    @Bind(R.id.tv_dialog_sure)
    TextView mTvDialogSure;

    private BtnClickListener mListener;
    private String title;
    private String content;
    private String btnTxt;
    @Override
    public void setupView(View rootView, Bundle savedInstanceState) {
        // Width is four fifths of AppConstance.SCREEN_WIDTH in integer math, e.g. 1080 gives 864;
        // height wraps content.
        setDialogSize(rootView, AppConstance.SCREEN_WIDTH * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_works_price;
    }

    @Override
    public void afterBindView() {
        // Setters only store fields, so values set after this runs do not reach the views until
        // the next binding.
        if (!TextUtils.isEmpty(title) && mTvDialogTitle != null){
            mTvDialogTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content) && mTvDialogContent != null){
            mTvDialogContent.setText(content);
        }
        if (!TextUtils.isEmpty(btnTxt) && mTvDialogSure != null){
            mTvDialogSure.setText(btnTxt);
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
        return false;
    }

    @OnClick(R.id.tv_dialog_sure)
    public void onViewClicked() {
        // The listener is optional; the dialog closes either way.
        if(mListener != null){
            mListener.onBtnClick();
        }
        dismiss();
    }

    /**
     * Each setter returns this for chaining, e.g. new
     * WorksPriceDialog().setDialogTitle(t).setBtnTxt(b).
     */
    public WorksPriceDialog setBtnClickListener(BtnClickListener listener){
        mListener = listener;
        return this;
    }

    public WorksPriceDialog setDialogTitle(String title){
        this.title = title;
        return this;
    }

    public WorksPriceDialog setDialogContent(String content){
        this.content = content;
        return this;
    }

    public WorksPriceDialog setBtnTxt(String btnTxt){
        this.btnTxt = btnTxt;
        return this;
    }
    public interface BtnClickListener {
        void onBtnClick();
    }
}
