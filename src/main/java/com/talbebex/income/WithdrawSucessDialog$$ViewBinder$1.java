package com.talbebex.income;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced button clicks to the dialog's onClick, which takes no view.
 */
class WithdrawSucessDialog$$ViewBinder$1 extends DebouncingOnClickListener {
          private WithdrawSucessDialog dialog;

          WithdrawSucessDialog$$ViewBinder$1(WithdrawSucessDialog$$ViewBinder binder, WithdrawSucessDialog dialog)
          {
              this.dialog = dialog;
          }

          @Override
          public void doClick(View view)
          {
                    dialog.onClick();
          }
}
