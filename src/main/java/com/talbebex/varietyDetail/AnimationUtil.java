/*
 * Builds the two 500 ms vertical slide animations used to hide and show a view, with distances
 * measured in multiples of the view's own height so they fit any view size.
 */
package com.talbebex.varietyDetail;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    private static final String TAG = AnimationUtil.class.getSimpleName();

    /**
     * Moves from the view's own place (Y offset 0) to one full own height below it, sliding it out
     * downward.
     */
    public static TranslateAnimation moveToViewBottom() {   //移动到下方
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mShowAction.setDuration(500);
        return mShowAction;
    }

    public static TranslateAnimation moveToViewLocation() {   //从下面到位置
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        return mShowAction;
    }

}
