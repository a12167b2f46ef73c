/*
 * Binds the same seven ids as the music fragment's binder into RecordVideoFragment's fields, with
 * one difference: the image view also gets a click handler. unbind nulls the fields, but the
 * listener stays set on the view itself.
 */
package com.talbebex.production;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class RecordVideoFragment$$ViewBinder<T extends com.talbebex.production.RecordVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; an absent id or a mismatched view type makes bind fail with the
    // description text given here.
    view = finder.findRequiredView(source, R.id.choice_music, "field 'choiceMusic'");
    target.choiceMusic = finder.castView(view, R.id.choice_music, "field 'choiceMusic'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // The debounced handler calls the no-argument onClick and drops the clicked view, because the
    // fragment's method takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.hash_tag_layout, "field 'hashTagLayout'");
    target.hashTagLayout = finder.castView(view, R.id.hash_tag_layout, "field 'hashTagLayout'");
    view = finder.findRequiredView(source, R.id.music_price, "field 'musicPrice'");
    target.musicPrice = finder.castView(view, R.id.music_price, "field 'musicPrice'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, leaving no view references on the fragment.
    target.choiceMusic = null;
    target.etTitle = null;
    target.etDesc = null;
    target.image = null;
    target.hashTagLayout = null;
    target.musicPrice = null;
    target.commit = null;
  }
}
