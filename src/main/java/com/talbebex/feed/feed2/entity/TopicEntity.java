/*
 * Binds a topic card from feed.topic: name, description, cover, works and play counts, and a flag
 * icon. The cover uses the photo URL first. Without one it falls back to a default icon with the
 * title drawn over it, and it is left untouched when both are empty. A null topic returns before
 * any view is touched.
 */
package com.talbebex.feed.feed2.entity;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedTopicItem;
import com.talbebex.home.view.TextImageView;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

public class TopicEntity extends FeedEntity {

    public TopicEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedItem feed) {
        FeedTopicItem item = feed.topic;
        if (item == null) {
            return;
        }
        // The name gets a leading "#" only, whereas Topic2Entity wraps the title in #.
        helper.setText(R.id.tv_topic_name, TextUtils.isEmpty(item.title) ? " " : "#" + item.title);
        helper.setText(R.id.tv_topic_content, TextUtils.isEmpty(item.desc) ? " " : item.desc);
        TextImageView coverImg = (TextImageView) helper.getView(R.id.cover_img);
        if (!TextUtils.isEmpty(item.coverPhoto)) {//封面
            // The overlay text is cleared first so a recycled title does not cover the photo.
            // works_cover_def is the placeholder while the photo loads.
            coverImg.setText("");
            FrescoUtils.loadImage(context, item.coverPhoto, R.mipmap.works_cover_def, coverImg);
        } else if (!TextUtils.isEmpty(item.title)) {
            coverImg.setText("");
            coverImg.setImageResource(R.mipmap.icon_topic_default);
            if (!TextUtils.isEmpty(item.title)) {
                coverImg.setText(item.title);
                // The title fallback is drawn at size 20 in bold.
                coverImg.setTextSize(20);
                coverImg.setTypeFace(Typeface.DEFAULT_BOLD);
            }
        }
        // Works and play counts go through MessageFormatUtils.getNumberText, and the play label
        // takes its pattern from the feed_listened_num string.
        helper.setText(R.id.tv_works_num, String.format("作品 %s", MessageFormatUtils.getNumberText(item.worksCount)));
        helper.setText(R.id.tv_play_num, String.format(context.getString(R.string.feed_listened_num), MessageFormatUtils.getNumberText(item.playNum)));
        View iconSuiyue = helper.getView(R.id.suiyue_icon);
        // Only isShow "1" shows the icon, and INVISIBLE keeps its space in the layout.
        iconSuiyue.setVisibility(TextUtils.equals("1", item.isShow) ? View.VISIBLE : View.INVISIBLE);
    }
}
