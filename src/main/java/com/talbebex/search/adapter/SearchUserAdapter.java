/*
 * Binds each ArtistListBean to a user row in the layout passed to the constructor: an avatar or
 * fallback head, an auth badge, an HTML-parsed name and an optional identity label. The base quick
 * adapter calls convert per row, and a click on rl_root is reported through its child-click
 * callback.
 */
package com.talbebex.search.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.search.model.ArtistListBean;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.RoundImageView;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<ArtistListBean, BaseViewHolder> {

    public SearchUserAdapter(int layoutResId, List<ArtistListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArtistListBean item) {
        if (helper == null || item == null) {
            return;
        }
        RoundImageView ivUserHead = (RoundImageView) helper.getView(R.id.iv_user_head);
        String avatar = item.avatar;
        String artistName = item.artist_name;
        String artistId = item.artist_id;
        String tutorId = item.tutor_id;
        String identityTag = item.identity_tag;

        // A non-empty avatar is shown as an image; otherwise the head view gets the artist name
        // and id.
        if (!TextUtils.isEmpty(avatar)) {
            ivUserHead.setImageViewUrl(avatar);
        } else {
            ivUserHead.setText(artistName);
            ivUserHead.setUserId(artistId);
        }

        // The auth badge is shown only when tutor_id converts to a positive integer through
        // MessageFormatUtils.getInteger.
        if (MessageFormatUtils.getInteger(tutorId) > 0) {
            helper.setVisible(R.id.iv_auth, true);
        } else {
            helper.setVisible(R.id.iv_auth, false);
        }

        // The name is HTML-parsed, so markup in it is rendered, not shown as text.
        helper.setText(R.id.tv_nickname, Html.fromHtml(artistName));

        // The identity label is hidden when empty and shown with its HTML-parsed text otherwise,
        // so a recycled row does not keep the previous tag.
        if (!TextUtils.isEmpty(identityTag)) {
            helper.setVisible(R.id.tv_identity, true);
            helper.setText(R.id.tv_identity, Html.fromHtml(identityTag));
        } else {
            helper.setVisible(R.id.tv_identity, false);
        }

        //点击事件
        helper.addOnClickListener(R.id.rl_root);
    }
}
