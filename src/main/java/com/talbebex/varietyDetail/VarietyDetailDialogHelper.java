/*
 * Builds and shows the dialogs of the detail screen and sends each button press back to
 * VarietyDetailActivity. The helper keeps no state of its own beyond the activity: it reads the
 * activity's fields, writes downloadCanClick and calls its methods. Each dialog is shown on the
 * activity's fragment manager under its own tag.
 */
package com.talbebex.varietyDetail;

import android.text.TextUtils;

import com.talbebex.R;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.DialogDismissListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.detail.dialog.PaySuccessDialog;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.music.dialog.CollectMusicDialog;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;

public class VarietyDetailDialogHelper {

    private VarietyDetailActivity context;
    public VarietyDetailDialogHelper(VarietyDetailActivity context) {
        this.context = context;
    }

    /**
     * isSuper makes the dialog act on the quoted original comment instead of the reply itself. No
     * dialog opens when the chosen comment or its user is missing or its status is negative. The
     * owner gets only the delete option, anyone else gets reply and report, and every choice is
     * passed back with the same info and isSuper.
     */
    public void showMessageReplyDialog(final CommendItemInfo info, final boolean isSuper) {
        if (info == null || info.user == null)
            return;
        if (!isSuper) {
            if (MessageFormatUtils.getInteger(info.status) < 0)
                return;
        }else {
            if (info.originCommentItem == null || info.originCommentItem.user == null)
                return;
            if(MessageFormatUtils.getInteger(info.originCommentItem.status)<0)
                return;
        }
        final boolean isMine;
        if (!isSuper) {
            isMine = TextUtils.equals(info.user.id, TalbeBexSharedPrefrence.getUserId(context));
        } else {
            isMine = TextUtils.equals(info.originCommentItem.user.id, TalbeBexSharedPrefrence.getUserId(context));
        }
        MessageReplyDialog messageReplyDialog = new MessageReplyDialog();
        if (isMine) {
            messageReplyDialog.setFirstText("删除");
        } else {
            messageReplyDialog.setSecText("回复").setThirdText("举报");
        }
        messageReplyDialog.show(context.getFragmentManager(), "message_reply_dialog");
        messageReplyDialog.setListener(new MessageReplyDialog.ReplyDialogListener() {
            @Override
            public void firstClick() {
                context.postDeleteComment(info,isSuper);
            }

            @Override
            public void secondClick() {
                context.messageReplySecondClick(info,isSuper);
            }

            @Override
            public void thirdClick() {
                context.messageReplyThirdClick(info,isSuper);
            }
        });
    }


    public void openToSubScribeDialog() {
        TitleDialog titleDialog = new TitleDialog();
        titleDialog.setTitleText(context.getString(R.string.works_detail_channel_work_down_tip)).setConfirmText("去订阅").show(context.getFragmentManager(), "to_subscribe_dialog");
        titleDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // Opens the channel introduction only when the activity holds an item with a
                // channel.
                if (context != null && context.item != null && context.item.channel != null) {
                    ChannelIntroduceActivity.launch(context, context.item.channel.id, context.r);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * The title shows the price. Confirming starts the paid download for id and goodsId.
     * Cancelling clears the adapter's playing work id, which also redraws the list.
     */
    public void openBuyQuestionConfirmDialog(final String id,String price,final String goodsId) {
        PaySuccessDialog paySuccessDialog = new PaySuccessDialog();
        paySuccessDialog.setTitleText(String.format("支付%s乐币偷听", price)).setContentText("  ").show(context.getFragmentManager(), "question_confirm");
        paySuccessDialog.setListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                context.downLoad(String.valueOf(1),id,goodsId,false);
            }

            @Override
            public void cancel() {
                context.mAdapter.setPlayingWorkId("");
            }
        });
    }

    /**
     * 确认下载dialog
     */
    public void showConfirmDialog(final int size) {
        StringBuilder content = new StringBuilder();
        content.append("畅听品质");
        // size is shown in units of 1024 × 1024 with one decimal, e.g. 5242880 becomes "(5.0M)"; a
        // size of 0 or less omits the figure.
        if (size > 0) {
            content.append("\t(");
            float len = size * 1.0f;
            content.append(String.format("%.1f", len / 1024 / 1024));
            content.append("M)");
        }

        TitleDialog titleDialog = new TitleDialog();
        titleDialog.setConfirmText("下载").setTitleText(content.toString()).show(context.getFragmentManager(), "download_tip_dialog");
        titleDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // downloadCanClick is set back to true on confirm, cancel and dismiss, so it is
                // restored however the dialog closes.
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

    /**
     * 收藏dialog
     */
    public void showCollectMusicDialog() {
        CollectMusicDialog collectMusicDialog = new CollectMusicDialog();
        // The collect dialog is given the activity's current work id.
        collectMusicDialog.setWorksId(context.id);
        collectMusicDialog.show(context.getFragmentManager(), "collect_musi_dialog");
    }
}
