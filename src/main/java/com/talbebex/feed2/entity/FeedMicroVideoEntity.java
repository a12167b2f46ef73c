/*
 * Binds a short-video card from item.works and item.user: cover, avatar, nickname and play count.
 * A tap on the nickname or avatar opens ProfileActivity with "user_id" and the adapter's "r" value
 * in a Bundle. Nothing is bound when item or item.works is null.
 */
package com.talbebex.feed2.entity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.FeedItem;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.views.RoundImageView;

public class FeedMicroVideoEntity extends BaseFeedEntity {

    public FeedMicroVideoEntity(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void convert(BaseViewHolder helper, final FeedItem item) {
        if(item!=null&&item.works!=null){
            SimpleDraweeView ivCover = helper.getView(R.id.iv_micro_video_cover);
            // 封面图
            if (!TextUtils.isEmpty(item.works.coverPhoto)) {
                FrescoUtils.loadImage(context, item.works.coverPhoto, R.mipmap.channel_def_icon, ivCover);
            }else {
                // An empty coverPhoto loads the channel_def_icon resource itself rather than
                // leaving the old image.
                FrescoUtils.loadImage(context, R.mipmap.channel_def_icon, ivCover);
            }

            // 用户名
            helper.setText(R.id.tv_user_name," ");

            // 用户头像
            RoundImageView ivAvatar = helper.getView(R.id.iv_user_avatar);
            // Reset and listener removal come before the user check, so a recycled row without a
            // user neither shows nor opens the previous user.
            ivAvatar.reset();
            helper.getView(R.id.tv_user_name).setOnClickListener(null);
            ivAvatar.setOnClickListener(null);
            if(item.user!=null){
                // 头像
                if (!TextUtils.isEmpty(item.user.avatar)) {
                    FrescoUtils.loadImage(context, item.user.avatar, ivAvatar);
                } else if(!TextUtils.isEmpty(item.user.nickname)) {
                    ivAvatar.setUserId(item.user.id);
                    ivAvatar.setText(item.user.nickname,10);
                }

                // 昵称
                helper.setText(R.id.tv_user_name,TextUtils.isEmpty(item.user.nickname) ? " " : item.user.nickname);

                // 用户昵称
                helper.getView(R.id.tv_user_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle reporterSource = new Bundle();
                        reporterSource.putString("user_id", item.user.id);
                        reporterSource.putString("r", adapter.getR());
                        ProfileActivity.launch(context, reporterSource);
                    }
                });

                // 用户头像
                helper.getView(R.id.iv_user_avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle reportSource = new Bundle();
                        reportSource.putString("user_id", item.user.id);
                        reportSource.putString("r", adapter.getR());
                        ProfileActivity.launch(context, reportSource);
                    }
                });
            }


            // 播放量
            helper.setText(R.id.tv_play_num,String.format(context.getResources().getString(R.string.str_video_play_num),
                    TextUtils.isEmpty(item.works.playNumber) ? "0" : item.works.playNumber));
        }
    }
}
