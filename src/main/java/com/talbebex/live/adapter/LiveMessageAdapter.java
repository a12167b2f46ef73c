/*
 * Renders the live-room chat feed with one TextView per message. convert resets the bubble
 * background and padding on every bind. It then picks a style from the message class and from the
 * TextMessage extra or the RCLiveActionMessage type. The show* helpers build the coloured
 * SpannableStrings and inline image spans. addMessage appends to the same list handed to the base
 * adapter and notifies only the new row.
 */
package com.talbebex.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.live.message.RCLiveActionMessage;
import com.talbebex.live.model.LiveLocalGift;
import com.talbebex.utils.DisplayUtil;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

public class LiveMessageAdapter extends BaseQuickAdapter<MessageContent, BaseViewHolder> {

    private Context context;
    private int lrPadding, tbPadding;
    private int smallGiftPadding;
    /**
     * Kept so that addMessage can append to the list the base adapter displays.
     */
    private List<MessageContent> data;

    public LiveMessageAdapter(Context context, List<MessageContent> data) {
        super(R.layout.live_msg_comment_view, data);
        this.data = data;
        this.context = context;
        lrPadding = DisplayUtil.dipToPixels(context, 10);
        tbPadding = DisplayUtil.dipToPixels(context, 4);
        smallGiftPadding = DisplayUtil.dipToPixels(context, 10);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageContent item) {
        if (item == null) {
            return;
        }
        // Background and padding are set on every bind because rows are recycled and the tip
        // branch below strips both.
        holder.setBackgroundRes(R.id.text_view, R.drawable.live_comment_msg_bg);
        holder.getView(R.id.text_view).setPadding(lrPadding, tbPadding, lrPadding, tbPadding);
        if (item instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) item;
            // The extra field selects the style: "msg_comment", "msg_tip", or anything starting
            // with "msg_gift". Any other extra leaves only the reset bubble.
            if (TextUtils.equals("msg_comment", textMessage.getExtra())) {//普通聊天消息
                TextView textView = (TextView) holder.getView(R.id.text_view);
                textView.setTextColor(ActivityCompat.getColor(mContext, R.color.white));
                UserInfo userInfo = textMessage.getUserInfo();
                String content = textMessage.getContent();
                // The plain content is set first so that a message with no sender name still shows
                // its text.
                textView.setText(content);
                if (userInfo != null) {
                    String name = userInfo.getName();
                    if (!TextUtils.isEmpty(name)) {
                        String text = name + "：" + content;
                        SpannableString textString = new SpannableString(text);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.live_comment_username));
                        // The span covers the name plus the one-character separator; for the name
                        // "Amy" it colours indices 0 to 4, that is "Amy：", and the content stays
                        // white.
                        textString.setSpan(colorSpan, 0, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(textString);
                    }
                }
            } else if (TextUtils.equals("msg_tip", textMessage.getExtra())) {
                // Tips show as bare coloured text, without the bubble or padding.
                holder.getView(R.id.text_view).setBackgroundDrawable(null);
                holder.getView(R.id.text_view).setPadding(0, 0, 0, 0);
                showMessage(holder, textMessage.getContent(), ContextCompat.getColor(context, R.color.live_comment_system));
            } else if (!TextUtils.isEmpty(textMessage.getExtra()) && textMessage.getExtra().startsWith("msg_gift")) {
                // The whole extra string is passed as giftId and appended to the text, where
                // showGiftMessage draws the gift image over it.
                showGiftMessage(holder, textMessage.getUserInfo() != null ? textMessage.getUserInfo().getName() : null, textMessage.getContent(),
                        ContextCompat.getColor(context, R.color.live_comment_username),
                        ContextCompat.getColor(context, R.color.live_msg_gift_color), textMessage.getExtra());
            }
        } else if (item instanceof RCLiveActionMessage) {
            RCLiveActionMessage cMessage = (RCLiveActionMessage) item;
            // Action messages without user info are skipped, since every branch reads the user's
            // name.
            if (cMessage != null && cMessage.getUserInfo() != null) {
                // Type "3" shows the enter string, "0" the share line, "1" the focus line and "2"
                // the heart line; other types keep only the reset bubble.
                if (TextUtils.equals("3", cMessage.getType())) {
                    showMessage(holder, cMessage.getUserInfo().getName() + "  " + context.getResources().getString(R.string.live_enter_msg),
                            ContextCompat.getColor(context, R.color.live_msg_enter_color));
                } else if (TextUtils.equals("0", cMessage.getType())) {
                    showMessageWithUser(holder, cMessage.getUserInfo().getName(),
                            context.getResources().getString(R.string.live_share_msg),
                            ContextCompat.getColor(context, R.color.live_comment_username),
                            ContextCompat.getColor(context, R.color.live_msg_share_color));
                } else if (TextUtils.equals("1", cMessage.getType())) {
                    showMessage(holder, cMessage.getUserInfo().getName() + "  " + context.getResources().getString(R.string.live_focus_msg),
                            ContextCompat.getColor(context, R.color.live_msg_focus_color));
                } else if (TextUtils.equals("2", cMessage.getType())) {
                    showHeartMessage(holder, cMessage.getUserInfo().getName(), context.getResources().getString(R.string.live_heart_msg),
                            ContextCompat.getColor(context, R.color.live_comment_username),
                            ContextCompat.getColor(context, R.color.live_msg_gift_color));
                }
            }
        }
    }

    private void showMessage(BaseViewHolder holder, String message, int color) {
        if (!TextUtils.isEmpty(message)) {
            holder.setText(R.id.text_view, message);
            holder.setTextColor(R.id.text_view, color);
        } else {
            // A single space keeps the row from collapsing; the colour is left as it was bound
            // before.
            holder.setText(R.id.text_view, " ");
        }
    }

    private void showMessageWithUser(BaseViewHolder holder, String name, String content, int userClr, int msgClr) {
        TextView textView = (TextView) holder.getView(R.id.text_view);
        textView.setTextColor(msgClr);
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(content)) {
            String text = name + "  " + content;
            SpannableString textString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(userClr);
            // As with comments, the name and the first separator space take userClr, and the rest
            // takes msgClr.
            textString.setSpan(colorSpan, 0, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(textString);
        }
    }

    private void showGiftMessage(BaseViewHolder holder, String name, String content, int userClr, int msgClr, String giftId) {
        TextView textView = (TextView) holder.getView(R.id.text_view);
        textView.setTextColor(msgClr);
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(content)) {
            // giftId is placed last so its characters can be located by counting back from the end
            // of the text.
            String text = name + "  " + content + "  " + giftId;
            SpannableString textString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(userClr);
            textString.setSpan(colorSpan, 0, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // An empty id or "-1" gets no image and stays as plain text.
            if (!TextUtils.isEmpty(giftId) && !TextUtils.equals(giftId, "-1")) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), LiveLocalGift.getRes(giftId));
                ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
                // The ImageSpan covers exactly the trailing giftId characters. With name "Amy",
                // content "sent" and id "msg_gift1", the text has 20 characters, so indices 11 to
                // 20 are drawn as the bitmap from LiveLocalGift.getRes.
                textString.setSpan(imageSpan, text.length() - giftId.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(textString);
        }
    }


    private void showHeartMessage(BaseViewHolder holder, String name, String content, int userClr, int msgClr) {
        TextView textView = (TextView) holder.getView(R.id.text_view);
        textView.setTextColor(msgClr);
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(content)) {
            String text = name + "  " + content;
            SpannableString textString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(userClr);
            textString.setSpan(colorSpan, 0, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The heart bitmap replaces the trailing five characters of the combined text, five
            // being the length of "heart", so the end of the content string is drawn as the icon.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_live_light_heart);
            ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
            textString.setSpan(imageSpan, text.length() - "heart".length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(textString);
        }
    }

    public void addMessage(MessageContent msg) {
        data.add(msg);
        // The index is the last list position, so only that row is inserted rather than the whole
        // feed being rebound.
        notifyItemInserted(data.size() - 1);
    }
}
