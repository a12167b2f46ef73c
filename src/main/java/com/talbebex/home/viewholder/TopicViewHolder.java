/*
 * Fills one feed row for a topic. onBindViewHolder reads the FeedTopicItem inside the adapter item
 * and writes its title, description, cover, counts and a flag-driven icon into the view fields
 * that the binder has set. createNewViewHolder builds a fresh holder of the same type that keeps
 * the content id, and getContentId names the layout those fields come from. The view fields must
 * be bound before onBindViewHolder runs.
 */
package com.talbebex.home.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseViewHolder;
import com.talbebex.home.model.FeedTopicItem;
import com.talbebex.home.view.TextImageView;
import com.talbebex.home.view.TopicTextView;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

public class TopicViewHolder extends BaseViewHolder<FeedItemAdapter> {
    @Bind(R.id.cover_img)
    public TextImageView coverImg;
    @Bind(R.id.tv_topic_name)
    public TopicTextView tvTopicName;
    @Bind(R.id.tv_play_num)
    public TextView tvPlayNum;
    @Bind(R.id.tv_works_num)
    public TextView tvWorksNum;
    @Bind(R.id.tv_topic_content)
    public TextView tvTopicContent;
    @Bind(R.id.suiyue_icon)
    public View iconSuiyue;

    public TopicViewHolder(Context context, int type) {
        super(context, type);
    }

    @Override
    public BaseViewHolder createNewViewHolder() {
        // The copy keeps mViewHolderType and, through resetContentId, mNewContentId, so it matches
        // this holder.
        TopicViewHolder topicViewHolder = new TopicViewHolder(mContext, mViewHolderType);
        topicViewHolder.resetContentId(mNewContentId);
        return topicViewHolder;
    }

    @Override
    public int getContentId() {
        return R.layout.feed_item_topic;
    }

    @Override
    public void onBindViewHolder(int position, FeedItemAdapter data, int size, final ViewGroup parent) {

        FeedTopicItem topicItem = data.mFeedItem.topic;

        // A null or empty value becomes "", which clears any text left from the row this recycled
        // holder showed before; a title "Jazz" shows as "#Jazz".
        tvTopicName.setText(!TextUtils.isEmpty(topicItem.title) ? "#" + topicItem.title : "");
        tvTopicContent.setText(!TextUtils.isEmpty(topicItem.desc) ? topicItem.desc : "");

        // Cover precedence: the photo first, otherwise the default icon with the title drawn on
        // it. With neither, the cover shows the default icon without text.
        if (!TextUtils.isEmpty(topicItem.coverPhoto)) {
            // Text is cleared on every branch, so a title drawn for an earlier row does not stay
            // on top of a photo.
            coverImg.setText("");
            FrescoUtils.loadImage(mContext, topicItem.coverPhoto, R.mipmap.works_cover_def, coverImg);
        } else if (!TextUtils.isEmpty(topicItem.title)) {
            coverImg.setText("");
            coverImg.setImageResource(R.mipmap.icon_topic_default);

            if (!TextUtils.isEmpty(topicItem.title)) {
                coverImg.setText(topicItem.title);
                coverImg.setTextSize(20);
                coverImg.setTypeFace(Typeface.DEFAULT_BOLD);
            }
        } else {
            coverImg.setText("");
            coverImg.setImageResource(R.mipmap.icon_topic_default);
        }

        // Both counts go through MessageFormatUtils.getNumberText; the works label is a fixed
        // literal, while the play label comes from the feed_listened_num string resource.
        tvWorksNum.setText(String.format("作品 %s", MessageFormatUtils.getNumberText(topicItem.worksCount)));
        tvPlayNum.setText(String.format(mContext.getString(R.string.feed_listened_num), MessageFormatUtils.getNumberText(topicItem.playNum)));
        // Only the exact string "1" shows the icon. Null or any other value gives INVISIBLE, which
        // keeps the icon's space so the row layout does not shift.
        iconSuiyue.setVisibility(TextUtils.equals("1", topicItem.isShow) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Topics need no step after binding.
     */
    @Override
    public void afterBind() {

    }
}
