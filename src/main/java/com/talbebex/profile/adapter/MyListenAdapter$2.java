package com.talbebex.profile.adapter;

import android.content.Intent;
import android.view.View;

import com.talbebex.detail.WorkDetailActivity;
import com.talbebex.profile.model.QuestionItem;

/**
 * Opens WorkDetailActivity for the attached work, passing its id as "id" and the adapter's referer
 * as "r". Rows without a work do nothing.
 */
class MyListenAdapter$2 implements View.OnClickListener {
    private MyListenAdapter adapter;
    private QuestionItem item;

    MyListenAdapter$2(MyListenAdapter adapter, QuestionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.mWorkItem != null) {
            Intent intent = new Intent(adapter.context, WorkDetailActivity.class);
            intent.putExtra("id", item.mWorkItem.id);
            intent.putExtra("r", adapter.referer);
            adapter.context.startActivity(intent);
        }
    }
}
