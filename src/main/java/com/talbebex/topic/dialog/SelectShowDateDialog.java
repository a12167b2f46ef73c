/*
 * A bottom-anchored dialog where the user picks a duration of 7 to 30 days on a wheel, and the
 * date that duration gives is shown on the confirm text. Wheel positions are offset by 7 from day
 * counts, so position 0 means 7 days. When a scroll ends, the choice is posted to the default
 * EventBus as a string map. setSelect has to be called before afterBindView to change the starting
 * position.
 */
package com.talbebex.topic.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.topic.view.WheelView;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SelectShowDateDialog extends BaseDialog {

    @Bind(R.id.dialog_root)
    RelativeLayout dialogRoot;
    @Bind(R.id.wheel_view)
    WheelView wheelView;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    /**
     * Holds the StringUtil.calcDate result for the latest selection; -1 until select first runs.
     */
    private long time = -1L;
    /**
     * Static, so it is filled once and shared by every dialog instance.
     */
    private static ArrayList<String> dates = new ArrayList<>();
    /**
     * Holds a day count, not a wheel index; afterBindView subtracts 7 to get the index.
     */
    private int mSelect=7;//默认选择7天

    static {
        // i runs from 7 to 30, giving 24 entries, where the entry at index i - 7 reads i followed
        // by "天".
        for (int i = 7; i < 31; i++)
            dates.add(i + "天");
    }

    public SelectShowDateDialog() {
    }

    @Override
    public int getTheme() {
        return MYTHEME3;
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
    public void setupView(View view, Bundle savedInstanceState) {
        setDialogSize(view, AppConstance.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_select_show_date;
    }

    @Override
    public void afterBindView() {
        // Slides the root up from 1.5 times its own height below its place, over 500 ms with a
        // slight overshoot.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.5f,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new OvershootInterpolator(1f));
        dialogRoot.startAnimation(translateAnimation);

        wheelView.setData(dates);
        wheelView.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                select(id, true);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        // For example, setSelect(10) gives wheel index 3, the entry for 10 days.
        wheelView.setDefault(mSelect-7);
        // Passing false here updates the label for the starting value without posting an event.
        select(mSelect-7,false);
    }

    /**
     *
     * @param id 位置
     */
    private void select(int id, boolean sendAction) {
        // Turns the wheel index back into a day count, for example index 3 becomes 10.
        id += 7;
        time = StringUtil.calcDate(id);
        String dateToString = StringUtil.getDateToString2(time);
        // The label is set in the handler's callback rather than here; that handler is bound to
        // the looper of the thread that constructed the dialog.
        Message msg = new Message();
        msg.obj = dateToString;
        handler.sendMessage(msg);
        if (sendAction) {
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("action", "event_action_select_show_date");
            dataMap.put("event_select_show_day",id+"天");
            dataMap.put("event_select_show_date", dateToString);
            // Integer division by 1000 drops any remainder, so 1999 is sent as "1".
            dataMap.put("event_select_show_date_millis",String.valueOf(time/1000));
            EventBus.getDefault().post(dataMap);
        }
    }

    /**
     * 设置默认选中的天数
     * @param day :7 - 30
     */
    public void setSelect(int day) {
        // Only stores the value; no range check is done, so a day outside 7 to 30 gives a wheel
        // index outside 0 to 23.
        mSelect=day;
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            tvSure.setText(msg.obj.toString());
            return false;
        }
    });

}
