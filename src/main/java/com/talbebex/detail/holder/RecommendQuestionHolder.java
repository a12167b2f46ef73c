/*
 * Fills one list row with either a recommendation (item.type 1) or a question and its answer, and
 * wires the row's clicks. The caller binds the views once with bind, sets the source tag,
 * listeners and playing id, then calls onBindHolder for each item. onBindHolder picks the
 * animation drawable and hands off to setRecommendMode or setQuestionMode, which share
 * setTwitterAuthor, setToProfile, likeAnim and resetAudioLength. Row, detail and profile clicks
 * start activities carrying sourceTag as the "r" extra, and the audio button posts its tag map on
 * the default EventBus. Like taps change the item's like state and count in place and report the
 * vote through ReplyClickListener.
 */
package com.talbebex.detail.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.LikeAnimEndListener;
import com.talbebex.detail.RecommentDetailActivity;
import com.talbebex.detail.ReplyClickListener;
import com.talbebex.detail.model.RecommendQuestionItem;
import com.talbebex.detail.utils.DetailAnimationUtils;
import com.talbebex.home.model.FeedAnswerItem;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.QuestionDetialActivity;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RecommendQuestionHolder {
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
    @Bind(R.id.to_detail_reply)
    public View toDetailReply;
    @Bind(R.id.answer_bg_color)
    public View answerBgColor;
    /**
     * Carried as the "r" extra on every activity this holder starts; listeners read it at click
     * time, so setR also takes effect for rows already bound.
     */
    private String sourceTag;
    private ReplyClickListener replyClickListener;
    private LikeAnimEndListener endListener;
    /**
     * Id of the audio that is playing; a row whose file id or answer id matches it runs its
     * animation when bound.
     */
    private String playingWorkId;

    public void setR(String r) {
        sourceTag = r;
    }

    /**
     * 回复点击事件
     */
    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    /**
     * 赞的动画完成
     */
    public void setLikeAnimEndListener(LikeAnimEndListener listener) {
        endListener = listener;
    }

    /**
     * Only affects rows bound after this call, since the animation state is chosen in
     * onBindHolder.
     */
    public void setPlayingWorkId(String playingWorkId) {
        this.playingWorkId = playingWorkId;
    }

    /**
     * Must run before onBindHolder: until ButterKnife fills the fields they are null, and every
     * binding step dereferences them.
     */
    public void bind(View root) {
        ButterKnife.bind(this, root);
    }

    /**
     * The animation drawable is set before either mode runs because both cast animImg's current
     * drawable to AnimationDrawable; any type other than 1 is shown as a question.
     */
    public void onBindHolder(final Context mContext, ViewGroup parent, View convertView, int position, final RecommendQuestionItem item) {
        if (item.type == 1) {
            animImg.setImageResource(R.drawable.recommend_audio_anim);
            setRecommendMode(mContext, convertView, item, position);
        } else {
            animImg.setImageResource(R.drawable.question_audio_anim);
            setQuestionMode(mContext, convertView, item, position);
        }
    }

    /**
     * 推荐者的装填
     */

    private void setRecommendMode(final Context mContext, View convertView, final RecommendQuestionItem item, int position) {
        questionContent.setVisibility(View.GONE);
        questionAuthor.setVisibility(View.GONE);
        answerBgColor.setBackgroundResource(R.drawable.feed_recommend_violet_bg);
        if (item.user != null) {
            setTwitterAuthor(item.user);
            questionContent.setVisibility(View.GONE);
            questionAuthor.setVisibility(View.GONE);
        } else {
            // With no user, the avatar and nickname are cleared and their clicks removed so a
            // reused row does not keep the previous item's author or open that user's profile.
            replyAvatar.reset();
            replyNickname.setText("");
            replyAvatar.setOnClickListener(null);
            replyNickname.setOnClickListener(null);
        }
        toDetailReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.file != null) {
                    Intent intent = new Intent(mContext, RecommentDetailActivity.class);
                    intent.putExtra("recommend_id", item.file.id);
                    intent.putExtra("r", sourceTag);
                    mContext.startActivity(intent);
                }
            }
        });

        // Opens the recommendation detail with show_type "show_input"; like the other click
        // targets here it does nothing when item.file is null.
        toDetailReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.file != null) {
                    Intent intent = new Intent(mContext, RecommentDetailActivity.class);
                    intent.putExtra("recommend_id", item.file.id);
                    intent.putExtra("show_type", "show_input");
                    intent.putExtra("r", sourceTag);
                    mContext.startActivity(intent);
                }
            }
        });
        // Tapping anywhere else on the row opens the same detail without the input flag.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.file != null) {
                    Intent intent = new Intent(mContext, RecommentDetailActivity.class);
                    intent.putExtra("recommend_id", item.file.id);
                    intent.putExtra("r", sourceTag);
                    mContext.startActivity(intent);
                }
            }
        });
        // The cast relies on onBindHolder having just put an animation drawable into animImg.
        AnimationDrawable animationDrawable = (AnimationDrawable) animImg.getDrawable();
        if (item.file != null) {
            btnReplyAudioLayout.setVisibility(View.VISIBLE);
            // The tag is cleared first so that when file.id is empty the visible button carries no
            // map and playAudioClick ignores taps on it.
            btnReplyAudioLayout.setTag(R.id.btn_audio, null);
            resetAudioLength(mContext, item.file.audioLong);
            // An empty creatTime shows nothing; otherwise the string is read as a long and
            // formatted by StringUtil.getDate.
            replyTime.setText(!TextUtils.isEmpty(item.file.creatTime) ? StringUtil.getDate(MessageFormatUtils.getLong(item.file.creatTime)) : "");
            audioLong.setText(String.format(mContext.getString(R.string.play_duration), item.file.audioLong));
            audioListenedNum.setText(String.format(mContext.getString(R.string.feed_listened_num), item.file.listenNum));
            replyLikeNum.setText(MessageFormatUtils.getNumberText(item.file.likeNum));
            // isLike is an int here: 1 shows the liked icon, any other value the unliked one.
            likeView.setImageResource(item.file.isLike == 1 ? R.mipmap.icon_reply_like : R.mipmap.icon_reply_unlike);
            if (!TextUtils.isEmpty(item.file.id)) {
                HashMap<String, String> maps = new HashMap<String, String>();
                // Type "2" and action_play_recommend let the EventBus subscriber tell a
                // recommendation play from a question play, which posts type "1".
                maps.put("type", String.valueOf(2));
                maps.put("id", item.file.id);
                maps.put("action", "action_play_recommend");
                btnReplyAudioLayout.setTag(R.id.btn_audio, maps);

                btnReplyAudioLayout.setOnClickListener(playAudioClick);

                // TextUtils.equals is null safe, so with no playing id every row stops; stopping
                // and selecting frame 0 clears an animation left running on a recycled row.
                if (TextUtils.equals(playingWorkId, item.file.id)) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }
        } else {
            // Without a file the row has no audio: the animation is reset, and the button is
            // hidden with its tag cleared.
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            btnReplyAudioLayout.setTag(R.id.btn_audio, null);
            btnReplyAudioLayout.setVisibility(View.GONE);
        }

        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs in the afterLogin callback handed to LoginActivity.needLogin,
                // and only when a ReplyClickListener is set, so without one a tap changes nothing.
                LoginActivity.needLogin(mContext, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        if (replyClickListener != null && item.file != null) {
                            // likeAnim gets the state before the toggle; then the count moves by
                            // one, isLike flips through abs(isLike - 1), and the vote is sent with
                            // the new state. Example: isLike 0 and likeNum "7" give the liked
                            // animation, likeNum "8", isLike 1 and recommendVote(id, 1).
                            likeAnim(likeView, likeAnimView, item.file.isLike == 1);
                            if (item.file.isLike == 1) {
                                item.file.likeNum = String.valueOf(MessageFormatUtils.getInteger(item.file.likeNum) - 1);
                            } else {
                                item.file.likeNum = String.valueOf(MessageFormatUtils.getInteger(item.file.likeNum) + 1);
                            }
                            item.file.isLike = Math.abs(item.file.isLike - 1);
                            replyClickListener.recommendVote(item.file.id, item.file.isLike);
                        }
                    }
                });
            }
        });

    }

    /**
     * 提问者的装填
     */

    private void setQuestionMode(final Context mContext, View convertView, final RecommendQuestionItem item, int position) {
        questionContent.setVisibility(View.VISIBLE);
        questionAuthor.setVisibility(View.VISIBLE);
        // Runs first so the audio button and its width reflect item.answerItem before the rest of
        // the row is filled.
        showListenBtn(mContext, item.answerItem);
        answerBgColor.setBackgroundResource(R.drawable.feed_question_violet_bg);
        if (item.questionItem != null) {
            if (item.questionItem.user != null) {
                setTwitterAuthor(item.questionItem.user);
            }
            // Here isLike is a string, turned into an int by MessageFormatUtils.getInteger before
            // the comparison with 1.
            int likeState = MessageFormatUtils.getInteger(item.questionItem.isLike);
            likeView.setImageResource(likeState == 1 ? R.mipmap.icon_reply_like : R.mipmap.icon_reply_unlike);
            replyLikeNum.setText(MessageFormatUtils.getNumberText(item.questionItem.likeNum));
            replyTime.setText(StringUtil.getDate(MessageFormatUtils.getLong(item.questionItem.createTime)));
            questionContent.setText(!TextUtils.isEmpty(item.questionItem.content) ? item.questionItem.content : "");
        } else {
            // Without a question the reply-author clicks are removed so they cannot open an
            // earlier item's profile.
            replyAvatar.setOnClickListener(null);
            replyNickname.setOnClickListener(null);
        }
        // The answerer's data goes into the questionAuthor block; with no avatar URL the avatar
        // gets the user id and nickname instead of an image.
        if (item.answerItem != null && item.answerItem.user != null) {
            UserItem user = item.answerItem.user;
            questionAuthorAvatar.reset();
            if (!TextUtils.isEmpty(user.avatar)) {
                questionAuthorAvatar.setImageViewUrl(user.avatar);
            } else {
                questionAuthorAvatar.setUserId(user.id);
                questionAuthorAvatar.setText(user.nickname);
            }
            questionUserNickname.setText(!TextUtils.isEmpty(user.nickname) ? user.nickname : "");
            setToProfile(questionAuthorAvatar, user.id);
            setToProfile(questionUserNickname, user.id);
            questionUserIdentity.setText(!TextUtils.isEmpty(user.userIdentity) ? user.userIdentity : "");
            // A tutorId above 0 shows the VIP badge; INVISIBLE rather than GONE keeps the layout
            // from shifting.
            questionUserVip.setVisibility(MessageFormatUtils.getInteger(user.tutorId) > 0 ? View.VISIBLE : View.INVISIBLE);

            questionTime.setText(StringUtil.getDate(MessageFormatUtils.getLong(item.answerItem.createTime)));
            toDetailReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, QuestionDetialActivity.class);
                    intent.putExtra("id", item.answerItem.id);
                    intent.putExtra("r", sourceTag);
                    mContext.startActivity(intent);
                }
            });

            // Opens the question detail for the answer's id with the input flag set.
            toDetailReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, QuestionDetialActivity.class);
                    intent.putExtra("id", item.answerItem.id);
                    intent.putExtra("show_type", "show_input");
                    intent.putExtra("r", sourceTag);
                    mContext.startActivity(intent);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, QuestionDetialActivity.class);
                    intent.putExtra("id", item.answerItem.id);
                    intent.putExtra("r", sourceTag);
                    mContext.startActivity(intent);
                }
            });

        } else {
            // Without an answer every row-level click is removed so a recycled row cannot open the
            // previous item's question or profile.
            questionAuthorAvatar.setOnClickListener(null);
            questionUserNickname.setOnClickListener(null);
            toDetailReply.setOnClickListener(null);
            convertView.setOnClickListener(null);
        }
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.needLogin(mContext, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        if (item.questionItem != null) {
                            // Unlike recommend mode, the state changes even with no listener; only
                            // the vote needs both the listener and an answer. Example: isLike "1"
                            // and likeNum "5" send questionVote(answerId, 0), play the unlike
                            // animation, and leave likeNum "4" and isLike "0".
                            int isLike = MessageFormatUtils.getInteger(item.questionItem.isLike);
                            if (replyClickListener != null && item.answerItem != null) {
                                replyClickListener.questionVote(item.answerItem.id, Math.abs(isLike - 1));
                            }
                            likeAnim(likeView, likeAnimView, isLike == 1);
                            if (isLike == 1) {
                                item.questionItem.likeNum = String.valueOf(MessageFormatUtils.getInteger(item.questionItem.likeNum) - 1);
                            } else {
                                item.questionItem.likeNum = String.valueOf(MessageFormatUtils.getInteger(item.questionItem.likeNum) + 1);
                            }
                            item.questionItem.isLike = String.valueOf(Math.abs(isLike - 1));
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置回复人的数据
     */

    private void setTwitterAuthor(UserItem user) {
        // Reset first so a recycled avatar drops its old image or text before the new user's image
        // URL or id-and-nickname fallback is applied.
        replyAvatar.reset();
        if (!TextUtils.isEmpty(user.avatar)) {
            replyAvatar.setImageViewUrl(user.avatar);
        } else {
            replyAvatar.setUserId(user.id);
            replyAvatar.setText(user.nickname);
        }
        replyNickname.setText(!TextUtils.isEmpty(user.nickname) ? user.nickname : "");
        replyUserIdentity.setText(!TextUtils.isEmpty(user.userIdentity) ? user.userIdentity : "");
        setToProfile(replyAvatar, user.id);
        setToProfile(replyNickname, user.id);
        replyUserVip.setVisibility(MessageFormatUtils.getInteger(user.tutorId) > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 跳转到个人页面
     */

    private void setToProfile(View view, String uid) {
        // The user id travels in the view's tag under avatar_tag so one shared toProfile listener
        // serves every avatar and nickname.
        view.setTag(R.id.avatar_tag, uid);
        view.setOnClickListener(toProfile);
    }

    View.OnClickListener toProfile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view without the tag opens nothing; the activity is started from the clicked
            // view's own context.
            if (v.getTag(R.id.avatar_tag) != null) {
                String uid = v.getTag(R.id.avatar_tag).toString();
                Intent mIntent = new Intent(v.getContext(), ProfileActivity.class);
                mIntent.putExtra("user_id", uid);
                mIntent.putExtra("r", sourceTag);
                v.getContext().startActivity(mIntent);
            }
        }
    };

    /**
     * 点赞的动画
     */

    private void likeAnim(final ImageView view, final ImageView animView, final boolean isLike) {
        // isLike is the state before the tap, so both views end on the opposite icon: animView
        // switches at once, and view switches only when the scale animation ends, after which
        // endListener is told.
        animView.setImageResource(isLike ? R.mipmap.icon_reply_unlike : R.mipmap.icon_reply_like);
        DetailAnimationUtils.scaleAnim(view, false, new DetailAnimationUtils.AnimationEndListener() {
            @Override
            public void animationEnd() {
                view.setImageResource(isLike ? R.mipmap.icon_reply_unlike : R.mipmap.icon_reply_like);
                if (endListener != null) {
                    endListener.endListener();
                }
            }
        });
    }

    /**
     * 显示答案的音频
     */

    private void showListenBtn(Context mContext, FeedAnswerItem answerItem) {
        // Casts the drawable that onBindHolder just set; the map built below is the tag
        // playAudioClick posts for this answer.
        AnimationDrawable animationDrawable = (AnimationDrawable) animImg.getDrawable();
        if (answerItem != null) {
            // A reused row may come from a question without an answer, which hid the button.
            btnReplyAudioLayout.setVisibility(View.VISIBLE);
            resetAudioLength(mContext, answerItem.audioLong);
            // The question play tag gives type "1", plus answer_goods_id (and vprice) that the
            // recommend tag lacks.
            HashMap<String, String> maps = new HashMap<>();
            maps.put("id", answerItem.id);
            maps.put("action", "action_play_question");
            maps.put("type", String.valueOf(1));
            audioListenedNum.setText(mContext.getString(R.string.feed_listened_num, answerItem.listenedNumber));
            audioLong.setText(String.format(mContext.getString(R.string.play_duration), answerItem.audioLong));
            // Only an answer still to be bought carries its price; a free or paid one just plays.
            if (answerItem.vprice > 0 && answerItem.isPaid == 0) {
                maps.put("vprice", String.valueOf(answerItem.vprice));
            }
            // answer_goods_id is put even when answerGoodsId is null, since HashMap accepts null
            // values.
            maps.put("answer_goods_id", answerItem.answerGoodsId);

            btnReplyAudioLayout.setTag(R.id.btn_audio, maps);
            btnReplyAudioLayout.setOnClickListener(playAudioClick);

            // Same playing-id test as recommend mode, but against the answer id.
            if (TextUtils.equals(playingWorkId, answerItem.id)) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        } else {
            // With no answer the button is hidden and its tag cleared, so taps post nothing.
            btnReplyAudioLayout.setTag(R.id.btn_audio, null);
            btnReplyAudioLayout.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener playAudioClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a HashMap tag is posted; a null tag from a row without audio makes the tap do
            // nothing. The map itself is the event, so subscribers read its type, id and action
            // keys.
            if (v.getTag(R.id.btn_audio) != null
                    && v.getTag(R.id.btn_audio) instanceof HashMap) {
                EventBus.getDefault().post(v.getTag(R.id.btn_audio));// 点击播放按钮
            }
        }
    };

    /**
     * Integer division comes first: if 200 dp is 400 px, each second adds 400 / 60 = 6 px. So 30 s
     * gives 180 px and is raised to the floor of 100 dp (200 px), while 45 s gives 270 px. There
     * is no upper limit.
     */
    private void resetAudioLength(Context mContext, int time) {
        // 重置长度
        int width = DisplayUtil.dipToPixels(mContext, 200) / 60 * time;
        int defaultWidth = DisplayUtil.dipToPixels(mContext, 100);
        if (width < defaultWidth) {
            width = defaultWidth;
        }
        // The existing layout params are changed in place, so requestLayout is needed before the
        // new width shows.
        answerBgColor.getLayoutParams().width = width;
        answerBgColor.requestLayout();
    }


}
