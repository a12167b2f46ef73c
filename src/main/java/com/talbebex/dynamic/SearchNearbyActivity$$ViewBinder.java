/*
 * Looks up the search screen's views by id in the source, casts them and stores them in the target
 * activity's fields, and wires two click listeners that both call target.onViewClicked. bind must
 * run before the activity touches these fields. unbind then nulls the five stored view fields.
 */
package com.talbebex.dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class SearchNearbyActivity$$ViewBinder<T extends SearchNearbyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    // This view is both stored in a field and given a click handler, so the description string
    // names both uses.
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'mIvClean' and method 'onViewClicked'");
    target.mIvClean = finder.castView(view, R.id.iv_clean, "field 'mIvClean'");
    // A debounced click listener forwards the clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_nearby_location, "field 'mRvNearbyLocation'");
    target.mRvNearbyLocation = finder.castView(view, R.id.rv_nearby_location, "field 'mRvNearbyLocation'");
    view = finder.findRequiredView(source, R.id.tv_address_tip, "field 'mTvAddressTip'");
    target.mTvAddressTip = finder.castView(view, R.id.tv_address_tip, "field 'mTvAddressTip'");
    view = finder.findRequiredView(source, R.id.rl_search_root, "field 'rlSearchRoot'");
    target.rlSearchRoot = finder.castView(view, R.id.rl_search_root, "field 'rlSearchRoot'");
    // The cancel text only gets a listener. No field holds it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtSearch = null;
    target.mIvClean = null;
    target.mRvNearbyLocation = null;
    target.mTvAddressTip = null;
    target.rlSearchRoot = null;
  }
}
