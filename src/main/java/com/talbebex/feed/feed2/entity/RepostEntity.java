/*
 * Binds a repost card: the reposting user, the repost text with clickable links and topics, and
 * the repost's own counts. When a work is attached, it also shows a video or music preview of that
 * work. convert draws the header block only when both item.repost and item.user exist, but it
 * always hides the location, registers click targets and shows the interaction views.
 * showVideoInfo and showMusicInfo are both called for every work; each checks works.type, shows
 * its own layout for a matching type and hides it otherwise. Link and topic taps are handled in
 * place, while avatar, cover and layout taps go to the adapter through addOnClickListener.
 */
package com.talbebex.feed.feed2.entity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedTopicLinkModel;
import com.talbebex.home.view.FeedVideoPlayView;
import com.talbebex.topic.TopicDetailActivity;
import com.talbebex.topic2.Topic2Activity;
import com.talbebex.utils.Debug;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.AutoLinkTextView;
import com.talbebex.views.RoundImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RepostEntity extends FeedEntity {

    public RepostEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(final BaseViewHolder helper, final FeedItem item) {
        // A null item draws nothing. A missing repost or user only skips the header, text and
        // counts block.
        if (null == item) return;

        if (null != item.repost && null != item.user) {
            // 头像
            RoundImageView ivAvatar = helper.getView(R.id.iv_avatar);
            if (!TextUtils.isEmpty(item.user.avatar)) {
                ivAvatar.reset();
                ivAvatar.setImageURI(item.user.avatar);
            } else {
                ivAvatar.setUserId(item.user.id);
                ivAvatar.setText(item.user.nickname);
            }
            helper.addOnClickListener(R.id.iv_avatar);
            if (!TextUtils.isEmpty(item.user.tutorId)) {
                helper.setVisible(R.id.iv_vip, !TextUtils.equals("0", item.user.tutorId));
            } else {
                helper.setVisible(R.id.iv_vip, false);
            }

            // 用户名称
            if (!TextUtils.isEmpty(item.user.nickname)) {
                helper.setText(R.id.tv_user, item.user.nickname);
            } else {
                helper.setText(R.id.tv_user, " ");
            }

            // 时间
            if (!TextUtils.isEmpty(item.repost.createTime)) {
                // The time shown is the repost's own createTime, not the work's.
                helper.setText(R.id.tv_time, StringUtil.getFeedDate2(MessageFormatUtils.getLong(item.repost.createTime)));
            } else {
                helper.setText(R.id.tv_time, " ");
            }

            // 动态文字
            final AutoLinkTextView tvContent = (AutoLinkTextView) helper.getView(R.id.tv_dynamic_content);
            if (!TextUtils.isEmpty(item.repost.repostText)) {
                helper.setVisible(R.id.tv_dynamic_content, true);

                tvContent.setTextSpan(item.repost.repostText);

                // 设置链接，话题字体色
                tvContent.setUrlSpan(ContextCompat.getColor(context, R.color.main_tab_color));
                tvContent.setTopicSpan(ContextCompat.getColor(context, R.color.main_tab_color));

                // 链接点击回调
                tvContent.setAutoLinkClickCallback(new AutoLinkTextView.IAutoLinkClickCallback() {
                    @Override
                    public void onUrlClick(String url) {
                        // A tapped URL opens in WebViewActivity and is passed as the "url" extra.
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onTopicClick(String topic) {
                        //"#公式。#"
                        FeedTopicLinkModel linkModel = null;
                        // The first and last characters of the tapped topic are stripped, so
                        // "#Jazz#" becomes "Jazz". The first tagInfo entry whose value equals that
                        // text is used.
                        if (!TextUtils.isEmpty(topic)) {
                            if (item.repost.tagInfo != null && item.repost.tagInfo.size() > 0) {
                                for (FeedTopicLinkModel temp : item.repost.tagInfo) {
                                    if (!TextUtils.isEmpty(temp.value) && TextUtils.equals(topic.substring(1, topic.length() - 1), temp.value)) {
                                        linkModel = temp;
                                        break;
                                    }
                                }
                            }

                            // A match also needs a topicId and a type. A missing match, topicId or
                            // type shows the topic_not_exist toast, as do unknown types and an
                            // empty topic.
                            if (linkModel != null && !TextUtils.isEmpty(linkModel.topicId) && !TextUtils.isEmpty(linkModel.type)) {
                                // Type "0" opens TopicDetailActivity and type "1" opens
                                // Topic2Activity, both with adapter.getR(). If the adapter's topic
                                // id equals the tapped one, clickNoLink treats the tap as a plain
                                // row tap instead of reopening that topic.
                                if (TextUtils.equals("0", linkModel.type)) {
                                    // 旧话题
                                    if (!TextUtils.isEmpty(adapter.getTopicId()) && TextUtils.equals(adapter.getTopicId(), linkModel.topicId)) {
                                        adapter.clickNoLink(helper.itemView, item.repost.id,false);
                                    } else {
                                        TopicDetailActivity.launch(context, linkModel.topicId, adapter.getR());
                                    }
                                } else if (TextUtils.equals("1", linkModel.type)) {
                                    // 新话题
                                    if (!TextUtils.isEmpty(adapter.getTopicId()) && TextUtils.equals(adapter.getTopicId(), linkModel.topicId)) {
                                        adapter.clickNoLink(helper.itemView, item.repost.id,false);
                                    } else {
                                        Topic2Activity.launch(context, linkModel.topicId, adapter.getR());
                                    }
                                } else { //type None
                                    Toast.makeText(context, R.string.topic_not_exist, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, R.string.topic_not_exist, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, R.string.topic_not_exist, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onLongClick() {
                        // A long press posts a map to the default EventBus holding the action key
                        // and the repost text. The action string must match the one its subscriber
                        // checks.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("action", "evebtbus_action_copy_dynamic_txt");
                        map.put("content", item.repost.repostText);
                        EventBus.getDefault().post(map);
                    }

                    @Override
                    public void onNoLinkClick() {
                        Debug.log("info","Repost##onNoLinkClick :: "+helper.getAdapterPosition());
                        // A tap on text outside any link counts as a tap on the row for this
                        // repost id.
                        adapter.clickNoLink(helper.itemView,item.repost.id,false);
                    }
                });
            } else {
                helper.setText(R.id.tv_dynamic_content, " ");
                helper.setVisible(R.id.tv_dynamic_content, false);
            }

            // 超过四行显示[显示全部]字样
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    int lines = tvContent.getLineCount();
                    Debug.log("info", "lines -------------------> " + lines);
                    helper.setVisible(R.id.tv_check_all, lines > 4);
                }
            });

            TextView tvPraise = helper.getView(R.id.tv_praise);
            if (!TextUtils.isEmpty(item.repost.likeNum)) {
                int numLike = MessageFormatUtils.getInteger(item.repost.likeNum);
                tvPraise.setText(MessageFormatUtils.getNumberText(numLike));
            } else {
                tvPraise.setText("");
            }

            // isLike is a string here, and only "1" selects the filled icon.
            if (TextUtils.equals(item.repost.isLike, "1")) {
                tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praised, 0, 0, 0);
            } else {
                tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praise, 0, 0, 0);
            }

            if (!TextUtils.isEmpty(item.repost.commentNum)) {
                helper.setText(R.id.tv_comment, MessageFormatUtils.getNumberText(MessageFormatUtils.getInteger(item.repost.commentNum)));
            } else {
                helper.setText(R.id.tv_comment, " ");
            }

            if (!TextUtils.isEmpty(item.repost.shareNum)) {
                helper.setText(R.id.tv_share, MessageFormatUtils.getNumberText(MessageFormatUtils.getInteger(item.repost.shareNum)));
            } else {
                helper.setText(R.id.tv_share, " ");
            }

            helper.setText(R.id.tv_action, R.string.publish_dynamic_share);
            // showFocusInfo receives the reposting user, not the work's author.
            showFocusInfo(helper, item.user);
        }

        // These steps run even when the repost or user is missing.
        helper.setVisible(R.id.location, false);
        helper.addOnClickListener(R.id.dynamic_share_content);

        showInteractionViews(helper);

        if (item.works != null) {
            helper.addOnClickListener(R.id.music_cover);
            helper.addOnClickListener(R.id.voice_layout);
            // When a work is attached, the image grid is hidden.
            helper.setVisible(R.id.grid_dynamic, false);

            // 显示视频信息
            showVideoInfo(helper, item);

            // 显示音乐信息
            showMusicInfo(helper, item);

            // 作品信息
            if (!TextUtils.isEmpty(item.works.title) && item.works.type == 2) {
                // The work title line shows only for video works and is prefixed with "-- ".
                helper.setVisible(R.id.dynamic_share_content, true);
                helper.setText(R.id.dynamic_share_content, "-- " + item.works.title);
            } else {
                helper.setVisible(R.id.dynamic_share_content, false);
            }

            // 菜单按钮
            View btnMenu = helper.getView(R.id.btn_menu);
            if(item.user!=null){
                // The menu is VISIBLE only when item.type is 8 and the reposting user's id equals
                // the user id stored in shared preferences; otherwise it is INVISIBLE. Without a
                // user its visibility is left as it was.
                btnMenu.setVisibility(TextUtils.equals("8", String.valueOf(item.type)) && TextUtils.equals(item.user.id, TalbeBexSharedPrefrence.getUserId(context)) ?
                        View.VISIBLE : View.INVISIBLE);
            }

            helper.addOnClickListener(R.id.answer_bg_color);
        }
    }

    /**
     * 作品信息
     */
    private void showVideoInfo(BaseViewHolder helper, FeedItem item) {
        // Each bind sets the video layout visible or hidden, so a recycled row never keeps the
        // layout of a previous type.
        if (item.works.type == 2) {
            helper.addOnClickListener(R.id.video_layout);
            helper.setVisible(R.id.video_layout, true);
            // Points the videoView field kept on FeedEntity at this row's player.
            videoView = helper.getView(R.id.video_view);

            // 播放时间
            TextView tvTime = helper.getView(R.id.video_time);
            videoView.setTimeView(tvTime);

            // 视频预览图
            SimpleDraweeView videoCoverView = helper.getView(R.id.video_cover);
            if (!TextUtils.isEmpty(item.works.coverPhoto)) {
                FrescoUtils.loadImage(context, item.works.coverPhoto, videoCoverView);
            } else {
                // Without a cover photo, a bundled default banner image is loaded.
                FrescoUtils.loadImage(context, R.mipmap.img_banner_default, videoCoverView);
            }

            // 播放数
            if (!TextUtils.isEmpty(item.works.playNumber)) {
                helper.setText(R.id.video_play_num, "播放  " + MessageFormatUtils.getNumberText(item.works.playNumber));
            } else {
                helper.setText(R.id.video_play_num, "播放  0");
            }

            // 下线处理
            if (TextUtils.equals(item.works.online, "0")) {
                helper.setVisible(R.id.video_offline_text, true);
                helper.setVisible(R.id.video_view, false);
                helper.setVisible(R.id.video_info_bg, false);
                helper.setVisible(R.id.video_play_num, false);
                helper.setVisible(R.id.video_time, false);
                helper.setVisible(R.id.video_player_icon, false);
                helper.setVisible(R.id.play_icon, false);
            } else {
                helper.setVisible(R.id.video_offline_text, false);
                helper.setVisible(R.id.video_view, true);
                helper.setVisible(R.id.video_info_bg, true);
                helper.setVisible(R.id.video_play_num, true);
                helper.setVisible(R.id.video_time, true);
                helper.setVisible(R.id.video_player_icon, true);
                helper.setVisible(R.id.play_icon, true);
            }

            //时间
            int videoLong = item.works.fileLong;
            // fileLong is multiplied by 1000 before formatting, so 90 becomes 90000 for
            // getMediaTimeFormat.
            helper.setText(R.id.video_time, StringUtil.getMediaTimeFormat(videoLong * 1000));
        } else {
            helper.setVisible(R.id.video_layout, false);
        }
    }

    /**
     * 音乐作品
     */
    private void showMusicInfo(BaseViewHolder helper, FeedItem item) {
        if (item.works.type == 1) {
            helper.setVisible(R.id.voice_layout, true);

            // 作品封面
            if (!TextUtils.isEmpty(item.works.coverPhoto)) {
                SimpleDraweeView ivMusicCover = helper.getView(R.id.music_cover);
                FrescoUtils.loadImage(context, item.works.coverPhoto, ivMusicCover);
            } else {
                SimpleDraweeView ivMusicCover = helper.getView(R.id.music_cover);
                ivMusicCover.setImageURI((String) null);
            }

            // 作品名称
            if (!TextUtils.isEmpty(item.works.title)) {
                helper.setText(R.id.tv_music_name, item.works.title);
            } else {
                helper.setText(R.id.tv_music_name, " ");
            }

            // Singer, identity and play state come from the work's own user. With no such user,
            // those views keep their previous contents.
            if (item.works.user != null) {
                // 演唱者
                if (!TextUtils.isEmpty(item.works.user.nickname)) {
                    helper.setText(R.id.tv_music_singer, item.works.user.nickname);
                } else {
                    helper.setText(R.id.tv_music_singer, " ");
                }
                // 创作身份
                if (!TextUtils.isEmpty(item.works.user.userIdentity)) {
                    helper.setText(R.id.tv_music_identity, item.works.user.userIdentity);
                } else {
                    helper.setText(R.id.tv_music_identity, " ");
                }

                // 下线处理
                if (TextUtils.equals(item.works.online, "1")) {
                    // Playing state is matched against adapter.getPlayingId(), whereas
                    // PublishEntity uses getCardId.
                    if (!TextUtils.isEmpty(item.id) && TextUtils.equals(adapter.getPlayingId(), item.id)) {
                        helper.setVisible(R.id.iv_music_play, false);
                        helper.setVisible(R.id.iv_music_player, true);
                    } else {
                        helper.setVisible(R.id.iv_music_play, true);
                        helper.setVisible(R.id.iv_music_player, false);
                    }
                    helper.setVisible(R.id.offline_text, false);
                } else {
                    helper.setVisible(R.id.offline_text, true);
                    helper.setVisible(R.id.iv_music_play, false);
                    helper.setVisible(R.id.iv_music_player, false);
                }
            }

            helper.addOnClickListener(R.id.music_cover);
        } else {
            helper.setVisible(R.id.voice_layout, false);
        }
    }
}
