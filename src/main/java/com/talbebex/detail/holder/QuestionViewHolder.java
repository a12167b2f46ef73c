/*
 * Keeps direct references to the twenty views of one question-and-reply item so they can be filled
 * without repeated lookups. Each field names the id it expects, and the matching binder assigns it
 * from that id and nulls it on unbind. Until bind runs, every field is null. The fields are public
 * so the binder can write them without accessors.
 */
package com.talbebex.detail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseRecyclerAdapter;
import com.talbebex.views.RoundImageView;

public class QuestionViewHolder extends BaseRecyclerAdapter.ViewHolder {

    /**
     * The binder casts to this exact field type, so the layout view must be a RoundImageView.
     */
    @Bind(R.id.reply_avatar)
    public RoundImageView replyAvatar;
    @Bind(R.id.reply_user_vip)
    public ImageView replyUserVip;
    @Bind(R.id.reply_nickname)
    public TextView replyNickname;
    @Bind(R.id.reply_user_identity)
    public TextView replyUserIdentity;
    @Bind(R.id.reply_time)
    public TextView replyTime;
    @Bind(R.id.question_content)
    public TextView questionContent;
    @Bind(R.id.question_author_avatar)
    public RoundImageView questionAuthorAvatar;
    @Bind(R.id.question_user_vip)
    public ImageView questionUserVip;
    @Bind(R.id.question_user_nickname)
    public TextView questionUserNickname;
    @Bind(R.id.question_user_identity)
    public TextView questionUserIdentity;
    @Bind(R.id.question_time)
    public TextView questionTime;
    @Bind(R.id.question_author)
    public RelativeLayout questionAuthor;
    @Bind(R.id.audio_listened_num)
    public TextView audioListenedNum;
    @Bind(R.id.anim_img)
    public ImageView animImg;
    @Bind(R.id.audio_long)
    public TextView audioLong;
    @Bind(R.id.btn_reply_audio_layout)
    public RelativeLayout btnReplyAudioLayout;
    @Bind(R.id.like_view)
    public ImageView likeView;
    @Bind(R.id.like_anim_view)
    public ImageView likeAnimView;
    @Bind(R.id.reply_like_num)
    public TextView replyLikeNum;
    /**
     * Declared as plain View, so any view class in the layout fits this id.
     */
    @Bind(R.id.to_detail_reply)
    public View toDetailReply;
}
