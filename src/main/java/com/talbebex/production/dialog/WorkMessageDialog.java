/*
 * Shows a centered, cancelable dialog where the user picks one of four categories in a radio group
 * and ticks any of four check boxes, then reports both through WorkDialogInterface. The choice
 * lives in two fields that outlast each binding: category holds "1" to "4" (or the starting "0"),
 * and maps holds the tip string of each ticked box, keyed 1 to 4. afterBindView registers this
 * object as listener on all five widgets and then restores their state from those fields. Both
 * buttons dismiss the dialog, and confirm hands category and the live maps instance to the
 * listener.
 */
package com.talbebex.production.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;

import java.util.TreeMap;

/**
 * 作品Dialog
 */

public class WorkMessageDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.earning_check_1)
    CheckBox earningCheck1;
    @Bind(R.id.earning_check_2)
    CheckBox earningCheck2;
    @Bind(R.id.earning_check_3)
    CheckBox earningCheck3;
    @Bind(R.id.earning_check_4)
    CheckBox earningCheck4;

    /**
     * Stays "0" until a radio button is checked; setCheckedId has no case for "0", so no button is
     * preselected on first show.
     */
    private String category = "0";
    /**
     * True only until the first afterBindView: the first show ticks every box, and later shows
     * restore the boxes from maps.
     */
    private boolean isFirst = true;
    /**
     * Keys are box numbers, not view ids; TreeMap keeps them ascending, so the listener gets the
     * ticked texts in order 1 to 4 whatever order they were ticked in.
     */
    private TreeMap<Integer, String> maps = new TreeMap<>();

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

    }

    @Override
    public int getConvertViewId() {
        return R.layout.work_message_dialog_layout;
    }

    @Override
    public void afterBindView() {
        // Listeners go on before the setChecked calls below, so any box whose state changes writes
        // through onCheckedChanged and maps stays in step with the boxes.
        radioGroup.setOnCheckedChangeListener(this);
        earningCheck1.setOnCheckedChangeListener(this);
        earningCheck2.setOnCheckedChangeListener(this);
        earningCheck3.setOnCheckedChangeListener(this);
        earningCheck4.setOnCheckedChangeListener(this);

        if (isFirst) {
            // initMsg adds all four entries itself, because setChecked only notifies when a box's
            // state actually changes.
            initMsg();
            isFirst = false;
        } else {
            // Each box is ticked exactly when maps has its key; a change routed back through
            // onCheckedChanged rewrites an entry maps already holds, or removes one it lacks.
            setCheckText();
        }
        setCheckedId(category);
    }

    private void initMsg() {
        earningCheck1.setChecked(true);
        earningCheck2.setChecked(true);
        earningCheck3.setChecked(true);
        earningCheck4.setChecked(true);
        putToMaps(1, getString(R.string.draft_percent_tip1), true);
        putToMaps(2, getString(R.string.draft_percent_tip2), true);
        putToMaps(3, getString(R.string.draft_percent_tip3), true);
        putToMaps(4, getString(R.string.draft_percent_tip4), true);
    }

    private void setCheckText() {
        earningCheck1.setChecked(maps.containsKey(1));
        earningCheck2.setChecked(maps.containsKey(2));
        earningCheck3.setChecked(maps.containsKey(3));
        earningCheck4.setChecked(maps.containsKey(4));
    }

    /**
     * category is only ever "0" to "4", so parseInt cannot fail here; any value without a case
     * leaves the group as the layout set it.
     */
    private void setCheckedId(String category) {
        switch (Integer.parseInt(category)) {
            case 1:
                radioGroup.check(R.id.yuanchang);
                break;
            case 2:
                radioGroup.check(R.id.fanchang);
                break;
            case 3:
                radioGroup.check(R.id.ciqugaibian);
                break;
            case 4:
                radioGroup.check(R.id.remix);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Example: unticking box 3 removes key 3; ticking it again puts draft_percent_tip3 back
        // under key 3.
        switch (compoundButton.getId()) {
            case R.id.earning_check_1:
                putToMaps(1, getString(R.string.draft_percent_tip1), checked);
                break;
            case R.id.earning_check_2:
                putToMaps(2, getString(R.string.draft_percent_tip2), checked);
                break;
            case R.id.earning_check_3:
                putToMaps(3, getString(R.string.draft_percent_tip3), checked);
                break;
            case R.id.earning_check_4:
                putToMaps(4, getString(R.string.draft_percent_tip4), checked);
                break;
        }
    }

    /**
     * Ticked stores, unticked removes; a repeat put overwrites the same key and removing an absent
     * key does nothing, so each box has at most one entry.
     */
    private void putToMaps(int position, String text, boolean isChecked) {
        if (isChecked) {
            maps.put(position, text);
        } else {
            maps.remove(position);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id with no case, such as -1 when the group is cleared, leaves category unchanged.
        switch (checkedId) {
            case R.id.yuanchang:
                category = "1";
                break;
            case R.id.fanchang:
                category = "2";
                break;
            case R.id.ciqugaibian:
                category = "3";
                break;
            case R.id.remix:
                category = "4";
                break;
        }
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View view) {
        // With no listener set, either button just dismisses. Since confirm passes this dialog's
        // own map, changes the listener makes to it show in the boxes restored on a later show.
        switch (view.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.confirm:
                if (listener != null) {
                    listener.confirm(category, maps);
                }
                break;
        }
        dismiss();
    }

    public interface WorkDialogInterface {
        void cancel();

        void confirm(String category, TreeMap<Integer, String> maps);
    }

    /**
     * Set by the caller before showing; may stay null.
     */
    public WorkDialogInterface listener;
}
