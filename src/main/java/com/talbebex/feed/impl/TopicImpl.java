/*
 * Binds a topic card: a cover, the title wrapped in '#', a description, and an info line with play
 * and works counts. When there is no cover URL, the cover view shows a default image with the
 * upper-cased title drawn in bold. If the title is also empty, it shows another default image with
 * no text. When a URL exists, the text is cleared and the image is loaded. bind() does nothing
 * when the context, item or holder is null.
 */
package com.talbebex.feed.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.talbebex.R;
import com.talbebex.feed.MainFeedHolder;
import com.talbebex.feed.entity.TopicObj;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

public class TopicImpl {

    private Context context;
    private TopicObj item;
    private MainFeedHolder holder;

    public TopicImpl(Context context, TopicObj item, MainFeedHolder holder) {
        this.context = context;
        this.item = item;
        this.holder = holder;
    }

    public void bind() {
        if (context == null || item == null || holder == null) return;

        if (TextUtils.isEmpty(item.getCover())) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.ivTopicCover.setImageResource(R.mipmap.icon_topic_default);
                holder.ivTopicCover.setText(item.getTitle().toUpperCase());
                holder.ivTopicCover.setTextSize(20);
                holder.ivTopicCover.setTypeFace(Typeface.DEFAULT_BOLD);
            } else {
                holder.ivTopicCover.setImageResource(R.mipmap.feed_topic_def_icon);
                holder.ivTopicCover.setText("");
            }
        } else {
            // Clearing the text first keeps a title drawn during an earlier bind from staying over
            // the loaded image.
            holder.ivTopicCover.setText("");
            FrescoUtils.loadImage(context, item.getCover(), R.mipmap.feed_topic_def_icon, false,
                    holder.ivTopicCover);
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            // For example, the title Dance shows as #Dance#.
            holder.tvTopicName.setText("#" + item.getTitle() + "#");
        }

        if (!TextUtils.isEmpty(item.getDesc())) {
            holder.tvTopicDesc.setText(item.getDesc());
        }

        // The info line is written only when both counts are non-empty, and each count passes
        // through getNumberText. The play count comes first, then the works count.
        if (!TextUtils.isEmpty(item.getPlayNum()) && !TextUtils.isEmpty(item.getWorksNum())) {
            holder.tvTopicInfo.setText(
                    String.format("播放  %s    作品  %s", MessageFormatUtils.getNumberText(item.getPlayNum()),
                            MessageFormatUtils.getNumberText(item.getWorksNum())));
        }
    }
}
