/*
 * Tells DiffUtil how to match and compare two lists of BaseFeed rows, so a RecyclerView can get
 * fine-grained notifications instead of a full refresh. Two rows count as the same item purely by
 * runtime class. Content is compared by id for seven entity types, and every other type is always
 * reported unchanged. No payload is produced, so changed rows are rebound whole.
 */
package com.talbebex.feed.diff;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.talbebex.feed.entity.AudioObj;
import com.talbebex.feed.entity.BaseFeed;
import com.talbebex.feed.entity.ChannelObj;
import com.talbebex.feed.entity.DissertationObj;
import com.talbebex.feed.entity.HandpickObj;
import com.talbebex.feed.entity.RecommendObj;
import com.talbebex.feed.entity.TopicObj;
import com.talbebex.feed.entity.VideoObj;

import java.util.ArrayList;

/**
 * Feed差分比较
 */

public class FeedDiffCallback extends DiffUtil.Callback {
    /**
     * Either list may be null; the size methods then report 0, so DiffUtil looks up no positions
     * in that list.
     */
    private ArrayList<BaseFeed> mOldData;
    private ArrayList<BaseFeed> mNewData;

    public FeedDiffCallback(ArrayList<BaseFeed> mOldData, ArrayList<BaseFeed> mNewData) {
        this.mOldData = mOldData;
        this.mNewData = mNewData;
    }

    @Override
    public int getOldListSize() {
        return mOldData == null ? 0 : mOldData.size();
    }

    @Override
    public int getNewListSize() {
        return mNewData == null ? 0 : mNewData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is class equality only: an old VideoObj and any new VideoObj count as the same
        // item whatever their ids, and differing ids then show up as a content change below.
        return mOldData.get(oldItemPosition).getClass() == mNewData.get(newItemPosition).getClass();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs already judged the same item, so both rows share a
        // class. TextUtils.equals treats two null ids as equal. Example: old HandpickObj id "7"
        // against new id "9" returns false, while BannerObj, TitleObj or CheckObj rows fall
        // through every branch and return true.
        BaseFeed mOldFeed = mOldData.get(oldItemPosition);
        BaseFeed mNewFeed = mNewData.get(newItemPosition);
        if (mOldFeed instanceof HandpickObj && mNewFeed instanceof HandpickObj) {
            HandpickObj mOldItem = (HandpickObj) mOldFeed;
            HandpickObj mNewItem = (HandpickObj) mNewFeed;
            if (!TextUtils.equals(mOldItem.getId(), mNewItem.getId()))
                return false;
        }
        if (mOldFeed instanceof RecommendObj && mNewFeed instanceof RecommendObj) {
            RecommendObj mOldItem = (RecommendObj) mOldFeed;
            RecommendObj mNewItem = (RecommendObj) mNewFeed;
            if (!TextUtils.equals(mOldItem.getId(), mNewItem.getId()))
                return false;
        }
        if (mOldFeed instanceof VideoObj && mNewFeed instanceof VideoObj) {
            VideoObj mOldItem = (VideoObj) mOldFeed;
            VideoObj mNewItem = (VideoObj) mNewFeed;
            if (!TextUtils.equals(mOldItem.getId(), mNewItem.getId()))
                return false;
        }
        if (mOldFeed instanceof AudioObj && mNewFeed instanceof AudioObj) {
            AudioObj mOldItem = (AudioObj) mOldFeed;
            AudioObj mNewItem = (AudioObj) mNewFeed;
            if (!TextUtils.equals(mOldItem.getId(), mNewItem.getId()))
                return false;
        }
        if (mOldFeed instanceof DissertationObj && mNewFeed instanceof DissertationObj) {
            DissertationObj mOldItem = (DissertationObj) mOldFeed;
            DissertationObj mNewItem = (DissertationObj) mNewFeed;
            if (!TextUtils.equals(mOldItem.getId(), mNewItem.getId()))
                return false;
        }
        if (mOldFeed instanceof ChannelObj && mNewFeed instanceof ChannelObj) {
            ChannelObj mOldChannel = (ChannelObj) mOldFeed;
            ChannelObj mNewChannel = (ChannelObj) mNewFeed;
            if (!TextUtils.equals(mOldChannel.getId(), mNewChannel.getId()))
                return false;
        }
        if (mOldFeed instanceof TopicObj && mNewFeed instanceof TopicObj) {
            TopicObj mOldTopic = (TopicObj) mOldFeed;
            TopicObj mNewTopic = (TopicObj) mNewFeed;
            if (!TextUtils.equals(mOldTopic.getId(), mNewTopic.getId()))
                return false;
        }
        return true;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The superclass default returns null, so there is no partial-update payload and changed
        // rows are rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
