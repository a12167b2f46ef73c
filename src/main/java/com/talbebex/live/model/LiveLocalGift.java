/*
 * Maps gift ids of the form "msg_gift5xx" to small gift icon drawables.
 */
package com.talbebex.live.model;

import com.talbebex.R;

/**
 * 礼物枚举
 */
public enum LiveLocalGift {
    BEAR("msg_gift517", R.mipmap.icon_gift_small_beer),
    LOLLIPOP("msg_gift516", R.mipmap.icon_gift_small_lollipop),
    FLOWER("msg_gift518", R.mipmap.icon_gift_small_flower),
    ROCK("msg_gift519", R.mipmap.icon_gift_small_rock),
    KISS("msg_gift520", R.mipmap.icon_gift_small_kiss),
    GUITAR("msg_gift521", R.mipmap.icon_gift_small_guitar),
    VOICE_TUBE("msg_gift522", R.mipmap.icon_gift_small_tube),
    HEART("msg_gift523", R.mipmap.icon_gift_small_heart);

    public String id;
    public int res;

    LiveLocalGift(String id, int res) {
        this.id = id;
        this.res = res;
    }

    /**
     * Scans the constants in order and returns the icon for an exact id match, so "msg_gift518"
     * gives the flower icon. An unknown id returns -1, and so does a null id, because equals is
     * called on the constant's id.
     */
    public static int getRes(String id) {
        for (LiveLocalGift gift : LiveLocalGift.values()) {
            if (gift.id.equals(id)) {
                return gift.res;
            }
        }
        return -1;
    }
}
