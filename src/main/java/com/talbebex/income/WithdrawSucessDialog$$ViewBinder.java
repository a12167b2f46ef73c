/*
 * Binds WithdrawSucessDialog for ButterKnife by attaching a debounced click listener on R.id.btn
 * that calls target.onClick(); no view fields are bound, so unbind has nothing to clear.
 */
package com.talbebex.income;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class WithdrawSucessDialog$$ViewBinder<T extends WithdrawSucessDialog>
        implements ButterKnife.ViewBinder<T>
{
          @Override
          public void bind(ButterKnife.Finder finder, T target, Object source)
          {
                    ((View)finder.findRequiredView(source, R.id.btn, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
                    {
                              @Override
                              public void doClick(View p0)
                              {
                                        target.onClick();
                              }
                    });
          }

          /**
           * Left empty because bind stores no references on the target.
           */
          @Override
          public void unbind(T target)
          {
          }
}
