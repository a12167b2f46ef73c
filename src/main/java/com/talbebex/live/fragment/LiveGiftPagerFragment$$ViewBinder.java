/*
 * ButterKnife binder for LiveGiftPagerFragment: bind looks up R.id.rv_gift in the source view,
 * fails if it is missing, casts it and stores it in rvGift; unbind sets that field back to null.
 */
package com.talbebex.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class LiveGiftPagerFragment$$ViewBinder<T extends LiveGiftPagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_gift, "field 'rvGift'");
        target.rvGift = finder.castView(view, R.id.rv_gift, "field 'rvGift'");
    }

    @Override
    public void unbind(T target) {
        target.rvGift = null;
    }
}
