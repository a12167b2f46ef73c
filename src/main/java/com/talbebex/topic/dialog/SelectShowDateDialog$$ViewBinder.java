/*
 * Binds SelectShowDateDialog's three view fields by resource id from the given source, casting
 * each to the field's type. findRequiredView fails when a view is absent, and the quoted field
 * name is used in that failure message. unbind sets the same three fields back to null so the
 * dialog drops its view references.
 */
package com.talbebex.topic.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.topic.view.WheelView;

public class SelectShowDateDialog$$ViewBinder<T extends com.talbebex.topic.dialog.SelectShowDateDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_root, "field 'dialogRoot'");
    target.dialogRoot = finder.castView(view, R.id.dialog_root, "field 'dialogRoot'");
    view = finder.findRequiredView(source, R.id.wheel_view, "field 'wheelView'");
    target.wheelView = finder.castView(view, R.id.wheel_view, "field 'wheelView'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
  }

  @Override public void unbind(T target) {
    target.dialogRoot = null;
    target.wheelView = null;
    target.tvSure = null;
  }
}
