/*
 * Shows a centered progress dialog that cannot be cancelled, made of a bar and a percent label.
 * Callers update it by passing setPercent a fraction between 0 and 1.
 */
package com.talbebex.production.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.views.ProgressBarView;

public class HorizontalProgressDialog extends BaseDialog {

    @Bind(R.id.progress_bar)
    ProgressBarView progressBar;
    @Bind(R.id.text_percent)
    TextView textPercent;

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

    @Override
    public void setupView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.horizontal_progress_dialog_layout;
    }

    @Override
    public void afterBindView() {
        // The bar is the screen width less 45dp, e.g. on a 1080px screen at density 3 it is 1080 -
        // 135 = 945px.
        progressBar.getLayoutParams().width = AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(getActivity(),45.0f);
    }

    /**
     * progress is a fraction and is truncated: 0.456 becomes 45, and the label reads str followed
     * by "45%". The null checks let it be called before the views are bound or after they are
     * cleared.
     */
    public void setPercent(String str,double progress){
        int percent=(int)(progress*100);
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
        if (textPercent != null) {
            textPercent.setText(String.format(str+"%d",percent)+"%");
        }
    }
}
