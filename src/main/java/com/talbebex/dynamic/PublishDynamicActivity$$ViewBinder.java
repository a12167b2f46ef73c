/*
 * Binds the publish screen's widgets to the matching fields of a PublishDynamicActivity and routes
 * five views' clicks to its single onViewClicked handler. bind runs once with a Finder and a
 * source to look views up in, and unbind afterwards clears every field it set, so the activity
 * holds no view references once the binding ends.
 */
package com.talbebex.dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;
import com.talbebex.views.TalbeBexEmojiView;

/**
 * The generic bound lets one binder serve PublishDynamicActivity and any subclass, since every
 * field and handler is reached through the target.
 */
public class PublishDynamicActivity$$ViewBinder<T extends PublishDynamicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so a renamed id shows up as a bind failure that names the field.
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClicked'");
        target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
        // Each clickable view gets its own debouncing listener, which ignores rapid repeat clicks
        // before forwarding the tapped view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_dynamic_switch, "field 'mIvSwitch' and method 'onViewClicked'");
        target.mIvSwitch = finder.castView(view, R.id.iv_dynamic_switch, "field 'mIvSwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
        target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
        view = finder.findRequiredView(source, R.id.rv_photo_list, "field 'mRvPhotoList'");
        target.mRvPhotoList = finder.castView(view, R.id.rv_photo_list, "field 'mRvPhotoList'");
        view = finder.findRequiredView(source, R.id.fl_input_root, "field 'mFlInputRoot'");
        target.mFlInputRoot = finder.castView(view, R.id.fl_input_root, "field 'mFlInputRoot'");
        view = finder.findRequiredView(source, R.id.emoji_layout, "field 'mEmojiLayout'");
        target.mEmojiLayout = finder.castView(view, R.id.emoji_layout, "field 'mEmojiLayout'");
        view = finder.findRequiredView(source, R.id.tv_text_count, "field 'mTvTextCount'");
        target.mTvTextCount = finder.castView(view, R.id.tv_text_count, "field 'mTvTextCount'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
        target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
        view = finder.findRequiredView(source, R.id.iv_location_del, "field 'mIvLocationDel' and method 'onViewClicked'");
        target.mIvLocationDel = finder.castView(view, R.id.iv_location_del, "field 'mIvLocationDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_location is bound only for clicks and has no field, which is why unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mBtnFinish = null;
        target.mBtnBack = null;
        target.mIvSwitch = null;
        target.mBottomLayout = null;
        target.mRvPhotoList = null;
        target.mFlInputRoot = null;
        target.mEmojiLayout = null;
        target.mTvTextCount = null;
        target.mTvLocation = null;
        target.mIvLocationDel = null;
    }
}
