/*
 * Binds each entry of the message list to a row: the words text, the HTML content, a short date,
 * the sender's avatar, name and auth badge, and a click target on the row root.
 */
package com.talbebex.message.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.message.model.MessageModel;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class MessageListAdapter extends BaseQuickAdapter<MessageModel.ResultBean, BaseViewHolder> {

    public MessageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModel.ResultBean item) {

        if (null == helper) {
            return;
        }
        if (null == item) {
            return;
        }

        RoundImageView head = helper.getView(R.id.iv_head);

        String createTime = item.create_time;
        String content = item.content;
        String words = item.words;
        UserItem userInfo = item.user_info;
        helper.setText(R.id.tv_news_type, words);
        // Content is parsed through Html.fromHtml, so markup in the server text is rendered as
        // styled text rather than shown as tags.
        helper.setText(R.id.tv_content, Html.fromHtml(content));
        // create_time is passed to StringUtil.getDateToString with a month-and-day pattern that
        // uses Chinese unit characters.
        helper.setText(R.id.tv_time, StringUtil.getDateToString(createTime, "M月d日"));
        if (userInfo != null) {
            String avatar = userInfo.avatar;
            String id = userInfo.id;
            String nickname = userInfo.nickname;
            String tutorId = userInfo.tutorId;
            // With no avatar URL, the user id and nickname go to the view in place of an image.
            if (!TextUtils.isEmpty(avatar)) {
                head.setImageViewUrl(avatar);
            } else {
                head.setUserId(id);
                head.setText(nickname);
            }
            helper.setText(R.id.tv_nickname, nickname);
            // The badge shows only for a tutorId that parses to a positive integer, and is hidden
            // otherwise so reused rows do not keep it.
            if (MessageFormatUtils.getInteger(tutorId) > 0) {
                helper.setVisible(R.id.iv_auth,true);
            } else {
                helper.setVisible(R.id.iv_auth,false);
            }

        }
        helper.addOnClickListener(R.id.cl_msg_root);

    }

}
