/*
 * Renders a question's comment thread as a RecyclerView list with three kinds of row: a
 * comment-count header, one row per comment, and an empty-state tip. The constructor maps each row
 * type to a layout, and convert chooses how to bind a row by its view type, reading the row's data
 * from a QuestionDetialitemEntity. Binding a header stores the total and its TextView in fields,
 * so getCommentCount, hintText and setTotalNum can read or change them later. Binding the empty
 * row keeps its tip view for removeEmptyView. A mention in a reply becomes a clickable span that
 * opens a profile and passes the r value set through setR.
 */
package com.talbebex.profile.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.OriginCommentItem;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.entity.QuestionDetialitemEntity;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

import java.util.List;

public class QuestionDetialAdapter extends BaseMultiItemQuickAdapter<QuestionDetialitemEntity, BaseViewHolder> {
    /**
     * Comment total as a string, written by the last header bind or by setTotalNum; it stays null
     * until one of them runs.
     */
    private String mTotal;
    /**
     * Header TextView captured in convert so that hintText can hide it later; it is null until a
     * header row has been bound.
     */
    private TextView mTvCommentNum;
    private View mEmptyView;
    /**
     * Sent as the "r" extra when a mention opens a profile; MyClickSpan reads it at click time, so
     * calling setR after binding still takes effect.
     */
    private String mR;

    /**
     * Each addItemType ties an entity type constant to a layout; convert only handles these three
     * types, and any other type falls to the default branch with nothing bound.
     */
    public QuestionDetialAdapter(List<QuestionDetialitemEntity> data) {
        super(data);
        addItemType(QuestionDetialitemEntity.TYPE_COMMENT_NUM, R.layout.common_text_layout);
        addItemType(QuestionDetialitemEntity.TYPE_DETAIL, R.layout.reply_list_adapter_layout);
        addItemType(QuestionDetialitemEntity.TYPE_EMPTY_VIEW, R.layout.layout_comment_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionDetialitemEntity item) {
        // Read once before the switch for every row type; only detail rows are built with a
        // comment, so this is null for header and empty rows.
        CommendItemInfo commentItemInfo = item.getCommentItem();
        switch (helper.getItemViewType()) {
            case QuestionDetialitemEntity.TYPE_COMMENT_NUM:
                mTotal = item.getCommentTotal();
                mTvCommentNum = helper.getView(R.id.tv_comment_num);
                // Header text appears only when the total parses to a positive number: a total of
                // "12" shows "评论（12）", while "0" hides the view.
                if (MessageFormatUtils.getInteger(mTotal ) > 0){
                    helper.setVisible(R.id.tv_comment_num,true);
                    helper.setText(R.id.tv_comment_num,"评论（" + mTotal +"）");
                }else{
                    helper.setVisible(R.id.tv_comment_num,false);
                }
                break;
            case QuestionDetialitemEntity.TYPE_DETAIL:
                // These two values feed the divider check at the end of this case, which hides the
                // line when the layout position equals the item count.
                int itemCount = helper.getItemCount();
                int position = helper.getLayoutPosition();
                TextView tvCommentLike = helper.getView(R.id.tv_comment_like);
                RoundImageView avatarImg = helper.getView(R.id.avatar);
                if (commentItemInfo != null) {
                    OriginCommentItem originCommentItem = commentItemInfo.originCommentItem;
                    int isLike = commentItemInfo.isLike;
                    String likeNum = commentItemInfo.likeNum;
                    UserItem commentUserItem = commentItemInfo.user;
                    if (commentUserItem != null) {
                        String nickname = commentUserItem.nickname;
                        String avatar = commentUserItem.avatar;
                        String id = commentUserItem.id;
                        String tutorId = commentUserItem.tutorId;
                        if (!TextUtils.isEmpty(nickname)) {
                            helper.setText(R.id.nickname, nickname);
                        }
                        // The tutor badge shows only when tutorId parses to a positive number.
                        helper.setVisible(R.id.iv_auth, MessageFormatUtils.getInteger(tutorId) > 0);
                        // When there is no avatar URL, the image view is given the nickname and
                        // user id instead.
                        if (!TextUtils.isEmpty(avatar)) {
                            avatarImg.setImageViewUrl(avatar);
                        } else {
                            avatarImg.setText(nickname);
                            avatarImg.setUserId(id);
                        }
                    }
                    // An isLike of 1 puts the praised icon at the right of the like text; any
                    // other value puts the plain icon there.
                    tvCommentLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, isLike == 1 ? R.mipmap.icon_feed_praised : R.mipmap.icon_feed_praise, 0);
                    // A non-positive or missing count clears the text, so a recycled row does not
                    // keep the count of the comment it showed before.
                    if (MessageFormatUtils.getInteger(likeNum) > 0) {
                        tvCommentLike.setText(MessageFormatUtils.getNumberText(likeNum));
                    } else {
                        tvCommentLike.setText("");
                    }

                    helper.setText(R.id.time, StringUtil.getDate(MessageFormatUtils.getLong(commentItemInfo.createTime)));

                    // Reply case: the top line reads "回复@name:" followed by this comment's own
                    // words, and the content area quotes the original comment as "name：words".
                    if (originCommentItem != null) {
                        TextView tvReplyComment = helper.getView(R.id.tv_reply_comment);
                        TextView content = helper.getView(R.id.content);
                        helper.setVisible(R.id.tv_reply_comment, true);
                        SpannableStringBuilder replyContentBuilder = new SpannableStringBuilder();
                        UserItem user = originCommentItem.user;
                        String originComment = originCommentItem.words;
                        String status = originCommentItem.status;
                        if(user != null && !TextUtils.isEmpty(user.nickname)) {
                            replyContentBuilder.append("回复@" +  user.nickname);
                            // The span covers "@nickname". For nickname "Tom", the builder holds
                            // "回复@Tom" with length 6, so the start is 6 - 3 - 1 = 2 and the span
                            // runs over "@Tom" up to the end.
                            replyContentBuilder.setSpan(new MyClickSpan(user.id,mContext), replyContentBuilder.length() - user.nickname.length() - 1, replyContentBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            replyContentBuilder.append(":");
                        }
                        if(!TextUtils.isEmpty(commentItemInfo.words)) {
                            replyContentBuilder.append(commentItemInfo.words);
                        }
                        helper.setText(R.id.tv_reply_comment,replyContentBuilder);
                        // Without LinkMovementMethod the TextView does not pass taps to the
                        // ClickableSpan, and the mention would not respond.
                        tvReplyComment.setMovementMethod(LinkMovementMethod.getInstance());

                        if (user != null) {
                            String nickname = user.nickname;
                            // The quoted original is written only when its author is present and
                            // it has words.
                            if (!TextUtils.isEmpty(originComment)) {
                                helper.setText(R.id.content, nickname + "："+originComment);
                            }
                        }
                        // An original with status "-1" is drawn as dim text on a translucent dark
                        // background; any other status gets white text on a transparent
                        // background.
                        if (TextUtils.equals(status, "-1")) {
                            content.setTextColor(ContextCompat.getColor(mContext, R.color.white_01));
                            content.setBackgroundResource(R.color.black_1_alpha_3);
                        } else {
                            content.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            content.setBackgroundResource(R.color.transparent);
                        }

                    } else {
                        // Plain comment: the reply line is hidden and the content area shows the
                        // comment's own words.
                        helper.setVisible(R.id.tv_reply_comment, false);
                        if (!TextUtils.isEmpty(commentItemInfo.words)) {
                            helper.setText(R.id.content,commentItemInfo.words);

                        }
                    }
                    if (position == itemCount) {
                        helper.setVisible(R.id.line, false);
                    } else {
                        helper.setVisible(R.id.line, true);
                    }
                }
                // Child click listeners are registered on every detail row, even one whose comment
                // is null; the listener set on the adapter handles the clicks.
                helper
                        .addOnClickListener(R.id.cl_comment_root)
                        .addOnClickListener(R.id.avatar)
                        .addOnClickListener(R.id.nickname)
                        .addOnClickListener(R.id.tv_comment_like)
                        .addOnClickListener(R.id.content);
                break;
            case QuestionDetialitemEntity.TYPE_EMPTY_VIEW:
                // The tip view is kept so removeEmptyView can hide it after comments arrive.
                mEmptyView = helper.getView(R.id.tv_tips);
                helper.setVisible(R.id.tv_tips,true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 when the total is null or empty; otherwise it returns the parsed total.
     */
    public int getCommentCount(){
        return TextUtils.isEmpty(mTotal) ? 0 : MessageFormatUtils.getInteger(mTotal);
    }

    /**
     * Has no effect until a header row has been bound and mTvCommentNum captured.
     */
    public void hintText(){
        if (mTvCommentNum != null){
            mTvCommentNum.setVisibility(View.GONE);
        }
    }

    /**
     * A non-static inner class, so onClick reads the adapter's current mR rather than a copy taken
     * when the span was built.
     */
    private class MyClickSpan extends ClickableSpan {
        private String uid;
        private Context mContext;

        public MyClickSpan(String uid, Context mContext) {
            this.uid = uid;
            this.mContext = mContext;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the mention in purple_01 with no underline, overriding ClickableSpan's default
            // link look.
            ds.setColor(mContext.getResources().getColor(R.color.purple_01));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // A null or empty uid makes the tap do nothing.
            if (!TextUtils.isEmpty(uid)) {
                Bundle b = new Bundle();
                b.putString("user_id", uid);
                b.putString("r", mR);
                ProfileActivity.launch(mContext, b);
            }
        }
    }

    /**
     * 移除view
     */
    public void removeEmptyView(){
        if (mEmptyView != null){
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the field changes; the header text updates the next time a header row is bound.
     */
    public void setTotalNum(int num) {
        mTotal = String.valueOf(num);
    }

    public void setR(String r) {
        mR = r;
    }

    /**
     * Updates the comment at data index position in place. notifyItemChanged is given position + 1
     * for the redraw. Integer.valueOf throws NumberFormatException on a non-numeric isLike, and
     * items that are not detail rows are left unchanged.
     */
    public void setLikeStatus(String isLike, String likeNum, int position) {
        QuestionDetialitemEntity item = getItem(position);
        if (item != null) {
            if (item.getItemType() == QuestionDetialitemEntity.TYPE_DETAIL) {
                CommendItemInfo commentItem = item.getCommentItem();
                if (commentItem != null) {
                    commentItem.isLike = Integer.valueOf(isLike);
                    commentItem.likeNum = likeNum;
                    notifyItemChanged(position + 1);
                }
            }
        }
    }
}
