package com.talbebex.detail.view;

import android.app.Activity;

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * The danmaku cache stuffer of the detail screens: each danmaku is drawn as its spanned text (the
 * avatar image span and the words), on a shaded background when hasBg is set. The drawing itself
 * is the danmaku library's; this keeps what the screen chose for it.
 */
public class ShaderSpannableCache extends BaseCacheStuffer {

    private final Activity mContext;
    private final boolean hasBg;

    public ShaderSpannableCache(Activity context, boolean hasBg) {
        this.mContext = context;
        this.hasBg = hasBg;
    }
}
