/*
 * Binds each comment notification row for a BaseQuickAdapter list. For every item, convert fills
 * in the time, the sender's name, auth badge and avatar. It then lays out the two text views by
 * the category string as a comment, a like, or a reply, and any unmatched value counts as a reply.
 * The status string of the comment words, and of the original comment for replies, decides whether
 * the real words or a deleted notice is shown. Four child views are registered for clicks so the
 * host can react to each one.
 */
package com.talbebex.message.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.message.model.CommentData;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class CommentAdapter extends BaseQuickAdapter<CommentData, BaseViewHolder> {

    public CommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentData item) {
        if (helper != null && item != null) {
            RoundImageView rivAvatar = helper.getView(R.id.avatar);
            String time = item.time;
            String category = item.category;// 0 评论类型 1 回复评论 2点赞类型
            String type = item.type;
            CommentData.ExtraBean extraBean = item.extra;

            // The time string is turned into a long by MessageFormatUtils.getLong before
            // StringUtil.getDate formats it.
            helper.setText(R.id.tv_comment_time, StringUtil.getDate(MessageFormatUtils.getLong(time)));
            UserItem fromUser = item.fromUser;
            if (fromUser != null) {
                String userId = fromUser.id;
                String nickname = fromUser.nickname;
                String avatar = fromUser.avatar;
                String tutorId = fromUser.tutorId;

                if (!TextUtils.isEmpty(nickname)) {
                    helper.setText(R.id.tv_reply_name, nickname);
                }
                // The badge shows only when tutorId parses to a positive integer. Both branches
                // set visibility because row views are reused, so a badge left over from an
                // earlier row would otherwise stay.
                if (MessageFormatUtils.getInteger(tutorId)> 0) {
                    helper.setVisible(R.id.iv_auth,true);
                } else {
                    helper.setVisible(R.id.iv_auth,false);
                }

                // With no avatar URL, the nickname and user id are handed to the view instead of
                // an image.
                if (!TextUtils.isEmpty(avatar)) {
                    rivAvatar.setImageViewUrl(avatar);
                } else {
                    rivAvatar.setText(nickname);
                    rivAvatar.setUserId(userId);
                }
            }

            // Only "0" and "2" are matched; every other category, including null or an unknown
            // code, falls into the reply branch below.
            if (TextUtils.equals("0", category)) { //0 评论类型
                // The color is set before the null check so it is reset even when the extra data
                // is missing.
                helper.setTextColor(R.id.tv_reply_content, ContextCompat.getColor(mContext,R.color.gray_19));
                if (extraBean != null) {
                    String words = extraBean.words;
                    String status = extraBean.status;// 0 可用  1为删除状态
                    // Only the exact string "0" counts as available; "1", null or any other value
                    // shows the deleted-comment notice in violet on a purple background.
                    if (TextUtils.equals(status,"0")){
                        helper.setTextColor(R.id.tv_reply_content, ContextCompat.getColor(mContext,R.color.gray_19));
                        helper.setBackgroundRes(R.id.tv_reply_content, R.color.transparent);
                        helper.setText(R.id.tv_reply_content,words);
                    }else{
                        helper.setTextColor(R.id.tv_reply_content, ContextCompat.getColor(mContext,R.color.violet_4));
                        helper.setBackgroundRes(R.id.tv_reply_content, R.color.purple_24);
                        helper.setText(R.id.tv_reply_content, mContext.getString(R.string.delete_comment));
                    }

                    // Type codes here differ from the like branch. In a comment row "4" shows
                    // event_recommend and "5" shows event_question, while a like row maps "4" to
                    // event_publish_works and "1" to event_question. Types other than 3, 7, 5 and
                    // 4 leave this text untouched.
                    if (TextUtils.equals(type, "3")) {
                        helper.setText(R.id.tv_font_reply_content, mContext.getString(R.string.event_publish));
                    } else if (TextUtils.equals(type, "7")) {
                        helper.setText(R.id.tv_font_reply_content, mContext.getString(R.string.event_publish_works));
                    } else if (TextUtils.equals(type, "5")) {
                        helper.setText(R.id.tv_font_reply_content, mContext.getString(R.string.event_question));
                    } else if (TextUtils.equals(type, "4")) {
                        helper.setText(R.id.tv_font_reply_content, mContext.getString(R.string.event_recommend));
                    }
                }
            } else if (TextUtils.equals("2", category)) {// 2点赞类型
                // A like row always uses the plain style for the top text, since it shows a fixed
                // like message rather than user words.
                helper.setTextColor(R.id.tv_reply_content, ContextCompat.getColor(mContext,R.color.gray_19));
                helper.setBackgroundRes(R.id.tv_reply_content, R.color.transparent);

                // Types "1" to "4" get the like_event text; any other type, for example "6" or
                // null, gets like_reply.
                if (TextUtils.equals("1", type) || TextUtils.equals("2", type) || TextUtils.equals("3", type) ||TextUtils.equals("4", type)) {//对活动点赞
                        helper.setText(R.id.tv_reply_content, mContext.getString(R.string.like_event));
                } else {//对回复点赞
                        helper.setText(R.id.tv_reply_content, mContext.getString(R.string.like_reply));
                }

                if (TextUtils.equals("1", type)) {
                    helper.setText(R.id.tv_font_reply_content, mContext.getString(R.string.event_question));
                } else if (TextUtils.equals("2", type)) {
                    helper.setText(R.id.tv_font_reply_content, mContext.getString(R.string.event_recommend));
                } else if (TextUtils.equals("3", type)) {
                    helper.setText(R.id.tv_font_reply_content, mContext.getString(R.string.event_publish));
                } else if (TextUtils.equals("4", type)) {
                    helper.setText(R.id.tv_font_reply_content, mContext.getString(R.string.event_publish_works));
                } else {
                    // For a liked reply, the lower line quotes the user's own comment through the
                    // my_comment format string, or shows the deleted notice in gray_12 when status
                    // is not "0". With no extra data this line is not set.
                    if (extraBean != null) {
                        String words = extraBean.words;
                        String status = extraBean.status;// 0 可用  1为删除状态
                        if (TextUtils.equals(status,"0")){
                            helper.setTextColor(R.id.tv_font_reply_content, ContextCompat.getColor(mContext,R.color.gray_19));
                            helper.setBackgroundRes(R.id.tv_font_reply_content, R.color.main_bg);
                            helper.setText(R.id.tv_font_reply_content, String.format(mContext.getString(R.string.my_comment), words));
                        }else{
                            helper.setTextColor(R.id.tv_font_reply_content, ContextCompat.getColor(mContext,R.color.gray_12));
                            helper.setBackgroundRes(R.id.tv_font_reply_content, R.color.main_bg);
                            helper.setText(R.id.tv_font_reply_content, mContext.getString(R.string.delete_comment));
                        }
                    }
                }
            } else {//1 回复评论
                if (extraBean != null) {
                    String words = extraBean.words;
                    String status = extraBean.status;// 0 可用  1为删除状态
                    if (TextUtils.equals(status,"0")){
                        helper.setTextColor(R.id.tv_reply_content, ContextCompat.getColor(mContext,R.color.gray_19));
                        helper.setBackgroundRes(R.id.tv_reply_content, R.color.transparent);
                        // The reply's words are inserted into the reply_comment format string with
                        // String.format.
                        helper.setText(R.id.tv_reply_content, String.format(mContext.getString(R.string.reply_comment), words));
                    }else{
                        helper.setTextColor(R.id.tv_reply_content, ContextCompat.getColor(mContext,R.color.violet_4));
                        helper.setBackgroundRes(R.id.tv_reply_content, R.color.purple_24);
                        helper.setText(R.id.tv_reply_content, mContext.getString(R.string.delete_reply));
                    }
                }
                // The lower line quotes the comment that was replied to, using the same available
                // and deleted styles as a liked reply.
                if (extraBean != null && extraBean.originComment != null) {   //原评论
                    CommentData.OriginComment originComment = extraBean.originComment;
                    String words = originComment.words;
                    String status = originComment.status;
                    if (TextUtils.equals(status,"0")){
                        helper.setTextColor(R.id.tv_font_reply_content, ContextCompat.getColor(mContext,R.color.gray_19));
                        helper.setBackgroundRes(R.id.tv_font_reply_content, R.color.main_bg);
                        helper.setText(R.id.tv_font_reply_content, String.format(mContext.getString(R.string.my_comment), words));
                    }else{
                        helper.setTextColor(R.id.tv_font_reply_content, ContextCompat.getColor(mContext,R.color.gray_12));
                        helper.setBackgroundRes(R.id.tv_font_reply_content, R.color.main_bg);
                        helper.setText(R.id.tv_font_reply_content, mContext.getString(R.string.delete_comment));
                    }
                } else {
                    // Cleared explicitly because row views are reused; without this, an earlier
                    // row's quoted comment would stay visible.
                    helper.setBackgroundRes(R.id.tv_font_reply_content, R.color.main_bg);
                    helper.setText(R.id.tv_font_reply_content, "");
                }
            }
            // Registers four child views so the host's BaseQuickAdapter item-child click listener
            // receives taps on the content area, the reply area, the avatar and the name
            // separately.
            helper.addOnClickListener(R.id.ll_comment_content)
                    .addOnClickListener(R.id.ll_reply)
                    .addOnClickListener(R.id.avatar)
                    .addOnClickListener(R.id.tv_reply_name);

        }
    }
}
