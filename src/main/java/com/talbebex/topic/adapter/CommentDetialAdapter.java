/*
 * Binds comment rows for a BaseQuickAdapter list: each CommendItemInfo fills the avatar, nickname,
 * tutor badge, like icon and count, time and content views. When the item carries an
 * originCommentItem, the row is drawn as a reply: a "回复@nickname:" line whose @nickname part is a
 * clickable span that opens ProfileActivity with the replied user's id and the value from setR,
 * with the quoted original comment shown below it. Taps on the listed child views go through the
 * base adapter's child-click mechanism, not through listeners made here. setLikeStatus changes a
 * stored item in place and rebinds only that row.
 */
package com.talbebex.topic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.OriginCommentItem;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class CommentDetialAdapter extends BaseQuickAdapter<CommendItemInfo, BaseViewHolder> {

    /**
     * Sent as "r" in the profile Bundle when a reply nickname is tapped; null until setR is
     * called.
     */
    private String mR;

    public CommentDetialAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommendItemInfo item) {
        // The second null check on item below can never pass once this one has returned.
        if (helper == null || item == null) {
            return;
        }

        RoundImageView avatarImg = (RoundImageView) helper.getView(R.id.avatar);
        TextView tvCommentLike = (TextView) helper.getView(R.id.tv_comment_like);

        if (item == null) {
            return;
        }

        OriginCommentItem originCommentItem = item.originCommentItem;
        // isLike of exactly 1 picks the praised icon, and any other value picks the plain one;
        // likeNum is shown through getNumberText only when it parses above zero, otherwise the
        // view is blanked so no zero count appears.
        int isLike = item.isLike;
        String likeNum = item.likeNum;

        // ----------------- 用户信息
        UserItem commentUserItem = item.user;
        if (commentUserItem != null) {
            String nickname = commentUserItem.nickname;
            String avatar = commentUserItem.avatar;
            String id = commentUserItem.id;
            String tutorId = commentUserItem.tutorId;

            // 用户名
            if (!TextUtils.isEmpty(nickname)) {
                helper.setText(R.id.nickname, nickname);
            }

            // 大导标签
            helper.setVisible(R.id.iv_auth, MessageFormatUtils.getInteger(tutorId) > 0 ? true : false);

            // 头像
            if (!TextUtils.isEmpty(avatar)) {
                // With no avatar URL, the nickname and user id are handed to the RoundImageView
                // instead of an image.
                avatarImg.setImageViewUrl(avatar);
            } else {
                avatarImg.setText(nickname);
                avatarImg.setUserId(id);
            }
        }

        // ------------- 是否被赞
        tvCommentLike.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                (isLike == 1) ? R.mipmap.icon_feed_praised : R.mipmap.icon_feed_praise, 0);

        // 点赞数量
        helper.setText(R.id.tv_comment_like,
                MessageFormatUtils.getInteger(likeNum) > 0 ? MessageFormatUtils.getNumberText(likeNum) : "");

        // 评论时间
        helper.setText(R.id.time, StringUtil.getDate(MessageFormatUtils.getLong(item.createTime)));

        // -------------- 被回复的文字区域
        if (originCommentItem != null) {
            TextView tvReplyComment = helper.getView(R.id.tv_reply_comment);
            TextView content = helper.getView(R.id.content);

            // The reply line is shown here and hidden in the else branch, so a recycled row never
            // keeps the other state.
            helper.setVisible(R.id.tv_reply_comment, true);

            // 回复@昵称:
            SpannableStringBuilder replyContentBuilder = new SpannableStringBuilder();

            UserItem user = originCommentItem.user;
            String originComment = originCommentItem.words;

            // 被回复内容的状态：-1--已删
            String status = originCommentItem.status;

            if (user != null && !TextUtils.isEmpty(user.nickname)) {
                // 回复xxx
                replyContentBuilder.append("回复@" + user.nickname);
                // The span starts one character before the nickname so it covers "@" as well, e.g.
                // for nickname "Ann" the text "回复@Ann" has length 6 and the span runs from 6-3-1=2
                // to 6, leaving "回复" unclickable; EXCLUSIVE_EXCLUSIVE keeps the ":" appended next
                // outside the span.
                replyContentBuilder.setSpan(new MyClickSpan(user.id, mContext),
                        replyContentBuilder.length() - user.nickname.length() - 1,
                        replyContentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                replyContentBuilder.append(":");
            }

            // 回复内容
            if (!TextUtils.isEmpty(item.words)) {
                // The reply line carries the replying comment's own words, not the original
                // comment.
                replyContentBuilder.append(item.words);
            }

            helper.setText(R.id.tv_reply_comment, replyContentBuilder);

            // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
            tvReplyComment.setMovementMethod(LinkMovementMethod.getInstance());

            // ---------------------------------------被回复方的内容

            helper.setText(R.id.content, "");
            // The content view was cleared just before, so a recycled row shows nothing unless
            // both the replied user and this comment's words exist; the quote then reads
            // "nickname：original".
            if (user != null) {
                String nickname = user.nickname;

                // 回复区域：如果回复文字为空，则不显示回复的内容
                if (!TextUtils.isEmpty(item.words)) {
                    helper.setText(R.id.content, nickname + "：" + originComment);
                }
            }

            // 被回复内容已经删了
            if (TextUtils.equals(status, "-1")) {
                // Status "-1" marks the original as deleted and gives it a gray background; any
                // other status resets it to transparent, since the text color is the same in both
                // branches.
                content.setTextColor(ContextCompat.getColor(mContext, R.color.gray_19));
                content.setBackgroundResource(R.color.gray_05);
            } else {
                content.setTextColor(ContextCompat.getColor(mContext, R.color.gray_19));
                content.setBackgroundResource(R.color.transparent);
            }

        } else {
            // Plain comment: the background and text are reset before the comment's own words are
            // set, because the holder may have shown a reply before.
            helper.setVisible(R.id.tv_reply_comment, false);
            helper.setBackgroundRes(R.id.content, R.color.transparent);
            helper.setText(R.id.content, "");
            if (!TextUtils.isEmpty(item.words)) {
                helper.setText(R.id.content, item.words);
            }
        }

        // These ids are registered with the base adapter, so the adapter's child-click listener
        // receives taps on the row root, avatar, nickname, like count and content.
        helper.addOnClickListener(R.id.cl_comment_root)
                .addOnClickListener(R.id.avatar)
                .addOnClickListener(R.id.nickname)
                .addOnClickListener(R.id.tv_comment_like)
                .addOnClickListener(R.id.content);
    }

    /**
     * An inner class rather than static, so onClick reads the adapter's mR at tap time, and a setR
     * made after binding still reaches the profile screen.
     */
    private class MyClickSpan extends ClickableSpan {

        private String uid;
        private Context mContext;

        public MyClickSpan(String uid, Context context) {
            this.uid = uid;
            this.mContext = context;
        }

        @Override
        public void onClick(View widget) {
            // A span built for a user with an empty id does nothing when tapped.
            if (!TextUtils.isEmpty(uid)) {
                Bundle b = new Bundle();
                b.putString("user_id", uid);
                b.putString("r", mR);
                ProfileActivity.launch(mContext, b);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link style with the purple color and no underline.
            ds.setColor(mContext.getResources().getColor(R.color.purple_01));
            ds.setUnderlineText(false);
        }
    }

    public void setR(String r) {
        this.mR = r;
    }

    public void setLikeStatus(String status, String likeNum, int position) {
        CommendItemInfo item = getItem(position);
        if (item != null) {
            // status must be a numeric string, since Integer.valueOf throws on anything else; only
            // the row at position is rebound.
            item.isLike = Integer.valueOf(status);
            item.likeNum = likeNum;
            notifyItemChanged(position);
        }
    }

}
