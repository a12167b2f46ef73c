package com.talbebex.profile.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.profile.model.QuestionItem;
import com.talbebex.share.ShareDialog;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

/**
 * List adapter for questions with their answerer and optional work. It also tracks which answer is
 * playing, so only that row animates.
 */
public class MyListenAdapter extends BaseListAdapter {
    MyListenAdapter$PlayListener playListener;
    private String playingId = "";
    String referer = "";

    public MyListenAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getItemView(Object item, int position, View convertView, ViewGroup parent) {
        MyListenAdapter$ViewHolder holder;
        final QuestionItem questionItem = (QuestionItem) item;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130968724, parent, false);
            holder = new MyListenAdapter$ViewHolder(this);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyListenAdapter$ViewHolder) convertView.getTag();
        }
        //question head
        if (questionItem.asker != null) {
            UserItem ask = questionItem.asker;
            holder.name.setText(!TextUtils.isEmpty(ask.nickname) ? ask.nickname : "");
            holder.authorTitle.setText(!TextUtils.isEmpty(ask.userIdentity) ? ask.userIdentity : "");
            int askAuthorVipId = 0;
            // A parsed tutor id greater than 0 shows the badge. An empty id counts as 0, which
            // hides it.
            if (!TextUtils.isEmpty(ask.tutorId)) {
                askAuthorVipId = Integer.parseInt(ask.tutorId);
            }
            // The badge uses INVISIBLE rather than GONE, so it keeps its space in the layout.
            holder.iconVip.setVisibility(askAuthorVipId > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.avatar.setVisibility(View.VISIBLE);
            bindAvatar(holder.avatar, ask);
        } else {
            holder.name.setText("");
            holder.authorTitle.setText("");
            holder.iconVip.setVisibility(View.INVISIBLE);
            holder.avatar.setVisibility(View.INVISIBLE);
        }
        //answer head
        if (questionItem.answerer != null) {
            holder.answerLayout.setVisibility(View.VISIBLE);
            UserItem answer = questionItem.answerer;
            bindAvatar(holder.answererAvatar, answer);
            holder.answererName.setText(!TextUtils.isEmpty(answer.nickname) ? answer.nickname : "");
            holder.answererTag.setText(!TextUtils.isEmpty(answer.userIdentity) ? answer.userIdentity : "");
            int answerAuthorVipId = 0;
            if (!TextUtils.isEmpty(answer.tutorId)) {
                answerAuthorVipId = Integer.parseInt(answer.tutorId);
            }
            holder.answererVipTag.setVisibility(answerAuthorVipId > 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            // With no answerer the whole answer block is removed.
            holder.answerLayout.setVisibility(View.GONE);
        }

        //work
        if (questionItem.mWorkItem != null) {
            holder.workBody.setVisibility(View.VISIBLE);
            WorkItem work = questionItem.mWorkItem;
            Glide.with(context).load(work.coverPhoto).f().into(holder.workCoverImg);
            holder.workName.setText(!TextUtils.isEmpty(work.title) ? work.title : "");
            if (!TextUtils.isEmpty(work.category)) {
                holder.workCategory.setVisibility(View.VISIBLE);
                holder.workCategory.setText(work.category);
            } else {
                holder.workCategory.setVisibility(View.GONE);
            }
            // Cleared first because work.user may be null. Without this, a recycled row would keep
            // the last author's name and tag.
            holder.workAuthorNickname.setText("");
            holder.workAuthorTag.setText("");
            if (work.user != null) {
                holder.workAuthorNickname.setText(!TextUtils.isEmpty(work.user.nickname) ? work.user.nickname : "");
                holder.workAuthorTag.setText(!TextUtils.isEmpty(work.user.userIdentity) ? work.user.userIdentity : "");
            }

            // An isLike of 0 picks the first drawable; any other value picks the second.
            // isListened below follows the same rule.
            holder.workLike.setCompoundDrawablesWithIntrinsicBounds(work.isLike == 0 ? 2130903173
                    : 2130903124, 0, 0, 0);
            holder.workLike.setText(!TextUtils.isEmpty(work.likeNumber) ? StringUtil.formatCount(work.likeNumber) : "");

            holder.workListened.setCompoundDrawablesWithIntrinsicBounds(work.isListened == 0 ? 2130903172
                    : 2130903125, 0, 0, 0);
            holder.workListened.setText(!TextUtils.isEmpty(work.playNumber) ? StringUtil.formatCount(work.playNumber) : "");
        } else {
            holder.workBody.setVisibility(View.GONE);
        }

        holder.content.setText(!TextUtils.isEmpty(questionItem.question) ? questionItem
                .question.trim() : "");
        holder.time.setText(StringUtil.formatTime(Long.valueOf(questionItem.createTime)));
        holder.answererTime.setText(StringUtil.formatTime(Long.valueOf(questionItem.answerTime)));
        holder.answerStats.setText(context.getString(2131165346));
        holder.answerListenedNum.setText(context.getString(2131165504, String.valueOf(questionItem.playNum)));
        // Appends a double quote to the number. For example, an answerLong of 35 shows as 35".
        holder.answerTime.setText(String.format("%d\"", Integer.valueOf(questionItem.answerLong)));

        // Stop recycled rows and rewind them to frame 0. A reused view could still be animating
        // for another item. TextUtils.equals also tolerates a null id.
        AnimationDrawable ad = (AnimationDrawable) holder.answerPlayAnim.getDrawable();
        if (TextUtils.equals(playingId, questionItem.id)) {
            ad.start();
        } else {
            ad.stop();
            ad.selectDrawable(0);
        }
        // New listeners on every bind capture this row's item, so a recycled view never acts on
        // the item it showed before.
        holder.btnAnswerLayout.setOnClickListener(new MyListenAdapter$1(this, questionItem));
        holder.workBody.setOnClickListener(new MyListenAdapter$2(this, questionItem));
        holder.share.setOnClickListener(new MyListenAdapter$3(this, questionItem));
        return convertView;
    }

    /**
     * A single dialog shared by all rows. It is created on the first share click.
     */
    ShareDialog shareDialog;

    /**
     * Uses the avatar URL when there is one. Otherwise it hands the view the user id and nickname
     * instead.
     */
    private static void bindAvatar(RoundImageView img, UserItem item) {
        if (!TextUtils.isEmpty(item.avatar)) {
            img.setImageUrl(item.avatar);
        } else {
            img.setUserId(item.id);
            img.setNickname(item.nickname);
        }
    }

    public final void setPlayListener(MyListenAdapter$PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Redraws all visible rows, so the old playing row stops and the new one starts animating.
     */
    public final void setPlayingId(String playingId) {
        this.playingId = playingId;
        notifyDataSetChanged();
    }

    public final String getPlayingId() {
        return playingId;
    }

    public final String getReferer() {
        return referer;
    }
}
