/*
 * Injects the rv_gift view into the fragment's rvGift field on bind and clears it on unbind. The
 * description string names the field in the error raised when the view is absent.
 */
package com.talbebex.detail.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class GiftListFragment$$ViewBinder<T extends GiftListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_gift, "field 'rvGift'");
    target.rvGift = finder.castView(view, R.id.rv_gift, "field 'rvGift'");
  }

  @Override public void unbind(T target) {
    target.rvGift = null;
  }
}
