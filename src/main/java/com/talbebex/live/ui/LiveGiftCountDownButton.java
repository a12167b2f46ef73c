/*
 * Text button that counts down about five seconds, showing the remaining whole seconds, and tells
 * its listener when time runs out. start reuses the existing timer or builds one, stop cancels it
 * and discards it, and restart always builds a fresh timer so the count begins again from the full
 * length.
 */
package com.talbebex.live.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.talbebex.R;

public class LiveGiftCountDownButton extends AppCompatTextView implements View.OnClickListener {
    private CountDownTimer cdt;
    private OnFinishListener listener;

    public interface OnFinishListener {
        void onFinish();
    }

    public LiveGiftCountDownButton(Context context, AttributeSet attrs) {
        // This is the constructor that is called when inflating a view from XML.
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.button_live_gift_combo_bg);
        setTextColor(ContextCompat.getColor(context, R.color.white));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

    }

    @Override
    public void onClick(View v) {
    }

    public void start() {
        if (cdt == null) {
            initCdt();
        }
        cdt.start();
    }

    public void stop() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }

    /**
     * stop leaves cdt null, so a new timer is always built here and the count restarts from the
     * top.
     */
    public void restart() {
        stop();
        if (cdt == null) {
            initCdt();
        }
        cdt.start();
    }

    private void initCdt() {
        // Integer division truncates, so the extra 75 ms makes a tick with about 5075 ms left show
        // 5 rather than 4, and one with about 4075 ms left show 4.
        cdt = new CountDownTimer(5075, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                showCountDownTime(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    private void showCountDownTime(long time) {
        setText("连送\n" + time + "s");
    }
}
