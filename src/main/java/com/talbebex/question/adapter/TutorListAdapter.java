/*
 * Binds TutorItem rows for the tutor list into BaseQuickAdapter rows, filling the avatar, auth
 * badge, nickname, identity tag and price. It registers the row root for child clicks, which the
 * host's listener handles.
 */
package com.talbebex.question.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.question.model.TutorItem;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.RoundImageView;

import java.util.List;

/**
 * 导师列表
 */

public class TutorListAdapter extends BaseQuickAdapter<TutorItem, BaseViewHolder> {

    public TutorListAdapter(int layoutResId, List<TutorItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TutorItem item) {

        if (null == helper || null == item) return;

        RoundImageView tutorAvatar = (RoundImageView) helper.getView(R.id.avatar);
        String avatar = item.avatar;
        String artist_id = item.id;
        String identityTag = item.identity_tag;
        String nickname = item.nickname;
        String questionPrice = item.question_price;
        String tutorId = item.tutor_id;

        // With no avatar URL, the view falls back to the nickname and the item's id.
        if (!TextUtils.isEmpty(avatar)) {
            tutorAvatar.setImageViewUrl(avatar);
        } else {
            tutorAvatar.setText(nickname);
            tutorAvatar.setUserId(artist_id);
        }

        // The badge is set explicitly either way, since a recycled row keeps its old badge state.
        if (MessageFormatUtils.getInteger(tutorId) > 0) {
            helper.setVisible(R.id.iv_auth, true);
        } else {
            helper.setVisible(R.id.iv_auth, false);
        }

        // The nickname is set as plain text here, so any markup is shown literally.
        helper.setText(R.id.nickname, nickname);
        helper.setText(R.id.identity, identityTag);
        // The price is parsed by getFloat and shown with two decimals after the U+FFE5 sign, so a
        // parsed 8 becomes 8.00.
        helper.setText(R.id.price, String.format("\uffe5%.2f", MessageFormatUtils.getFloat(questionPrice)));
        helper.addOnClickListener(R.id.rl_root);
    }
}
