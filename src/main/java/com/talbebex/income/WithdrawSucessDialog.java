/*
 * A centered dialog marked non-cancelable, sized from the screen constants, whose only control is
 * one button. Clicking that button dismisses the dialog and posts a map with action
 * "withdraw_success" on the default EventBus, so subscribers elsewhere can react. The ButterKnife
 * bindings are released in onDestroyView.
 */
package com.talbebex.income;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WithdrawSucessDialog extends BaseDialog{

    @Override
    public final int displayWindowLocation() {
        return Gravity.CENTER;
    }

    @Override
    public final boolean cancelable() {
        return false;
    }

    @Override
    public final void setupData(Bundle bundle) {

    }

    @Override
    public final void afterBindView() {

    }

    @Override
    public int getTheme() {
        return MYTHEME4;
    }

    @Override
    public final int getConvertViewId() {
        return R.layout.dialog_withdraw_success;
    }

    @Override
    public final void setupView(View v, Bundle bundle) {
        // The width is four fifths of the screen width and the height one third of the screen
        // height; for example, a 1080x1920 screen gives 864x640.
        setDialogSize(v, (AppConstance.SCREEN_WIDTH * 4) / 5, AppConstance.SCREEN_HEIGHT / 3);
    }

    @OnClick(R.id.btn)
    public void onClick() {
        dismiss();

        // The event carries only the action key, so subscribers must accept a
        // HashMap<String,String> to receive it.
        HashMap<String,String> params = new HashMap<>();
        params.put("action","withdraw_success");
        EventBus.getDefault().post(params);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
