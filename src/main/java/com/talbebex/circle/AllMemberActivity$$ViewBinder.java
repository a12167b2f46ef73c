/*
 * Connects AllMemberActivity to its layout. bind finds the title, member list and member-count
 * views inside source, casts them into the target's fields, and gives the back button a debounced
 * click listener that forwards to OnClick. unbind nulls the three fields again.
 */
package com.talbebex.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class AllMemberActivity$$ViewBinder<T extends AllMemberActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.rv_all_member, "field 'mRvAllMember'");
        target.mRvAllMember = finder.castView(view, R.id.rv_all_member, "field 'mRvAllMember'");
        view = finder.findRequiredView(source, R.id.tv_all_members_num, "field 'mTvAllMembersNum'");
        target.mTvAllMembersNum = finder.castView(view, R.id.tv_all_members_num, "field 'mTvAllMembersNum'");
        // The back button is looked up only to attach its listener and is kept in no field, so
        // unbind has nothing to clear for it. Because it is a required view, a layout without it
        // makes bind fail.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mRvAllMember = null;
        target.mTvAllMembersNum = null;
    }
}
