/*
 * Binds one comment row from CommentData: the commenter's avatar, nickname, tutor badge, time and
 * text, plus a context line whose content depends on category. For category "1" that line quotes
 * the comment being replied to. For category "0" it names the article, or shows it as deleted when
 * the article is missing or its status is not "1". Taps on the row, avatar, nickname and source
 * circle reach the host through item-child click ids.
 */
package com.talbebex.circle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.circle.model.CommentData;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class CircleCommentAdapter extends BaseQuickAdapter<CommentData,BaseViewHolder> {


    public CircleCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentData item) {
        if (helper == null || item == null) {
            return;
        }
        String category = item.category;
        CommentData.CommentBean commentBean = item.comment;
        CommentData.GroupInfoBean groupInfoBean = item.group_info;
        CommentData.ArticleInfo articleInfo = item.articleInfo;
        RoundImageView rivAvatar = helper.getView(R.id.riv_avatar);
        if (commentBean != null) {
            UserItem userInfo = commentBean.user_info;
            String createTime = commentBean.create_time;
            String words = commentBean.words;
            CommentData.OriginCommentBean originCommentBean = commentBean.origin_comment;
            if (userInfo != null) {
                String userId = userInfo.id;
                String nickname = userInfo.nickname;
                String avatar = userInfo.avatar;
                String tutorId = userInfo.tutorId;
                if (!TextUtils.isEmpty(avatar)) {
                    rivAvatar.setImageViewUrl(avatar);
                } else {
                    rivAvatar.setUserId(userId);
                    rivAvatar.setText(nickname);
                }
                helper.setText(R.id.tv_nickname, nickname);
                // A tutorId above zero shows the auth badge; any other value, including an
                // unparsable one turned into zero or less, hides it.
                if (MessageFormatUtils.getInteger(tutorId) > 0) {
                    helper.setVisible(R.id.iv_auth,true);
                } else {
                    helper.setVisible(R.id.iv_auth,false);
                }
            }
            helper.setText(R.id.tv_create_time, StringUtil.getDate(Long.valueOf(MessageFormatUtils.getLong(createTime))));
            helper.setText(R.id.tv_content, words);
            //设置回复内容
            if (TextUtils.equals(category, "1")) {
                // Cleared first so a reply whose original comment or author is missing shows
                // nothing instead of a recycled row's text.
                helper.setText(R.id.tv_origin_content, "");
            }
            if (TextUtils.equals(category, "1") && originCommentBean != null) {
                String originWord = originCommentBean.words;
                UserItem originUserInfo = originCommentBean.user_info;
                if (originUserInfo != null) {
                    String originNickname = originUserInfo.nickname;
                    // For example, origin nickname "Ann" with words "hi" shows "回复Ann：hi".
                    helper.setText(R.id.tv_origin_content, "回复" + originNickname + "：" + originWord);
                }
            }
        }
        //设置来自圈子
        if (groupInfoBean != null) {
            String fromGroup = groupInfoBean.title;
            helper.setText(R.id.tv_from_circle, fromGroup);
        }
        if (TextUtils.equals(category, "0")){
            // Only status "1" counts as a live article; a null articleInfo or any other status
            // shows the deleted text instead of a title.
            if (articleInfo != null && TextUtils.equals(articleInfo.status, "1")){
                helper.setText(R.id.tv_origin_content, "帖子：" + articleInfo.title);
            }else {
                helper.setText(R.id.tv_origin_content, "帖子：" + "已删除");
            }
        }
        helper.addOnClickListener(R.id.rl_comment_root).addOnClickListener(R.id.riv_avatar)
                .addOnClickListener(R.id.tv_nickname).addOnClickListener(R.id.tv_from_circle);
    }

}
