/*
 * Routes each incoming gift to the banners in giftLayouts and keeps a waiting list for when all of
 * them are busy. For each gift, loadGift tries a showing banner for the same sender and gift, then
 * a free banner, then a queued model for the same sender and gift, and finally appends it to the
 * queue. A banner calls onGiftFinish once it has hidden, and that hands it the oldest queued
 * model. Both setGiftLayout and setCustormAnim push the current settings into every banner.
 */
package com.talbebex.live.ui.gift_frame;

import android.text.TextUtils;
import android.util.SparseArray;

import com.talbebex.live.model.GiftFrameModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 连击礼物的排队: 正在显示的横幅遇到同一人同一礼物时累加数量, 否则占用空闲的横幅,
 * 都在忙时排队 (队列中的同一人同一礼物也合并), 横幅退出后取下一个.
 */
public class GiftControl implements GiftFrameLayout.OnGiftFinishListener {
    /**
     * Only the values are used, walked by index, so banners are tried in ascending key order.
     */
    private SparseArray<GiftFrameLayout> giftLayouts = new SparseArray<>();
    private final List<GiftFrameModel> queue = new ArrayList<>();
    private CustormAnim custormAnim;
    private boolean hideMode;

    /**
     * @param hideMode 空闲的横幅是否 GONE (否则 INVISIBLE, 保留位置)
     */
    public GiftControl setGiftLayout(boolean hideMode, SparseArray<GiftFrameLayout> layouts) {
        this.hideMode = hideMode;
        this.giftLayouts = layouts;
        setupLayouts();
        return this;
    }

    public GiftControl setCustormAnim(CustormAnim anim) {
        this.custormAnim = anim;
        // Run again here so that banners set up before the animator was given pick it up.
        setupLayouts();
        return this;
    }

    private void setupLayouts() {
        for (int i = 0; i < giftLayouts.size(); i++) {
            if (giftLayouts.valueAt(i) != null) {
                giftLayouts.valueAt(i).setup(hideMode, custormAnim, this);
            }
        }
    }

    public void loadGift(GiftFrameModel model) {
        if (model == null) {
            return;
        }
        for (int i = 0; i < giftLayouts.size(); i++) {
            GiftFrameLayout layout = giftLayouts.valueAt(i);
            if (layout != null && layout.isSameGift(model)) {
                layout.addCount(model.getGiftCount());
                return;
            }
        }
        for (int i = 0; i < giftLayouts.size(); i++) {
            GiftFrameLayout layout = giftLayouts.valueAt(i);
            if (layout != null && !layout.isShowing()) {
                layout.show(model);
                return;
            }
        }
        for (GiftFrameModel waiting : queue) {
            if (TextUtils.equals(waiting.getGiftId(), model.getGiftId())
                    && TextUtils.equals(waiting.getSendUserId(), model.getSendUserId())) {
                // Merging changes the queued model's count in place: 3 already queued plus 2
                // incoming shows as 5 when it leaves the queue.
                waiting.setGiftCount(waiting.getGiftCount() + model.getGiftCount());
                return;
            }
        }
        queue.add(model);
    }

    @Override
    public void onGiftFinish(GiftFrameLayout layout) {
        if (!queue.isEmpty()) {
            // The freed banner takes the head of the queue, so waiting gifts are shown in arrival
            // order.
            layout.show(queue.remove(0));
        }
    }
}
