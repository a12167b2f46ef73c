/*
 * Connects the input dialog's text field and routes the send button to sendComment through a
 * debouncing listener that filters rapid repeat taps. unbind clears only etInput, because the send
 * button is never stored in a field.
 */
package com.talbebex.live.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class LiveInputDialog$$ViewBinder<T extends LiveInputDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.<EditText>castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.btn_live_comment_send, "method 'sendComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etInput = null;
  }
}
