/*
 * Stand-in for Android-PickerView's option picker (com.bigkoo.pickerview.OptionsPickerView), which
 * Maven Central does not serve in a usable version. One wheel of options (an item shows
 * IPickerViewData.getPickerViewText(), else toString()); submit reports the chosen index.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener mListener;
    private final NumberPicker mWheel;
    private List<T> mOptions1Items = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.cancelText, builder.cancelColor, builder.submitText,
                builder.submitColor, builder.dividerColor);
        mListener = builder.listener;
        mWheel = addWheel();
        setPicker(mOptions1Items);
    }

    public void setPicker(List<T> options1Items) {
        mOptions1Items = options1Items != null ? options1Items : new ArrayList<T>();
        String[] texts = new String[Math.max(1, mOptions1Items.size())];
        texts[0] = "";
        for (int i = 0; i < mOptions1Items.size(); i++) {
            T item = mOptions1Items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The displayed values must never be shorter than the range, so the range is cut first.
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(texts.length - 1);
        mWheel.setDisplayedValues(texts);
        mWheel.setValue(0);
    }

    @Override
    protected void onSubmit() {
        if (mListener != null && !mOptions1Items.isEmpty()) {
            mListener.onOptionsSelect(mWheel.getValue(), 0, 0, null);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String cancelText;
        private String submitText;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int dividerColor = Color.LTGRAY;

        public Builder(Context context, OnOptionsSelectListener listener) {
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

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
