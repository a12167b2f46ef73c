package com.talbebex.income;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the click target that has no bound field to the activity's onClick.
 */
class IncomeActivity$$ViewBinder$2 extends DebouncingOnClickListener {
          private IncomeActivity activity;

          IncomeActivity$$ViewBinder$2(IncomeActivity$$ViewBinder binder, IncomeActivity activity)
          {
              this.activity = activity;
          }

          @Override
          public void doClick(View view)
          {
                    activity.onClick(view);
          }
}
