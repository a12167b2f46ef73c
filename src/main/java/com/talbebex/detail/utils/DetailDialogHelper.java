/*
 * Builds and shows the dialogs of the work detail screen on the activity's fragment manager, and
 * routes each button press back to methods or fields of the WorkDetailActivity given to the
 * constructor. The helper keeps no state beyond that activity reference. The activity does all
 * follow-up work: deleting, replying to or reporting comments, posting grades, paying, downloading
 * and subscribing. Each call creates a new dialog, and any listener is attached after show is
 * called.
 */
package com.talbebex.detail.utils;

import android.text.TextUtils;

import com.talbebex.R;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.DialogDismissListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.detail.WorkDetailActivity;
import com.talbebex.detail.dialog.GradeDialog;
import com.talbebex.detail.dialog.PaySuccessDialog;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.music.dialog.CollectMusicDialog;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;

public class DetailDialogHelper {


    /**
     * Serves both as the Context for strings, preferences and the fragment manager, and as the
     * receiver of every dialog callback.
     */
    private WorkDetailActivity context;

    public DetailDialogHelper(WorkDetailActivity workDetailActivity) {
        this.context = workDetailActivity;
    }

    /**
     * @param isSuper     是否是子回复
     */
    public void showMessageReplyDialog(final CommendItemInfo commendItem, final boolean isSuper) {
        //确定是删除还是回复
        if (commendItem == null || commendItem.user == null
                || isSuper && (commendItem.originCommentItem == null || commendItem.originCommentItem.user == null)
                || (isSuper && MessageFormatUtils.getInteger(commendItem.originCommentItem.status) < 0)
                || (!isSuper && MessageFormatUtils.getInteger(commendItem.status) < 0)) {
            // Nothing is shown when the relevant comment or its author is missing, or when its
            // status parses below zero; with isSuper these checks use originCommentItem instead of
            // the item itself.
            return;
        }
        // With isSuper, ownership is judged by the original comment's author, otherwise by the
        // item's own author, each compared with the stored user id.
        boolean isUserMine;
        if (!isSuper) {
            isUserMine = TextUtils.equals(commendItem.user.id, TalbeBexSharedPrefrence.getUserId(context));
        } else {
            isUserMine = TextUtils.equals(commendItem.originCommentItem.user.id, TalbeBexSharedPrefrence.getUserId(context));
        }

        MessageReplyDialog messageReplyDialog = new MessageReplyDialog();
        // Own comments get only the delete text set, while other users' comments get the reply and
        // report texts.
        if (isUserMine) {
            messageReplyDialog.setFirstText("删除");
        } else {
            messageReplyDialog.setSecText("回复").setThirdText("举报");
        }
        messageReplyDialog.show(context.getFragmentManager(), "message_reply_dialog");
        // All three buttons pass the same commendItem and isSuper through, leaving the activity to
        // pick the target comment.
        messageReplyDialog.setListener(new MessageReplyDialog.ReplyDialogListener() {
            @Override
            public void firstClick() {
                context.postDeleteComment(commendItem, isSuper);
            }

            @Override
            public void secondClick() {
                context.messageReplySecondClick(commendItem, isSuper);
            }

            @Override
            public void thirdClick() {
                context.messageReplyThirdClick(commendItem, isSuper);
            }
        });
    }

    public void openToSubScribeDialog() {
        TitleDialog titleDialog = new TitleDialog();
        titleDialog.setTitleText(context.getString(R.string.works_detail_channel_work_down_tip))
                .setConfirmText("去订阅")
                .show(context.getFragmentManager(), "to_subscribe_dialog");
        titleDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // Before launching the channel introduction with the channel id and context.r,
                // checks that the activity, its item and the channel exist.
                if (context != null && context.item != null && context.item.channel != null) {
                    ChannelIntroduceActivity.launch(context, context.item.channel.id, context.r);
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    public void showGradeDialog(final String rating) {
        GradeDialog gradeDialog = new GradeDialog();
        gradeDialog.show(context.getFragmentManager(), "grade_dialog");
        gradeDialog.setRating(rating);
        gradeDialog.setBtnClickListener(new GradeDialog.BtnClickListener() {
            @Override
            public void postGrade() {
                // Posts the rating passed into this method.
                context.postGradeToServer(rating);
            }
        });
    }

    public void openBuyQuestionConfirmDialog(final String id, String price, final String goodsId) {
        PaySuccessDialog paySuccessDialog = new PaySuccessDialog();
        paySuccessDialog.setTitleText(String.format("支付%s乐币偷听", price)).setContentText("  ").show(context.getFragmentManager(), "question_confirm");
        paySuccessDialog.setListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // Confirm starts the paid download for the given question id and goods id.
                context.downLoad(String.valueOf(1), id, goodsId, false);
            }

            @Override
            public void cancel() {
                // Cancel resets the adapter's playing work id.
                context.mAdapter.setPlayingWorkId("");
            }
        });
    }

    public void showConfirmDialog(final int size) {
        StringBuilder builder = new StringBuilder();
        builder.append("畅听品质");
        if (size > 0) {
            builder.append("\t(");
            // Treats size as bytes and shows megabytes to one decimal, so 5242880 gives "(5.0M)";
            // a zero or negative size leaves the suffix off.
            builder.append(String.format("%.1f", size * 1.0f / 1024 / 1024));
            builder.append("M)");
        }
        TitleDialog titleDialog = new TitleDialog();
        titleDialog.setConfirmText("下载")
                .setTitleText(builder.toString()
                ).show(context.getFragmentManager(), "download_tip_dialog");
        titleDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // downloadCanClick is set back on confirm, cancel and dismiss, so the flag is
                // restored however the dialog closes; only confirm posts the download.
                context.downloadCanClick = true;
                context.postDown(size);
            }

            @Override
            public void cancel() {
                context.downloadCanClick = true;
            }
        });
        titleDialog.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDissmissIng() {
                context.downloadCanClick = true;
            }
        });
    }

    public void showCollectMusicDialog() {
        CollectMusicDialog collectMusicDialog = new CollectMusicDialog();
        // Hands the activity's current work id to the dialog.
        collectMusicDialog.setWorksId(context.id);
        collectMusicDialog.show(context.getFragmentManager(), "collect_musi_dialog");
    }
}
