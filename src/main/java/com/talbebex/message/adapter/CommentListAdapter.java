/*
 * Binds one comment-notification record to a list row: its time, the commenter's avatar or
 * name-based placeholder, a main text line chosen by the record's type and status, and a quoted
 * line for the original comment. The BaseQuickAdapter base calls convert for each row it shows.
 * convert reads the CommendItemInfo fields and sets the layout width, text, colour and background
 * of tv_text_content and tv_my_content. It then registers two child views for clicks, so the
 * hosting screen's OnItemChildClickListener receives taps with the row position. Status "0"
 * selects the normal style, and the "-1" sentinel selects the gray rounded style with a fallback
 * string.
 */
package com.talbebex.message.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.OriginCommentItem;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter {

    /**
     * Compared with the status of both the comment and its original. A match selects gray_19 text
     * on gray_corner_three_bg, with a fallback string when the words are empty.
     */
    private String sentinelStatus = "-1";

    /**
     * A type equal to this value shows the fixed like_reply text, whatever the status or words
     * are.
     */
    private String typeOne = "1";

    /**
     * The data list becomes the base adapter's row source, so later setNewData and addData calls
     * from the hosting screen change what convert receives.
     */
    public CommentListAdapter(int layoutResId, List data) {
        // 布局固定，忽略传入的layoutResId
        super(R.layout.item_comment_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every row item is a CommendItemInfo; any other type throws
        // ClassCastException before the null check.
        CommendItemInfo commentItemData = (CommendItemInfo) item;
        if (helper == null || commentItemData == null) return;
        RoundImageView civPhoto = (RoundImageView) helper.getView(R.id.civ_photo);
        TextView tvContent = (TextView) helper.getView(R.id.tv_text_content);
        TextView tvMyContent = (TextView) helper.getView(R.id.tv_my_content);

        String type = commentItemData.type;
        String createTime = commentItemData.createTime;//评论创建时间
        String text = commentItemData.words;//评论内容
        UserItem user = commentItemData.user;//评论用户
        String status = commentItemData.status;
        OriginCommentItem originCommentItem = commentItemData.originCommentItem;//原评论

        // createTime is converted to a long by MessageFormatUtils.getLong and then formatted by
        // StringUtil.getDate.
        helper.setText(R.id.tv_text_time, StringUtil.getDate(MessageFormatUtils.getLong(createTime)));
        if (user != null) {
            String id = user.id;//用户ID
            String avatar = user.avatar;//用户头像
            String nickname = user.nickname;//用户昵称
            // An avatar URL takes precedence; without one the view is given the nickname and user
            // id instead of an image.
            if (!TextUtils.isEmpty(avatar)) {
                civPhoto.setImageViewUrl(avatar);
            } else {
                civPhoto.setText(nickname);
                civPhoto.setUserId(id);
            }
            helper.setText(R.id.tv_comment_name, nickname);
        }
        // 设置WrapContent和MatchParent
        ViewGroup.LayoutParams myCommentParams = tvContent.getLayoutParams();
        // Type "0" with status "0" and non-empty words gives a full-width transparent row using
        // reply_comment. Type "0" with status "-1" gives a wrapped gray box, falling back to
        // delete_reply. Type "1" always shows like_reply.
        if (TextUtils.equals(type, "0")) {
            if (TextUtils.equals(status, "0")) {
                tvContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                if (!TextUtils.isEmpty(text)) {
                    // MATCH_PARENT lets long reply text span the row. The other branches use
                    // WRAP_CONTENT, so the gray drawable only covers the text.
                    myCommentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    myCommentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The changed params are passed back through setLayoutParams so the view lays
                    // itself out again with the new width.
                    tvContent.setLayoutParams(myCommentParams);
                    tvContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                    tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_14));
                    // reply_comment is used as a format string whose single argument receives the
                    // comment words.
                    tvContent.setText(String.format(mContext.getString(R.string.reply_comment), text));
                }
            } else if (TextUtils.equals(status, sentinelStatus)) {
                myCommentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                myCommentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvContent.setLayoutParams(myCommentParams);
                // Null or empty words fall back to the delete_reply string, so the box is never
                // blank.
                tvContent.setText(TextUtils.isEmpty(text) ? mContext.getString(R.string.delete_reply) : text);
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_19));
                tvContent.setBackgroundResource(R.drawable.gray_corner_three_bg);
            }
        } else if (TextUtils.equals(type, typeOne)) {
            myCommentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            myCommentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvContent.setLayoutParams(myCommentParams);
            tvContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            tvContent.setText(mContext.getString(R.string.like_reply));
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_14));
        }

        // For the original comment, status "0" with words shows them through the my_comment format
        // on gray_corner_middle_bg. Status "-1" shows the words, or delete_comment when they are
        // empty, on gray_corner_three_bg.
        if (originCommentItem != null) {
            String originCommentText = originCommentItem.words;
            String originCommentStatus = originCommentItem.status;
            if (TextUtils.equals(originCommentStatus, "0")) {
                if (!TextUtils.isEmpty(originCommentText)) {
                    tvMyContent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_14));
                    tvMyContent.setText(String.format(mContext.getString(R.string.my_comment), originCommentText));
                    tvMyContent.setBackgroundResource(R.drawable.gray_corner_middle_bg);
                }
            } else if (TextUtils.equals(originCommentStatus, sentinelStatus)) {
                tvMyContent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_19));
                tvMyContent.setText(TextUtils.isEmpty(originCommentText) ? mContext.getString(R.string.delete_comment) : originCommentText);
                tvMyContent.setBackgroundResource(R.drawable.gray_corner_three_bg);
            }
        }
        // Only these two ids report clicks to onItemChildClick; taps on other child views of the
        // row are not forwarded.
        helper
                .addOnClickListener(R.id.tv_text_content)
                .addOnClickListener(R.id.rl_day_night);
    }

}
