/*
 * Binds a feed section title row: it sets the title text and puts the arrow drawable on the right
 * only when the item's scheme is non-empty. Passing 0 as the drawable id leaves that side empty.
 */
package com.talbebex.feed2.entity;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.FeedItem;

public class FeedTitleEntity extends BaseFeedEntity {

    public FeedTitleEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, FeedItem item) {
        holder.setText(R.id.tv_feed2_title, item.title);
        TextView textView = (TextView) holder.getView(R.id.tv_feed2_title);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(item.scheme) ? 0 : R.mipmap.icon_feed2_title_arrow, 0);
    }
}
