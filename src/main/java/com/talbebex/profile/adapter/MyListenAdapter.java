/*
 * Renders each QuestionItem as a list row with the asker, an optional answer block with a play
 * control, and an optional linked work. Taps on those parts go to playback, a work detail screen
 * or a share dialog. Rows are recycled through convertView, so getItemView rewrites or hides every
 * part on each call instead of relying on a fresh layout. Playback lives outside this class: the
 * play button reports the item id to a PlayListener, and the owner calls setPlayingId so the
 * matching row animates once the list redraws.
 */
package com.talbebex.profile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.WorkDetailActivity;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.profile.model.QuestionItem;
import com.talbebex.share.ShareDialog;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class MyListenAdapter extends BaseListAdapter {
    /**
     * Receives play taps; it may stay null, in which case the play button does nothing.
     */
    PlayListener playListener;
    /**
     * Id of the item whose answer is playing; only the row with this id runs its play animation.
     * Starts empty.
     */
    private String playingId = "";
    /**
     * Sent as the "r" extra when opening a work's detail screen.
     */
    String referer = "";

    public MyListenAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getItemView(Object item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final QuestionItem questionItem = (QuestionItem) item;
        // A new row is inflated, bound once through ButterKnife, and its holder is stored as the
        // tag. A recycled row reuses that tag, so the tag must always hold a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130968724, parent, false);
            holder = new ViewHolder(this);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //question head
        if (questionItem.asker != null) {
            UserItem ask = questionItem.asker;
            holder.name.setText(!TextUtils.isEmpty(ask.nickname) ? ask.nickname : "");
            holder.authorTitle.setText(!TextUtils.isEmpty(ask.userIdentity) ? ask.userIdentity : "");
            // A parsed tutorId above 0 shows the VIP icon. An empty id counts as 0, and a
            // non-numeric one makes parseInt throw NumberFormatException.
            int askAuthorVipId = 0;
            if (!TextUtils.isEmpty(ask.tutorId)) {
                askAuthorVipId = Integer.parseInt(ask.tutorId);
            }
            holder.iconVip.setVisibility(askAuthorVipId > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.avatar.setVisibility(View.VISIBLE);
            bindAvatar(holder.avatar, ask);
        } else {
            // Without an asker every asker view is blanked rather than left alone, because a
            // recycled row would otherwise keep the previous item's user.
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
            // GONE rather than INVISIBLE, so the layout also drops the space the answer block
            // took.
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
            // Cleared before the null check so a work without a user does not inherit the previous
            // row's author text.
            holder.workAuthorNickname.setText("");
            holder.workAuthorTag.setText("");
            if (work.user != null) {
                holder.workAuthorNickname.setText(!TextUtils.isEmpty(work.user.nickname) ? work.user.nickname : "");
                holder.workAuthorTag.setText(!TextUtils.isEmpty(work.user.userIdentity) ? work.user.userIdentity : "");
            }

            // An isLike of 0 selects the first drawable and any other value the second; the same
            // rule applies to isListened below.
            holder.workLike.setCompoundDrawablesWithIntrinsicBounds(work.isLike == 0 ? 2130903173
                    : 2130903124, 0, 0, 0);
            holder.workLike.setText(!TextUtils.isEmpty(work.likeNumber) ? StringUtil.formatCount(work.likeNumber) : "");

            holder.workListened.setCompoundDrawablesWithIntrinsicBounds(work.isListened == 0 ? 2130903172
                    : 2130903125, 0, 0, 0);
            holder.workListened.setText(!TextUtils.isEmpty(work.playNumber) ? StringUtil.formatCount(work.playNumber) : "");
        } else {
            holder.workBody.setVisibility(View.GONE);
        }

        // A null or empty question shows as an empty string; otherwise surrounding whitespace is
        // trimmed.
        holder.content.setText(!TextUtils.isEmpty(questionItem.question) ? questionItem
                .question.trim() : "");
        holder.time.setText(StringUtil.formatTime(Long.valueOf(questionItem.createTime)));
        holder.answererTime.setText(StringUtil.formatTime(Long.valueOf(questionItem.answerTime)));
        holder.answerStats.setText(context.getString(2131165346));
        holder.answerListenedNum.setText(context.getString(2131165504, String.valueOf(questionItem.playNum)));
        // Shows the answer length followed by a double-quote mark, e.g. an answerLong of 45 gives
        // 45".
        holder.answerTime.setText(String.format("%d\"", Integer.valueOf(questionItem.answerLong)));

        // Assumes the play image's drawable is an AnimationDrawable. Rows that are not playing are
        // stopped and reset to frame 0, so a recycled row never keeps a frame from another item's
        // animation.
        AnimationDrawable ad = (AnimationDrawable) holder.answerPlayAnim.getDrawable();
        if (TextUtils.equals(playingId, questionItem.id)) {
            ad.start();
        } else {
            ad.stop();
            ad.selectDrawable(0);
        }
        // New listeners are attached on every bind so each one captures the item now shown in the
        // row, not the item the recycled view held before.
        holder.btnAnswerLayout.setOnClickListener(new PlayClickListener(this, questionItem));
        holder.workBody.setOnClickListener(new WorkClickListener(this, questionItem));
        holder.share.setOnClickListener(new ShareClickListener(this, questionItem));
        return convertView;
    }

    /**
     * Created on the first share tap and reused afterwards; only its parameters change after that.
     */
    ShareDialog shareDialog;

    /**
     * Prefers the avatar URL; without one, the view gets the user id and nickname instead.
     */
    private static void bindAvatar(RoundImageView img, UserItem item) {
        if (!TextUtils.isEmpty(item.avatar)) {
            img.setImageUrl(item.avatar);
        } else {
            img.setUserId(item.id);
            img.setNickname(item.nickname);
        }
    }

    public final void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Redraws the whole list so the old playing row stops animating and the new one starts.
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

    private static class PlayClickListener implements View.OnClickListener {
        private MyListenAdapter adapter;
        private QuestionItem item;

        PlayClickListener(MyListenAdapter adapter, QuestionItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // 播放回答音频
            if (adapter.playListener != null) {
                adapter.playListener.onPlay(item.id);
            }
        }
    }

    private static class WorkClickListener implements View.OnClickListener {
        private MyListenAdapter adapter;
        private QuestionItem item;

        WorkClickListener(MyListenAdapter adapter, QuestionItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Opens the work detail screen with the work id, and does nothing if the item has no
            // work.
            if (item.mWorkItem != null) {
                Intent intent = new Intent(adapter.context, WorkDetailActivity.class);
                intent.putExtra("id", item.mWorkItem.id);
                intent.putExtra("r", adapter.referer);
                adapter.context.startActivity(intent);
            }
        }
    }

    private static class ShareClickListener implements View.OnClickListener {
        private MyListenAdapter adapter;
        private QuestionItem item;

        ShareClickListener(MyListenAdapter adapter, QuestionItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Sharing needs an answerer and a non-empty question; otherwise the tap is ignored.
            if (item.answerer != null && !TextUtils.isEmpty(item.question)) {
                Bundle shareParams = ShareParamUtil.buildShareParams(item.answerer, item.question, item.id, item.shareUrl);
                if (adapter.shareDialog == null) {
                    adapter.shareDialog = new ShareDialog();
                    // Share type 1 is set only when the dialog is created, and every tap replaces
                    // the parameters with those built from the tapped item.
                    adapter.shareDialog.setShareType(1);
                }
                adapter.shareDialog.setShareParams(shareParams);
                // Casts the adapter's context to Activity, so the adapter must be built with an
                // Activity context or this throws ClassCastException.
                adapter.shareDialog.show(((Activity) adapter.context).getFragmentManager(), "share_dialog");
            }
        }
    }

    /**
     * Implemented by the adapter's owner to start playback of the answer for the given item id.
     */
    public interface PlayListener {
        void onPlay(String id);
    }

    static class ViewHolder {
        @Bind({2131624520})
        TextView share;
        @Bind({2131624089})
        TextView time;
        @Bind({2131624416})
        RelativeLayout btnAnswerLayout;
        @Bind({2131624196})
        TextView content;
        @Bind({2131624516})
        ImageView iconVip;
        @Bind({2131624521})
        LinearLayout infoLayout;
        @Bind({2131624085})
        TextView name;
        @Bind({2131624070})
        RoundImageView avatar;
        @Bind({2131624522})
        TextView authorTitle;
        @Bind({2131624409})
        RoundImageView answererAvatar;
        @Bind({2131624411})
        TextView answererName;
        @Bind({2131624412})
        TextView answererTag;
        @Bind({2131624410})
        ImageView answererVipTag;
        @Bind({2131624413})
        View answererLine;
        @Bind({2131624414})
        TextView answererStats;
        @Bind({2131624415})
        TextView answererTime;
        @Bind({2131624408})
        RelativeLayout answerLayout;
        @Bind({2131624417})
        TextView answerStats;
        @Bind({2131624420})
        TextView answerListenedNum;
        @Bind({2131624418})
        ImageView answerPlayAnim;
        @Bind({2131624419})
        TextView answerTime;
        @Bind({2131624536})
        RelativeLayout workBody;
        @Bind({2131624537})
        ImageView workCoverImg;
        @Bind({2131624298})
        TextView workName;
        @Bind({2131624540})
        TextView workCategory;
        @Bind({2131624538})
        TextView workAuthorNickname;
        @Bind({2131624539})
        TextView workAuthorTag;
        @Bind({2131624541})
        TextView workLike;
        @Bind({2131624542})
        TextView workListened;

        ViewHolder(MyListenAdapter adapter) {
        }
    }
}
