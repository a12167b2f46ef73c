/*
 * Fills one comment row: a count header on the first row, the author's avatar, name and badge
 * linking to their profile, and the time. It also shows the text with a clickable reply prefix, a
 * quoted parent comment, a like toggle and an optional star rating. bind must run first to inject
 * the view fields, and listeners and r are set through setters before the click handlers use them.
 * Login-gated clicks update the item in place and report to ReplyClickListener, while
 * LikeAnimEndListener hears when the like animation ends.
 */
package com.talbebex.detail.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.LikeAnimEndListener;
import com.talbebex.detail.ReplyClickListener;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.utils.DetailAnimationUtils;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.AutoLinkTextView;
import com.talbebex.views.RoundImageView;

public class CommentViewHolder {
    @Bind(R.id.avatar)
    public RoundImageView avatar;
    @Bind(R.id.nickname)
    public TextView nickname;
    @Bind(R.id.time)
    public TextView time;
    @Bind(R.id.content)
    public AutoLinkTextView content;

    @Bind(R.id.iv_auth)
    public ImageView ivAuth;

    @Bind(R.id.rb_comment_grade)
    public RatingBar rbCommentGrade;

    // 评论点赞布局
    @Bind(R.id.like_view)
    public ImageView likeView;
    // 点赞时的的动画
    @Bind(R.id.like_anim_view)
    public ImageView likeAnimView;
    @Bind(R.id.reply_like_num)
    public TextView replyLikeNum;
    @Bind(R.id.super_reply_content)
    public TextView superReplyContent;

    @Bind(R.id.line)
    public View line;
    @Bind(R.id.replyCount)
    public TextView replyCount;
    /**
     * Count text shown in the header of the first row; it is set through setReplyNum.
     */
    public String commentNum;
    /**
     * Passed as "r" in every profile launch from this row.
     */
    private String r;

    public void setR(String r) {
        this.r = r;
    }

    private ReplyClickListener replyClickListener;

    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    private LikeAnimEndListener endListener;

    public void setLikeAnimEndListener(LikeAnimEndListener endListener) {
        this.endListener = endListener;
    }

    public void bind(View view) {
        ButterKnife.bind(this, view);
    }

    public void onBindHolder(final Context mContext, ViewGroup parent, View convertView, int position, final CommendItemInfo item) {
        if (replyCount != null) {
            // Only the first row shows the count; other rows hide it so recycled views don't
            // repeat the header. An empty commentNum leaves whatever text the view already had.
            if (position == 0) {
                if (!TextUtils.isEmpty(commentNum))
                    replyCount.setText(commentNum);
                replyCount.setVisibility(View.VISIBLE);
            } else {
                replyCount.setVisibility(View.GONE);
            }
        }
        // Clears the recycled view's previous text and image before new values are set.
        initComment();
        if(item.user != null){
            if (!TextUtils.isEmpty(item.user.avatar)) {
                avatar.setImageViewUrl(item.user.avatar);
            } else {
                avatar.setUserId(item.user.id);
                avatar.setText(item.user.nickname);
            }
            setToProfile(avatar, item.user.id);
            setToProfile(nickname, item.user.id);
            nickname.setText(!TextUtils.isEmpty(item.user.nickname) ? item.user.nickname : "");
            // A tutorId above zero shows the badge. INVISIBLE rather than GONE keeps the row's
            // layout stable.
            ivAuth.setVisibility(MessageFormatUtils.getInteger(item.user.tutorId ) > 0?View.VISIBLE:View.INVISIBLE);
        }else{
            // Without a user, the listeners are removed so a recycled row can't open the previous
            // author's profile.
            avatar.setOnClickListener(null);
            nickname.setOnClickListener(null);
            ivAuth.setVisibility(View.INVISIBLE);
        }
        time.setText(StringUtil.getDate(MessageFormatUtils.getLong(item.createTime)));
        setCommentContent(mContext,item);

        likeView.setImageResource(item.isLike == 1 ? R.mipmap.icon_feed_praised : R.mipmap.icon_feed_praise);
        // A like count of exactly "0" is shown as blank rather than as a number.
        replyLikeNum.setText(TextUtils.equals("0", item.likeNum) ? "" : MessageFormatUtils.getNumberText(item.likeNum));

        //设置评论选项的可见性
        if (!TextUtils.isEmpty(item.score)) {
            rbCommentGrade.setVisibility(View.VISIBLE);
            float grade = MessageFormatUtils.getFloat(item.score);
            // The score uses a scale twice the star count, so "8" shows four stars. Content wraps
            // its text while the rating bar is shown and takes the full width otherwise.
            rbCommentGrade.setRating(grade / 2);
            content.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            content.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            rbCommentGrade.setVisibility(View.GONE);
        }

        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.needLogin(mContext, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        // Nothing changes without a listener. Otherwise the animation gets the
                        // state before the toggle, the count moves by one, and abs(isLike - 1)
                        // flips isLike between 1 and 0. For example, isLike 0 with likeNum "5"
                        // becomes isLike 1 with "6", and replyVote receives the new state.
                        if (replyClickListener != null) {
                            likeAnim(likeView, likeAnimView, item.isLike == 1);
                            if (item.isLike == 1) {
                                item.likeNum = String.valueOf(MessageFormatUtils.getInteger(item.likeNum) - 1);
                            } else {
                                item.likeNum = String.valueOf(MessageFormatUtils.getInteger(item.likeNum) + 1);
                            }
                            item.isLike = Math.abs(item.isLike - 1);
                            replyClickListener.replyVote(item.id, item.isLike);
                        }
                    }
                });
            }
        });
        superReplyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(replyClickListener != null){
                    replyClickListener.clickSuperContent(item);
                }
            }
        });
        // Tapping the row opens the comment only when the comment has no score.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (replyClickListener != null) {
                    if (TextUtils.isEmpty(item.score))
                        replyClickListener.clickContent(item);
                }
            }
        });
    }

    private class MyClickSpan extends ClickableSpan {
        private String uid;
        private Context mContext;

        public MyClickSpan(String uid, Context context) {
            this.uid = uid;
            mContext = context;
        }

        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(uid)) {
                Bundle b = new Bundle();
                b.putString("user_id", uid);
                b.putString("r", r);
                ProfileActivity.launch(mContext, b);
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ActivityCompat.getColor(mContext, R.color.gray_04));
            ds.setUnderlineText(false);
        }
    }

    /**
     * 初始化view
     */
    private void initComment() {
        content.setText("");
        nickname.setText("");
        avatar.setImageResource(-1);

        time.setText("");
    }

    public void setReplyNum(String num) {
        commentNum = num;
    }

    private void setCommentContent(Context activity, CommendItemInfo dataEntity) {

        // 评论是否有效
        if (MessageFormatUtils.getInteger(dataEntity.status) > -1) {
            SpannableStringBuilder replyContentBuilder = new SpannableStringBuilder();
            // The reply prefix appears only when the parent comment has status "0" and its author
            // has a nickname.
            if (dataEntity.originCommentItem != null&&TextUtils.equals(dataEntity.originCommentItem.status,"0")) {
                // 回复内容
                UserItem origin_user = dataEntity.originCommentItem.user;
                if(origin_user != null && !TextUtils.isEmpty(origin_user.nickname)){
                    replyContentBuilder.append("回复@" + origin_user.nickname);
                    // The span starts at the builder length minus the nickname length minus one,
                    // so it covers "@" plus the nickname. With a three-character nickname the
                    // builder holds 6 characters, and the span runs from 2 to 6, leaving the
                    // two-character lead-in unlinked. SPAN_EXCLUSIVE_EXCLUSIVE keeps the ":"
                    // appended next outside the span.
                    replyContentBuilder.setSpan(new MyClickSpan(origin_user.id,activity),
                            replyContentBuilder.length() - origin_user.nickname.length() - 1
                            , replyContentBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    replyContentBuilder.append(":");
                }
            }
            if (!TextUtils.isEmpty(dataEntity.words))
                replyContentBuilder.append(dataEntity.words);
            content.setText(replyContentBuilder);
            // 设置自动link
            content.setAutoLinkClickCallback(new AutoLinkTextView.IAutoLinkClickCallback() {
                @Override
                public void onUrlClick(String url) {

                }

                @Override
                public void onTopicClick(String topic) {

                }

                @Override
                public void onLongClick() {

                }

                @Override
                public void onNoLinkClick() {
                    if (replyClickListener != null) {
                        replyClickListener.clickContent(dataEntity);
                    }
                }
            });
        } else {
            content.setText(!TextUtils.isEmpty(dataEntity.words) ? dataEntity.words : "");
            content.setAutoLinkClickCallback(null);
        }
        // The quoted parent is shown whenever one exists. Its author's name is prefixed only when
        // the parent's status is "0"; otherwise only its words appear, and those may be empty.
        if (dataEntity.originCommentItem != null) {
            superReplyContent.setVisibility(View.VISIBLE);
            StringBuilder originContent = new StringBuilder();
            UserItem origin_user = dataEntity.originCommentItem.user;
            if(origin_user != null && !TextUtils.isEmpty(origin_user.nickname) && TextUtils.equals(dataEntity.originCommentItem.status,"0")){
                originContent.append(origin_user.nickname);
                originContent.append(":");
            }
            if (!TextUtils.isEmpty(dataEntity.originCommentItem.words))
                originContent.append(dataEntity.originCommentItem.words);
            superReplyContent.setText(originContent);
        } else {
            superReplyContent.setVisibility(View.GONE);
        }
    }

    /**
     * animView is set to the icon for the new state (unpraised when isLike is true) and scaled
     * with true, while the main view is scaled with false. When the animView run ends, the main
     * view takes the same new icon and endListener, if set, is notified.
     */
    private void likeAnim(final ImageView view, final ImageView animView,final boolean isLike) {
        animView.setImageResource(isLike? R.mipmap.icon_feed_praise : R.mipmap.icon_feed_praised);
        DetailAnimationUtils.scaleAnim(view, false, null);
        DetailAnimationUtils.scaleAnim(animView, true, new DetailAnimationUtils.AnimationEndListener() {
            @Override
            public void animationEnd() {
                view.setImageResource(isLike? R.mipmap.icon_feed_praise : R.mipmap.icon_feed_praised);
                if(endListener != null){
                    endListener.endListener();
                }
            }
        });
    }

    /**
     * One listener serves both avatar and nickname. It reads the uid from the avatar_tag tag at
     * click time, and a view with no tag does nothing.
     */
    View.OnClickListener toProfile = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getTag(R.id.avatar_tag) != null){
                String uid = view.getTag(R.id.avatar_tag).toString();
                Bundle b = new Bundle();
                b.putString("user_id", uid);
                b.putString("r", r);
                ProfileActivity.launch(view.getContext(), b);
            }
        }
    };

    /**
     * Storing the uid on the view lets the shared listener follow row recycling without creating a
     * new listener on each bind.
     */
    private void setToProfile(View view, String uid) {
        view.setTag(R.id.avatar_tag, uid);
        view.setOnClickListener(toProfile);
    }
}
