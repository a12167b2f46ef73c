/*
 * Assigns HorizontalProgressDialog's progressBar and textPercent from the progress_bar and
 * text_percent views, and clears both on unbind. findRequiredView fails with the quoted field name
 * when an id is missing, and castView checks that the view fits the field's type.
 */
package com.talbebex.production.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.views.ProgressBarView;

public class HorizontalProgressDialog$$ViewBinder<T extends HorizontalProgressDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.text_percent, "field 'textPercent'");
    target.textPercent = finder.castView(view, R.id.text_percent, "field 'textPercent'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.textPercent = null;
  }
}
