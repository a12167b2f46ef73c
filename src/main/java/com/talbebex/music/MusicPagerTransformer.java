/*
 * Scales and fades pages by their distance from the centre, from full size at position 0 to 0.8 at
 * one page away.
 */
package com.talbebex.music;

import android.support.v4.view.ViewPager;
import android.view.View;

public class MusicPagerTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {

        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        // For position -0.5, tempScale is 0.5, so scale and alpha are both 0.9.
        float tempScale = position < 0 ? 1 + position : 1 - position;

        float slope = (1 - 0.8f) / 1;
        float scaleValue = 0.8f + tempScale * slope;
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
        page.setAlpha(scaleValue);
    }
}
