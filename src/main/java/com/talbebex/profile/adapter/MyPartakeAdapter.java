/*
 * Binds question items in a BaseQuickAdapter. Each row shows the question with its times and
 * listen stats, the asker, the answerer and an optional linked work. convert hands the item to
 * four setters, each filling its own part of the row, and then registers child click ids so the
 * host handles taps through the adapter's child-click callback. One shared playingId decides which
 * row's playback animation runs. setPlayingId changes it and redraws every row.
 */
package com.talbebex.profile.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.profile.model.QuestionItem;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

import java.util.List;

public class MyPartakeAdapter extends BaseQuickAdapter<QuestionItem, BaseViewHolder> {

    private Context mContext;
    /**
     * Id of the question whose answer is playing. Each row compares it with its own item id while
     * binding.
     */
    private String playingId = "";

    public MyPartakeAdapter(int layoutResId, List<QuestionItem> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, QuestionItem item) {
        // When either value is null, binding is skipped and the recycled row keeps its earlier
        // contents.
        if (helper == null || item == null) {
            return ;
        }

        UserItem asker = item.asker;
        UserItem answerer = item.answerer;
        WorkItem worksItem = item.mWorkItem;

        setQuestionInfo(helper, item);
        setAskerInfo(helper, asker);
        setAnswererInfo(helper, answerer);
        setWorksInfo(helper, worksItem);

        // These ids are reported to the adapter's child-click listener rather than handled here.
        // Each one must exist in the item layout.
        helper.addOnClickListener(R.id.work_body)
        .addOnClickListener(R.id.btn_answer_layout)
        .addOnClickListener(R.id.ll_question_root);
    }

    private void setAskerInfo(BaseViewHolder helper, UserItem asker) {
        if (helper == null) {
            return;
        }
        // With no asker, the avatar is reset and the name and VIP mark are cleared, so a recycled
        // row does not show the previous asker.
        if (asker == null) {
            ((RoundImageView) helper.getView(R.id.avatar)).reset();
            helper.setText(R.id.name, "");
            helper.setVisible(R.id.icon_vip, false);
            return;
        }

        RoundImageView askerAvatar = helper.getView(R.id.avatar);

        String avatar = asker.avatar;
        String id = asker.id;
        String nickname = asker.nickname;
        String tutorId = asker.tutorId;
        String userIdentity = asker.userIdentity;

        // Without an avatar URL, the round image falls back to showing the nickname, keyed by the
        // user id.
        if (!TextUtils.isEmpty(avatar)) {
            askerAvatar.setImageViewUrl(avatar);
        } else {
            askerAvatar.setText(nickname);
            askerAvatar.setUserId(id);
        }

        helper.setText(R.id.name, nickname);
        // The VIP mark shows only when tutorId converts to a positive number through
        // MessageFormatUtils.getInteger.
        helper.setVisible(R.id.icon_vip, MessageFormatUtils.getInteger(tutorId) > 0);
    }

    private void setAnswererInfo(BaseViewHolder helper, UserItem answerer) {
        // A null answerer leaves the answerer views as they were.
        if (helper == null || answerer == null) {
            return;
        }

        RoundImageView answererAvatar = helper.getView(R.id.answerer_avatar);

        String avatar = answerer.avatar;
        String id = answerer.id;
        String nickname = answerer.nickname;
        String tutorId = answerer.tutorId;
        String userIdentity = answerer.userIdentity;

        if (!TextUtils.isEmpty(avatar)) {
            answererAvatar.setImageViewUrl(avatar);
        } else {
            answererAvatar.setText(nickname);
            answererAvatar.setUserId(id);
        }

        helper.setText(R.id.answerer_name, nickname);
        helper.setVisible(R.id.answerer_vip_tag, MessageFormatUtils.getInteger(tutorId) > 0);
        helper.setText(R.id.answerer_tag, userIdentity);
    }

    private void setWorksInfo(BaseViewHolder helper, WorkItem works) {
        if (helper == null) {
            return;
        }

        SimpleDraweeView workCoverImg = helper.getView(R.id.work_cover_img);
        TextView workCategory = helper.getView(R.id.work_category);

        // A missing work hides the whole work body. Otherwise the body is shown and filled in.
        if (works != null) {
            helper.setVisible(R.id.work_body, true);

            String coverPhoto = works.coverPhoto;
            String title = works.title;
            String category = works.category;
            UserItem user = works.user;
            String likeNumber = works.likeNumber;
            String playNumber = works.playNumber;
            String online = works.online;

            // A non-empty coverPhoto loads through FrescoUtils with works_cover_def as its default
            // image. An empty one sets the default image directly.
            if (!TextUtils.isEmpty(coverPhoto)) {
                FrescoUtils.loadImage(mContext, coverPhoto, R.mipmap.works_cover_def, false, workCoverImg);
            } else {
                workCoverImg.setImageResource(R.mipmap.works_cover_def);
            }

            helper.setText(R.id.work_name, title);
            if (!TextUtils.isEmpty(category)) {
                workCategory.setVisibility(View.VISIBLE);
                workCategory.setText(category);
            } else {
                // INVISIBLE rather than GONE keeps the category's space in the layout.
                workCategory.setVisibility(View.INVISIBLE);
            }

            // The like and play counts are formatted by MessageFormatUtils.getNumberText and
            // placed after fixed labels, separated by a tab.
            helper.setText(R.id.work_like, String.format("喜欢\t%s", MessageFormatUtils.getNumberText(likeNumber)));
            helper.setText(R.id.work_listened, String.format("播放\t%s", MessageFormatUtils.getNumberText(playNumber)));

            if (user != null) {
                String nickname = user.nickname;
                String userIdentity = user.userIdentity;

                helper.setText(R.id.work_author_nickname, nickname);
                helper.setText(R.id.work_author_tag, userIdentity);
            } else {
                helper.setText(R.id.work_author_nickname, "");
                helper.setText(R.id.work_author_tag, "");
            }

            // Only the value "1" counts as online: the offline label is hidden and the texts use
            // gray_13 and gray_09. Any other value, including null, shows the offline label and
            // turns all three texts gray_12.
            if (TextUtils.equals(online, "1")) {
                helper.setVisible(R.id.offline_text, false);

                helper.setTextColor(R.id.work_author_nickname, ContextCompat.getColor(mContext, R.color.gray_13));
                helper.setTextColor(R.id.work_name, ContextCompat.getColor(mContext, R.color.gray_09));
                helper.setTextColor(R.id.work_author_tag, ContextCompat.getColor(mContext, R.color.gray_13));
            } else {
                helper.setVisible(R.id.offline_text, true);

                helper.setTextColor(R.id.work_author_nickname, ContextCompat.getColor(mContext, R.color.gray_12));
                helper.setTextColor(R.id.work_name, ContextCompat.getColor(mContext, R.color.gray_12));
                helper.setTextColor(R.id.work_author_tag, ContextCompat.getColor(mContext, R.color.gray_12));
            }
        } else {
            helper.setVisible(R.id.work_body, false);
        }
    }

    private void setQuestionInfo(BaseViewHolder helper, QuestionItem item) {
        if (helper == null || item == null) {
            return;
        }

        ImageView answerPlayAnim = helper.getView(R.id.answer_play_anim);
        // The drawable is cast to AnimationDrawable, so answer_play_anim must hold an
        // animation-list drawable or this line throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) answerPlayAnim.getDrawable();

        long createTime = item.createTime;
        int answerLong = item.answerLong;
        int playNum = item.playNum;
        long answerTime = item.answerTime;
        String question = item.question;

        helper.setText(R.id.time, StringUtil.getDate(createTime));
        helper.setText(R.id.answerer_time, StringUtil.getDate(answerTime));
        helper.setText(R.id.content, question);

        helper.setText(R.id.answer_stats, mContext.getString(R.string.feed_listen_question_text));
        helper.setText(R.id.answer_listened_num, mContext.getString(R.string.feed_listened_num, String.valueOf(playNum)));
        // The answer length gets a trailing double quote: 35 becomes 35".
        helper.setText(R.id.answer_time, String.format("%d\"", answerLong));

        // The matching row runs the animation. Every other row stops it and goes back to frame 0,
        // so a recycled view does not keep a previous row's animation.
        if (TextUtils.equals(playingId, item.id)) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    /**
     * Rebinding every row starts the animation on the new match and stops it on the old one.
     */
    public void setPlayingId(String playId) {
        playingId = playId;
        notifyDataSetChanged();
    }

    public String getPlayingId() {
        return playingId;
    }
}
