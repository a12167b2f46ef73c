/*
 * Stand-in for Android-PickerView's date/time picker (com.bigkoo.pickerview.TimePickerView), which
 * Maven Central does not serve in a usable version. One wheel per field switched on by setType
 * (year, month, day, hour, minute, second), kept inside the range given to setRangDate; submit
 * reports the chosen moment. Fields without a wheel keep the value of the date given to setDate.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener mListener;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final int[] mValues = new int[FIELDS.length];
    private final int[] mStart = new int[FIELDS.length];
    private final int[] mEnd = new int[FIELDS.length];

    private TimePickerView(Builder builder) {
        super(builder.context, builder.cancelText, builder.cancelColor, builder.submitText,
                builder.submitColor, builder.dividerColor);
        mListener = builder.listener;
        Calendar start = builder.startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, 0, 1, 0, 0, 0);
        }
        Calendar end = builder.endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, 11, 31, 23, 59, 59);
        }
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            mStart[i] = start.get(FIELDS[i]);
            mEnd[i] = end.get(FIELDS[i]);
            mValues[i] = date.get(FIELDS[i]);
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                final int index = i;
                NumberPicker wheel = addWheel();
                // Calendar months count from 0; the wheel shows them from 1.
                final int shown = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                final String label = builder.centerLabel ? "" : LABELS[i];
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        int v = value + shown;
                        return (index >= 3 && v < 10 ? "0" + v : String.valueOf(v)) + label;
                    }
                });
                wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        mValues[index] = newVal;
                        refreshWheels();
                    }
                });
                mWheels[i] = wheel;
                if (builder.centerLabel) {
                    TextView tv = new TextView(context);
                    tv.setText(LABELS[i]);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(Color.DKGRAY);
                    wheelsLayout.addView(tv);
                }
            }
        }
        refreshWheels();
    }

    /**
     * Keeps every field inside the range: a field is bounded by the range's start (end) only while
     * all larger fields equal the start's (end's). The day also stops at the month's last day.
     */
    private void refreshWheels() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int lo;
            int hi;
            switch (FIELDS[i]) {
                case Calendar.YEAR:
                    lo = mStart[i];
                    hi = mEnd[i];
                    break;
                case Calendar.MONTH:
                    lo = 0;
                    hi = 11;
                    break;
                case Calendar.DAY_OF_MONTH:
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(mValues[0], mValues[1], 1);
                    lo = 1;
                    hi = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case Calendar.HOUR_OF_DAY:
                    lo = 0;
                    hi = 23;
                    break;
                default:
                    lo = 0;
                    hi = 59;
                    break;
            }
            if (atStart) lo = Math.max(lo, mStart[i]);
            if (atEnd) hi = Math.min(hi, mEnd[i]);
            if (hi < lo) hi = lo;
            mValues[i] = Math.max(lo, Math.min(hi, mValues[i]));
            atStart = atStart && mValues[i] == mStart[i];
            atEnd = atEnd && mValues[i] == mEnd[i];
            NumberPicker wheel = mWheels[i];
            if (wheel != null) {
                if (lo > wheel.getMaxValue()) {
                    wheel.setMaxValue(hi);
                    wheel.setMinValue(lo);
                } else {
                    wheel.setMinValue(lo);
                    wheel.setMaxValue(hi);
                }
                wheel.setValue(mValues[i]);
            }
        }
    }

    @Override
    protected void onSubmit() {
        if (mListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4], mValues[5]);
            mListener.onTimeSelect(c.getTime(), null);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String cancelText;
        private String submitText;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int dividerColor = Color.LTGRAY;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean centerLabel = true;
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * true: one label beside each wheel; false: the label is written into every item.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /**
         * Which wheels to show: year, month, day, hour, minute, second.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
