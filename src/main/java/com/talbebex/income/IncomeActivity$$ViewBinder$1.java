package com.talbebex.income;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the finish button's view to the activity's onClick.
 */
class IncomeActivity$$ViewBinder$1 extends DebouncingOnClickListener {
          private IncomeActivity activity;

          IncomeActivity$$ViewBinder$1(IncomeActivity$$ViewBinder binder, IncomeActivity activity)
          {
              this.activity = activity;
          }

          @Override
          public void doClick(View view)
          {
                    activity.onClick(view);
          }
}
