package com.talbebex.profile.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talbebex.profile.model.QuestionItem;
import com.talbebex.share.ShareDialog;
import com.talbebex.utils.ShareParamUtil;

/**
 * Shares a question only when it has an answerer and non-empty text. The dialog's share type is
 * set once, at creation. Parameters are replaced on every click, so reuse never shares a stale
 * question.
 */
class MyListenAdapter$3 implements View.OnClickListener {
    private MyListenAdapter adapter;
    private QuestionItem item;

    MyListenAdapter$3(MyListenAdapter adapter, QuestionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.answerer != null && !TextUtils.isEmpty(item.question)) {
            Bundle shareParams = ShareParamUtil.buildShareParams(item.answerer, item.question, item.id, item.shareUrl);
            if (adapter.shareDialog == null) {
                adapter.shareDialog = new ShareDialog();
                adapter.shareDialog.setShareType(1);
            }
            adapter.shareDialog.setShareParams(shareParams);
            // The adapter's context must be an Activity, because the dialog needs its fragment
            // manager.
            adapter.shareDialog.show(((Activity) adapter.context).getFragmentManager(), "share_dialog");
        }
    }
}
