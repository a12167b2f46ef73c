/*
 * Shows a ResetDialog built around a permission label. Its confirm button calls
 * IntentUtils.toDetailSetting with the given activity, and cancel does nothing.
 */
package com.talbebex.utils;

import android.app.Activity;

import com.talbebex.production.dialog.ResetDialog;

public class DialogUtils {

    public static void showToPermissionDialog(final Activity context, String permission) {
        ResetDialog dialog = new ResetDialog();
        // The same permission label fills the %s slot in both the title and the body text.
        dialog.setTitleText(String.format("无法使用%s", permission))
                .setContentText(String.format("请到设置中打开碎乐使用%s权限", permission))
                .setConfirmText("设置");
        dialog.show(context.getFragmentManager(), "permission");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void cirnform() {
                if (context != null) {
                    IntentUtils.toDetailSetting(context);
                }
            }
        });
    }
}
