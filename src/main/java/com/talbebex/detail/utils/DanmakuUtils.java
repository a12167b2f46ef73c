/*
 * Converts a server DanmakuItem into a right-to-left scrolling danmaku at the item's play time. It
 * applies the item's font size, color and speed, falling back to defaults, and attaches the avatar
 * tag map that DanmakuProxy reads.
 */
package com.talbebex.detail.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.talbebex.R;
import com.talbebex.detail.model.DanmakuItem;
import com.talbebex.utils.DisplayUtil;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuUtils {
    public static BaseDanmaku getDanmaku(Context context, DanmakuItem item, DanmakuContext danmakuContext){

        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.borderColor = Color.TRANSPARENT;
        // Scaled by 1000 into the danmaku time, so a playTime of 12 gives 12000.
        danmaku.time = item.playTime * 1000;
        danmaku.padding = 0;
        danmaku.paintHeight = DisplayUtil.dipToPixels(context,25.0F);
        // A font size of 0 gives 14 dp; any other value is treated as sp, so 16 becomes 16 sp
        // converted to pixels.
        danmaku.textSize = (item.fontSize == 0) ? (float) DisplayUtil.dipToPixels(context,14.0F) : DisplayUtil.spToPixels(context,item.fontSize);
        try {
            // An empty color, or one that Color.parseColor rejects, such as a malformed hex
            // string, falls back to gray_09.
            if (!TextUtils.isEmpty(item.fontColor)){
                danmaku.textColor = Color.parseColor(item.fontColor);
            } else {
                danmaku.textColor = context.getResources().getColor(R.color.gray_09);
            }
        } catch (Exception e){
            e.printStackTrace();
            danmaku.textColor = context.getResources().getColor(R.color.gray_09);
        }
        // Speed 0 gives a 5000 ms duration; any other speed is scaled by 1000, so 8 gives 8000.
        danmaku.duration = new Duration((item.speed == 0) ? 5 * 1000L : item.speed * 1000);
        danmaku.text = item.words;
        HashMap<String,String> params = new HashMap<>();
        // The avatar key is always present; an empty value tells DanmakuProxy to skip loading.
        if (item.user == null || TextUtils.isEmpty(item.user.avatar)){
            params.put("avatar","");
        } else {
            params.put("avatar",item.user.avatar);
        }
        params.put("text",item.words);
        danmaku.tag = params;
        return danmaku;
    }
}
