/*
 * Callback that TitleDialog invokes from onDismiss after the dialog closes.
 */
package com.talbebex.base.dialog;

public interface DialogDismissListener {

    void onDissmissIng();
}
