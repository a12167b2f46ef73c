package com.talbebex.income;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class WithdrawSucessDialog$$ViewBinder<T extends WithdrawSucessDialog>
        implements ButterKnife.ViewBinder<T>
{
          @Override
          public void bind(ButterKnife.Finder finder, T target, Object source)
          {
                    ((View)finder.findRequiredView(source, R.id.btn, "method 'onClick'")).setOnClickListener(new WithdrawSucessDialog$$ViewBinder$1(this, target));
          }

          /**
           * The dialog binds no fields, so there is nothing to clear here.
           */
          @Override
          public void unbind(T target)
          {
          }
}
