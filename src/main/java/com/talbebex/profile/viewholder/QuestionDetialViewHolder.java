/*
 * Fills one question-detail row from a QuestionDetialModel.ResultBean and turns taps on it into
 * navigation or EventBus events. setData splits the bean into its answerer, its linked work and
 * its question, and a private method writes each part into the bound views and installs click
 * listeners. The listeners read mR, mIsLike and the captured ids when tapped, not when bound. Taps
 * on the audio bar, the like button and the work cover post a HashMap whose "action" key names the
 * event, while taps on the avatar and the work body start activities directly. Public methods such
 * as setLikeStatus, setListenerNum and the animation calls change the row later, using the state
 * that setData cached.
 */
package com.talbebex.profile.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.music.view.GaussBlurImageView;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.model.QuestionDetialModel;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.views.RoundImageView;
import com.talbebex.views.VoiceView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class QuestionDetialViewHolder extends BaseViewHolder {
    @Bind(R.id.gbiv_bg)
    GaussBlurImageView mGbivBg;
    @Bind(R.id.iv_avatar)
    RoundImageView mIvAvatar;
    @Bind(R.id.iv_auth)
    ImageView mIvAuth;
    @Bind(R.id.tv_nickname)
    TextView mTvNickname;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_like)
    TextView mTvLike;
    @Bind(R.id.answer_bg_color)
    View mAnswerBgColor;
    @Bind(R.id.answer_listened_num)
    TextView mAnswerListenedNum;
    @Bind(R.id.answer_time)
    TextView mAnswerTime;
    @Bind(R.id.tv_question)
    TextView mTvQuestion;
    @Bind(R.id.divided_line)
    View mDividedLine;
    @Bind(R.id.sdv_works_cover)
    SimpleDraweeView mSdvWorksCover;
    @Bind(R.id.tv_offline)
    TextView mTvOffline;
    @Bind(R.id.fl_works_cover)
    FrameLayout mFlWorksCover;
    @Bind(R.id.tv_works_name)
    TextView mTvWorksName;
    @Bind(R.id.tv_auth_nickname)
    TextView mTvAuthNickname;
    @Bind(R.id.tv_auth_identity)
    TextView mTvAuthIdentity;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.rl_works_body)
    RelativeLayout mRlWorksBody;
    @Bind(R.id.ll_like)
    LinearLayout mLlLike;
    @Bind(R.id.iv_like)
    ImageView mIvLike;
    @Bind(R.id.iv_player)
    ImageView mIvPlayer;
    @Bind(R.id.answer_play_anim)
    VoiceView mAnswerPlayAnim;

    /**
     * Used to convert dp to pixels, load string resources and start activities, so it must be able
     * to start an activity.
     */
    private Context mContext;
    /**
     * mPlayNum, mIsLike and mLikeNum hold values from the last setData. setListenerNum increments
     * mPlayNum in place, and setLikeStatus replaces mIsLike, which the like listener reads.
     */
    private String mPlayNum;
    private String mIsLike;
    private String mLikeNum;
    /**
     * Sent as the "r" extra to both ProfileActivity and VarietyDetailActivity. The listeners read
     * it at click time, so setR takes effect whether it is called before or after setData.
     */
    private String mR;

    public QuestionDetialViewHolder(View view, Context context) {
        super(view);
        mContext = context;
    }

    public void setR(String r) {
        mR = r;
    }

    /**
     * A null bean returns at once and leaves every view as it was. The question part runs last and
     * is the one that caches mPlayNum and mIsLike for the later update methods.
     */
    public void setData(QuestionDetialModel.ResultBean bean) {
        if (bean == null) return;
        UserItem answerer = bean.answerer;
        QuestionDetialModel.WorkBean work = bean.work;
        setAnswererInfo(answerer);
        setWorksInfo(work);
        setQuestionDetial(bean);
    }

    /**
     * Swaps the work's play icon between pause and play. Nothing else in the holder tracks whether
     * playback is running.
     */
    public void setIVPlayerState(boolean isPlay) {
        int res = isPlay ? R.mipmap.icon_pause : R.mipmap.icon_detail_play;
        mIvPlayer.setImageResource(res);
    }

    private void setQuestionDetial(QuestionDetialModel.ResultBean bean) {
        if (bean != null) {
            mTvQuestion.setVisibility(View.VISIBLE);
            String questionQuestion = bean.question;
            String questionTime = bean.answer_long;
            mPlayNum = bean.play_num;
            String questionDate = bean.create_time;
            UserItem asker = bean.asker;
            mIsLike = bean.isLike;
            mLikeNum = bean.likeNum;
            // The question text is written only when there is an asker and the question is
            // non-empty. Otherwise mTvQuestion stays visible and keeps whatever text it already
            // had.
            if (asker != null && !TextUtils.isEmpty(questionQuestion))
                mTvQuestion.setText("@" + asker.nickname + "：" + questionQuestion);
            mTvDate.setText(StringUtil.getDateToString(questionDate, "M月d日"));
            mTvType.setText("回答问题：");
            // The count is shown with its text for a positive count and hidden when it is zero.
            if (MessageFormatUtils.getInteger(mLikeNum) > 0) {
                mTvLike.setVisibility(View.VISIBLE);
                mTvLike.setText(MessageFormatUtils.getNumberText(mLikeNum));
            } else {
                mTvLike.setVisibility(View.INVISIBLE);
            }
            //配置语音动画条
            mAnswerBgColor.setBackgroundResource(R.drawable.feed_recommend_violet_bg);

            // The bar width grows with the answer length in seconds, at 200dp for 60 seconds, and
            // never goes below 100dp. For example, at 2 px per dp, allWidth is 400, unitWidth is
            // 400/60 = 6 after integer division, and 30 s gives 180, which is raised to the 200
            // minimum. 45 s gives 270, and 60 s gives 360 rather than 400 because of the
            // truncation. The width has no upper bound.
            int time = MessageFormatUtils.getInteger(questionTime);
            int allWidth = DisplayUtil.dipToPixels(mContext, 200);
            int unitWidth = allWidth / 60;
            int timeWidth = unitWidth * time;

            int minWidth = DisplayUtil.dipToPixels(mContext, 100);
            if (timeWidth < minWidth)
                timeWidth = minWidth;
            mAnswerBgColor.getLayoutParams().width = timeWidth;
            mAnswerBgColor.requestLayout();
            // Only lengths over 60 seconds are split into minutes and seconds, so 75 shows as
            // 1'15" while exactly 60 shows as 60".
            if (time > 60)
                mAnswerTime.setText(String.format("%d'%d\"", time / 60, time % 60));
            else
                mAnswerTime.setText(String.format("%d\"", time));
            mAnswerListenedNum.setText(String.format(mContext.getString(R.string.feed_listened_num),
                    MessageFormatUtils.getNumberText(mPlayNum)));
            // Each setData replaces the previous listener. The event has no id, so whoever
            // receives it must know which answer is being shown.
            mAnswerBgColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", "action_listener_click");
                    EventBus.getDefault().post(params);
                }
            });
            // Only the exact string "0" counts as not liked; any other value, including null,
            // shows the liked icon.
            int likeRes = TextUtils.equals(mIsLike, "0") ?
                    R.mipmap.icon_feed_praise : R.mipmap.icon_feed_praised;
            mIvLike.setImageResource(likeRes);
            mLlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.needLogin(mContext, new LoginActivity.LoginListener() {
                        @Override
                        public void afterLogin() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            // The choice is made when afterLogin runs, from the current mIsLike. A
                            // setLikeStatus call in between therefore decides whether the like or
                            // the unlike event is posted.
                            if (TextUtils.equals("0", mIsLike)) //未喜欢，进行喜欢操作
                                params.put("action", "action_like_click");
                            else
                                params.put("action", "action_unlike_click");
                            EventBus.getDefault().post(params);
                        }
                    });
                }
            });
        }
    }

    private void setAnswererInfo(UserItem user) {
        if (user == null) return;
        String nickname = user.nickname;
        final String avatar = user.avatar;
        final String id = user.id;
        String tutorId = user.tutorId;

        // Without an avatar URL the round view is given the user id and the nickname as a
        // fallback.
        if (!TextUtils.isEmpty(avatar)) {
            mIvAvatar.setImageURI(avatar);
        } else {
            mIvAvatar.setUserId(id);
            mIvAvatar.setText(nickname);
        }
        mTvNickname.setText(nickname);
        // A tutorId above zero shows the badge. INVISIBLE keeps the badge's space in the layout,
        // so the nickname does not shift.
        if (MessageFormatUtils.getInteger(tutorId) > 0) {
            mIvAuth.setVisibility(View.VISIBLE);
        } else {
            mIvAuth.setVisibility(View.INVISIBLE);
        }

        // The id is captured when the row is bound, but mR is read when the avatar is tapped.
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProfileActivity.class);
                intent.putExtra("user_id", id);
                intent.putExtra("r", mR);
                mContext.startActivity(intent);
            }
        });
    }

    private void setWorksInfo(QuestionDetialModel.WorkBean answer) {
        // The divider and the work body are shown again here because an earlier bind with no work
        // sets them to GONE.
        if (answer != null) {
            mDividedLine.setVisibility(View.VISIBLE);
            mRlWorksBody.setVisibility(View.VISIBLE);
            final String id = answer.id;
            String videoCover = answer.cover_photo;
            final String online = answer.online;
            String worksName = answer.title;
            UserItem userInfo = answer.userInfo;

            // An empty cover URL skips the load, so the view keeps whatever image it had before.
            if (!TextUtils.isEmpty(videoCover)) {
                FrescoUtils.loadImage(mContext, videoCover, R.mipmap.video_feed_def_icon, mSdvWorksCover);
            }

            mTvWorksName.setText(worksName);
            // An online value of "0" shows the offline label in place of the play icon; any other
            // value shows the play icon.
            if (TextUtils.equals(online, "0")) {
                mTvOffline.setVisibility(View.VISIBLE);
                mIvPlayer.setVisibility(View.INVISIBLE);
            } else {
                mTvOffline.setVisibility(View.INVISIBLE);
                mIvPlayer.setVisibility(View.VISIBLE);
            }

            if (userInfo != null) {
                String authName = userInfo.nickname;
                String authIdentity = userInfo.userIdentity;
                mTvAuthNickname.setText(authName);
                mTvAuthIdentity.setText(authIdentity);
            }

            mRlWorksBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an online value of exactly "1" opens the detail screen. A tap with any
                    // other value does nothing, even though the play icon may be visible.
                    if (TextUtils.equals(online, "1")) {
                        Intent intent = new Intent(mContext, VarietyDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("r", mR);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Unlike the body tap, the cover tap posts a play event with the work id whatever the
            // online state is.
            mSdvWorksCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", "action_works_play_click");
                    params.put("id", id);
                    EventBus.getDefault().post(params);
                }
            });
        } else {
            mDividedLine.setVisibility(View.GONE);
            mRlWorksBody.setVisibility(View.GONE);
        }
    }

    public void startAnim() {
        if (mAnswerPlayAnim != null) mAnswerPlayAnim.start();
    }

    public void stopAnim() {
        if (mAnswerPlayAnim != null) {
            mAnswerPlayAnim.stop();
            // Resets the view to a fixed frame so it does not stay on whatever frame stop left
            // showing.
            mAnswerPlayAnim.setImageResource(R.drawable.recommend_audio_3);
        }
    }

    /**
     * Counts one more listen and shows it again, for example "9" becomes "10". It does nothing
     * when no play count was cached by setData.
     */
    public void setListenerNum() {
        if (!TextUtils.isEmpty(mPlayNum)) {
            int listenerNum = MessageFormatUtils.getInteger(mPlayNum) + 1;
            mPlayNum = String.valueOf(listenerNum);
            mAnswerListenedNum.setText(String.format(mContext.getString(R.string.feed_listened_num),
                    MessageFormatUtils.getNumberText(mPlayNum)));
        }
    }

    private void likeAnimation() {
        // Grows the like icon from 1x to 1.5x around its centre over 1000 ms with slowing motion.
        // With fill-after off, the icon snaps back to normal size when the animation ends.
        ScaleAnimation mScaleAnim = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnim.setDuration(1000);
        mScaleAnim.setInterpolator(new DecelerateInterpolator());
        mScaleAnim.setFillAfter(false);
        mScaleAnim.setRepeatMode(Animation.REVERSE);
        mIvLike.startAnimation(mScaleAnim);
    }

    /**
     * Updates the cached state so that the next like tap posts the opposite action. When the item
     * is not liked the count is hidden at zero, but when it is liked the count is always shown.
     * The bounce plays for both like and unlike, but only when mIvLike is bound.
     */
    public void setLikeStatus(String isLike, String likeNum) {
        mIsLike = isLike;
        if (TextUtils.equals(isLike, "0")) { //未喜欢
            if (mIvLike != null) {
                mIvLike.setImageResource(R.mipmap.icon_feed_praise);
                if (MessageFormatUtils.getInteger(likeNum) > 0) {//如果喜欢数量大于0就显示，else 不显示
                    mTvLike.setVisibility(View.VISIBLE);
                    mTvLike.setText(MessageFormatUtils.getNumberText(likeNum));
                } else {
                    mTvLike.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (mIvLike != null) {
                mIvLike.setImageResource(R.mipmap.icon_feed_praised);
                mTvLike.setVisibility(View.VISIBLE);
                mTvLike.setText(MessageFormatUtils.getNumberText(likeNum));
            }
        }
        if (mIvLike != null) likeAnimation();
    }
}
