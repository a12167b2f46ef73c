/*
 * Connects NewWorksViewHolder's seven view fields to their views in the bound layout by id, and
 * clears them on unbind. Each lookup uses findRequiredView, which fails and names the quoted field
 * if the id is missing, and then castView, which casts to the field's type.
 */
package com.talbebex.home.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class NewWorksViewHolder$$ViewBinder<T extends NewWorksViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for all lookups, so each find must be followed by its own cast
        // before the next find.
        View view;
        view = finder.findRequiredView(source, R.id.rl_recommend, "field 'rl_recommend'");
        target.rl_recommend = finder.castView(view, R.id.rl_recommend, "field 'rl_recommend'");
        view = finder.findRequiredView(source, R.id.rl_img, "field 'rl_img'");
        target.rl_img = finder.castView(view, R.id.rl_img, "field 'rl_img'");
        view = finder.findRequiredView(source, R.id.iv_feature_img, "field 'iv_feature_img'");
        target.iv_feature_img = finder.castView(view, R.id.iv_feature_img, "field 'iv_feature_img'");
        view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
        target.duration = finder.castView(view, R.id.duration, "field 'duration'");
        view = finder.findRequiredView(source, R.id.video_type, "field 'video_type'");
        target.video_type = finder.castView(view, R.id.video_type, "field 'video_type'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
    }

    @Override
    public void unbind(T target) {
        // Every field that bind set is nulled, so the holder no longer keeps the layout's views.
        target.rl_recommend = null;
        target.rl_img = null;
        target.iv_feature_img = null;
        target.duration = null;
        target.video_type = null;
        target.title = null;
        target.name = null;
    }
}
