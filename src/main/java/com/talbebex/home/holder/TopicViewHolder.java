/*
 * Fills one topic row from a FeedTopicItem: the title, the description, a cover photo or a default
 * cover with the title drawn on it, a formatted line of play and works counts, and an icon whose
 * visibility follows a flag. onBindHolder writes each of these views on every call, so a reused
 * holder keeps nothing from an earlier item.
 */
package com.talbebex.home.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.home.model.FeedTopicItem;
import com.talbebex.home.view.TextImageView;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

public class TopicViewHolder {

    @Bind(R.id.cover_img)
    public TextImageView coverImg;
    @Bind(R.id.tv_topic_name)
    public TextView tvTopicName;
    @Bind(R.id.tv_topic_info)
    public TextView tvTopicInfo;
    @Bind(R.id.tv_topic_content)
    public TextView tvTopicContent;
    @Bind(R.id.suiyue_icon)
    public View iconSuiyue;

    public void onBindHolder(Context context, ViewGroup parent, View convertView, int position, FeedTopicItem feedTopicItem) {

        tvTopicName.setText(TextUtils.isEmpty(feedTopicItem.title) ? "" : feedTopicItem.title);
        tvTopicContent.setText(TextUtils.isEmpty(feedTopicItem.desc) ? "" : feedTopicItem.desc);
        if (!TextUtils.isEmpty(feedTopicItem.coverPhoto)) {
            // The cover text is cleared first so a title drawn for an earlier item does not sit
            // over the loaded photo.
            coverImg.setText("");
            FrescoUtils.loadImage(context,feedTopicItem.coverPhoto, R.mipmap.works_cover_def, coverImg);
        } else {
            coverImg.setText("");
            coverImg.setImageResource(R.mipmap.icon_topic_default);
            // With no photo, the title is drawn in bold at size 20 over the default topic icon; an
            // empty title leaves the icon bare.
            if (!TextUtils.isEmpty(feedTopicItem.title)) {
                coverImg.setText(feedTopicItem.title);
                coverImg.setTextSize(20);
                coverImg.setTypeFace(Typeface.DEFAULT_BOLD);
            }
        }
        // The two counts fill the placeholders of str_activity_info in order, play count first.
        tvTopicInfo.setText(String.format(context.getResources().getString(R.string.str_activity_info),
                MessageFormatUtils.getNumberText(feedTopicItem.playNum),
                MessageFormatUtils.getNumberText(feedTopicItem.worksCount)));
        // Only the exact string "1" shows the icon; null or any other value hides it but keeps its
        // space.
        iconSuiyue.setVisibility(TextUtils.equals("1", feedTopicItem.isShow) ? View.VISIBLE : View.INVISIBLE);
    }

}
