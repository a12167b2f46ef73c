/*
 * Wires a WorkMessageDialog's widgets and both buttons to a view hierarchy, and later clears the
 * widget fields. bind finds each view by id, casts it into the matching dialog field, and gives
 * the cancel and confirm views debouncing listeners that both forward to the dialog's onClick. The
 * dialog's afterBindView dereferences all five fields, so it depends on bind having filled them.
 */
package com.talbebex.production.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class WorkMessageDialog$$ViewBinder<T extends WorkMessageDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from source, so a layout
    // missing any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.earning_check_1, "field 'earningCheck1'");
    target.earningCheck1 = finder.castView(view, R.id.earning_check_1, "field 'earningCheck1'");
    view = finder.findRequiredView(source, R.id.earning_check_2, "field 'earningCheck2'");
    target.earningCheck2 = finder.castView(view, R.id.earning_check_2, "field 'earningCheck2'");
    view = finder.findRequiredView(source, R.id.earning_check_3, "field 'earningCheck3'");
    target.earningCheck3 = finder.castView(view, R.id.earning_check_3, "field 'earningCheck3'");
    view = finder.findRequiredView(source, R.id.earning_check_4, "field 'earningCheck4'");
    target.earningCheck4 = finder.castView(view, R.id.earning_check_4, "field 'earningCheck4'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    // The debouncing listener drops extra clicks until the first has been handled, so a fast
    // double tap cannot run onClick, and its callback, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.earningCheck1 = null;
    target.earningCheck2 = null;
    target.earningCheck3 = null;
    target.earningCheck4 = null;
  }
}
