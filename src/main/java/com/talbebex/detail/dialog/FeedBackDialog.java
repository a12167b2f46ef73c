package com.talbebex.detail.dialog;

import android.view.View;

import com.talbebex.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Thanks the user for a report. Its button posts "feed_back", on which the report screen closes.
 */
public class FeedBackDialog extends PaySuccessDialog {

    @Override
    protected String defaultTitle() {
        return getString(R.string.detail_feed_back_done);
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "feed_back");
        EventBus.getDefault().post(params);
    }
}
