/*
 * Looks up each of the activity's bound views by resource id, casts it to its field's type and
 * stores it on the target, then wires the back button to the activity's no-argument onClick. Every
 * lookup is required, so bind must run after the layout holding all six ids is set; unbind clears
 * the same six fields so the activity no longer holds its views.
 */
package com.talbebex.production;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.talbebex.R;

// Generated code from Butter Knife. Do not modify!
public class AddProductionActivity$$ViewBinder<T extends com.talbebex.production.AddProductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field and method in
    // that error message.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores further clicks until the first one has been handled, so one
    // burst of taps requests finish only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    // From here on each view is only stored; none of these gets a listener.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.pager_title, "field 'pagerTitle'");
    target.pagerTitle = finder.castView(view, R.id.pager_title, "field 'pagerTitle'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Nulls exactly the fields bind set and leaves the click listener on the back button's view.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btnRight = null;
    target.title = null;
    target.header = null;
    target.pagerTitle = null;
    target.viewpager = null;
  }
}
