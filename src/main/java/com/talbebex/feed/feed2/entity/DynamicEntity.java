/*
 * Binds a user's dynamic post card (text, image grid, video or voice) onto a recycled view holder
 * from the FeedItem's user and event, plus topic, voice and schema state held by the shared
 * DynamicAdapter. convert fills the header, content, media and counts, calling showVideoInfo,
 * showVoiceInfo and the inherited showFocusInfo and showInteractionViews along the way. setAdapter
 * must have been called first, since these paths dereference adapter. controlAnimation bumps a
 * card's play count and rebinds the whole list, and on rebind showVoiceInfo animates only the card
 * whose id equals the adapter's voice id.
 */
package com.talbebex.feed.feed2.entity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCheckActivity;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.home.model.FeedDynamicItem;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedTopicLinkModel;
import com.talbebex.topic.TopicDetailActivity;
import com.talbebex.topic2.Topic2Activity;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.AutoLinkTextView;
import com.talbebex.views.NineGridlayout;
import com.talbebex.views.RoundImageView;
import com.talbebex.views.VoiceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态卡片实体，包含普通文字动态、语音动态、视频动态
 */
public class DynamicEntity extends FeedEntity {

    public DynamicEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, final FeedItem item) {
        // Without a user or event nothing is bound, so a recycled holder keeps whatever the
        // previous item left in its views.
        if (item == null || item.user == null || item.event == null) {
            return;
        }
        //头像
        RoundImageView ivAvatar = holder.getView(R.id.iv_avatar);
        // A non-empty avatar URL is loaded after reset(); otherwise the view is given the user id
        // and nickname instead of a URL.
        if (!TextUtils.isEmpty(item.user.avatar)) {
            ivAvatar.reset();
            ivAvatar.setImageURI(item.user.avatar);
        } else {
            ivAvatar.setUserId(item.user.id);
            ivAvatar.setText(item.user.nickname);
        }
        holder.addOnClickListener(R.id.iv_avatar);
        //导师标志
        if (!TextUtils.isEmpty(item.user.tutorId)) {
            // A tutorId of "0" hides the badge. An empty tutorId hides the badge as well.
            holder.setVisible(R.id.iv_vip, !TextUtils.equals("0", item.user.tutorId));
        } else {
            holder.setVisible(R.id.iv_vip, false);
        }
        //昵称
        if (!TextUtils.isEmpty(item.user.nickname)) {
            holder.setText(R.id.tv_user, item.user.nickname);
        } else {
            holder.setText(R.id.tv_user, " ");
        }
        //发布时间
        if (!TextUtils.isEmpty(item.event.createTime)) {
            // createTime is parsed as a long before formatting, so a non-numeric value throws
            // NumberFormatException here.
            holder.setText(R.id.tv_time, StringUtil.getFeedDate2(Long.parseLong(item.event.createTime)));
        } else {
            holder.setText(R.id.tv_time, " ");
        }
        //发布动作
        holder.setText(R.id.tv_action, R.string.publish_dynamic2);
        //关注
        showFocusInfo(holder, item.user);
        //动态内容
        final AutoLinkTextView tvContent = holder.getView(R.id.tv_dynamic_content);
        // URL and topic spans share one colour. The callbacks below send URL taps to
        // WebViewActivity, topic taps to a topic screen, long presses to an EventBus copy request
        // and plain taps to the adapter.
        if (!TextUtils.isEmpty(item.event.content)) {
            holder.setVisible(R.id.tv_dynamic_content, true);
            tvContent.setTextSpan(item.event.content);
            tvContent.setUrlSpan(ContextCompat.getColor(context, R.color.main_tab_color));
            tvContent.setTopicSpan(ContextCompat.getColor(context, R.color.main_tab_color));
            tvContent.setAutoLinkClickCallback(new AutoLinkTextView.IAutoLinkClickCallback() {
                @Override
                public void onUrlClick(String url) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }

                @Override
                public void onTopicClick(String topic) {
                    // The tapped topic is matched against tagInfo by value after dropping its
                    // first and last characters, so a tapped "#cat#" compares as "cat". The first
                    // match wins.
                    if (!TextUtils.isEmpty(topic) && item.event.tagInfo != null && item.event.tagInfo.size() > 0) {
                        FeedTopicLinkModel linkModel = null;
                        for (FeedTopicLinkModel model : item.event.tagInfo) {
                            if (!TextUtils.isEmpty(model.value) && TextUtils.equals(topic.substring(1, topic.length() - 1), model.value)) {
                                linkModel = model;
                                break;
                            }
                        }
                        if (linkModel != null && !TextUtils.isEmpty(linkModel.topicId) && !TextUtils.isEmpty(linkModel.type)) {
                            // Type "0" opens TopicDetailActivity and type "1" opens
                            // Topic2Activity. If the linked topic is the one the adapter is
                            // already showing, the tap is handled as a plain card tap instead of
                            // reopening it. Any other type, a missing id or type, or no match
                            // shows the topic-not-exist toast.
                            if (TextUtils.equals("0", linkModel.type)) {
                                if (!TextUtils.isEmpty(adapter.getTopicId()) && TextUtils.equals(adapter.getTopicId(), linkModel.topicId)) {
                                    adapter.clickNoLink(holder.itemView, item.event.id, true);
                                } else {
                                    TopicDetailActivity.launch(context, linkModel.topicId, adapter.getR());
                                }
                            } else if (TextUtils.equals("1", linkModel.type)) {
                                if (!TextUtils.isEmpty(adapter.getTopicId()) && TextUtils.equals(adapter.getTopicId(), linkModel.topicId)) {
                                    adapter.clickNoLink(holder.itemView, item.event.id, true);
                                } else {
                                    Topic2Activity.launch(context, linkModel.topicId, adapter.getR());
                                }
                            } else {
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
                    // The copy request is posted as a plain HashMap of an action string and the
                    // text, so a subscriber has to match the action string exactly as spelled
                    // here.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("action", "evebtbus_action_copy_dynamic_txt");
                    map.put("content", item.event.content);
                    EventBus.getDefault().post(map);
                }

                @Override
                public void onNoLinkClick() {
                    Debug.log("info", "Dynamic##onNoLinkClick :: " + holder.getAdapterPosition());
                    adapter.clickNoLink(holder.itemView, item.event.id, true);
                }
            });
        } else {
            holder.setText(R.id.tv_dynamic_content, " ");
            holder.setVisible(R.id.tv_dynamic_content, false);
        }
        // The line count is read in a posted Runnable because it only reflects the text once the
        // TextView has been laid out. The check-all link shows for more than four lines: five
        // lines show it, four do not.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                int lines = tvContent.getLineCount();
                Debug.log("info", "lines -------------------> " + lines);
                holder.setVisible(R.id.tv_check_all, lines > 4);
            }
        });
        //定位
        if (!TextUtils.isEmpty(item.event.location)) {
            holder.setVisible(R.id.location, true);
            holder.setText(R.id.location, item.event.location);
        } else {
            holder.setVisible(R.id.location, false);
        }
        //图片
        NineGridlayout nineGridlayout = holder.getView(R.id.grid_dynamic);
        // Only photos with a non-empty thumb are shown. If none qualify, the grid is cleared and
        // hidden exactly as when there are no photos.
        if (item.event.photos != null && item.event.photos.size() > 0) {
            List<String> imgDatas = new ArrayList<>();
            for (FeedDynamicItem.PhotoModel photoModel : item.event.photos) {
                if (photoModel != null && !TextUtils.isEmpty(photoModel.thumb)) {
                    imgDatas.add(photoModel.thumb);
                }
            }
            if (imgDatas.size() > 0) {
                holder.setVisible(R.id.grid_dynamic, true);
                nineGridlayout.setImagesData(imgDatas);
                nineGridlayout.setOnItemClickListener(new NineGridlayout.NineGridItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        Intent mIntent = new Intent(context, ImageCheckActivity.class);
                        mIntent.putExtra("selected_image_position", position);
                        ArrayList<ImageItem> items = new ArrayList<>();
                        // This skips the same photos the grid skipped, so the tapped grid position
                        // points at the same photo in this list. Each entry, however, opens the
                        // origin path rather than the thumb.
                        for (FeedDynamicItem.PhotoModel model : item.event.photos) {
                            if (model == null || TextUtils.isEmpty(model.thumb)) {
                                continue;
                            }
                            ImageItem item = new ImageItem();
                            item.path = model.origin;
                            items.add(item);
                        }
                        mIntent.putExtra("extra_image_items", items);
                        context.startActivity(mIntent);
                    }
                });
            } else {
                nineGridlayout.setImagesData(null);
                holder.setVisible(R.id.grid_dynamic, false);
            }
        } else {
            nineGridlayout.setImagesData(null);
            holder.setVisible(R.id.grid_dynamic, false);
        }
        //转发内容
        holder.setVisible(R.id.share_content, false);
        //视频播放
        showVideoInfo(holder, item);
        //语音播放
        showVoiceInfo(holder, item);
        //互动
        showInteractionViews(holder);
        //间距
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.getView(R.id.feed_dynamic_footer).getLayoutParams();
        // This reads the location visibility set earlier, so it must stay after that block. A
        // voice card (fileType "1") with no location shown gets zero location padding and zero
        // footer top margin; every other case uses 10dp for both.
        View location = holder.getView(R.id.location);
        if (item.event.hasMedia && TextUtils.equals("1", item.event.fileType) && location.getVisibility() == View.GONE) {
            location.setPadding(0, 0, 0, 0);
            params.topMargin = 0;
        } else {
            int margin = DisplayUtil.dipToPixels(context, 10);
            location.setPadding(0, margin, 0, 0);
            params.topMargin = margin;
            params.topMargin = DisplayUtil.dipToPixels(context, 10);
        }
        holder.getView(R.id.feed_dynamic_footer).setLayoutParams(params);
        TextView tvPraise = holder.getView(R.id.tv_praise);
        //喜欢数量
        if (!TextUtils.isEmpty(item.event.likeNum)) {
            // Counts are parsed to int and then formatted by getNumberText. An empty like count
            // leaves the praise text blank.
            tvPraise.setText(MessageFormatUtils.getNumberText(MessageFormatUtils.getInteger(item.event.likeNum)));
        } else {
            tvPraise.setText("");
        }
        //喜欢状态
        if (!TextUtils.isEmpty(item.event.isLike) && TextUtils.equals("1", item.event.isLike)) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praised, 0, 0, 0);
        } else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praise, 0, 0, 0);
        }
        //评论数量
        if (!TextUtils.isEmpty(item.event.commentNum)) {
            holder.setText(R.id.tv_comment, MessageFormatUtils.getNumberText(MessageFormatUtils.getInteger(item.event.commentNum)));
        } else {
            holder.setText(R.id.tv_comment, " ");
        }
        //转发数量
        if (!TextUtils.isEmpty(item.event.shareNum)) {
            holder.setText(R.id.tv_share, MessageFormatUtils.getNumberText(MessageFormatUtils.getInteger(item.event.shareNum)));
        } else {
            holder.setText(R.id.tv_share, " ");
        }
        //菜单
        View btnMenu = holder.getView(R.id.btn_menu);
        // The menu shows only on type 7 cards posted by the logged-in user. INVISIBLE rather than
        // GONE keeps its space in the row.
        btnMenu.setVisibility(TextUtils.equals("7", String.valueOf(item.type)) && TextUtils.equals(item.user.id, TalbeBexSharedPrefrence.getUserId(context)) ? View.VISIBLE : View.INVISIBLE);
        //语音区域点击事件
        holder.addOnClickListener(R.id.answer_bg_color);
    }

    /**
     * 显示视频信息
     */
    private void showVideoInfo(BaseViewHolder holder, FeedItem item) {
        // Video cards are those with media and fileType "2". The bound view is stored in the
        // inherited videoView field, so after binding it refers to the most recently bound video
        // card.
        if (item.event.hasMedia && TextUtils.equals("2", item.event.fileType)) {//视频
            holder.setVisible(R.id.video_layout, true);
            videoView = holder.getView(R.id.video_view);
            TextView tvTime = holder.getView(R.id.video_time);
            videoView.setTimeView(tvTime);
            SimpleDraweeView videoCoverView = holder.getView(R.id.video_cover);
            if (!TextUtils.isEmpty(item.event.videoCover)) {
                FrescoUtils.loadImage(context, item.event.videoCover, videoCoverView);
            } else {
                FrescoUtils.loadImage(context, R.mipmap.img_banner_default, videoCoverView);
            }
            if (!TextUtils.isEmpty(item.event.playNum)) {
                holder.setText(R.id.video_play_num, "播放  " + MessageFormatUtils.getNumberText(item.event.playNum));
            } else {
                holder.setText(R.id.video_play_num, "播放  0");
            }
            if (!TextUtils.isEmpty(item.event.fileLong)) {
                // fileLong is treated as seconds and multiplied by 1000 before formatting, so 90
                // becomes 90000. A non-numeric value throws NumberFormatException.
                int videoLong = Integer.valueOf(item.event.fileLong);
                holder.setText(R.id.video_time, StringUtil.getMediaTimeFormat(videoLong * 1000));
            } else {
                holder.setText(R.id.video_time, " ");
            }
        } else {
            holder.setVisible(R.id.video_layout, false);
        }
    }

    /**
     * 显示语音信息
     */
    private void showVoiceInfo(BaseViewHolder holder, FeedItem item) {
        if (item.event.hasMedia && TextUtils.equals("1", item.event.fileType)) {
            holder.setVisible(R.id.voice_layout, true);
            // The bubble is forced to a fixed 185dp width. requestLayout is needed because editing
            // the LayoutParams object in place does not relayout the view by itself.
            holder.getView(R.id.answer_bg_color).getLayoutParams().width = DisplayUtil.dipToPixels(context, 185);
            holder.getView(R.id.answer_bg_color).requestLayout();
            holder.setBackgroundRes(R.id.answer_bg_color, R.drawable.feed_recommend_violet_bg);
            holder.setImageResource(R.id.answer_play_anim_cover, R.drawable.recommend_audio_3);
            if (!TextUtils.isEmpty(item.event.fileLong)) {
                int audioLong = Integer.valueOf(item.event.fileLong);
                // Durations over 60 seconds show minutes and seconds, so 125 gives 2'5", while
                // exactly 60 stays 60". With an empty fileLong the recycled view keeps its
                // previous time text.
                if (audioLong > 60) {
                    holder.setText(R.id.answer_time, String.format("%d'%d\"", audioLong / 60, audioLong % 60));
                } else {
                    holder.setText(R.id.answer_time, String.format("%d\"", audioLong));
                }
            }
            if (!TextUtils.isEmpty(item.event.playNum)) {
                holder.setText(R.id.answer_listened_num, "听过 " + item.event.playNum);
            } else {
                holder.setText(R.id.answer_listened_num, "听过 0");
            }
            VoiceView answerPlayAnim = holder.getView(R.id.answer_play_anim);
            // Only the card whose id equals the adapter's current voice id animates. All others
            // stop and reset to the static frame, which keeps a recycled holder from still showing
            // another card's playback.
            if (!TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(adapter.getVoiceId()) && TextUtils.equals(item.id, adapter.getVoiceId())) {
                holder.setVisible(R.id.answer_play_anim_cover, false);
                if (answerPlayAnim != null) {
                    answerPlayAnim.start();
                }
            } else {
                holder.setVisible(R.id.answer_play_anim_cover, true);
                if (answerPlayAnim != null) {
                    answerPlayAnim.stop();
                    answerPlayAnim.setImageResource(R.drawable.recommend_audio_3);
                }
            }
        } else {
            holder.setVisible(R.id.voice_layout, false);
        }
    }

    /**
     * 控制动画播放，并为对应卡片增加播放次数
     */
    public void controlAnimation(String cardId) {
        // The count is bumped only on the first card whose id matches, and only if it already has
        // a value. The full list is rebound even when cardId is null or nothing matches, so every
        // voice card re-evaluates its animation.
        if (cardId != null) {
            for (FeedItem feed : adapter.getData()) {
                if (feed != null && !TextUtils.isEmpty(feed.id)) {
                    if (TextUtils.equals(cardId, feed.id)) {
                        if (!TextUtils.isEmpty(feed.event.playNum)) {
                            // A playNum of "12" becomes "13"; a non-numeric value throws
                            // NumberFormatException.
                            int playNum = Integer.valueOf(feed.event.playNum);
                            feed.event.playNum = String.valueOf(playNum + 1);
                        }
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
