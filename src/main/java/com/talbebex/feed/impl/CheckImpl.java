/*
 * Binds the "check all" label of a MainFeedHolder so a tap passes the CheckObj's type and scheme
 * to an ICheckCallback.
 */
package com.talbebex.feed.impl;

import android.view.View;

import com.talbebex.feed.MainFeedHolder;
import com.talbebex.feed.entity.CheckObj;

/**
 * Binds a "check all" row: a tap reports the section type and its scheme to the callback.
 */
public class CheckImpl {

    private CheckObj item;
    private MainFeedHolder holder;
    private ICheckCallback callback;

    public CheckImpl(CheckObj item, MainFeedHolder holder, ICheckCallback callback) {
        this.item = item;
        this.holder = holder;
        this.callback = callback;
    }

    public void bind() {
        // A null item or holder leaves the label unbound, so a tap on it does nothing.
        if (item == null || holder == null) return;

        // setOnClickListener replaces any earlier listener, so rebinding a reused holder points
        // the tap at the new item.
        holder.tvCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is checked at tap time, so a null callback makes taps do nothing.
                if (callback != null) {
                    callback.onCheckAll(item.getType(), item.getScheme());
                }
            }
        });
    }

    public interface ICheckCallback {
        void onCheckAll(String type, String scheme);
    }
}
