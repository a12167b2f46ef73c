/*
 * Wires CreateCollectedListActivity's views for ButterKnife. bind looks up four views by id in the
 * source and stores the finish button, title, name field and privacy checkbox on the activity. It
 * routes clicks on the finish button, the checkbox and the back button to the activity's single
 * onClick, and unbind clears the stored fields. bind has to run before the activity touches any of
 * those fields.
 */
package com.talbebex.music;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class CreateCollectedListActivity$$ViewBinder<T extends CreateCollectedListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout
    // mismatch shows up at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onClick'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on finish reaches
    // onClick once rather than sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.et_music_list_name, "field 'mEtMusicListName'");
    target.mEtMusicListName = finder.castView(view, R.id.et_music_list_name, "field 'mEtMusicListName'");
    view = finder.findRequiredView(source, R.id.cb_private, "field 'mCbPrivate' and method 'onClick'");
    target.mCbPrivate = finder.castView(view, R.id.cb_private, "field 'mCbPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button only gets a listener and is never stored on the activity, which is why
    // unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBtnFinish = null;
    target.mTitle = null;
    target.mEtMusicListName = null;
    target.mCbPrivate = null;
  }
}
