/*
 * Sets up a danmaku view and feeds it scrolling comments built from DanmakuItem lists or from
 * single strings. One initDanmaku overload must run first: it creates the shared DanmakuContext,
 * which the add and make methods need to create danmaku. It also prepares the view with an empty
 * parser, so all content arrives later through addDanmaku. Items with avatars carry a tag map that
 * DanmakuProxy reads while drawing, to swap in the loaded avatar; text-only items clear that tag.
 * The playback controls forward to the view after null and state checks.
 */
package com.talbebex.detail.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.talbebex.R;
import com.talbebex.detail.drawable.DefaultAvatarDrawable;
import com.talbebex.detail.model.DanmakuItem;
import com.talbebex.detail.view.ShaderSpannableCache;
import com.talbebex.utils.DisplayUtil;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuHelper {
    private Activity mContext;
    private DanmakuView danmakuView;
    /**
     * Null until an initDanmaku overload runs; the add and make methods dereference it without a
     * check.
     */
    private DanmakuContext danmakuContext;

    public DanmakuHelper(Activity context,DanmakuView view){
        this.mContext = context;
        this.danmakuView = view;
    }

    /**
     * Default setup: a new DanmakuProxy for avatar loading, with hasBg true.
     */
    public void initDanmaku(){
        DanmakuProxy proxy = new DanmakuProxy(mContext,danmakuView);
        initDanmaku(proxy,true);
    }

    public void initDanmaku(boolean hasBg){
        DanmakuProxy proxy = new DanmakuProxy(mContext,danmakuView);
        initDanmaku(proxy,hasBg);
    }

    /**
     * Builds a fresh context on each call, so calling it again replaces the context that earlier
     * danmaku were created from.
     */
    public void initDanmaku(BaseCacheStuffer.Proxy proxy,boolean hasBg){
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(-1,1.0F);
        // Identical texts stay as separate danmaku instead of being merged.
        danmakuContext.setDuplicateMergingEnabled(false);
        HashMap<Integer,Integer> maxLinesPair = new HashMap<>();
        // Right-to-left scrolling comments use at most 6 rows.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL,6);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Overlap prevention is turned on for both the scrolling and the top-fixed types.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        danmakuContext.setMaximumLines(maxLinesPair);
        danmakuContext.preventOverlapping(overlappingEnablePair);
        // ShaderSpannableCache draws each danmaku. The proxy receives each one through
        // prepareDrawing, which is where DanmakuProxy loads avatars.
        danmakuContext.setCacheStuffer(new ShaderSpannableCache(mContext,hasBg),proxy);
        danmakuContext.mDanmakuFactory.notifyDispSizeChanged(danmakuContext);
        // The parser returns an empty collection, so the view starts with no danmaku and every one
        // enters later through addDanmaku.
        danmakuView.prepare(new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
    }

    public void pause(){
        if (danmakuView != null){
            danmakuView.pause();
        }
    }

    public void resume(){
        // Resumes only a paused view; in any other state this does nothing.
        if (danmakuView != null && danmakuView.isPaused()){
            danmakuView.resume();
        }
    }

    public void hide(){
        // Hides only when the view is currently shown.
        if (danmakuView != null && danmakuView.isShown()){
            danmakuView.hide();
        }
    }

    public void show(){
        if (danmakuView != null){
            danmakuView.show();
        }
    }

    public boolean isShown(){
        return danmakuView != null ? danmakuView.isShown() : false;
    }

    public void start(){
        if (danmakuView != null){
            danmakuView.start();
        }
    }

    /**
     * Builds the default-avatar text: the 8-character word drawable is covered entirely by an
     * ImageSpan of DefaultAvatarDrawable at its intrinsic size, so the word itself is never drawn.
     * The comment text follows it.
     */
    private SpannableStringBuilder makeImageAndString(String text,String name,String id) {
        SpannableStringBuilder ssbImg = null;
        String temp_str = "drawable";
        DefaultAvatarDrawable drawable = new DefaultAvatarDrawable(mContext,name,id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        ssbImg = new SpannableStringBuilder(temp_str);
        ImageSpan imgSpan = new ImageSpan(drawable);
        ssbImg.setSpan(imgSpan, 0, temp_str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssbImg.append(text);
        return ssbImg;
    }


    /**
     * Each item gets its timing, style and avatar tag map from DanmakuUtils.getDanmaku, then a
     * default-avatar span followed by its words as text. The tag stays, so DanmakuProxy later
     * replaces the default image when an avatar URL is present. A null user passes empty name and
     * id.
     */
    public void addDanmakus(List<DanmakuItem> items){
        for (DanmakuItem item: items){
            BaseDanmaku danmaku = DanmakuUtils.getDanmaku(mContext,item,danmakuContext);
            danmaku.text = makeImageAndString(item.words,item.user != null?item.user.nickname : "",item.user != null?item.user.id : "");
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Text-only variant: null or empty words become an empty string. The text is white with a
     * translucent black shadow, which overrides any font color from the item. Clearing the tag
     * means DanmakuProxy loads no avatar.
     */
    public void addTextDanmakus(List<DanmakuItem> items){
        for (DanmakuItem item: items){
            BaseDanmaku danmaku = DanmakuUtils.getDanmaku(mContext,item,danmakuContext);
            danmaku.text = TextUtils.isEmpty(item.words) ? "" : item.words;
            danmaku.textColor = ActivityCompat.getColor(mContext,R.color.white);
            danmaku.textShadowColor = ActivityCompat.getColor(mContext,R.color.black_1_alpha_30p);
            danmaku.tag = null;
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Builds a danmaku for the current moment but does not add it; the caller must pass it to the
     * view. Time is the view's current time, duration is 5000 ms, priority is 1, and height is 25
     * + 10 = 35 dp. An empty imgUrl leaves the default avatar in place, because DanmakuProxy skips
     * empty URLs.
     */
    public BaseDanmaku makeDanmaku(String imgUrl,String text,String name,String id){
        HashMap<String,String> params = new HashMap<>();
        params.put("avatar",imgUrl);
        params.put("text",text);
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.tag = params;
        danmaku.borderColor = Color.TRANSPARENT;
        danmaku.time = danmakuView.getCurrentTime();
        danmaku.priority = 1;
        danmaku.padding = 0;
        danmaku.textSize = DisplayUtil.spToPixels(mContext,14);
        danmaku.textColor = mContext.getResources().getColor(R.color.gray_09);
        danmaku.duration = new Duration(5 * 1000L);
        danmaku.paintHeight = DisplayUtil.dipToPixels(mContext,25.0F + 10.0F);
        danmaku.text = makeImageAndString(text,name,id);
        return danmaku;
    }

    /**
     * Same timing, size and priority as makeDanmaku, but with white text, no tag and no avatar
     * span; paintHeight is not set here.
     */
    public BaseDanmaku makeTextDanmaku(String text){
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.borderColor = Color.TRANSPARENT;
        danmaku.time = danmakuView.getCurrentTime();
        danmaku.priority = 1;
        danmaku.padding = 0;
        danmaku.textSize = DisplayUtil.spToPixels(mContext,14);
        danmaku.textColor = mContext.getResources().getColor(R.color.white);
        danmaku.duration = new Duration(5 * 1000L);
        danmaku.text = TextUtils.isEmpty(text) ? "" : text;
        return danmaku;
    }
}
