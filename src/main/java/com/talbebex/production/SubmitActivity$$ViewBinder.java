/*
 * Connects a SubmitActivity to its views and click handler. bind looks up each required view in
 * source by id, casts it to the field's declared type and stores it on target. Three of those
 * views (tv_sell_divide, btn_back and submit) also get a click listener that forwards to
 * target.onClick. unbind nulls the same thirteen fields that bind set, so it belongs after bind,
 * and the activity must not touch those views once it has run.
 */
package com.talbebex.production;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class SubmitActivity$$ViewBinder<T extends SubmitActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each lookup is immediately followed by its
        // cast.
        View view;
        // The quoted description is what the finder reports if the id cannot be found or the view
        // cannot be cast to the field's type.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.earning_check_1, "field 'mEarningCheck1'");
        target.mEarningCheck1 = finder.castView(view, R.id.earning_check_1, "field 'mEarningCheck1'");
        view = finder.findRequiredView(source, R.id.earning_check_2, "field 'mEarningCheck2'");
        target.mEarningCheck2 = finder.castView(view, R.id.earning_check_2, "field 'mEarningCheck2'");
        view = finder.findRequiredView(source, R.id.earning_check_3, "field 'mEarningCheck3'");
        target.mEarningCheck3 = finder.castView(view, R.id.earning_check_3, "field 'mEarningCheck3'");
        view = finder.findRequiredView(source, R.id.earning_check_4, "field 'mEarningCheck4'");
        target.mEarningCheck4 = finder.castView(view, R.id.earning_check_4, "field 'mEarningCheck4'");
        view = finder.findRequiredView(source, R.id.rb_originality, "field 'mRbOriginality'");
        target.mRbOriginality = finder.castView(view, R.id.rb_originality, "field 'mRbOriginality'");
        view = finder.findRequiredView(source, R.id.rb_cover_version, "field 'mRbCoverVersion'");
        target.mRbCoverVersion = finder.castView(view, R.id.rb_cover_version, "field 'mRbCoverVersion'");
        view = finder.findRequiredView(source, R.id.rb_music_rework, "field 'mRbMusicRework'");
        target.mRbMusicRework = finder.castView(view, R.id.rb_music_rework, "field 'mRbMusicRework'");
        view = finder.findRequiredView(source, R.id.rb_remix, "field 'mRbRemix'");
        target.mRbRemix = finder.castView(view, R.id.rb_remix, "field 'mRbRemix'");
        view = finder.findRequiredView(source, R.id.rb_live, "field 'mRbLive'");
        target.mRbLive = finder.castView(view, R.id.rb_live, "field 'mRbLive'");
        view = finder.findRequiredView(source, R.id.rb_translate, "field 'mRbTranslate'");
        target.mRbTranslate = finder.castView(view, R.id.rb_translate, "field 'mRbTranslate'");
        view = finder.findRequiredView(source, R.id.rb_reprint, "field 'mRbReprint'");
        target.mRbReprint = finder.castView(view, R.id.rb_reprint, "field 'mRbReprint'");
        // The description names both the field and onClick because this view is stored and also
        // made clickable.
        view = finder.findRequiredView(source, R.id.tv_sell_divide, "field 'mTvSellDivide' and method 'onClick'");
        target.mTvSellDivide = finder.castView(view, R.id.tv_sell_divide, "field 'mTvSellDivide'");
        // DebouncingOnClickListener filters rapid repeated clicks and only then calls doClick,
        // which hands the clicked view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_back and submit are looked up only to attach listeners and are never stored, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Submit clicks are filtered twice: here by the debouncing listener, and in onClick by the
        // activity's isClicked flag.
        view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only field references are cleared; the click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.mEarningCheck1 = null;
        target.mEarningCheck2 = null;
        target.mEarningCheck3 = null;
        target.mEarningCheck4 = null;
        target.mRbOriginality = null;
        target.mRbCoverVersion = null;
        target.mRbMusicRework = null;
        target.mRbRemix = null;
        target.mRbLive = null;
        target.mRbTranslate = null;
        target.mRbReprint = null;
        target.mTvSellDivide = null;
    }
}
