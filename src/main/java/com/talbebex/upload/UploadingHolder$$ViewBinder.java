/*
 * Connects an upload row's views for ButterKnife. bind finds each of the eight views by id inside
 * the row and casts it to its holder field's type. unbind sets the same fields back to null.
 * findRequiredView fails when an id is missing from the inflated layout, so item_uploading must
 * contain every id listed here.
 */
package com.talbebex.upload;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class UploadingHolder$$ViewBinder<T extends UploadingHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that UploadingHolder's constructor passes to ButterKnife.bind; each
   * description string only names the field in the error raised when its view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_works_cover, "field 'ivWorksCover'");
    target.ivWorksCover = finder.castView(view, R.id.iv_works_cover, "field 'ivWorksCover'");
    view = finder.findRequiredView(source, R.id.tv_works_name, "field 'tvWorksName'");
    target.tvWorksName = finder.castView(view, R.id.tv_works_name, "field 'tvWorksName'");
    view = finder.findRequiredView(source, R.id.tv_channel_name, "field 'tvChannelName'");
    target.tvChannelName = finder.castView(view, R.id.tv_channel_name, "field 'tvChannelName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The menu and retry controls bound here are the ones showUploadState in the adapter shows,
    // hides and wires to the callback.
    view = finder.findRequiredView(source, R.id.ibtn_menu, "field 'ibtnMenu'");
    target.ibtnMenu = finder.castView(view, R.id.ibtn_menu, "field 'ibtnMenu'");
    view = finder.findRequiredView(source, R.id.tv_upload_state, "field 'tvUploadState'");
    target.tvUploadState = finder.castView(view, R.id.tv_upload_state, "field 'tvUploadState'");
    view = finder.findRequiredView(source, R.id.btn_upload_again, "field 'btnUploadAgain'");
    target.btnUploadAgain = finder.castView(view, R.id.btn_upload_again, "field 'btnUploadAgain'");
    // The progress bar is the view the adapter updates on both full binds and progress payloads.
    view = finder.findRequiredView(source, R.id.upload_progress, "field 'uploadProgress'");
    target.uploadProgress = finder.castView(view, R.id.upload_progress, "field 'uploadProgress'");
  }

  /**
   * After unbind the fields are null, so the adapter must not bind this holder again without
   * calling bind first.
   */
  @Override public void unbind(T target) {
    target.ivWorksCover = null;
    target.tvWorksName = null;
    target.tvChannelName = null;
    target.tvTime = null;
    target.ibtnMenu = null;
    target.tvUploadState = null;
    target.btnUploadAgain = null;
    target.uploadProgress = null;
  }
}
