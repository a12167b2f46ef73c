package com.talbebex.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Unit conversion (dp and sp to pixels), sizes that keep an aspect ratio, and the soft keyboard.
 */
public class DisplayUtil {

    public static int dipToPixels(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPixels(context, dp);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPixels(context, dip);
    }

    /**
     * For callers that already hold the display density.
     */
    public static int dip2px(float dip, float density) {
        return (int) (dip * density + 0.5f);
    }

    public static int spToPixels(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Same as spToPixels without rounding; callers pass it to TextView.setTextSize.
     */
    public static float getScaledSize(Context context, int size) {
        return size * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Height for the given width that keeps the ratio width:height, e.g. (375, 750, 360) gives 180.
     */
    public static int getReSizeHeight(int width, int originalWidth, int originalHeight) {
        if (originalWidth == 0) {
            return 0;
        }
        return (int) ((long) width * originalHeight / originalWidth);
    }

    /**
     * Width for the given height that keeps the ratio width:height.
     */
    public static int getReSizeWidth(int height, int originalWidth, int originalHeight) {
        if (originalHeight == 0) {
            return 0;
        }
        return (int) ((long) height * originalWidth / originalHeight);
    }

    public static void openSoftInput(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context context, View view) {
        openSoftInput(context, view);
    }

    public static void hideSolftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of whichever view has the focus in the activity, if any.
     */
    public static void hiddenKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideSolftInput(activity, focus);
        }
    }
}
