/*
 * Wires a SelectDemoActivity to its layout. bind finds each required view by id in the source,
 * casts it into the matching activity field, and gives the back and next buttons debounced click
 * listeners that forward to the activity's onClick. unbind clears the four view fields, so it
 * belongs after bind, once those views are no longer used.
 */
package com.talbebex.production;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.production.view.DiscImageView;
import com.talbebex.production.view.SelectDemoView;

public class SelectDemoActivity$$ViewBinder<T extends SelectDemoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.disc_image, "field 'discImage'");
    target.discImage = finder.castView(view, R.id.disc_image, "field 'discImage'");
    view = finder.findRequiredView(source, R.id.work_name, "field 'workName'");
    target.workName = finder.castView(view, R.id.work_name, "field 'workName'");
    view = finder.findRequiredView(source, R.id.select_demo_view, "field 'selectDemoView'");
    target.selectDemoView = finder.castView(view, R.id.select_demo_view, "field 'selectDemoView'");
    // Both buttons share one onClick, which tells them apart by view id. The buttons are not kept
    // in fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.discImage = null;
    target.workName = null;
    target.selectDemoView = null;
  }
}
