/*
 * Centered two-button dialog, three quarters of the screen wide, with a title and optional confirm
 * and cancel labels supplied through chained setters before the views are bound. Each button
 * reports to DialogConfirmCancelListener, when one is set, and then dismisses. Each dismissal that
 * reaches onDismiss also notifies DialogDismissListener. Subclasses reuse the package-private
 * titleText and view fields.
 */
package com.talbebex.base.dialog;

import android.content.DialogInterface;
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

public class TitleDialog extends BaseDialog {

    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    /**
     * Package-private so TitleAdaptionDialog can measure it before this class's afterBindView
     * applies it.
     */
    String titleText;
    private DialogConfirmCancelListener listener;
    private String strCinform;
    private String strCancel;
    private DialogDismissListener dismissListener;

    public void setDialogListener(DialogConfirmCancelListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public TitleDialog setTitleText(String title) {
        this.titleText = title;
        return this;
    }

    public TitleDialog setConfirmText(String confirm) {
        this.strCinform = confirm;
        return this;
    }

    public TitleDialog setCancelText(String cancel) {
        this.strCancel = cancel;
        return this;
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
        setDialogSize(rootView, AppConstance.SCREEN_WIDTH * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.title_dialog_layout;
    }

    @Override
    public void afterBindView() {
        // Null or empty strings leave the layout's own text in place, so each setter only
        // overrides a default.
        if (!TextUtils.isEmpty(titleText)) {
            tvTip.setText(titleText);
        }
        if (!TextUtils.isEmpty(strCinform)) {
            tvSure.setText(strCinform);
        }
        if (!TextUtils.isEmpty(strCancel)) {
            tvCancle.setText(strCancel);
        }
    }

    @OnClick({R.id.tv_cancle, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()){
            // The listener hears cancel or confirm first, and the dialog closes in both cases,
            // even with no listener.
            case R.id.tv_cancle:
                if(listener != null) {
                    listener.cancel();
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if(listener != null) {
                    listener.confirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after super, so the dismiss callback also fires after the dismiss() called from
        // either button.
        super.onDismiss(dialog);
        if(dismissListener != null) {
            dismissListener.onDissmissIng();
        }
    }
}
