/*
 * Binds TutorItem search results into BaseQuickAdapter rows. convert fills the avatar, auth badge,
 * nickname, identity tag and price for each row. It also registers the row root for child clicks,
 * so taps reach the host's item-child-click listener.
 */
package com.talbebex.question.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.question.model.TutorItem;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.RoundImageView;

import java.util.List;

/**
 * 搜索导师
 */

public class SearchTutorAdapter extends BaseQuickAdapter<TutorItem, BaseViewHolder> {

    public SearchTutorAdapter(int layoutResId, List<TutorItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TutorItem item) {

        if (null == helper || item == null) return;

        RoundImageView tutorAvatar = (RoundImageView) helper.getView(R.id.avatar);
        String avatar = item.avatar;
        String identityTag = item.identity_tag;
        String questionPrice = item.question_price;
        String nickname = item.nickname;
        String tutor_id = item.tutor_id;
        String userId = item.id;

        // Without an avatar URL, the view gets the nickname and user id instead of an image.
        if (!TextUtils.isEmpty(avatar)) {
            tutorAvatar.setImageViewUrl(avatar);
        } else {
            tutorAvatar.setText(nickname);
            tutorAvatar.setUserId(userId);
        }

        // Both branches set the badge, because a recycled row would otherwise keep the previous
        // row's visibility.
        if (MessageFormatUtils.getInteger(tutor_id) > 0) {
            helper.setVisible(R.id.iv_auth, true);
        } else {
            helper.setVisible(R.id.iv_auth, false);
        }

        // The nickname is parsed as HTML, so any markup in it is rendered, unlike in
        // TutorListAdapter.
        helper.setText(R.id.nickname, Html.fromHtml(nickname));
        helper.setText(R.id.identity, identityTag);
        // The price string is parsed by getFloat and printed with two decimals after the U+FFE5
        // sign, so a parsed 12.5 shows as 12.50.
        helper.setText(R.id.price, String.format("\uffe5%.2f", MessageFormatUtils.getFloat(questionPrice)));
        helper.addOnClickListener(R.id.rl_root);
    }
}
