/*
 * Binds a feed card for a newly published work into a recycler row holder. convert fills in the
 * author header, the time, and the like, comment and share counts. It then uses works.type to pick
 * a body: 1 goes to showMusicInfo, 2 goes to showVideoInfo, and the other layout is hidden. Both
 * helpers rely on convert having already rejected items that lack a user or works. Avatar and
 * music cover taps are only registered here through addOnClickListener, so the adapter handles
 * them.
 */
package com.talbebex.feed.feed2.entity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.view.FeedVideoPlayView;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class PublishEntity extends FeedEntity {

    public PublishEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder helper, final FeedItem item) {
        // Without a user or works object nothing is drawn. This lets every later step and both
        // helpers read item.user and item.works without further null checks.
        if (item == null || item.user == null || item.works == null) {
            return;
        }

        // 头像
        RoundImageView ivAvatar = helper.getView(R.id.iv_avatar);
        if (null != ivAvatar) {
            if (!TextUtils.isEmpty(item.user.avatar)) {
                ivAvatar.reset();
                ivAvatar.setImageURI(item.user.avatar);
            } else {
                // With no avatar URL, the view is given the user id and nickname in place of an
                // image.
                ivAvatar.setUserId(item.user.id);
                ivAvatar.setText(item.user.nickname);
            }
        }
        helper.addOnClickListener(R.id.iv_avatar);
        // An empty tutorId hides the VIP badge. "0" hides it and any other value
        // shows it.
        if (!TextUtils.isEmpty(item.user.tutorId)) {
            helper.setVisible(R.id.iv_vip, !TextUtils.equals("0", item.user.tutorId));
        } else {
            helper.setVisible(R.id.iv_vip, false);
        }

        // 用户名称
        if (!TextUtils.isEmpty(item.user.nickname)) {
            helper.setText(R.id.tv_user, item.user.nickname);
        } else {
            // Whenever a value is missing, a single space is written rather than nothing, here and
            // below, so whatever a recycled row showed is replaced.
            helper.setText(R.id.tv_user, " ");
        }

        // 时间
        if (!TextUtils.isEmpty(item.createTime)) {
            // createTime must be a decimal number string, because Long.parseLong throws
            // NumberFormatException on anything else.
            helper.setText(R.id.tv_time, StringUtil.getFeedDate2(Long.parseLong(item.createTime)));
        } else {
            helper.setText(R.id.tv_time, " ");
        }

        // action
        helper.setText(R.id.tv_action, R.string.publish_works);

        // The follow button is always hidden on this card type.
        helper.setVisible(R.id.tv_focus, false);

        if (!TextUtils.isEmpty(String.valueOf(item.works.type))) {
            // Type 1 shows music_layout, type 2 shows video_layout and its title line, and any
            // other value hides all three.
            helper.setVisible(R.id.music_layout, item.works.type == 1);
            helper.setVisible(R.id.video_layout, item.works.type == 2);
            helper.setVisible(R.id.tv_video_works_name, item.works.type == 2);
            if (item.works.type == 1) {
                showMusicInfo(helper, item);
            } else if (item.works.type == 2) {
                showVideoInfo(helper, item);
            }
        } else {
            helper.setVisible(R.id.music_layout, false);
            helper.setVisible(R.id.video_layout, false);
            helper.setVisible(R.id.tv_video_works_name, false);
        }

        // 点赞数评论数转发数
        showInteractionViews(helper);

        TextView tvPraise = helper.getView(R.id.tv_praise);
        // Counts arrive as strings and are turned into an int and then into display text by
        // MessageFormatUtils. An empty count leaves the label blank.
        if (!TextUtils.isEmpty(item.works.likeNumber)) {
            int numLike = MessageFormatUtils.getInteger(item.works.likeNumber);
            tvPraise.setText(MessageFormatUtils.getNumberText(numLike));
        } else {
            tvPraise.setText("");
        }

        // Only isLike == 1 selects the filled praise icon; every other value shows the outline
        // icon.
        if (!TextUtils.isEmpty(String.valueOf(item.works.isLike)) && 1 == item.works.isLike) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praised, 0, 0, 0);
        } else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praise, 0, 0, 0);
        }

        if (!TextUtils.isEmpty(item.works.commentNumber)) {
            helper.setText(R.id.tv_comment, MessageFormatUtils.getNumberText(MessageFormatUtils.getInteger(item.works.commentNumber)));
        } else {
            helper.setText(R.id.tv_comment, " ");
        }

        if (!TextUtils.isEmpty(item.works.shareNum)) {
            helper.setText(R.id.tv_share, MessageFormatUtils.getNumberText(MessageFormatUtils.getInteger(item.works.shareNum)));
        } else {
            helper.setText(R.id.tv_share, " ");
        }

        // INVISIBLE hides the menu button but keeps its space in the layout.
        helper.getView(R.id.btn_menu).setVisibility(View.INVISIBLE);
    }

    /**
     * 音乐入驻作品
     */
    private void showMusicInfo(BaseViewHolder helper, FeedItem item) {
        // 作品封面
        if (!TextUtils.isEmpty(item.works.coverPhoto)) {
            // Loads the cover through Fresco. With no cover the URI is cleared, so a recycled row
            // does not keep another work's image.
            SimpleDraweeView ivMusicCover = helper.getView(R.id.music_cover);
            FrescoUtils.loadImage(context, item.works.coverPhoto, ivMusicCover);
        } else {
            SimpleDraweeView ivMusicCover = helper.getView(R.id.music_cover);
            ivMusicCover.setImageURI((Uri) null);
        }

        // 作品名称
        if (!TextUtils.isEmpty(item.works.title)) {
            helper.setText(R.id.tv_music_name, item.works.title);
        } else {
            helper.setText(R.id.tv_music_name, " ");
        }

        // 演唱者
        if (!TextUtils.isEmpty(item.user.nickname)) {
            helper.setText(R.id.tv_music_singer, item.user.nickname);
        } else {
            helper.setText(R.id.tv_music_singer, " ");
        }
        // 创作身份
        if (!TextUtils.isEmpty(item.user.userIdentity)) {
            helper.setText(R.id.tv_music_identity, item.user.userIdentity);
        } else {
            helper.setText(R.id.tv_music_identity, " ");
        }

        // 播放
        if (!TextUtils.isEmpty(item.id) && TextUtils.equals(adapter.getCardId(), item.id)) {
            // The row counts as playing when its feed id equals adapter.getCardId(). In that case
            // the play icon is swapped for the player icon.
            helper.setVisible(R.id.iv_music_play, false);
            helper.setVisible(R.id.iv_music_player, true);
        } else {
            helper.setVisible(R.id.iv_music_play, true);
            helper.setVisible(R.id.iv_music_player, false);
        }

        helper.addOnClickListener(R.id.music_cover);
    }

    /**
     * 显示视频作品信息
     */
    private void showVideoInfo(BaseViewHolder helper, FeedItem item) {
        // Stores this row's video view in the videoView field kept on FeedEntity, replacing the
        // view from any row bound before.
        videoView = helper.getView(R.id.video_view);

        // 视频封面
        if (!TextUtils.isEmpty(item.works.coverPhoto)) {
            SimpleDraweeView ivMusicCover = helper.getView(R.id.video_cover);
            FrescoUtils.loadImage(context, item.works.coverPhoto, ivMusicCover);
        } else {
            SimpleDraweeView ivMusicCover = helper.getView(R.id.video_cover);
            ivMusicCover.setImageURI((Uri) null);
        }

        // 视频名称
        if (!TextUtils.isEmpty(item.works.title)) {
            // The title is prefixed with a dash and two spaces, e.g. "—  Song".
            helper.setText(R.id.tv_video_works_name, "—  " + item.works.title);
        } else {
            helper.setText(R.id.tv_video_works_name, " ");
        }

        // 播放数
        if (!TextUtils.isEmpty(item.works.playNumber)) {
            helper.setText(R.id.video_play_num, "播放  " + MessageFormatUtils.getNumberText(item.works.playNumber));
        } else {
            helper.setText(R.id.video_play_num, "播放  0");
        }

        // 时长
        TextView tvTime = helper.getView(R.id.video_time);
        // The duration TextView is handed to the video view before the duration text is set below.
        videoView.setTimeView(tvTime);
        if (!TextUtils.isEmpty(String.valueOf(item.works.fileLong))) {
            int videoLong = item.works.fileLong;
            if (videoLong > 60) {
                // fileLong is split into minutes and seconds only above 60: 125 gives 2'5" and 60
                // stays 60". Seconds are not zero-padded, so 61 gives 1'1".
                helper.setText(R.id.video_time, String.format("%d'%d\"", videoLong / 60, videoLong % 60));
            } else {
                helper.setText(R.id.video_time, String.format("%d\"", videoLong));
            }
        } else {
            helper.setText(R.id.video_time, " ");
        }
    }
}
