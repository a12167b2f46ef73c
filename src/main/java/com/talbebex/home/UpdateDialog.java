/*
 * Shows a centered confirmation dialog with a title, a description and a single confirm button.
 * Callers chain setCanCancel, setStrTitle and setStrDesc, then call setListener. The setters only
 * store values, and afterBindView copies them into the bound views. A confirm tap calls the
 * listener and closes the dialog.
 */
package com.talbebex.home;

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
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

public class UpdateDialog extends BaseDialog {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.desc)
    TextView desc;
    @Bind(R.id.confirm)
    TextView confirm;

    /**
     * Reported through cancelable(). It defaults to true, so the dialog can be cancelled unless a
     * caller turns this off.
     */
    private boolean canCancel = true;
    private String strTitle;
    private String strDesc;
    private DialogConfirmCancelListener listener;

    public void setListener(DialogConfirmCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public int getTheme() {
        return MYTHEME4;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.CENTER;
    }

    public UpdateDialog setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
        return this;
    }

    public UpdateDialog setStrTitle(String title) {
        this.strTitle = title;
        return this;
    }

    public UpdateDialog setStrDesc(String desc) {
        this.strDesc = desc;
        return this;
    }

    @Override
    public boolean cancelable() {
        return canCancel;
    }

    @Override
    public void setupView(View mConvertView, Bundle savedInstanceState) {
        // The width is the stored screen width minus 60dp in pixels; for example, 1080 minus 180
        // at a density of 3 gives 900. The height wraps its content.
        mConvertView.setLayoutParams(new ViewGroup.LayoutParams(AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(getActivity(), 60), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.update_dialog_layout;
    }

    @Override
    public void afterBindView() {
        // Null or empty strings are skipped, which leaves whatever text the layout itself
        // supplies.
        if (!TextUtils.isEmpty(strTitle)) {
            title.setText(strTitle);
        }
        if (!TextUtils.isEmpty(strDesc)) {
            desc.setText(strDesc);
        }
    }

    @OnClick(R.id.confirm)
    public void onClick() {
        // With no listener set, a tap does nothing and the dialog stays open.
        if (listener != null) {
            listener.confirm();
            dismiss();
        }
    }
}
