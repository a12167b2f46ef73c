/*
 * Connects the four view fields of IntroduceWorkHolder to its layout views in bind, casting each
 * view to the field's declared type, and nulls them again in unbind. Every listed id must exist in
 * the layout, because each lookup goes through findRequiredView.
 */
package com.talbebex.channel.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class IntroduceWorkHolder$$ViewBinder<T extends com.talbebex.channel.viewholder.IntroduceWorkHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_cover, "field 'mImgCover'");
    target.mImgCover = finder.castView(view, R.id.img_cover, "field 'mImgCover'");
    view = finder.findRequiredView(source, R.id.work_name, "field 'mWorkName'");
    target.mWorkName = finder.castView(view, R.id.work_name, "field 'mWorkName'");
    view = finder.findRequiredView(source, R.id.work_time, "field 'mWorkTime'");
    target.mWorkTime = finder.castView(view, R.id.work_time, "field 'mWorkTime'");
    view = finder.findRequiredView(source, R.id.item_root, "field 'mItemRoot'");
    target.mItemRoot = finder.castView(view, R.id.item_root, "field 'mItemRoot'");
  }

  /**
   * Nulls exactly the fields set in bind, so the holder stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.mImgCover = null;
    target.mWorkName = null;
    target.mWorkTime = null;
    target.mItemRoot = null;
  }
}
