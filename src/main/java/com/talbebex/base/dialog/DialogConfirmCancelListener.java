/*
 * Callbacks for a dialog's confirm and cancel choices, invoked by TitleDialog.
 */
package com.talbebex.base.dialog;

public interface DialogConfirmCancelListener {

     void confirm();

     void cancel();
}
