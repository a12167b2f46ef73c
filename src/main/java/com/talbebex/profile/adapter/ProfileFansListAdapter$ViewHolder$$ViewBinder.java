/*
 * Binds the ProfileFansListAdapter.ViewHolder fields to the views of one inflated row. bind looks
 * up each id in source through the ButterKnife Finder, casts the view to the field's type and
 * stores it, and unbind clears the same nine fields. The adapter's ButterKnife.bind call reaches
 * bind once for each newly inflated row. The quoted field names only label the error raised when a
 * required view is missing.
 */
package com.talbebex.profile.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.views.RoundImageView;

public class ProfileFansListAdapter$ViewHolder$$ViewBinder<T extends ProfileFansListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // rootView and divider are kept as plain View, so they skip castView. Every other id is
        // cast to its declared widget type, so a type mismatch fails here at bind time rather than
        // on first use.
        view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.rootView = view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'userHead'");
        target.userHead = finder.castView(view, R.id.avatar, "field 'userHead'");
        view = finder.findRequiredView(source, R.id.iv_auth, "field 'tutorIdView'");
        target.tutorIdView = finder.castView(view, R.id.iv_auth, "field 'tutorIdView'");
        view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
        target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
        view = finder.findRequiredView(source, R.id.ll_attention, "field 'llAttention'");
        target.llAttention = finder.castView(view, R.id.ll_attention, "field 'llAttention'");
        view = finder.findRequiredView(source, R.id.tv_sing_nickname, "field 'tvSingNickname'");
        target.tvSingNickname = finder.castView(view, R.id.tv_sing_nickname, "field 'tvSingNickname'");
        view = finder.findRequiredView(source, R.id.tv_singer_tag, "field 'tvSingerTag'");
        target.tvSingerTag = finder.castView(view, R.id.tv_singer_tag, "field 'tvSingerTag'");
        view = finder.findRequiredView(source, R.id.iv_singer_sex, "field 'ivSingerSex'");
        target.ivSingerSex = finder.castView(view, R.id.iv_singer_sex, "field 'ivSingerSex'");
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
    }

    /**
     * Nulls exactly the fields that bind set, which drops the holder's references to the row's
     * views.
     */
    @Override public void unbind(T target) {
        target.rootView = null;
        target.userHead = null;
        target.tutorIdView = null;
        target.tvAttention = null;
        target.llAttention = null;
        target.tvSingNickname = null;
        target.tvSingerTag = null;
        target.ivSingerSex = null;
        target.divider = null;
    }
}
