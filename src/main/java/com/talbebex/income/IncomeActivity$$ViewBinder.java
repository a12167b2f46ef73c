/*
 * Binds IncomeActivity's views for ButterKnife: bind looks up each required view in source, casts
 * it into the matching target field, and attaches click listeners on btn_finish and btn_back that
 * both forward to target.onClick; unbind clears the fields again. incomeList is filled from
 * R.id.webview, matching its @Bind annotation. findRequiredView fails with an exception if an id
 * is absent from the inflated layout, so bind must run on the activity_income view before any
 * field is used.
 */
package com.talbebex.income;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class IncomeActivity$$ViewBinder<T extends IncomeActivity>
        implements ButterKnife.ViewBinder<T>
{
          @Override
          public void bind(ButterKnife.Finder finder, T target, Object source)
          {
                    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
                    target.incomeList = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'incomeList'"), R.id.webview, "field 'incomeList'");
                    // btn_finish is looked up once and used both for the btnFinish field and for
                    // the click listener, hence the combined description string.
                    View view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
                    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
                    // DebouncingOnClickListener ignores further clicks until the first one has
                    // been handled on the main thread, so a fast double tap does not call onClick
                    // twice.
                    view.setOnClickListener(new DebouncingOnClickListener()
                    {
                              @Override
                              public void doClick(View p0)
                              {
                                        target.onClick(p0);
                              }
                    });
                    target.tvEmptyTips = finder.castView(finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tvEmptyTips'"), R.id.tv_empty_tips, "field 'tvEmptyTips'");
                    target.ivShadow = finder.castView(finder.findRequiredView(source, R.id.iv_shadow, "field 'ivShadow'"), R.id.iv_shadow, "field 'ivShadow'");
                    ((View)finder.findRequiredView(source, R.id.btn_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
                    {
                              @Override
                              public void doClick(View p0)
                              {
                                        target.onClick(p0);
                              }
                    });
          }

          /**
           * Only the view fields are cleared; the listeners set in bind stay attached to their
           * views.
           */
          @Override
          public void unbind(T target)
          {
                    target.title = null;
                    target.incomeList = null;
                    target.btnFinish = null;
                    target.tvEmptyTips = null;
                    target.ivShadow = null;
          }
}
