/*
 * Wires UploadFragment to its layout through ButterKnife. bind looks up ten required views in the
 * source, casts each one into the matching field of the target, and gives five of them a
 * debouncing click listener that forwards to target.onClick. unbind sets every one of those fields
 * back to null, so the fragment no longer holds the views afterwards. bind has to run before the
 * fragment touches any bound field, and the field types in UploadFragment must match these casts.
 */
package com.talbebex.production.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

@SuppressWarnings("unchecked")
public class UploadFragment$$ViewBinder<T extends com.talbebex.production.fragment.UploadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener is attached to it right after the
        // cast and before it is reassigned.
        View view;
        // findRequiredView fails if the id is missing from the layout, and the quoted text names
        // the field in that failure message.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.make_music, "field 'makeMusic' and method 'onClick'");
        target.makeMusic = finder.castView(view, R.id.make_music, "field 'makeMusic'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap reaches onClick once. All five clickable views share
        // target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.make_video, "field 'makeVideo' and method 'onClick'");
        target.makeVideo = finder.castView(view, R.id.make_video, "field 'makeVideo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_qrcode, "field 'btnQrcode' and method 'onClick'");
        target.btnQrcode = finder.castView(view, R.id.btn_qrcode, "field 'btnQrcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_works, "field 'tvWorks' and method 'onClick'");
        target.tvWorks = finder.castView(view, R.id.tv_works, "field 'tvWorks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last three views get no listener, because onClick only changes their visibility.
        view = finder.findRequiredView(source, R.id.iv_arrows, "field 'ivArrows'");
        target.ivArrows = finder.castView(view, R.id.iv_arrows, "field 'ivArrows'");
        view = finder.findRequiredView(source, R.id.ll_two_dimension_code, "field 'llTwoDimensionCode'");
        target.llTwoDimensionCode = finder.castView(view, R.id.ll_two_dimension_code, "field 'llTwoDimensionCode'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
        target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    }

    @Override
    public void unbind(T target) {
        // This must clear the same ten fields that bind sets; a field left out here would keep its
        // view alive after unbind.
        target.title = null;
        target.header = null;
        target.makeMusic = null;
        target.makeVideo = null;
        target.btnQrcode = null;
        target.btnBack = null;
        target.tvWorks = null;
        target.ivArrows = null;
        target.llTwoDimensionCode = null;
        target.tvTips = null;
    }
}
