/*
 * A bottom dialog with two choice rows and a cancel row. setupView fills the two choice rows from
 * string resources and sends all three clicks to onClick, which posts a map only for the two
 * choices and dismisses the dialog in every case.
 */
package com.talbebex.user.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet to pick a sex. The choice is posted on EventBus as action "action_sex" with the
 * shown text ("男" or "女") under "sex_value", which the profile and sign-up screens receive.
 */
public class SexChooseDialog extends BaseDialog implements View.OnClickListener {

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
        setDialogSize(rootView, AppConstance.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first two rows of the layout get their text here, so the value posted later is
        // whatever these string resources hold.
        TextView tvMale = (TextView) rootView.findViewById(R.id.tv_fir);
        TextView tvFemale = (TextView) rootView.findViewById(R.id.tv_sec);
        tvMale.setText(R.string.views_sex_male);
        tvFemale.setText(R.string.views_sex_female);
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);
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
        // Only the two choice rows post a value; the cancel row skips to dismiss. The value is the
        // row's displayed text, so changing or translating the strings changes what the receivers
        // get.
        if (v.getId() == R.id.tv_fir || v.getId() == R.id.tv_sec) {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "action_sex");
            params.put("sex_value", ((TextView) v).getText().toString());
            EventBus.getDefault().post(params);
        }
        // Runs for every click, so picking a choice also closes the dialog.
        dismiss();
    }
}
