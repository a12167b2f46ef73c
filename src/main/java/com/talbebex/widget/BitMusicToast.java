/*
 * Shows centered toasts through one static Toast shared by all callers, so a new message replaces
 * the text and duration of the current toast instead of queuing behind it. The first non-null
 * context creates that toast, and a null context makes either method do nothing.
 */
package com.talbebex.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class BitMusicToast {
    private static Toast toast = null;

    public static void makeText(Context context, String msg, int duration){
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, msg, duration);
            }else {
                toast.setText(msg);
                toast.setDuration(duration);
            }
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }

    public static void makeText(Context context, int res, int duration){
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, res, duration);
            }else {
                toast.setText(res);
                toast.setDuration(duration);
            }
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }
}
