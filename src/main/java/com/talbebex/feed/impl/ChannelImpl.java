/*
 * Binds a channel card from a ChannelObj: cover image, name, an author line built from the user's
 * nickname and goodAt text, intro and price. bind() makes no changes when the context, item,
 * holder or the item's user is null.
 */
package com.talbebex.feed.impl;

import android.content.Context;
import android.text.TextUtils;

import com.talbebex.R;
import com.talbebex.feed.MainFeedHolder;
import com.talbebex.feed.entity.ChannelObj;
import com.talbebex.utils.FrescoUtils;

public class ChannelImpl {

    private Context context;
    private ChannelObj item;
    private MainFeedHolder holder;

    public ChannelImpl(Context context, ChannelObj item, MainFeedHolder holder) {
        this.context = context;
        this.item = item;
        this.holder = holder;
    }

    public void bind() {
        // The user check guards the nickname and goodAt reads below.
        if (context == null || item == null || holder == null || item.getUser() == null) return;

        // Image, name and intro are set only when non-empty, so an empty value leaves what the
        // view already shows. Author and price are reset to an empty string instead.
        if (!TextUtils.isEmpty(item.getImage())) {
            FrescoUtils.loadImage(context, item.getImage(), R.mipmap.channel_def_icon, false,
                    holder.ivChannelCover);
        }

        if (!TextUtils.isEmpty(item.getName())) {
            holder.tvChannelName.setText(item.getName());
        }

        if (!TextUtils.isEmpty(item.getUser().nickname)) {
            holder.tvChannelAuthor.setText(item.getUser().nickname);
        } else {
            holder.tvChannelAuthor.setText("");
        }

        if (!TextUtils.isEmpty(item.getUser().goodAt)) {
            // goodAt follows the nickname after six spaces. It is appended to the author text,
            // which holds the nickname or is cleared when the nickname is empty.
            holder.tvChannelAuthor.append("      " + item.getUser().goodAt);
        }

        if (!TextUtils.isEmpty(item.getIntro())) {
            holder.tvChannelDesc.setText(item.getIntro());
        }

        if (!TextUtils.isEmpty(item.getPrice())) {
            holder.tvChannelPrice.setText(item.getPrice());
        } else {
            holder.tvChannelPrice.setText("");
        }
    }
}
