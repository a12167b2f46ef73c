/*
 * Footer row: a loadState of 0 shows text_load_more and any other value shows
 * text_no_more_content_tip; item must not be null.
 */
package com.talbebex.feed2.entity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.FeedItem;

public class FeedLoadMoreEntity extends BaseFeedEntity{

    public FeedLoadMoreEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedItem item) {
        helper.setText(R.id.text_footer_content, item.loadState == 0 ?
                R.string.text_load_more : R.string.text_no_more_content_tip);
    }
}
