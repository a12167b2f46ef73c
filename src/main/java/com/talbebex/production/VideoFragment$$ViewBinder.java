/*
 * Connects a VideoFragment's seven view fields to views found in source. Each id is looked up as a
 * required view, cast to the field's declared type and assigned to target. No click listeners are
 * attached, so these views become plain fields. unbind sets the same seven fields back to null and
 * belongs after bind; after it, the fragment must not use those views.
 */
package com.talbebex.production;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // If an id is absent or its view does not match the field's type, the finder reports the
        // quoted field description.
        view = finder.findRequiredView(source, R.id.choice_music, "field 'choiceMusic'");
        target.choiceMusic = finder.castView(view, R.id.choice_music, "field 'choiceMusic'");
        view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
        view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
        target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.hash_tag_layout, "field 'hashTagLayout'");
        target.hashTagLayout = finder.castView(view, R.id.hash_tag_layout, "field 'hashTagLayout'");
        view = finder.findRequiredView(source, R.id.music_price, "field 'musicPrice'");
        target.musicPrice = finder.castView(view, R.id.music_price, "field 'musicPrice'");
        view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
        target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    }

    @Override
    public void unbind(T target) {
        target.choiceMusic = null;
        target.etTitle = null;
        target.etDesc = null;
        target.image = null;
        target.hashTagLayout = null;
        target.musicPrice = null;
        target.commit = null;
    }
}
