/*
 * Connects CircleCommentActivity to its layout. bind finds the title, the two tab labels and the
 * pager, and casts them into the target's fields. The two labels and the back button get debounced
 * listeners that all forward to onViewClicked, which tells them apart by view id. unbind nulls the
 * four fields.
 */
package com.talbebex.circle;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class CircleCommentActivity$$ViewBinder<T extends CircleCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        // The received label is both stored in a field and given a listener, so one lookup serves
        // both purposes; the sent label below follows the same pattern.
        view = finder.findRequiredView(source, R.id.tv_circle_receive, "field 'mTvCircleReceive' and method 'onViewClicked'");
        target.mTvCircleReceive = finder.castView(view, R.id.tv_circle_receive, "field 'mTvCircleReceive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_circle_send, "field 'mTvCircleSend' and method 'onViewClicked'");
        target.mTvCircleSend = finder.castView(view, R.id.tv_circle_send, "field 'mTvCircleSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.comment_pager, "field 'mCommentPager'");
        target.mCommentPager = finder.castView(view, R.id.comment_pager, "field 'mCommentPager'");
        // The back button shares onViewClicked but is kept in no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mTvCircleReceive = null;
        target.mTvCircleSend = null;
        target.mCommentPager = null;
    }
}
