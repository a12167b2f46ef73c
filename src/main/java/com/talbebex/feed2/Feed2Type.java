/*
 * Pairs each feed type code with a view-type id (100 to 109) and the layout resource inflated for
 * it. Feed2Adapter maps FeedItem.type to layout, and layout to layoutRes.
 */
package com.talbebex.feed2;

import com.talbebex.R;

public enum Feed2Type {
    TYPE_BANNER(4, 100, R.layout.item_feed2_banner),
    TYPE_LIVE(11, 101, R.layout.item_feed2_live),
    TYPE_SHORT_VIDEO(12, 102, R.layout.item_feed2_short_video),
    TYPE_MICRO_VIDEO(13, 103, R.layout.item_feed2_micro_video),
    TYPE_VARIETY(14, 104, R.layout.item_feed2_variety),
    TYPE_FEED2_TITLE(101, 105, R.layout.item_feed2_title),
    TYPE_RANKING(201, 106, R.layout.item_feed2_ranking),
    TYPE_RECOMMEND(202, 107, R.layout.item_feed2_recommend),
    TYPE_ACTIVITY(6, 108, R.layout.item_feed2_activity),
    TYPE_LOAD_MORE(206, 109, R.layout.no_more_footer_view);

    /**
     * The type codes and layout ids are separate number spaces: 101 is TYPE_FEED2_TITLE's type but
     * TYPE_LIVE's layout. The adapter only compares each one within its own field.
     */
    public int type;
    public int layout;
    public int layoutRes;

    Feed2Type(int typeId, int layoutId, int layoutRes) {
        this.type = typeId;
        this.layout = layoutId;
        this.layoutRes = layoutRes;
    }
}
