/*
 * Binds a topic card from feed.topic: the title wrapped in #, the join count and a blurred cover
 * image. A null topic leaves the row unchanged.
 */
package com.talbebex.feed.feed2.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedTopicItem;
import com.talbebex.music.view.GaussBlurImageView;
import com.talbebex.utils.StringUtil;

public class Topic2Entity extends FeedEntity {

    public Topic2Entity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedItem feed) {
        FeedTopicItem item = feed.topic;
        if (item != null) {
            helper.setText(R.id.tv_topic_title, TextUtils.isEmpty(item.title) ? "" : "#" + item.title + "#");
            // An empty joinNum shows "0人参与"; otherwise StringUtil.formatData formats the value.
            helper.setText(R.id.tv_guys_num, String.format("%s人参与", TextUtils.isEmpty(item.joinNum) ? "0" : StringUtil.formatData(item.joinNum)));

            GaussBlurImageView ivCover = helper.getView(R.id.iv_topic_cover);
            if (!TextUtils.isEmpty(item.coverPhoto)) {
                // The cover is only set when a URL exists.
                ivCover.setImageUrl(item.coverPhoto);
            }
        }
    }
}
