/*
 * Looks up twelve required views of WorkDetailActivity's layout by id in source and stores each on
 * a field of the target. bind attaches no listeners, and unbind nulls the same twelve fields.
 */
package com.talbebex.detail;

import android.view.View;

import com.talbebex.R;

public class WorkDetailActivity$$ViewBinder<T extends com.talbebex.detail.WorkDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Missing ids make findRequiredView throw, with the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    // Stored with no cast, so btnBack must be typed View or a supertype; the same holds for
    // netErrorLayout, bottomRoot and nextLayout.
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    // castView converts to the field's declared type and throws if the view is of another type.
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.work_detail_listview_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.work_detail_listview_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomView'");
    target.bottomView = finder.castView(view, R.id.bottom_layout, "field 'bottomView'");
    view = finder.findRequiredView(source, R.id.network_error_tip, "field 'netErrorLayout'");
    target.netErrorLayout = view;
    view = finder.findRequiredView(source, R.id.bottom_root, "field 'bottomRoot'");
    target.bottomRoot = view;
    view = finder.findRequiredView(source, R.id.header, "field 'navigationHeader'");
    target.navigationHeader = finder.castView(view, R.id.header, "field 'navigationHeader'");
    view = finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout'");
    target.nextLayout = view;
    view = finder.findRequiredView(source, R.id.next_img, "field 'nextImg'");
    target.nextImg = finder.castView(view, R.id.next_img, "field 'nextImg'");
    view = finder.findRequiredView(source, R.id.next_progress, "field 'nextProgress'");
    target.nextProgress = finder.castView(view, R.id.next_progress, "field 'nextProgress'");
    view = finder.findRequiredView(source, R.id.next_music_title, "field 'nextMusicTitle'");
    target.nextMusicTitle = finder.castView(view, R.id.next_music_title, "field 'nextMusicTitle'");
    view = finder.findRequiredView(source, R.id.next_nickname, "field 'nextNickName'");
    target.nextNickName = finder.castView(view, R.id.next_nickname, "field 'nextNickName'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the target's references to the views.
    target.btnBack = null;
    target.btnRight = null;
    target.mListView = null;
    target.bottomView = null;
    target.netErrorLayout = null;
    target.bottomRoot = null;
    target.navigationHeader = null;
    target.nextLayout = null;
    target.nextImg = null;
    target.nextProgress = null;
    target.nextMusicTitle = null;
    target.nextNickName = null;
  }
}
