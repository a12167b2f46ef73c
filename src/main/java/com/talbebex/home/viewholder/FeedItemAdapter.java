/*
 * Wraps a FeedItem for the list adapter and reports as its view type the item's type, read once
 * when the wrapper is built.
 */
package com.talbebex.home.viewholder;

import com.talbebex.base.adapter.IDataAdapter;
import com.talbebex.home.model.FeedItem;

public class FeedItemAdapter implements IDataAdapter {
    public FeedItem mFeedItem;
    public int mType;

    public FeedItemAdapter(FeedItem feedItem) {
        mFeedItem = feedItem;
        this.mType = mFeedItem.type;
    }

    @Override
    public int getViewType() {
        return mType;
    }
}
