/*
 * Binds a live-stream row from item.live: title, audience count with the "人参与" suffix, cover, host
 * avatar, nickname and tutor badge, and a status badge that picks the replay or live style.
 * Nothing is bound when helper, item or item.live is null, so a recycled row then keeps its old
 * content. Taps on the avatar and nickname are registered with the holder through
 * addOnClickListener, so the adapter's child-click handling receives them.
 */
package com.talbebex.feed2.entity;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.home.model.FeedItem;
import com.talbebex.utils.Debug;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class FeedLiveEntity extends BaseFeedEntity{

    /**
     * The same activity as the inherited context, kept typed as Context for the image loader.
     */
    private Context mContext;

    public FeedLiveEntity(BaseActivity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, FeedItem item) {
        if(helper!=null &&item!=null&& item.live!=null){
            SimpleDraweeView sdvLiveCover = helper.getView(R.id.sdv_live_cover);
            RoundImageView rivUserHead = helper.getView(R.id.riv_user_head);

            UserItem userItem = item.live.user;
            String cover = item.live.cover;
            String status = item.live.status;
            WorkItem works = item.live.works;


            helper.setText(R.id.tv_live_name, item.live.title);
            helper.setText(R.id.tv_audience_num, MessageFormatUtils.getNumberText(item.live.watch_num)+"人参与");

            //展示封面
            if (!TextUtils.isEmpty(cover)) {
                // Without a cover the view shows profile_head_def_bg directly, not the
                // video_feed_def_icon default.
                FrescoUtils.loadImage(mContext, cover, R.mipmap.video_feed_def_icon, sdvLiveCover);
            } else {
                sdvLiveCover.setImageResource(R.mipmap.profile_head_def_bg);
            }

            //userItem
            if(userItem!=null){
                String avatar = userItem.avatar;
                String nickname = userItem.nickname;
                String tutorId = userItem.tutorId;
                String userId = userItem.id;

                // 设置头像
                if (!TextUtils.isEmpty(avatar)) {
                    // With an avatar URL, the user id "-1" and null text are set before the URL so
                    // the text avatar is cleared; without one, the id and nickname drive a text
                    // avatar.
                    Debug.log("avatar----------> " + avatar);
                    rivUserHead.setUserId("-1");
                    rivUserHead.setText(null);
                    rivUserHead.setImageViewUrl(avatar);
                } else {
                    rivUserHead.setUserId(userId);
                    rivUserHead.setText(nickname);
                }
                // 此处显示老师认证标识
                if (MessageFormatUtils.getInteger(tutorId) > 0) {
                    helper.setVisible(R.id.iv_auth, true);
                } else {
                    helper.setVisible(R.id.iv_auth, false);
                }
                // 设置用户名
                helper.setText(R.id.tv_nickname, nickname);
            } else {
                // Clears the host views so a recycled row does not keep a previous host.
                rivUserHead.reset();
                helper.setVisible(R.id.iv_auth, false);
                helper.setText(R.id.tv_nickname, "");
            }

            // 设置直播状态
            if (TextUtils.equals(status, "2") && works != null) { // 2直播回放
                helper.setVisible(R.id.iv_live, false);
                helper.setBackgroundRes(R.id.ll_live_status, R.drawable.play_back_bg);
                helper.setText(R.id.tv_live_status, "回放");

                // 回放显示时间
                helper.setVisible(R.id.tv_play_time, true);
                // works.fileLong is turned into a string before StringUtil.getDate formats it.
                helper.setText(R.id.tv_play_time, StringUtil.getDate(String.valueOf(works.fileLong)));
            } else {
                helper.setVisible(R.id.iv_live, true);
                helper.setVisible(R.id.tv_play_time, false);
                helper.setBackgroundRes(R.id.ll_live_status, R.drawable.living_bg);
                helper.setText(R.id.tv_live_status, "直播中");
            }
            helper.addOnClickListener(R.id.riv_user_head).addOnClickListener(R.id.tv_nickname);

        }
    }
}
