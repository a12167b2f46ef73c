/*
 * Looks up PersonInfoActivity2's title view and list view by resource id and assigns them to its
 * fields, failing with the quoted field name if either view is missing; unbind clears both
 * references.
 */
package com.talbebex.user;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class PersonInfoActivity2$$ViewBinder<T extends PersonInfoActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_person_info_list, "field 'mRvPersonInfoList'");
    target.mRvPersonInfoList = finder.castView(view, R.id.rv_person_info_list, "field 'mRvPersonInfoList'");
    }

    @Override
    public void unbind(T target) {
    // Clears both view fields that bind set on the target.
    target.mTitle = null;
    target.mRvPersonInfoList = null;
    }
}
