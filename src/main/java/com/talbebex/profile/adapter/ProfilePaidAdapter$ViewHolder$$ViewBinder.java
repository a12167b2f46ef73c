/*
 * Binds the five ProfilePaidAdapter.ViewHolder fields to their views in a row. Each id is looked
 * up through the Finder, cast to the field's type and stored, and unbind sets every field back to
 * null.
 */
package com.talbebex.profile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.views.RoundImageView;

public class ProfilePaidAdapter$ViewHolder$$ViewBinder<T extends ProfilePaidAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The user_identity view feeds the field named identity. The quoted text only labels the
        // error raised when a required view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
        target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
        view = finder.findRequiredView(source, R.id.user_identity, "field 'identity'");
        target.identity = finder.castView(view, R.id.user_identity, "field 'identity'");
    }

    @Override public void unbind(T target) {
        target.avatar = null;
        target.time = null;
        target.title = null;
        target.nickname = null;
        target.identity = null;
    }
}
