package com.talbebex.topic.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义奖金
 * <p>
 * Asks for a whole amount of yuan. Confirming a positive amount that is not already one of the
 * offered bonuses posts {action: "event_action_customer_bonus", event_customer_bonus: amount} on
 * EventBus and closes the dialog.
 */
public class CustomerBonusDialog extends BaseDialog {

    private static final String BONUS_UNIT = "元";

    private EditText etBonus;
    private ArrayList<String> existBonus = new ArrayList<>();
    private String value;

    /**
     * The offered bonuses, each an amount followed by the unit; the last entry is the custom one.
     */
    public void setExistBonus(ArrayList<String> existBonus) {
        this.existBonus = existBonus == null ? new ArrayList<String>() : existBonus;
    }

    /**
     * The amount shown when the dialog opens; empty for none.
     */
    public void setValue(String value) {
        this.value = value;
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
    public void setupView(View rootView, Bundle bundle) {
        setDialogSize(rootView, AppConstance.SCREEN_WIDTH * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        etBonus = (EditText) rootView.findViewById(R.id.et_bonus);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancle);
        TextView tvSure = (TextView) rootView.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    @Override
    public void afterBindView() {
        if (!TextUtils.isEmpty(value)) {
            etBonus.setText(value);
            etBonus.setSelection(value.length());
        }
    }

    @Override
    public void setupData(Bundle bundle) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_customer_bonus;
    }

    private void confirm() {
        String text = etBonus.getText().toString().trim();
        int amount = 0;
        try {
            amount = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            showShortToast(R.string.topic_bonus_input_tip);
            return;
        }
        String bonus = String.valueOf(amount);
        // The offered amounts are all entries but the last (custom) one.
        for (int i = 0; i < existBonus.size() - 1; i++) {
            if (TextUtils.equals(existBonus.get(i), bonus + BONUS_UNIT)) {
                showShortToast(R.string.topic_bonus_exist_tip);
                return;
            }
        }
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("action", "event_action_customer_bonus");
        dataMap.put("event_customer_bonus", bonus);
        EventBus.getDefault().post(dataMap);
        dismiss();
    }
}
