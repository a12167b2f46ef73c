/*
 * Connects SearchActivity to its layout. It stores the search field, the result container, the
 * clear icon, the root container that holds the search bar, and the search icon. It also sends
 * clicks from the clear icon, the cancel text and the outer root to one shared onClick(View),
 * which tells them apart by view id. Every lookup is required, so a layout without one of these
 * ids fails at bind time.
 */
package com.talbebex.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
        target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'mLlSearch'");
        target.mLlSearch = finder.castView(view, R.id.ll_search, "field 'mLlSearch'");
        // The clear icon is both a stored field and a click source, so one lookup serves both
        // uses.
        view = finder.findRequiredView(source, R.id.iv_clean, "field 'mIvClean' and method 'onClick'");
        target.mIvClean = finder.castView(view, R.id.iv_clean, "field 'mIvClean'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so the activity can switch on its id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_search_root, "field 'rlSearchRoot'");
        target.rlSearchRoot = finder.castView(view, R.id.rl_search_root, "field 'rlSearchRoot'");
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
        target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
        // The cancel text and the outer root are only click sources and are never stored, which is
        // why unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_root, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the five stored view fields are nulled; the three click listeners stay attached to
     * their views.
     */
    @Override
    public void unbind(T target) {
        target.mEtSearch = null;
        target.mLlSearch = null;
        target.mIvClean = null;
        target.rlSearchRoot = null;
        target.mIvIcon = null;
    }
}
