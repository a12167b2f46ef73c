/*
 * Hooks into the danmaku cache so that tagged danmaku get their avatars loaded asynchronously.
 * When prepareDrawing sees a tag map with a non-empty avatar URL, Glide loads a 25 dp bitmap. On
 * success the text is rebuilt as the image, two spaces and the tag's text with emoji spans, and
 * the width grows by 15 dp. The tag is then cleared and the view is told to redraw that one item.
 */
package com.talbebex.detail.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talbebex.utils.DisplayUtil;
import com.vanniktech.emoji.EmojiSpans;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuProxy extends BaseCacheStuffer.Proxy {

    private Activity mContext;
    private DanmakuView view;

    public DanmakuProxy(Activity context, DanmakuView view) {
        this.mContext = context;
        this.view = view;
    }

    @Override
    public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        // Untagged danmaku, such as the text-only ones, are left unchanged.
        if (danmaku.tag != null) {
            // Unchecked cast: the tag must be the String map built by DanmakuUtils or
            // DanmakuHelper.
            final HashMap<String, String> map = (HashMap<String, String>) danmaku.tag;
            final int iconWidth = DisplayUtil.dipToPixels(mContext,25.0F);
            String url = map.get("avatar");
            if (!TextUtils.isEmpty(url)){
                // Glide.with on the Activity ties the request to that activity's lifecycle.
                // into(width, height) starts the load without a view target, and the listener
                // receives the result.
                Glide.with(mContext).load(map.get("avatar")).asBitmap().listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure nothing changes and the tag is kept, so a later
                        // prepareDrawing call for this danmaku would start the load again.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The placeholder word is covered entirely by the avatar image, drawn as a
                        // square iconWidth on each side.
                        String temp_str = "drawable";
                        SpannableStringBuilder ssb = new SpannableStringBuilder(temp_str);
                        int width= iconWidth;

                        int height = iconWidth;
                        Drawable drawable = new BitmapDrawable(resource);
                        drawable.setBounds(0, 0, width, height);
                        ImageSpan imgSpan = new ImageSpan(drawable);
                        ssb.setSpan(imgSpan, 0, temp_str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        String pre = "  ";
                        // Two spaces separate the avatar from the text, which is taken from the
                        // tag map rather than from the danmaku's current text.
                        String dText = pre + map.get("text").toString();
                        ssb.append(dText);
                        EmojiSpans.addEmojis(mContext, ssb, DisplayUtil.dipToPixels(mContext,14.0F));
                        danmaku.text = ssb;
                        // Widens the measured width by 15 dp by hand, because the redraw below
                        // does not re-measure.
                        danmaku.paintWidth += DisplayUtil.dipToPixels(mContext,15.0F);
                        // Clearing the tag keeps this danmaku from starting another load.
                        danmaku.tag = null;
                        // false asks for a redraw without re-measuring.
                        view.invalidateDanmaku(danmaku,false);
                        // Returning false lets Glide go on delivering the bitmap as usual.
                        return false;
                    }
                }).into(iconWidth,iconWidth);
            }
        }
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
        // Drops the text, including any avatar span, when the library releases this danmaku.
        danmaku.text = null;
    }
}
