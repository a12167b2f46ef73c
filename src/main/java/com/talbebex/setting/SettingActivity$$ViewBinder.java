/*
 * Connects the settings screen's views to its activity. bind resolves each required view and
 * stores five of them in the activity's fields. It attaches debouncing listeners that forward
 * clicks to the single onClick handler, which switches on the view id. Ten views get listeners:
 * three also keep a field, and seven are bound for clicks only. unbind nulls just the five stored
 * fields.
 */
package com.talbebex.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title and the upgrade label are only written to by the activity, so they get fields
    // without listeners.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onClick'");
    target.tvExit = finder.castView(view, R.id.tv_exit, "field 'tvExit'");
    // A click is forwarded only while ButterKnife's shared debounce flag is enabled, so a second
    // tap before the main thread re-enables it is dropped for every bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // setOnClickListener makes this row clickable, so the activity's later setClickable call in
    // afterBind decides whether taps on it actually arrive.
    view = finder.findRequiredView(source, R.id.stv_version, "field 'mTvVersion' and method 'onClick'");
    target.mTvVersion = finder.castView(view, R.id.stv_version, "field 'mTvVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upgrade, "field 'mTvUpgrade'");
    target.mTvUpgrade = finder.castView(view, R.id.tv_upgrade, "field 'mTvUpgrade'");
    // This row is bound in every build; the activity only makes it visible when Debug.DEBUG is
    // set.
    view = finder.findRequiredView(source, R.id.stv_api, "field 'apiText' and method 'onClick'");
    target.apiText = finder.castView(view, R.id.stv_api, "field 'apiText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView throws when an id is absent, so the layout must contain each of these rows
    // even though no field keeps them.
    view = finder.findRequiredView(source, R.id.stv_user_dell, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_banquan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_suggest_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five stored fields are released; listener-only views were never assigned to the
   * target.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.tvExit = null;
    target.mTvVersion = null;
    target.mTvUpgrade = null;
    target.apiText = null;
  }
}
