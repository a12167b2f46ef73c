/*
 * Title dialog, four fifths of the screen wide, that shrinks the title font until its widest line
 * fits. It then sets both buttons 2 sp smaller before TitleDialog fills in the texts.
 */
package com.talbebex.base.dialog;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talbebex.R;
import com.talbebex.utils.AppConstance;

/**
 * 标题文字按可用宽度自动缩小字号的弹窗
 */
public class TitleAdaptionDialog extends TitleDialog {
    @Override
    public void setupView(View rootView, Bundle savedInstanceState) {
        setDialogSize(rootView, AppConstance.SCREEN_WIDTH * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getConvertViewId() {
        return R.layout.title_adaption_dialog_layout;
    }

    @Override
    public void afterBindView() {
        //最长一行超出可用宽度(屏宽的3/4减去两侧大间距)时逐步缩小字号，按钮字号随之调整
        if (!TextUtils.isEmpty(titleText)) {
            int margin = getResources().getDimensionPixelOffset(R.dimen.margin_big);
            int maxW = AppConstance.SCREEN_WIDTH * 3 / 4 - margin * 2;
            // Lines are measured at tvTip's current pixel size; on a tie the first widest line
            // wins because the comparison is strict.
            String[] splitStrs = titleText.split("\\n");
            float textSize = tvTip.getTextSize();
            TextPaint p = new TextPaint();
            p.setTextSize(textSize);
            float maxTextW = 0;
            int index = 0;
            for (int i = 0; i < splitStrs.length; i++) {
                float temp = p.measureText(splitStrs[i]);
                if (temp > maxTextW) {
                    maxTextW = temp;
                    index = i;
                }
            }
            String mostLenthStr = splitStrs[index];
            // Shrinks 1 px per pass and remeasures only the widest line until it fits within maxW,
            // e.g. 1080 * 3 / 4 - 2 * 20 = 770 px for a 20 px margin.
            while (maxTextW > maxW) {
                textSize = textSize - 1;
                p.setTextSize(textSize);
                maxTextW = p.measureText(mostLenthStr);
            }
            float fontScale = getResources().getDisplayMetrics().scaledDensity;
            // Dividing by scaledDensity turns pixels into sp, the unit setTextSize(float) takes:
            // 45 px at 3.0 gives 15 sp for the title and 13 sp for both buttons.
            float adaptionSize = textSize / fontScale;
            tvTip.setTextSize(adaptionSize);
            tvCancle.setTextSize(adaptionSize - 2);
            tvSure.setTextSize(adaptionSize - 2);
        }
        super.afterBindView();
    }
}
