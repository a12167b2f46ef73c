/*
 * Centered single-button notice dialog that shows an optional title and description and, on a tap
 * of confirm, calls only the confirm callback and then closes. The setters store the title,
 * description and listener, which are applied when the views are bound, so they must be set before
 * that.
 */
package com.talbebex.base.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;

public class SureDialog extends BaseDialog {

    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.tv_tip1)
    TextView tvTip1;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.dialog_root)
    RelativeLayout dialogRoot;
    private String strTitle;
    private String strDesc;

    private DialogConfirmCancelListener listener;

    public void setTitle(String title) {
        this.strTitle = title;
    }

    public void setDesc(String desc) {
        this.strDesc = desc;
    }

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

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public void setupView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void setupData(Bundle savedInstanceState) {
        // The root width is four fifths of the screen, e.g. 1080 * 4 / 5 = 864 px.
        dialogRoot.setLayoutParams(new FrameLayout.LayoutParams(AppConstance.SCREEN_WIDTH * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getConvertViewId() {
        return R.layout.sure_dialog_layout;
    }

    @Override
    public void afterBindView() {
        if (!TextUtils.isEmpty(strTitle)) {
            tvTip.setText(strTitle);
        } else {
            // An empty title hides tvTip with INVISIBLE, so its space stays reserved, while an
            // empty description just clears tvTip1.
            tvTip.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(strDesc)) {
            tvTip1.setText(strDesc);
        } else {
            tvTip1.setText("");
        }
    }

    @OnClick(R.id.tv_sure)
    public void onClick() {
        // Dismisses even with no listener set; the listener's cancel is never called here.
        if (listener != null) {
            listener.confirm();
        }
        dismiss();
    }
}
