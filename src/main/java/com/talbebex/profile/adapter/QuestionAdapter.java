/*
 * Turns QuestionItem objects into list rows and reuses row views through the ViewHolder stored in
 * each row's tag. getItemView fills three areas in turn: the asker header, the question text with
 * its time, price and status label, and an optional card for a linked work. Clicks start other
 * activities with Intent extras that carry the referrer from setReferrer, while withdrawing posts
 * a tag map to EventBus. setListType decides whether a status-1 question offers answering or
 * withdrawing, so it should be called before rows are drawn.
 */
package com.talbebex.profile.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.detail.WorkDetailActivity;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.profile.AnswerActivity;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.QuestionDetialActivity;
import com.talbebex.profile.model.QuestionItem;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Both getItemView and its click listeners read the adapter-wide context, listType and referrer
 * fields declared below.
 */
public class QuestionAdapter extends BaseListAdapter {
    @Override
    public final View getItemView(Object objItem, int position, View convertView, ViewGroup parent) {
        // Every entry given to this adapter must be a QuestionItem, or this cast throws
        // ClassCastException.
        final QuestionItem item = (QuestionItem) objItem;
        final ViewHolder vh;
        // A null convertView means there is no row to recycle, so the card layout is inflated, a
        // new holder is bound to it and the holder is kept in the view's tag; otherwise the stored
        // holder is reused. Because rows are reused, each branch below sets or clears every view
        // it touches.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.question_mine_profile_card_item, parent, false);
            vh = new ViewHolder();
            ButterKnife.bind(vh, convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Without an asker, the else branch resets the avatar, hides the tag, blanks both texts
        // and drops the click listeners, so a recycled row shows nothing of its previous asker.
        if (item.asker != null) {
            if (!TextUtils.isEmpty(item.asker.avatar)) {
                vh.avatar.setImageViewUrl(item.asker.avatar);
            } else {
                // Without an avatar URL, the avatar view gets the asker's id and nickname instead
                // of an image address.
                vh.avatar.setUserId(item.asker.id);
                vh.avatar.setText(item.asker.nickname);
            }
            // tutorId is read as a number, and an empty or null value leaves vip at 0. For
            // example, "5" parses to 5 and shows the tag, while "0" or "" hides it; INVISIBLE
            // keeps the tag's space in the layout, unlike GONE.
            String vipStr = item.asker.tutorId;
            int vip = 0;
            if (!TextUtils.isEmpty(vipStr)) {
                vip = Integer.parseInt(vipStr);
            }
            if (vip > 0) {
                vh.vipTag.setVisibility(View.VISIBLE);
            } else {
                vh.vipTag.setVisibility(View.INVISIBLE);
            }
            vh.nickname.setText(!TextUtils.isEmpty(item.asker.nickname) ? item.asker.nickname : "");
            vh.starTitle.setText(!TextUtils.isEmpty(item.asker.userIdentity) ? item.asker.userIdentity : "");
            // Avatar and nickname open the same profile screen, passing the asker id as user_id
            // and the adapter's referrer as r; item is final, so each listener keeps this row's
            // entry.
            vh.avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(QuestionAdapter.this.context, ProfileActivity.class);
                    mIntent.putExtra("user_id", item.asker.id);
                    mIntent.putExtra("r", QuestionAdapter.this.referrer);
                    QuestionAdapter.this.context.startActivity(mIntent);
                }
            });
            vh.nickname.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(QuestionAdapter.this.context, ProfileActivity.class);
                    mIntent.putExtra("user_id", item.asker.id);
                    mIntent.putExtra("r", QuestionAdapter.this.referrer);
                    QuestionAdapter.this.context.startActivity(mIntent);
                }
            });
        } else {
            vh.avatar.reset();
            vh.vipTag.setVisibility(View.INVISIBLE);
            vh.nickname.setText("");
            vh.starTitle.setText("");
            vh.avatar.setOnClickListener(null);
            vh.nickname.setOnClickListener(null);
        }

        // isOpen 0 shows the privateLock view and indents the trimmed question by six tab
        // characters; any other value shows the plain trimmed text and removes the lock with GONE.
        // Both branches fall back to an empty string.
        if (item.isOpen == 0) {
            vh.desc.setText(!TextUtils.isEmpty(item.question) ? "\t\t\t\t\t\t" + item.question.trim() : "");
            vh.privateLock.setVisibility(View.VISIBLE);
        } else {
            vh.desc.setText(!TextUtils.isEmpty(item.question) ? item.question.trim() : "");
            vh.privateLock.setVisibility(View.GONE);
        }
        vh.time.setText(StringUtil.getDate(Long.valueOf(item.createTime)));
        // The price goes after a currency sign, so a price of 25 reads ￥25.
        vh.price.setText(String.format("￥%s", item.price));

        // The listener is cleared and the grey colour set first because a recycled row may still
        // carry the blue colour and click action of a status-1 question; only case 1 sets them
        // again.
        vh.stateTag.setOnClickListener(null);
        vh.stateTag.setTextColor(context.getResources().getColor(R.color.color_808080));
        switch (item.status) {
            case 1:
                vh.stateTag.setTextColor(context.getResources().getColor(R.color.color_269df2));
                // In the my_answers list a status-1 question offers answering, and the tag map
                // gives answerClickListener the row position and question id. With a null or any
                // other listType it offers withdrawal instead, and the map also carries
                // cancelAction for EventBus subscribers; without a question id no listener is
                // attached.
                if ("my_answers".equals(listType)) {
                    vh.stateTag.setText("马上回答");
                    HashMap<String, Object> dd = new HashMap<>();
                    dd.put("position", position);
                    dd.put("question_id", item.id);
                    vh.stateTag.setTag(dd);
                    vh.stateTag.setOnClickListener(answerClickListener);
                } else {
                    vh.stateTag.setText("撤回");
                    if (!TextUtils.isEmpty(item.id)) {
                        HashMap<String, Object> dd = new HashMap<>();
                        dd.put("position", position);
                        dd.put("question_id", item.id);
                        dd.put("action", cancelAction);
                        vh.stateTag.setTag(dd);
                        vh.stateTag.setOnClickListener(cancelClickListener);
                    }
                }
                break;

            case 2:
                vh.stateTag.setText("已回答");
                break;

            case 3:
                vh.stateTag.setText("已撤回");
                break;

            case 4:
                vh.stateTag.setText("已过期");
                break;

            case 5:
                vh.stateTag.setText("申请退款");
                break;

            case 6:
            // Statuses 6 and 7 share one label.
            case 7:
                vh.stateTag.setText("已退款");
                break;
        }

        if (item.mWorkItem != null) {
            // An online value of "1" draws the work card in normal colours and hides the offline
            // label; any other value, null included, greys the three texts and shows the label.
            if (TextUtils.equals(item.mWorkItem.online, "1")) {
                vh.offlineText.setVisibility(View.INVISIBLE);
                vh.workAuthorNickname.setTextColor(context.getResources().getColor(R.color.color_808080));
                vh.workName.setTextColor(context.getResources().getColor(R.color.color_333333));
                vh.workAuthorTag.setTextColor(context.getResources().getColor(R.color.color_333333));
            } else {
                vh.offlineText.setVisibility(View.VISIBLE);
                vh.workAuthorNickname.setTextColor(context.getResources().getColor(R.color.color_D7D7D7));
                vh.workName.setTextColor(context.getResources().getColor(R.color.color_D7D7D7));
                vh.workAuthorTag.setTextColor(context.getResources().getColor(R.color.color_D7D7D7));
            }
            vh.workBody.setVisibility(View.VISIBLE);
            WorkItem wi = item.mWorkItem;
            // The title is cleared before the optional set, so an empty title can't leave a
            // recycled row's old title behind.
            vh.workName.setText("");
            if (!TextUtils.isEmpty(wi.title)) {
                vh.workName.setText(wi.title);
            }
            vh.workCategory.setText(!TextUtils.isEmpty(wi.category) ? wi.category : "");
            // With no cover address, Glide.clear cancels any load still running for this ImageView
            // and the drawable is removed, so a reused row can't show, or later receive, another
            // work's cover.
            if (!TextUtils.isEmpty(wi.coverPhoto)) {
                Glide.with(context).load(wi.coverPhoto).into(vh.workCoverImg);
            } else {
                Glide.clear(vh.workCoverImg);
                vh.workCoverImg.setImageDrawable(null);
            }
            vh.workAuthorNickname.setText("");
            vh.workAuthorTag.setText("");
            if (wi.user != null) {
                vh.workAuthorNickname.setText(!TextUtils.isEmpty(wi.user.nickname) ? wi.user.nickname : "");
                vh.workAuthorTag.setText(!TextUtils.isEmpty(wi.user.userIdentity) ? wi.user.userIdentity : "");
            }
            // isLike and isListened equal to 1 pick the has_ drawables, and any other value picks
            // the plain ones; the counts go through MessageFormatUtils.getNumberText before
            // display.
            vh.workLike.setCompoundDrawablesWithIntrinsicBounds(wi.isLike == 1 ? R.drawable.has_liked : R.drawable.like,
                    0, 0, 0);
            vh.workListened.setCompoundDrawablesWithIntrinsicBounds(
                    wi.isListened == 1 ? R.drawable.has_listened : R.drawable.listen, 0, 0, 0);

            vh.workLike.setText(MessageFormatUtils.getNumberText(wi.likeNumber));
            vh.workListened.setText(MessageFormatUtils.getNumberText(wi.playNumber));
        } else {
            vh.workBody.setVisibility(View.GONE);
        }

        // The listener is attached on every draw, even when the card is hidden, and at click time
        // it checks that a work exists and is online before opening it. CLEAR_TOP reuses an
        // existing WorkDetailActivity in the task and closes the activities above it.
        vh.workBody.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.mWorkItem != null && TextUtils.equals(item.mWorkItem.online, "1")) {
                    Intent mIntent = new Intent(context, WorkDetailActivity.class);
                    mIntent.putExtra("id", item.mWorkItem.id);
                    mIntent.putExtra("r", referrer);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mIntent);
                }
            }
        });

        // Tapping the row opens the question detail for status 2, or the answer screen for status
        // 1 in my_answers with the same extras as the status button; other states do nothing.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.status == 2) {
                    Intent mIntent = new Intent(context, QuestionDetialActivity.class);
                    mIntent.putExtra("id", item.id);
                    mIntent.putExtra("r", referrer);
                    context.startActivity(mIntent);
                } else if (item.status == 1 && TextUtils.equals("my_answers", listType)) {
                    Intent mIntent = new Intent(context, AnswerActivity.class);
                    mIntent.putExtra("question_id", item.id);
                    mIntent.putExtra("position", position);
                    mIntent.putExtra("r", referrer);
                    context.startActivity(mIntent);
                }
            }
        });
        return convertView;
    }

    /**
     * super(context) runs before the context field's initializer, so that field copies mContext
     * only after the base constructor has finished.
     */
    public QuestionAdapter(Context context) {
        super(context);
    }

    // The base keeps the context as mContext; this code names it context.
    private final Context context = mContext;

    /**
     * One instance serves all rows: it reads question_id and position back from the clicked view's
     * tag map and starts AnswerActivity with the same extras as a row click. It does nothing when
     * the tag is null.
     */
    private OnClickListener answerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                HashMap<String, Object> data = (HashMap<String, Object>) v.getTag();
                String qoestionId = (String) data.get("question_id");
                int position = (int) data.get("position");
                Intent mIntent = new Intent(context, AnswerActivity.class);
                mIntent.putExtra("question_id", qoestionId);
                mIntent.putExtra("position", position);
                mIntent.putExtra("r", referrer);
                context.startActivity(mIntent);
            }
        }
    };

    /**
     * Stored under "action" in each withdrawal map posted to EventBus, and it is one value for the
     * whole class.
     */
    public static String cancelAction = "question_cancel";
    // Posts the tag map (position, question id, action) to EventBus for the host to handle the withdrawal.
    private OnClickListener cancelClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                EventBus.getDefault().post(v.getTag());
            }
        }
    };

    /**
     * Null until setListType is called; the checks against my_answers put the literal first or use
     * TextUtils.equals, so null counts as any other list.
     */
    String listType;
    /**
     * Sent as the r extra on every activity this adapter launches, and empty unless setReferrer is
     * called.
     */
    String referrer = "";

    public final void setListType(String listType) {
        this.listType = listType;
    }

    public final void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    class ViewHolder {
        @Bind(R.id.iv_head_portrait)
        RoundImageView avatar;
        @Bind(R.id.tv_author_name)
        TextView nickname;
        @Bind(R.id.img_v_logo)
        ImageView vipTag;
        @Bind(R.id.tv_user_star)
        TextView starTitle;
        @Bind(R.id.tv_my_answer_price)
        TextView price;
        @Bind(R.id.tv_black_state)
        TextView stateTag;
        @Bind(R.id.tv_private_state)
        TextView privateLock;
        @Bind(R.id.tv_talk_content)
        TextView desc;
        @Bind(R.id.iv_my_work_cover_img)
        ImageView workCoverImg;
        @Bind(R.id.tv_my_work_name)
        TextView workName;
        @Bind(R.id.tv_my_work_category)
        TextView workCategory;
        @Bind(R.id.tv_my_work_author_nick)
        TextView workAuthorNickname;
        @Bind(R.id.tv_my_work_author_tag)
        TextView workAuthorTag;
        @Bind(R.id.tv_my_work_like_num)
        TextView workLike;
        @Bind(R.id.tv_my_work_listen_num)
        TextView workListened;
        @Bind(R.id.rl_my_work_body)
        RelativeLayout workBody;
        @Bind(R.id.tv_my_answer_time)
        TextView time;
        @Bind(R.id.tv_offline_text)
        TextView offlineText;
    }
}
