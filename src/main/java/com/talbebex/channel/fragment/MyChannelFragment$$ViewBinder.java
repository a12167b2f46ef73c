/*
 * Connects a MyChannelFragment's finish button, title, channel list and refresh layout to its
 * fields by id, and unbind clears them. This binder attaches no click handlers.
 */
package com.talbebex.channel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.widget.TalbeBexRefreshLayout;

public class MyChannelFragment$$ViewBinder<T extends com.talbebex.channel.fragment.MyChannelFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails on a missing id, and the message names the field.
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_channel_list, "field 'mRvChannelList'");
    target.mRvChannelList = finder.castView(view, R.id.rv_channel_list, "field 'mRvChannelList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment drop its old views once they are destroyed.
    target.mBtnFinish = null;
    target.mTitle = null;
    target.mRvChannelList = null;
    target.refreshView = null;
  }
}
