/*
 * Builds MessageReplyDialog option menus for comments and articles, choosing which text slots to
 * fill from whether the current user owns the item or, for articles, holds a creator or staff
 * role. Ownership is tested by comparing the item's user id with the id read from
 * TalbeBexSharedPrefrence. The comment menu is shown at once and returned, or null is returned
 * when its checks fail. The article menu is only configured and returned, so the caller has to
 * show it.
 */
package com.talbebex.dynamic.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.circle.model.ArticleItem;
import com.talbebex.circle.model.GroupRoleItem;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;

public class DynamicDialogHelper {
    /**
     * 评论、回复 弹出框
     *
     * @param activity activity
     * @param data     评论数据
     * @param isSuper  是否按原评论处理
     * @return MessageReplyDialog
     */
    public MessageReplyDialog showMessageReplyDialog(Activity activity, CommendItemInfo data, boolean isSuper) {
        MessageReplyDialog mMessageReplyDialog = null;
        if (data != null && data.user != null) {
            if (isSuper) {
                // When isSuper is true the menu targets the original comment, so that comment and
                // its user must be present and its status must not read as negative; otherwise
                // null comes back and nothing is shown.
                if (data.originCommentItem == null ||
                        data.originCommentItem.user == null ||
                        MessageFormatUtils.getDouble(data.originCommentItem.status) < 0)
                    return mMessageReplyDialog;
            } else {
                // Without isSuper, only the comment's own status is checked, read as an integer.
                if (MessageFormatUtils.getInteger(data.status) < 0)
                    return mMessageReplyDialog;
            }
            boolean isMyComment;
            if (!isSuper) {
                isMyComment = TextUtils.equals(data.user.id, TalbeBexSharedPrefrence.getUserId(activity));
            } else {
                // originCommentItem.user is non-null here, because the isSuper branch above
                // returned otherwise.
                isMyComment = TextUtils.equals(data.originCommentItem.user.id, TalbeBexSharedPrefrence.getUserId(activity));
            }
            mMessageReplyDialog = new MessageReplyDialog();
            // The owner gets only delete in the first slot; anyone else gets reply and report in
            // the second and third slots.
            if (isMyComment) {
                mMessageReplyDialog.setFirstText("删除");
            } else {
                mMessageReplyDialog.setSecText("回复").setThirdText("举报");
            }
            mMessageReplyDialog.show(activity.getFragmentManager(), "message_reply_dialog");
        }
        return mMessageReplyDialog;
    }

    /**
     * 文章列表展示dialog
     *
     * @param activity 上下文
     * @param article  文章
     * @param role     身份
     * @return MessageReplyDialog
     */
    public MessageReplyDialog articleMenuDialog(Activity activity, ArticleItem article, GroupRoleItem role) {
        // Delegates with isShowSettings set to true, so the pin option appears for creators and
        // staff.
        return articleMenuDialog(activity, article, role, true);
    }

    /**
     * @param activity       上下文
     * @param article        文章
     * @param role           身份
     * @param isShowSettings 是否显示置顶选项
     * @return MessageReplyDialog
     */
    public MessageReplyDialog articleMenuDialog(Activity activity, ArticleItem article, GroupRoleItem role, boolean isShowSettings) {
        MessageReplyDialog dialog = new MessageReplyDialog();
        // Report is the default second slot, so with a null role or article the menu offers only
        // report.
        dialog.setSecText("举报");
        if (role != null && article != null) {
            if (role.isCreateUser || role.isStaff) {
                if (isShowSettings) {
                    // Article type 0 offers pinning ("置顶"); any other type offers unpinning
                    // ("取消置顶").
                    dialog.setFirstText(MessageFormatUtils.getInteger(article.type) == 0 ? "置顶" : "取消置顶");
                }
                dialog.setThirdText("删除");
            } else {
                if (article.userItem != null && TextUtils.equals(article.userItem.id, TalbeBexSharedPrefrence.getUserId(activity))) {
                    dialog.setThirdText("删除");
                    // An author who is neither creator nor staff gets delete, and the report slot
                    // is blanked with an empty string.
                    dialog.setSecText("");
                }
            }
        }
        return dialog;
    }
}
