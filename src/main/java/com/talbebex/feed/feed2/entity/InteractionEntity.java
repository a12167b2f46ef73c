/*
 * Binds interaction feed cards whose layout depends on item.type. Type 1 shows a recommended work
 * with the recommender's audio; type 2 shows a work, a question and its audio answer; type 3 shows
 * only the question and the answer. convert resets the avatar, sets the time, dispatches through
 * switchMode and then hides the menu button. showListenBtn stores the audio bar's views in fields
 * and tags the bar with a map of play parameters for the inherited playAudioClick listener.
 * controlAnimation records the playing id on the adapter and rebinds all rows, so each card
 * compares its own answer id against it.
 */
package com.talbebex.feed.feed2.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.model.UserItem;
import com.talbebex.home.model.FeedAnswerItem;
import com.talbebex.home.model.FeedItem;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;
import com.talbebex.views.VoiceView;

import java.util.HashMap;

public class InteractionEntity extends FeedEntity {


    public InteractionEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, FeedItem item) {
        //*************************************** 解决 recyclerView 的视图复用问题
        RoundImageView avatar = (RoundImageView) holder.getView(R.id.avatar);
        // The holder is reused across items, so the avatar is cleared before any mode sets it
        // again.
        avatar.reset();
        // The label is shown for every type; the mode methods set its text.
        holder.setVisible(R.id.recommend_stats, true);    // 推荐理由
        // 发布时间
        if (!TextUtils.isEmpty(item.createTime)) {
            // createTime must be numeric, because Long.parseLong throws NumberFormatException
            // otherwise. When it is empty, a blank is written so the previous card's time does not
            // remain.
            holder.setText(R.id.tv_time,
                    StringUtil.getFeedDate2(Long.valueOf(Long.parseLong(item.createTime))));
        } else {
            holder.setText(R.id.tv_time, " ");
        }

        //**************************************设置不同的类型
        switchMode(context, holder, item);

        // This runs after the mode is set. The override below calls the base version and then
        // makes the menu button invisible, which keeps its space in the layout.
        showInteractionViews(holder);
    }

    @Override
    void showInteractionViews(BaseViewHolder holder) {
        super.showInteractionViews(holder);
        holder.getView(R.id.btn_menu).setVisibility(View.INVISIBLE);
    }

    private void switchMode(Context context, BaseViewHolder holder, final FeedItem item) {
        // Any type other than 1, 2 or 3 matches no case, so the mode-specific views keep the state
        // from the holder's previous bind.
        switch (item.type) {
            case 1: // 推荐作品
                setRecommendWorksMode(context, holder, item);
                break;
            case 2: // 回答提问 推荐作品中的回答提问
                setWorkQuestionMode(context, holder, item);
                break;
            case 3:
                setQuestionInProfile(context, holder, item);
                break;
        }
    }

    /**
     * In type 1, the header user is item.user and the counts come from item.recommender. The
     * question content area is hidden.
     */
    private void setRecommendWorksMode(Context mContext, BaseViewHolder holder, final FeedItem item) {
        // 推荐语是作品信息的
        holder.setVisible(R.id.content_layout, false);

        holder.setText(R.id.recommend_stats, "点评作品");
        holder.setImageResource(R.id.answer_play_anim, R.drawable.recommend_audio_anim);
        setUserInfo(holder, item.user);
        showWorkInfo(mContext, holder, item);
        showListenBtn(mContext, holder, item);
        showInteractionInfo(holder, item.recommender);
        showFocusInfo(holder, item.user);
    }

    /**
     * In type 2, the header user comes from the answer through showAnswerInfo. Because
     * showFocusInfo reads item.answer.user, item.answer must be non-null for this type.
     */
    private void setWorkQuestionMode(Context mContext, BaseViewHolder holder, final FeedItem item) {

        holder.setText(R.id.recommend_stats, "回答提问");
        holder.setImageResource(R.id.answer_play_anim, R.drawable.question_audio_anim);

        showWorkInfo(mContext, holder, item);
        showQuestions(holder, item);
        showAnswerInfo(mContext, holder, item);
        showInteractionInfo(holder, item.answer);
        showFocusInfo(holder, item.answer.user);
    }

    /**
     * Type 3 never calls showWorkInfo, so the work body and divider hidden here stay hidden. Like
     * type 2, it needs a non-null item.answer.
     */
    private void setQuestionInProfile(Context mContext, BaseViewHolder holder, FeedItem item) {
        holder.setVisible(R.id.work_body, false);
        holder.setVisible(R.id.content_line, false);

        holder.setText(R.id.recommend_stats, "回答提问");
        holder.setImageResource(R.id.answer_play_anim, R.drawable.question_audio_anim);

        showQuestions(holder, item);
        showAnswerInfo(mContext, holder, item);
        showInteractionInfo(holder, item.answer);
        showFocusInfo(holder, item.answer.user);
    }

    /**
     * With a null answerItem, all counters are blanked and the un-liked icon is shown, so a reused
     * holder shows no stale numbers.
     */
    private void showInteractionInfo(BaseViewHolder holder, final FeedAnswerItem answerItem) {
        if (answerItem != null) {
            TextView thumbsUpIcon = (TextView) holder.getView(R.id.tv_praise);
            if (!TextUtils.isEmpty(answerItem.likeNum)) {
                // Counts arrive as strings; they are parsed and then reformatted by getNumberText
                // for display.
                int like = MessageFormatUtils.getInteger(answerItem.likeNum);
                thumbsUpIcon.setText(MessageFormatUtils.getNumberText(like));
            } else {
                thumbsUpIcon.setText("");
            }
            // The card shows as liked only when isLike is exactly "1"; any other value shows the
            // plain icon.
            if (!TextUtils.isEmpty(answerItem.isLike) && TextUtils.equals("1", answerItem.isLike)) {
                thumbsUpIcon.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praised, 0, 0, 0);
            } else {
                thumbsUpIcon.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praise, 0, 0, 0);
            }
            if (!TextUtils.isEmpty(answerItem.commentNum)) {
                int comment = MessageFormatUtils.getInteger(answerItem.commentNum);
                holder.setText(R.id.tv_comment, MessageFormatUtils.getNumberText(comment));
            } else {
                holder.setText(R.id.tv_comment, " ");
            }
            if (!TextUtils.isEmpty(answerItem.shareNum)) {
                int numberText = MessageFormatUtils.getInteger(answerItem.shareNum);
                holder.setText(R.id.tv_share, MessageFormatUtils.getNumberText(numberText));
            } else {
                holder.setText(R.id.tv_share, " ");
            }
            holder.getView(R.id.btn_menu).setVisibility(View.INVISIBLE);
        } else {
            TextView thumbsUpIcon = (TextView) holder.getView(R.id.tv_praise);
            thumbsUpIcon.setText("");
            thumbsUpIcon.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praise, 0, 0, 0);
            holder.setText(R.id.tv_comment, " ");
            holder.setText(R.id.tv_share, " ");
        }
    }

    /**
     * The avatar tag carries the user id for avatar clicks, while the name tag is always cleared
     * here. With no user, the default head image is shown and both tags are nulled, so a click
     * carries no id.
     */
    private void setUserInfo(BaseViewHolder holder, UserItem user) {
        RoundImageView avatar = (RoundImageView) holder.getView(R.id.avatar);
        TextView name = (TextView) holder.getView(R.id.name);
        ImageView iconVip = (ImageView) holder.getView(R.id.icon_vip);
        if (user != null) {
            if (!TextUtils.isEmpty(user.avatar)) {
                //设置头像
                avatar.setImageViewUrl(user.avatar);
            } else {
                //若头像为空，则设置默认头像
                avatar.setUserId(user.id);
                avatar.setText(user.nickname);
            }
            name.setText(TextUtils.isEmpty(user.nickname) ? "" : user.nickname);
            // The VIP badge shows only when tutorId parses to a positive number. INVISIBLE keeps
            // its space in the layout.
            iconVip.setVisibility(MessageFormatUtils.getInteger(user.tutorId) > 0 ? View.VISIBLE : View.INVISIBLE);
            avatar.setTag(R.id.avatar_tag, user.id);
            name.setTag(R.id.avatar_tag, null);
        } else {
            iconVip.setVisibility(View.INVISIBLE);
            avatar.setImageResource(R.mipmap.head_unlogin);
            avatar.setTag(R.id.avatar_tag, null);
            name.setTag(R.id.avatar_tag, null);
        }
        holder.addOnClickListener(R.id.avatar);
    }


    /**
     * The body and divider are made visible first, because a previous type 3 bind or a null works
     * may have hidden them in this reused holder.
     */
    private void showWorkInfo(final Context context, BaseViewHolder holder, final FeedItem item) {
        View noShowOnline = holder.getView(R.id.offline_text);//作品已下线
        View workBody = holder.getView(R.id.work_body); // 作品详情
        ImageView play_icon = (ImageView) holder.getView(R.id.work_play_icon);//播放
        SimpleDraweeView workImg = (SimpleDraweeView) holder.getView(R.id.work_cover_img);

        workBody.setVisibility(View.VISIBLE);
        holder.setVisible(R.id.content_line, true);

        if (item.works != null) {
            //作品封面and名称
            FrescoUtils.loadImage(context, item.works.coverPhoto, workImg);
            holder.setText(R.id.work_name, TextUtils.isEmpty(item.works.title) ? "" : item.works.title);

            // The nickname and identity are written only when non-empty, so otherwise the text
            // from a previous bind stays.
            if (item.works.user != null) {
                //作品作者昵称、用户身份
                if (!TextUtils.isEmpty(item.works.user.nickname))
                    holder.setText(R.id.work_author_nickname, item.works.user.nickname);
                if (!TextUtils.isEmpty(item.works.user.userIdentity))
                    holder.setText(R.id.work_author_tag, item.works.user.userIdentity);
            }

            //是否已下线
            noShowOnline.setVisibility(TextUtils.equals(item.works.online, "1") ? View.INVISIBLE : View.VISIBLE);
            // Only online "1" shows the play icon; any other value, including null, hides it and
            // shows the offline label instead.
            play_icon.setVisibility(TextUtils.equals(item.works.online, "1") ? View.VISIBLE : View.INVISIBLE);
            // The card whose id matches the adapter's card id gets the pause icon; all others get
            // the play icon.
            if (!TextUtils.isEmpty(item.id) && TextUtils.equals(adapter.getCardId(), item.id)) {
                //如果是正在播放的卡片则显示暂停按钮
                play_icon.setImageResource(R.mipmap.icon_pause);
            } else {
                play_icon.setImageResource(R.mipmap.icon_detail_play);
            }
            holder.addOnClickListener(R.id.work_play_icon);
            holder.addOnClickListener(R.id.work_body);
        } else {
            holder.setVisible(R.id.work_body, false);
            holder.setVisible(R.id.content_line, false);
        }
    }

    /**
     * 听音频按钮
     */
    private void showListenBtn(Context mContext, BaseViewHolder holder, FeedItem item) {
        // Both branches set the same background. Only the answer source differs: the recommender
        // for type 1, and item.answer otherwise.
        FeedAnswerItem answerItem = null;
        View answerBgColor = holder.getView(R.id.answer_bg_color);
        if (item.type == 1) {
            //type 1 代表推荐理由
            answerBgColor.setBackgroundResource(R.drawable.feed_recommend_violet_bg);
            answerItem = item.recommender;
        } else {
            answerBgColor.setBackgroundResource(R.drawable.feed_recommend_violet_bg);
            answerItem = item.answer;
        }
        // These fields are overwritten on each bind, so they point to the views of the most
        // recently bound holder.
        btnAnswerLayout = holder.getView(R.id.btn_answer_layout);

        if (answerItem != null) {
            answerPlayAnim = (VoiceView) holder.getView(R.id.answer_play_anim);
            answerPlayAnimCover = (ImageView) holder.getView(R.id.answer_play_anim_cover);

            //判断是否为正在播放的卡片播放的图片
            if (TextUtils.equals(adapter.getPlayingId(), answerItem.id)) {
                // The card whose answer id matches the adapter's playing id hides its cover and
                // runs the animation. Other cards show the cover, and a running animation is
                // stopped and reset to a still frame.
                answerPlayAnimCover.setVisibility(View.INVISIBLE);
                if (answerPlayAnim != null) {
                    answerPlayAnim.start();
                }
            } else {
                answerPlayAnimCover.setVisibility(View.VISIBLE);
                if (answerPlayAnim != null && answerPlayAnim.isPlaying()) {
                    answerPlayAnim.stop();
                    answerPlayAnim.setImageResource(R.drawable.recommend_audio_3);
                }
            }
            btnAnswerLayout.setVisibility(View.VISIBLE);
            // The listen count comes from listenedNumber for recommendations and from playNum for
            // answers.
            String num = item.type == 1 ? answerItem.listenedNumber : answerItem.playNum;
            holder.setText(R.id.answer_listened_num, String.format(mContext.getString(R.string.feed_listened_num),
                    MessageFormatUtils.getNumberText(num)));
            //设置语音条长度：按音频时长比例，每60秒对应200dp，最短100dp
            int width = (DisplayUtil.dipToPixels(mContext, 200) / 60) * answerItem.audioLong;
            int defaultWidth = (DisplayUtil.dipToPixels(mContext, 100));
            if (width < defaultWidth) {
                width = defaultWidth;
            }
            answerBgColor.getLayoutParams().width = width;
            answerBgColor.requestLayout();

            // Durations over 60 seconds show as minutes'seconds", for example 75 becomes 1'15" and
            // 65 becomes 1'5". Exactly 60 shows as 60".
            if (answerItem.audioLong > 60) {
                holder.setText(R.id.answer_time, String.format("%d'%d\"", answerItem.audioLong / 60, answerItem.audioLong % 60));
            } else {
                holder.setText(R.id.answer_time, String.format("%d\"", answerItem.audioLong));
            }
            //设置播放事件参数
            HashMap<String, String> map = new HashMap<>();
            // The click listener reads this map from the bar's tag. vprice is added only for a
            // priced answer that is unpaid.
            map.put("id", answerItem.id);
            if (answerItem.vprice > 0 && answerItem.isPaid == 0) {
                map.put("vprice", "" + answerItem.vprice);
            }
            // The type key is "2" for recommendations. Answers get "1" and also carry
            // answer_goods_id.
            if (item.type == 1) {
                map.put("type", String.valueOf(2));
            } else {
                map.put("type", String.valueOf(1));
                map.put("answer_goods_id", answerItem.answerGoodsId);
            }
            map.put("action", "play_answer");
            // This is the adapter position at bind time.
            map.put("position", String.valueOf(holder.getAdapterPosition()));
            answerBgColor.setTag(map);
            answerBgColor.setOnClickListener(playAudioClick);
        } else {
            // The tag is cleared so that a reused bar does not keep the previous card's play
            // parameters.
            answerBgColor.setTag(null);
            btnAnswerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 控制播放图标动画
     */
    public void controlAnimation(String playId) {
        // This does nothing until some bind has shown an audio bar and filled these fields.
        // notifyDataSetChanged rebinds every row, so showListenBtn updates each card's animation.
        if (btnAnswerLayout != null && answerPlayAnim != null) {
            adapter.setPlayingId(playId);//设置当前播放音频的卡片id
            adapter.notifyDataSetChanged();
        }
    }


    private ImageView answerPlayAnimCover;

    private void showAnswerInfo(Context mContext, BaseViewHolder holder, FeedItem item) {
        // The user lookup is null-safe here. showListenBtn then takes item.answer, because the
        // type is not 1 on this path.
        setUserInfo(holder, item.answer != null ? item.answer.user : null);
        showListenBtn(mContext, holder, item);
    }

    private void showQuestions(BaseViewHolder holder, FeedItem item) {
        // 问题描述
        if (item.question != null) {
            if (!TextUtils.isEmpty(item.question.content)) {
                // The question text is prefixed with item.user's nickname when it has one. For
                // example, nickname "abc" with content " Why? " gives "@abc:Why?".
                StringBuilder str = new StringBuilder();
                if (item.user != null && !TextUtils.isEmpty(item.user.nickname)) {
                    str.append("@").append(item.user.nickname).append(":");
                }
                str.append(item.question.content.trim());
                holder.setText(R.id.content, str.toString());
                holder.setVisible(R.id.content_layout, true);
            } else {
                holder.setVisible(R.id.content_layout, false);
            }
        } else {
            holder.setVisible(R.id.content_layout, false);
        }
    }

    private View btnAnswerLayout;
    private VoiceView answerPlayAnim;

    /**
     * This is a callback for audio taps that takes an answer id, a type, an answer goods id, a
     * price and a position.
     */
    public interface IAudioClickListener {
        void clickAudio(String answerId, String type, String answerGoodsId, String vprice, int position);
    }
}
