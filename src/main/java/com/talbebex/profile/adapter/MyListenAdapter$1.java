package com.talbebex.profile.adapter;

import android.view.View;

import com.talbebex.profile.model.QuestionItem;

/**
 * Click on the answer play area. Only the id is passed on; the listener decides what to play. Does
 * nothing if no listener is set.
 */
class MyListenAdapter$1 implements View.OnClickListener {
    private MyListenAdapter adapter;
    private QuestionItem item;

    MyListenAdapter$1(MyListenAdapter adapter, QuestionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // 播放回答音频
        if (adapter.playListener != null) {
            adapter.playListener.onPlay(item.id);
        }
    }
}
