/*
 * Connects each of EntryViewHolder's twelve view fields to its view in the bound layout by id, and
 * clears all of them on unbind. bind looks up every view with findRequiredView, which fails and
 * names the quoted field when the layout lacks that id. It then casts the view to the field's
 * type.
 */
package com.talbebex.home.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

public class EntryViewHolder$$ViewBinder<T extends EntryViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local holds every lookup in turn, so each find must be followed by its own cast,
        // using the same id, before the next find.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        // castView casts to the field's declared type, so a view of another class at this id fails
        // here, naming the field, rather than failing later when it is used.
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.icon_vip, "field 'iconVip'");
        target.iconVip = finder.castView(view, R.id.icon_vip, "field 'iconVip'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.typename_and_time, "field 'typenameAndTime'");
        target.typenameAndTime = finder.castView(view, R.id.typename_and_time, "field 'typenameAndTime'");
        view = finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = finder.castView(view, R.id.description, "field 'description'");
        view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.tag_img, "field 'tagImg'");
        target.tagImg = finder.castView(view, R.id.tag_img, "field 'tagImg'");
        view = finder.findRequiredView(source, R.id.tag_text, "field 'tagText'");
        target.tagText = finder.castView(view, R.id.tag_text, "field 'tagText'");
        view = finder.findRequiredView(source, R.id.rb_feed_grade, "field 'rbFeedGrade'");
        target.rbFeedGrade = finder.castView(view, R.id.rb_feed_grade, "field 'rbFeedGrade'");
        view = finder.findRequiredView(source, R.id.tv_feed_tag, "field 'tvFeedTag'");
        target.tvFeedTag = finder.castView(view, R.id.tv_feed_tag, "field 'tvFeedTag'");
        view = finder.findRequiredView(source, R.id.feed_time, "field 'feedTime'");
        target.feedTime = finder.castView(view, R.id.feed_time, "field 'feedTime'");
    }

    @Override
    public void unbind(T target) {
        // All twelve fields set in bind are nulled, so the holder no longer keeps the layout's
        // views once it is unbound.
        target.avatar = null;
        target.name = null;
        target.iconVip = null;
        target.img = null;
        target.typenameAndTime = null;
        target.description = null;
        target.videoView = null;
        target.tagImg = null;
        target.tagText = null;
        target.rbFeedGrade = null;
        target.tvFeedTag = null;
        target.feedTime = null;
    }
}
