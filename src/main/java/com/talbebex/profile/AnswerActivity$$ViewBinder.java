/*
 * Binds AnswerActivity's views to its fields and wires up its back button, and unbind releases
 * those fields again. bind looks up each view by id in the source through the Finder, casts it to
 * the field's declared type and stores it on the target. findRequiredView fails when an id is
 * missing, and the quoted description names the field or method in that failure. unbind sets the
 * same nine fields to null but leaves the back button's listener in place.
 */
package com.talbebex.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.ReplyRecordView;
import com.talbebex.views.RoundImageView;

public class AnswerActivity$$ViewBinder<T extends AnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.private_lock, "field 'privateLock'");
    target.privateLock = finder.castView(view, R.id.private_lock, "field 'privateLock'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.record_view, "field 'recordView'");
    target.recordView = finder.castView(view, R.id.record_view, "field 'recordView'");
    view = finder.findRequiredView(source, R.id.iv_auth_asker, "field 'mIvAuthAsker'");
    target.mIvAuthAsker = finder.castView(view, R.id.iv_auth_asker, "field 'mIvAuthAsker'");
    // The back button is not stored in a field. It only gets a DebouncingOnClickListener, which
    // drops rapid repeat clicks before passing one on to target.onClick.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.avatar = null;
    target.name = null;
    target.price = null;
    target.desc = null;
    target.privateLock = null;
    target.time = null;
    target.recordView = null;
    target.mIvAuthAsker = null;
  }
}
