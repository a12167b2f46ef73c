/*
 * Binds live-room list cards: the cover image, title, audience count, host avatar with its badge,
 * and a status tag that reads either replay with a duration or live now. Each bind sets both the
 * shown and hidden states of toggled views because cards are recycled. It also registers child
 * clicks, which the host screen handles through the adapter's child-click listener.
 */
package com.talbebex.live.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.live.model.LiveModel;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class LivePlaybackAdapter extends BaseQuickAdapter<LiveModel, BaseViewHolder> {

    public LivePlaybackAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveModel item) {
        if (helper == null || item == null) {
            return;
        }
        SimpleDraweeView sdvLiveCover = (SimpleDraweeView) helper.getView(R.id.sdv_live_cover);
        RoundImageView rivUserHead = (RoundImageView) helper.getView(R.id.riv_user_head);
        UserItem userItem = item.user;
        String cover = item.cover;
        String status = item.status;
        WorkItem works = item.works;

        helper.setText(R.id.tv_live_name, item.title);
        // watch_num is formatted by MessageFormatUtils.getNumberText and followed by the
        // "participants" suffix.
        helper.setText(R.id.tv_audience_num, MessageFormatUtils.getNumberText(item.watch_num) + "人参与");

        if (!TextUtils.isEmpty(cover)) {
            FrescoUtils.loadImage(mContext, cover, R.mipmap.video_feed_def_icon, sdvLiveCover);
        } else {
            sdvLiveCover.setImageResource(R.mipmap.profile_head_def_bg);
        }

        if (userItem != null) {
            String avatar = userItem.avatar;
            String nickname = userItem.nickname;
            String tutorId = userItem.tutorId;
            String id = userItem.id;

            if (!TextUtils.isEmpty(avatar)) {
                // With an avatar URL, the image is loaded and the view gets id "-1" and null text.
                // Without one, the user id and nickname are passed for the view to draw instead.
                rivUserHead.setUserId("-1");
                rivUserHead.setText(null);
                rivUserHead.setImageViewUrl(avatar);
            } else {
                rivUserHead.setUserId(id);
                rivUserHead.setText(nickname);
            }

            // A tutorId that parses above zero shows the verification icon; the else branch hides
            // it again on a recycled card.
            if (MessageFormatUtils.getInteger(tutorId) > 0) {
                helper.setVisible(R.id.iv_auth, true);
            } else {
                helper.setVisible(R.id.iv_auth, false);
            }

            helper.setText(R.id.tv_nickname, nickname);
        }

        // Only status "2" with a works record counts as a replay. Any other status, or "2" without
        // works, is shown as live.
        if (TextUtils.equals(status, "2") && works != null) {
            helper.setVisible(R.id.iv_live, false);
            helper.setBackgroundRes(R.id.ll_live_status, R.drawable.play_back_bg);
            helper.setText(R.id.tv_live_status, "回放");
            helper.setVisible(R.id.tv_play_time, true);
            // The duration comes from works.fileLong, formatted by StringUtil.getDate.
            helper.setText(R.id.tv_play_time, StringUtil.getDate(String.valueOf(works.fileLong)));
        } else {
            helper.setVisible(R.id.iv_live, true);
            helper.setVisible(R.id.tv_play_time, false);
            helper.setBackgroundRes(R.id.ll_live_status, R.drawable.living_bg);
            helper.setText(R.id.tv_live_status, "直播中");
        }

        // The root, the avatar and the nickname each report clicks through the adapter's
        // child-click callback.
        helper.addOnClickListener(R.id.rl_live_list_root)
                .addOnClickListener(R.id.riv_user_head)
                .addOnClickListener(R.id.tv_nickname);
    }
}
