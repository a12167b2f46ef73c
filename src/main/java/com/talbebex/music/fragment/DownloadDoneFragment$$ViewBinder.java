/*
 * Finds the downloaded-songs RecyclerView by id in the fragment's view and assigns it to
 * mRvDownloadDone; unbind sets the field back to null.
 */
package com.talbebex.music.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class DownloadDoneFragment$$ViewBinder<T extends DownloadDoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails if rv_download_done is absent from the layout.
    view = finder.findRequiredView(source, R.id.rv_download_done, "field 'mRvDownloadDone'");
    target.mRvDownloadDone = finder.castView(view, R.id.rv_download_done, "field 'mRvDownloadDone'");
  }

  @Override
  public void unbind(T target) {
    target.mRvDownloadDone = null;
  }
}
