/*
 * Binds a section title row: the title text, the right-hand text with its left drawable, and a
 * click listener on that text. The listener forwards type, changeType and scheme to
 * ITitleCallback. bind() does nothing when the item or the holder is null.
 */
package com.talbebex.feed.impl;

import android.text.TextUtils;
import android.view.View;

import com.talbebex.R;
import com.talbebex.feed.MainFeedHolder;
import com.talbebex.feed.entity.TitleObj;

public class TitleImpl {

    private TitleObj item;
    private MainFeedHolder holder;
    private ITitleCallback callback;

    public TitleImpl(TitleObj item, MainFeedHolder holder, ITitleCallback callback) {
        this.item = item;
        this.holder = holder;
        this.callback = callback;
    }

    public void bind() {
        if (item == null || holder == null) return;

        // An empty title or right text leaves whatever the view already shows.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.tvTitleName.setText(item.getTitle());
        }

        if (!TextUtils.isEmpty(item.getRight())) {
            holder.tvTitleMore.setText(item.getRight());
        }

        // Type "1" puts icon_change_one at the left of the text, and any other non-empty type
        // removes the drawable. An empty type leaves the drawable as it was.
        if (!TextUtils.isEmpty(item.getType())) {
            if (TextUtils.equals("1", item.getType())) {
                holder.tvTitleMore.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.icon_change_one, 0, 0, 0);
            } else {
                holder.tvTitleMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // The listener reads the item at click time, not at bind time. It reports only when the
        // callback exists and all three values are non-empty. Each bind replaces the previous
        // listener.
        holder.tvTitleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && !TextUtils.isEmpty(item.getType())
                        && !TextUtils.isEmpty(item.getChangeType())
                        && !TextUtils.isEmpty(item.getScheme())) {

                    callback.onTitleClick(item.getType(), item.getChangeType(), item.getScheme());

                }
            }
        });
    }

    public interface ITitleCallback {
        void onTitleClick(String type, String changeType, String scheme);
    }
}
