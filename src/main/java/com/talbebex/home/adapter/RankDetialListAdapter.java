/*
 * Binds a two-type ranking list. Type 0 rows show a work's cover, title and author, and type 1
 * rows show a user's avatar, counts, shout score and a follow button. Both types draw the rank
 * number the same way: ranks "1" to "3" get a medal background with no text, and any other rank
 * gets a transparent background with white text. The last row hides its divider. Taps on the row
 * root and the follow button are reported through the library's child-click listener, and the host
 * can fetch a bound view by position through getView.
 */
package com.talbebex.home.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.home.entity.RankItemEntity;
import com.talbebex.home.model.RankHotOriginalModel;
import com.talbebex.home.model.RankShoutModel;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

import java.util.List;

public class RankDetialListAdapter extends BaseMultiItemQuickAdapter<RankItemEntity, BaseViewHolder> {
    /**
     * Holds the follow button and follow animation view of whichever type 1 row was bound last;
     * both are reassigned on every type 1 bind, so they do not point at a fixed row.
     */
    public TextView mTvAttention;
    public TextView mFollowAnim;


    /**
     * Type 0 maps to the hot-original layout and type 1 to the shout layout, so each
     * RankItemEntity must report one of these two values from getItemType.
     */
    public RankDetialListAdapter(List<RankItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_rank_hot_original);
        addItemType(1, R.layout.item_rank_shout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankItemEntity item) {
        if (helper == null || item == null) {
            return;
        }

        int itemType = item.getItemType();
        // The item count and layout position decide whether this row is the last one; with 10
        // rows, only position 9 hides its divider.
        int itemCount = helper.getItemCount();
        int position = helper.getLayoutPosition();
        // tv_num is looked up before the type branch, so both layouts must contain a view with
        // this id.
        TextView tvNum = helper.getView(R.id.tv_num);
        if (itemType == 0) {
            SimpleDraweeView sdvWorksCover = helper.getView(R.id.sdv_works_cover);
            RankHotOriginalModel.ListBean hotOriginalItem = item.getHotOriginalItem();
            if (hotOriginalItem != null) {
                WorkItem works = hotOriginalItem.works;
                UserItem userInfo = hotOriginalItem.user_info;

                // The rank is compared as a string, so only exactly "1", "2" or "3" gets a medal;
                // a value like "01" falls through to the plain-number branch.
                if (TextUtils.equals("1", hotOriginalItem.num)) {
                    // The text is cleared because a recycled holder may still show a number from
                    // an earlier row.
                    tvNum.setText("");
                    helper.setBackgroundRes(R.id.tv_num, R.mipmap.icon_rank_fir);
                } else if (TextUtils.equals("2", hotOriginalItem.num)) {
                    tvNum.setText("");
                    helper.setBackgroundRes(R.id.tv_num, R.mipmap.icon_rank_sec);
                } else if (TextUtils.equals("3", hotOriginalItem.num)) {
                    tvNum.setText("");
                    helper.setBackgroundRes(R.id.tv_num, R.mipmap.icon_rank_thir);
                } else {
                    // The background is reset to transparent so a medal left over from a recycled
                    // top-three row does not stay behind the number.
                    helper.setBackgroundRes(R.id.tv_num, R.color.transparent);
                    helper.setText(R.id.tv_num, hotOriginalItem.num);
                    helper.setTextColor(R.id.tv_num, ContextCompat.getColor(mContext, R.color.white));
                }


                if (works != null) {
                    String title = works.title;
                    String coverPhoto = works.coverPhoto;
                    helper.setText(R.id.tv_works_name, title);
                    // An empty cover URL skips the load, so a recycled holder can keep the
                    // previous row's image.
                    if (!TextUtils.isEmpty(coverPhoto)) {
                        FrescoUtils.loadImage(mContext, coverPhoto, R.mipmap.video_feed_def_icon, sdvWorksCover);
                    }
                }

                if (userInfo != null) {
                    helper.setText(R.id.tv_works_author, userInfo.nickname);
                }
            }

            if (position == itemCount - 1) {
                helper.setVisible(R.id.view_divide, false);
            } else {
                helper.setVisible(R.id.view_divide, true);
            }
        } else if (itemType == 1) {
            SimpleDraweeView sdvHead = helper.getView(R.id.sdv_head);
            // Overwriting these public fields on each bind means that after scrolling they refer
            // to the last bound shout row, not to the tapped one.
            mTvAttention = helper.getView(R.id.tv_attention);
            mFollowAnim = helper.getView(R.id.follow_anim);

            RankShoutModel.ListBean shoutItem = item.getShoutItem();
            if (shoutItem != null) {
                String followStatus = shoutItem.follow_status;
                if (TextUtils.equals("1", shoutItem.num)) {
                    tvNum.setText("");
                    helper.setBackgroundRes(R.id.tv_num, R.mipmap.icon_rank_fir);
                } else if (TextUtils.equals("2", shoutItem.num)) {
                    tvNum.setText("");
                    helper.setBackgroundRes(R.id.tv_num, R.mipmap.icon_rank_sec);
                } else if (TextUtils.equals("3", shoutItem.num)) {
                    tvNum.setText("");
                    helper.setBackgroundRes(R.id.tv_num, R.mipmap.icon_rank_thir);
                } else {
                    helper.setBackgroundRes(R.id.tv_num, R.color.transparent);
                    helper.setText(R.id.tv_num, shoutItem.num);
                    helper.setTextColor(R.id.tv_num, ContextCompat.getColor(mContext, R.color.white));
                }

                // Unlike the cover in type 0, the avatar is loaded without an empty check.
                FrescoUtils.loadImage(mContext, shoutItem.avatar, R.mipmap.video_feed_def_icon, sdvHead);

                helper.setText(R.id.tv_nickname, shoutItem.nickname);
                // Each count goes through MessageFormatUtils.getNumberText and is then wrapped in
                // a fixed label, as a prefix for works and plays and as a suffix for the shout
                // score.
                helper.setText(R.id.tv_works_num, "作品" + MessageFormatUtils.getNumberText(shoutItem.works_count));
                helper.setText(R.id.tv_play_num, "收听" + MessageFormatUtils.getNumberText(shoutItem.works_play_count));
                helper.setText(R.id.tv_shout_num, MessageFormatUtils.getNumberText(shoutItem.score) + "个呐喊声");

                // A follow_status of "1" or "3" shows the followed state with dimmed text and a
                // check icon; any other value, null included, shows the follow prompt with an add
                // icon.
                if (TextUtils.equals(followStatus, "1") || TextUtils.equals(followStatus, "3")) {
                    mTvAttention.setText("已关注");
                    mTvAttention.setTextColor(ContextCompat.getColor(mContext, R.color.white_alpha_40p));
                    mTvAttention.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.attention_checked_rank, 0, 0, 0);
                } else {
                    mTvAttention.setText("关注");
                    mTvAttention.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    mTvAttention.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.attention2_add, 0, 0, 0);
                }
            }

            if (position == itemCount - 1) {
                helper.setVisible(R.id.view_divide, false);
            } else {
                helper.setVisible(R.id.view_divide, true);
            }
        }

        // Both ids are registered on every bind, so taps on either one reach the host's
        // OnItemChildClickListener with this row's position.
        helper.addOnClickListener(R.id.rl_item_root)
                .addOnClickListener(R.id.tv_attention);
    }

    /**
     * Looks up the view with viewId inside the holder bound at the given adapter position, which
     * lets the host update a row's follow button after a tap.
     */
    public View getView(int position, int viewId) {
        return getViewByPosition(position, viewId);
    }
}
