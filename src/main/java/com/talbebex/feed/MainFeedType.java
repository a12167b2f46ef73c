/*
 * Maps each feed entity class to a RecyclerView view type id, a span and a row layout.
 * MainFeedAdapter scans values() in declaration order, both to find a class's type id and to find
 * a type id's layout. MainFeedHolder switches on the same ids.
 */
package com.talbebex.feed;

import com.talbebex.R;
import com.talbebex.feed.entity.AudioObj;
import com.talbebex.feed.entity.BannerObj;
import com.talbebex.feed.entity.BaseFeed;
import com.talbebex.feed.entity.ChannelObj;
import com.talbebex.feed.entity.CheckObj;
import com.talbebex.feed.entity.CutlineObj;
import com.talbebex.feed.entity.DissertationObj;
import com.talbebex.feed.entity.HandpickObj;
import com.talbebex.feed.entity.IconObj;
import com.talbebex.feed.entity.RecommendObj;
import com.talbebex.feed.entity.TitleObj;
import com.talbebex.feed.entity.TopicObj;
import com.talbebex.feed.entity.VideoObj;

public enum MainFeedType {
    FEED_BANNER(0, BannerObj.class, 6, R.layout.item_feed_banner),
    FEED_ICONS(1, IconObj.class, 6, R.layout.item_feed_icons),
    FEED_TITLE(2, TitleObj.class, 6, R.layout.item_feed_title),
    FEED_CHECK(4, CheckObj.class, 6, R.layout.item_feed_check_all),
    /**
     * Declared after typeId 4; lookups match on the field, so declaration order matters only where
     * typeId repeats.
     */
    FEED_CUT_LINE(3, CutlineObj.class, 6, R.layout.item_feed_cutline),
    /**
     * Five constants share typeId 5 and item_feed_grid. Their span differs: HandpickObj 3,
     * RecommendObj, VideoObj and AudioObj 2, DissertationObj 6.
     */
    FEED_HANDPICK(5, HandpickObj.class, 3, R.layout.item_feed_grid),
    FEED_RECOMMEND(5, RecommendObj.class, 2, R.layout.item_feed_grid),
    FEED_VIDEO(5, VideoObj.class, 2, R.layout.item_feed_grid),
    FEED_AUDIO(5, AudioObj.class, 2, R.layout.item_feed_grid),
    FEED_DISSERTATION(5, DissertationObj.class, 6, R.layout.item_feed_grid),
    FEED_CHANNEL(6, ChannelObj.class, 6, R.layout.item_feed_channel),
    FEED_TOPIC(7, TopicObj.class, 6, R.layout.item_feed_topic);
    
    /**
     * Not unique across constants, so it cannot identify a constant; a layout lookup by typeId
     * yields the first match.
     */
    public int typeId;
    public Class<? extends BaseFeed> cls;
    public int span;
    public int layoutId;

    MainFeedType(int typeId, Class<? extends BaseFeed> cls, int span, int layoutId) {
        this.typeId = typeId;
        this.cls = cls;
        this.span = span;
        this.layoutId = layoutId;
    }
}
