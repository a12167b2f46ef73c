/*
 * Binds one ChannelBean per row of a quick-adapter list: the cover image, a paid or free tag, the
 * name, a status line with an optional finished label, and the title of the most recent work.
 * convert reads the bean's fields once and sets each view through the BaseViewHolder helper. It
 * then registers the row root for child click callbacks.
 */
package com.talbebex.channel.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

import java.util.List;

public class ChannelListAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public ChannelListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelBean item) {
        // A missing helper or bean leaves the row untouched.
        if (helper == null || item == null) {
            return;
        }

        SimpleDraweeView ivChannelCover = (SimpleDraweeView) helper.getView(R.id.iv_channel_cover);

        String image = item.image;
        String name = item.name;
        String price = item.price;
        String status = item.status;
        String isFinish = item.is_finish;
        List<WorkItem> recentWorks = item.recentWorks;

        // Only a non-empty image string is loaded into the cover.
        if (!TextUtils.isEmpty(image)) {
            FrescoUtils.loadImage(mContext, image, R.mipmap.video_feed_def_icon, ivChannelCover);
        }

        // A price whose getInteger value is above zero gets the paid tag on blue; anything else
        // gets the free tag on yellow.
        if (MessageFormatUtils.getInteger(price) > 0) {
            helper.setText(R.id.tv_channel_type, mContext.getString(R.string.pay_channel));
            helper.setBackgroundColor(R.id.tv_channel_type, ContextCompat.getColor(mContext, R.color.blue_14));
        } else {
            helper.setText(R.id.tv_channel_type, mContext.getString(R.string.free_channel));
            helper.setBackgroundColor(R.id.tv_channel_type, ContextCompat.getColor(mContext, R.color.yellow_middle));
        }

        helper.setText(R.id.tv_channel_name, name);
        // Status "0" shows uncheck, "1" check_reject, "2" has_online and "3" has_offline, each
        // with its own text colour; any other value leaves the status views as they were.
        if (TextUtils.equals(status, "0")) {
            helper.setText(R.id.tv_channel_status, mContext.getString(R.string.uncheck));
            helper.setTextColor(R.id.tv_channel_status, ContextCompat.getColor(mContext, R.color.purple_29));
            helper.setVisible(R.id.tv_update_status, false);
        } else if (TextUtils.equals(status, "2")) {
            helper.setText(R.id.tv_channel_status, mContext.getString(R.string.has_online));
            helper.setTextColor(R.id.tv_channel_status, ContextCompat.getColor(mContext, R.color.white));
            // The update label can appear only for status "2" with is_finish "1"; statuses "0",
            // "1" and "3" hide it, as does is_finish "0".
            if (TextUtils.equals(isFinish, "1")) {
                helper.setVisible(R.id.tv_update_status, true);
                helper.setText(R.id.tv_update_status, mContext.getString(R.string.has_finish));
                helper.setTextColor(R.id.tv_update_status, ContextCompat.getColor(mContext, R.color.white_01));
            } else if (TextUtils.equals(isFinish, "0")) {
                helper.setVisible(R.id.tv_update_status, false);
            }
        } else if (TextUtils.equals(status, "1")) {
            helper.setText(R.id.tv_channel_status, mContext.getString(R.string.check_reject));
            helper.setTextColor(R.id.tv_channel_status, ContextCompat.getColor(mContext, R.color.red_4));
            helper.setVisible(R.id.tv_update_status, false);
        } else if (TextUtils.equals(status, "3")) {
            helper.setText(R.id.tv_channel_status, mContext.getString(R.string.has_offline));
            helper.setTextColor(R.id.tv_channel_status, ContextCompat.getColor(mContext, R.color.white_01));
            helper.setVisible(R.id.tv_update_status, false);
        }

        // Only the first entry of recentWorks is shown, as seqNum.title such as "12.Finale"; an
        // empty or null list hides the line.
        if (recentWorks != null && recentWorks.size() > 0) {
            helper.setVisible(R.id.tv_works_name, true);
            WorkItem workItem = recentWorks.get(0);
            if (workItem != null) {
                String seqNum = workItem.seqNum;
                String title = workItem.title;
                helper.setText(R.id.tv_works_name, seqNum + "." + title);
            }
        } else {
            helper.setVisible(R.id.tv_works_name, false);
        }

        // Registers the root for child-click events, so taps reach the adapter's item child click
        // listener instead of being handled here.
        helper.addOnClickListener(R.id.rl_channel_root);
    }
}
