/*
 * Connects PictureViewDialog's two annotated view fields to the inflated layout and lets go of
 * them again: bind finds each required view by id and casts it to the field's type, and unbind
 * sets both fields back to null.
 */
package com.talbebex.user.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class PictureViewDialog$$ViewBinder<T extends PictureViewDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.aim_picture, "field 'mAimPicture'");
        target.mAimPicture = finder.castView(view, R.id.aim_picture, "field 'mAimPicture'");
        view = finder.findRequiredView(source, R.id.dialog_root, "field 'dialogRoot'");
        target.dialogRoot = finder.castView(view, R.id.dialog_root, "field 'dialogRoot'");
    }

    @Override
    public void unbind(T target) {
        target.mAimPicture = null;
        target.dialogRoot = null;
    }
}
