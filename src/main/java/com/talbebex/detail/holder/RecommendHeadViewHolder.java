/*
 * Fills the header of a recommendation detail list: the answerer row, an audio reply bubble sized
 * by its duration, a like control and a card for the reviewed work. setData is the entry point and
 * fans one DataBean out to three private setters. Afterwards the host drives updates through
 * setIVPlayerState, startAnim, stopAnim, setListenerNum and setLikeStatus as playback and like
 * state change. The like flag and play count live in fields, so later updates and click callbacks
 * see the current values. Taps either start an activity or post a HashMap carrying an "action" key
 * on the default EventBus for a subscriber to handle.
 */
package com.talbebex.detail.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.WorkDetailActivity;
import com.talbebex.detail.model.RecommendDetailModel;
import com.talbebex.music.view.GaussBlurImageView;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.model.QuestionDetialModel;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;
import com.talbebex.views.VoiceView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RecommendHeadViewHolder extends BaseViewHolder {
    @Bind(R.id.gbiv_bg) GaussBlurImageView mGbivBg;
    @Bind(R.id.iv_avatar) RoundImageView mIvAvatar;
    @Bind(R.id.iv_auth) ImageView mIvAuth;
    @Bind(R.id.tv_nickname) TextView mTvNickname;
    @Bind(R.id.tv_type) TextView mTvType;
    @Bind(R.id.tv_date) TextView mTvDate;
    @Bind(R.id.tv_like) TextView mTvLike;
    @Bind(R.id.answer_bg_color) View mAnswerBgColor;
    @Bind(R.id.answer_listened_num) TextView mAnswerListenedNum;
    @Bind(R.id.answer_time) TextView mAnswerTime;
    @Bind(R.id.divided_line) View mDividedLine;
    @Bind(R.id.sdv_works_cover) SimpleDraweeView mSdvWorksCover;
    @Bind(R.id.tv_offline) TextView mTvOffline;
    @Bind(R.id.tv_works_name) TextView mTvWorksName;
    @Bind(R.id.tv_auth_nickname) TextView mTvAuthNickname;
    @Bind(R.id.tv_auth_identity) TextView mTvAuthIdentity;
    @Bind(R.id.rl_works_body) RelativeLayout mRlWorksBody;
    @Bind(R.id.tv_question) TextView mTvQuestion;
    @Bind(R.id.ll_like) LinearLayout mLlLike;
    @Bind(R.id.iv_like) ImageView mIvLike;
    @Bind(R.id.iv_player) ImageView mIvPlayer;
    @Bind(R.id.answer_play_anim) VoiceView mAnswerPlayAnim;
    private Context mContext;
    /**
     * The like flag is kept as a string. Only exactly "0" counts as not liked; any other value,
     * null included, gets the liked icon. It is written by setRecommendDetial and setLikeStatus
     * and read by the like tap callback.
     */
    private String mIsLike;
    private String mLikeNum;
    /**
     * The play count string from the model; setListenerNum raises it by one for each local listen.
     */
    private String mPlayNum;
    /**
     * Set through setR and forwarded as the "r" extra to ProfileActivity and WorkDetailActivity.
     * It is read at click time, not at bind time.
     */
    private String mR;

    /**
     * The context is used for string resources, dp conversion and starting activities.
     */
    public RecommendHeadViewHolder(View view, Context context) {
        super(view);
        mContext = context;
    }

    public void setR(String r) {
        this.mR = r;
    }

    /**
     * Null data leaves every view unchanged. A null recommend skips the answerer row and the audio
     * bubble, but the works card is still filled; the card is hidden only when works itself is
     * null.
     */
    public void setData(RecommendDetailModel.DataBean resultBean) {
        if (resultBean != null) {
            RecommendDetailModel.RecommendBean answerer = resultBean.recommend;
            QuestionDetialModel.WorkBean works = resultBean.works;
            if (answerer != null) {
                UserItem user = answerer.user_info;
                setAnswererInfo(user);
                setRecommendDetial(answerer);
            }
            setWorksInfo(works);
        }
    }


    /**
     * Only swaps the icon between pause and play; visibility of this button is set by setWorksInfo
     * from the online flag.
     */
    public void setIVPlayerState(boolean playing) {
        mIvPlayer.setImageResource(playing ? R.mipmap.icon_pause : R.mipmap.icon_detail_play);
    }

    private void setRecommendDetial(final RecommendDetailModel.RecommendBean tutorAnswerDetail) {
        if (tutorAnswerDetail != null) {
            // In this header the question text and the divider are always hidden.
            mTvQuestion.setVisibility(View.GONE);
            mDividedLine.setVisibility(View.GONE);
            String url = tutorAnswerDetail.audio_long;
            mPlayNum = tutorAnswerDetail.listen_num;
            String date = tutorAnswerDetail.create_time;
            mIsLike = tutorAnswerDetail.isLike;
            mLikeNum = tutorAnswerDetail.likeNum;
            mTvDate.setText(StringUtil.getDateToString(date, "M月d日"));
            mTvType.setText("点评作品：");
            // A count that is not above zero leaves mTvLike's current text and visibility
            // untouched; only setLikeStatus hides it.
            if (MessageFormatUtils.getInteger(mLikeNum) > 0) {
                mTvLike.setText(MessageFormatUtils.getNumberText(mLikeNum));
            }
            // Only exactly "0" picks the unliked icon, so null and "1" both show the liked one.
            mIvLike.setImageResource(TextUtils.equals(mIsLike, "0") ? R.mipmap.icon_feed_praise : R.mipmap.icon_feed_praised);
            mAnswerBgColor.setBackgroundResource(R.drawable.feed_recommend_violet_bg);
            // audio_long is parsed as a whole number of seconds and drives both the bubble width
            // and the duration label.
            int total = MessageFormatUtils.getInteger(url);
            // 200dp per 60 seconds of audio, at least 100dp wide
            int maxSize = DisplayUtil.dipToPixels(mContext, 200) / 60;
            // Pixels per second are rounded down before multiplying. For example, if 200dp
            // converts to 600px, maxSize is 10. A 45 s clip then gives 450px, while a 20 s clip
            // gives 200px, which is raised to the 100dp minimum of 300px. There is no upper cap,
            // so clips over 60 s grow past 200dp.
            int rate = maxSize * total;
            int miniSize = DisplayUtil.dipToPixels(mContext, 100);
            if (rate < miniSize) {
                rate = miniSize;
            }
            mAnswerBgColor.getLayoutParams().width = rate;
            // Changing the width through getLayoutParams takes effect only once requestLayout
            // schedules a new layout pass.
            mAnswerBgColor.requestLayout();
            // Above 60 s the label reads minutes'seconds" with the seconds unpadded, e.g. 75 gives
            // 1'15" and 65 gives 1'5". Exactly 60 stays 60".
            if (total > 60) {
                mAnswerTime.setText(String.format("%d'%d\"", total / 60, total % 60));
            } else {
                mAnswerTime.setText(String.format("%d\"", total));
            }
            mAnswerListenedNum.setText(String.format(mContext.getString(R.string.feed_listened_num), MessageFormatUtils.getNumberText(mPlayNum)));
            // The tap plays nothing here; it posts an action_listen map on the default EventBus
            // for a subscriber to act on.
            mAnswerBgColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("action", "action_listen");
                    EventBus.getDefault().post(hashMap);
                }

            });
            // The like tap goes through LoginActivity.needLogin. The callback reads mIsLike when
            // it runs, so it posts like for "0" and unlike for anything else, based on the latest
            // setLikeStatus.
            mLlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.needLogin(mContext, new LoginActivity.LoginListener() {
                        @Override
                        public void afterLogin() {
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            if (TextUtils.equals("0", mIsLike)) {
                                hashMap.put("action", "action_like_click");
                            } else {
                                hashMap.put("action", "action_unlike_click");
                            }
                            EventBus.getDefault().post(hashMap);
                        }
                    });
                }
            });
        }
    }

    private void setAnswererInfo(UserItem answerer) {
        if (answerer != null) {
            String nickName = answerer.nickname;
            String iconUrl = answerer.avatar;
            final String id = answerer.id;
            String identity = answerer.tutorId;
            // With an avatar URL the image is loaded from it; otherwise the view is given the user
            // id and nickname instead.
            if (!TextUtils.isEmpty(iconUrl)) {
                mIvAvatar.setImageURI(iconUrl);
            } else {
                mIvAvatar.setUserId(id);
                mIvAvatar.setText(nickName);
            }
            mTvNickname.setText(nickName);
            // The auth badge shows when tutorId parses above zero. INVISIBLE rather than GONE
            // keeps the badge's space in the layout.
            if (MessageFormatUtils.getInteger(identity) > 0) {
                mIvAuth.setVisibility(View.VISIBLE);
            } else {
                mIvAuth.setVisibility(View.INVISIBLE);
            }
            // The user id is captured at bind time, but mR is read at click time, so setR may come
            // after setData.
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
    }

    private void setWorksInfo(final QuestionDetialModel.WorkBean works) {
        if (works != null) {
            mRlWorksBody.setVisibility(View.VISIBLE);
            final String id = works.id;
            String coverPhoto = works.cover_photo;
            final String online = works.online;
            String title = works.title;
            UserItem userinfo = works.userInfo;
            // An empty cover URL skips loading, so a recycled holder keeps whatever image the
            // cover view already had.
            if (!TextUtils.isEmpty(coverPhoto)) {
                FrescoUtils.loadImage(mContext, coverPhoto, R.mipmap.video_feed_def_icon, mSdvWorksCover);
            }
            mTvWorksName.setText(title);
            // Only "0" marks the work offline, which shows the offline label and hides the play
            // button; any other value shows the play button.
            if (TextUtils.equals(online, "0")) {
                mTvOffline.setVisibility(View.VISIBLE);
                mIvPlayer.setVisibility(View.INVISIBLE);
            } else {
                mTvOffline.setVisibility(View.INVISIBLE);
                mIvPlayer.setVisibility(View.VISIBLE);
            }
            if (userinfo != null) {
                String nickname = userinfo.nickname;
                String userIdentity = userinfo.userIdentity;
                mTvAuthNickname.setText(nickname);
                mTvAuthIdentity.setText(userIdentity);
            }
            mRlWorksBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation needs online to be exactly "1". A value that is neither "0" nor
                    // "1" therefore shows the play button, but tapping the card does nothing.
                    if (TextUtils.equals(online, "1")) {
                        Intent intent = new Intent(mContext, WorkDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("r", mR);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing WorkDetailActivity in the
                        // task to the front and clears the activities above it, instead of
                        // stacking a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                }
            });
            // The cover tap posts action_works_play_click with the work id whatever the online
            // flag says; the subscriber decides what to do with it.
            mSdvWorksCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("action", "action_works_play_click");
                    hashMap.put("id", id);
                    EventBus.getDefault().post(hashMap);
                }
            });
        } else {
            mRlWorksBody.setVisibility(View.GONE);
        }
    }

    public void startAnim() {
        if (mAnswerPlayAnim != null) {
            mAnswerPlayAnim.start();
        }
    }

    /**
     * After stopping, the view is reset to the recommend_audio_3 drawable so it shows a fixed
     * image.
     */
    public void stopAnim() {
        if (mAnswerPlayAnim != null) {
            mAnswerPlayAnim.stop();
            mAnswerPlayAnim.setImageResource(R.drawable.recommend_audio_3);
        }
    }

    /**
     * Raises the shown play count by one locally, e.g. "9" becomes "10". Nothing happens when the
     * count is null or empty, and the new value is only displayed.
     */
    public void setListenerNum() {
        if (!TextUtils.isEmpty(mPlayNum)) {
            int num = MessageFormatUtils.getInteger(mPlayNum) + 1;
            mPlayNum = String.valueOf(num);
            mAnswerListenedNum.setText(String.format(mContext.getString(R.string.feed_listened_num), MessageFormatUtils.getNumberText(mPlayNum)));
        }
    }

    /**
     * Scales the like icon up to 1.5 times around its own centre over one second, then drops back
     * to its normal size.
     */
    private void likeAnimation() {
        ScaleAnimation animation =
                new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//执行缩放动画
        animation.setDuration(1000);//设置动画持续时间
        animation.setInterpolator(new DecelerateInterpolator());//设置动画插入器
        animation.setFillAfter(false);//动画结束后不保持结束状态
        animation.setRepeatMode(Animation.REVERSE);//设置循环模式
        mIvLike.startAnimation(animation);
    }


    /**
     * Storing the flag in mIsLike makes the next like tap post the opposite action. When unliked,
     * the count is hidden unless it is above zero; when liked, it is always shown. The mIvLike
     * checks keep this from touching views on an unbound holder.
     */
    public void setLikeStatus(String like, String likeNum) {
        mIsLike = like;
        if (TextUtils.equals(like, "0")) {
            if (mIvLike != null) {
                mIvLike.setImageResource(R.mipmap.icon_feed_praise);
                if (MessageFormatUtils.getInteger(likeNum) > 0) {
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
        if (mIvLike != null) {
            likeAnimation();
        }
    }
}
