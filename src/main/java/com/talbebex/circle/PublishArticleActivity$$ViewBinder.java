/*
 * Binds the publish screen's views to the target's fields and routes its clicks. bind looks up
 * each required view by id in the source and casts it into the matching field on the target. For
 * the finish, back, location-delete and location-row views it also installs a debouncing listener
 * that forwards to the target's single onViewClicked handler, which then branches on the view id.
 * unbind clears the six view fields that bind set.
 */
package com.talbebex.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class PublishArticleActivity$$ViewBinder<T extends PublishArticleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One view variable is reused for every lookup; the listeners capture the final target,
        // not the view.
        View view;
        // The description string labels this binding in the failure that findRequiredView raises
        // when the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClicked'");
        target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a quick double tap on finish reaches onViewClicked once.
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
        view = finder.findRequiredView(source, R.id.rv_photo_list, "field 'mRvPhotoList'");
        target.mRvPhotoList = finder.castView(view, R.id.rv_photo_list, "field 'mRvPhotoList'");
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
        // The location row has no field; only its click is wired.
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
        // Nulls exactly the fields assigned in bind; the click listeners stay set on the views.
        target.mTitle = null;
        target.mBtnFinish = null;
        target.mBtnBack = null;
        target.mRvPhotoList = null;
        target.mTvLocation = null;
        target.mIvLocationDel = null;
    }
}
