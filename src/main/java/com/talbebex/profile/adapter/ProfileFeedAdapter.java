/*
 * Extends FeedAdapter2 for a profile feed. initViewHolder adds a ChannelItemViewHolder and
 * switches the first registered holder to the profile_new_works_item layout. addItems wraps each
 * FeedItem in a FeedItemAdapter before appending it.
 */
package com.talbebex.profile.adapter;

import android.app.Activity;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseViewHolder;
import com.talbebex.home.FeedAdapter2;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.viewholder.FeedItemAdapter;
import com.talbebex.profile.viewholder.ChannelItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProfileFeedAdapter extends FeedAdapter2 {

    private Activity mActivity;
    private int mCurPage;
    private ChannelItemViewHolder mChannelHolder;

    public ProfileFeedAdapter(Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    public void initViewHolder() {
        // super.initViewHolder must run first so that the holder at index 0 exists before
        // resetEntryHolderContentId reads it.
        super.initViewHolder();
        mChannelHolder = new ChannelItemViewHolder(mActivity, 6);
        addViewHolder(mChannelHolder);
        resetEntryHolderContentId();
    }

    private void resetEntryHolderContentId(){
        BaseViewHolder<FeedItemAdapter> entry = getViewHolder(0);
        if (entry!=null){
            entry.resetContentId(R.layout.profile_new_works_item);
        }
    }

    @Override
    public void addItems(List<FeedItem> feedItems) {
        List<FeedItemAdapter> baseItemList = new ArrayList<>();
        // feedItems itself must be non-null. Null entries inside it are skipped, so even an empty
        // result still reaches addItemList.
        int size = feedItems.size();
        for (int i = 0; i < size; i++) {
            FeedItem feedItem = feedItems.get(i);
            if (feedItem != null) {
                baseItemList.add(new FeedItemAdapter(feedItem));
            }
        }
        addItemList(baseItemList);
    }

    public void setPage(int page){
        mCurPage = page;
    }
}
