/*
 * Binds the try-watch page's header and back button to a ChannelTryWatchActivity and sends taps on
 * back to backToFinish through a debouncing listener. unbind clears both fields.
 */
package com.talbebex.channel;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.NavigationView;

public class ChannelTryWatchActivity$$ViewBinder<T extends com.talbebex.channel.ChannelTryWatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.<NavigationView>castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'backToFinish'");
    target.btnBack = finder.<TextView>castView(view, R.id.btn_back, "field 'btnBack'");
    // Debouncing merges a burst of taps on back into a single backToFinish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.backToFinish();
      }
    });
  }

  /**
   * Only the fields are cleared; the back button's listener stays attached.
   */
  @Override
  public void unbind(T target) {
    target.mHeader = null;
    target.btnBack = null;
  }
}
