/*
 * Fills one feed row from a FeedItem, choosing a layout by item.type: a reviewed work (1), an
 * answered question with its work (2), or an answered question without the work card (3).
 * onBindHolder calls switchMode, which routes to one mode method. Each mode sets its label and
 * play-animation drawable, then fills the user header, work card, question text and audio button
 * through shared show methods. The audio button carries its play data as a map tag, which
 * playAudioClick reads on tap and hands to the FeedAdapterClickListener. The playing ids set from
 * outside decide which row shows a running animation or a pause icon, and take effect on the next
 * bind.
 */
package com.talbebex.home.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.home.FeedAdapter;
import com.talbebex.home.model.FeedAnswerItem;
import com.talbebex.home.model.FeedItem;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.RoundImageView;

import java.util.HashMap;

public class WorkViewHolder {

    @Bind(R.id.avatar)
    public RoundImageView avatar;
    @Bind(R.id.name)
    public TextView name;
    @Bind(R.id.icon_vip)
    public ImageView iconVip;
    @Bind(R.id.recommend_stats)
    public TextView authorRecommendState;
    @Bind(R.id.content)
    public TextView content;
    @Bind(R.id.content_layout)
    public View contentLayout;
    @Bind(R.id.content_line)
    public View contentLine;

    @Bind(R.id.work_cover_img)
    public SimpleDraweeView workCoverImg;
    @Bind(R.id.work_name)
    public TextView workName;
    @Bind(R.id.work_author_nickname)
    public TextView workAuthorNickname;
    @Bind(R.id.work_author_tag)
    public TextView workAuthorTag;
    @Bind(R.id.work_body)
    public RelativeLayout workBody;
    @Bind(R.id.answer_listened_num)
    public TextView answerListenedNum;
    @Bind(R.id.answer_play_anim)
    public ImageView answerPlayAnim;
    @Bind(R.id.answer_time)
    public TextView answerTime;
    @Bind(R.id.btn_answer_layout)
    public RelativeLayout btnAnswerLayout;
    @Bind(R.id.offline_text)
    public TextView online;
    @Bind(R.id.answer_bg_color)
    public View answerBgColor;
    @Bind(R.id.work_play_icon)
    public ImageView playIcon;

    private String r;
    private String currentUid;
    /**
     * Compared with the audio item's id in showListenBtn; the matching row runs its animation, and
     * every other row stops at frame 0.
     */
    private String playingId;
    /**
     * Compared with the work id in showWorkInfo to choose the pause icon over the play icon.
     */
    private String playingWorkId;
    private FeedAdapter.eventClickListener eventClickListener;
    private FeedAdapter.FeedAdapterClickListener clickListener;

    public void setClickListener(FeedAdapter.FeedAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPlayingId(String pid) {
        playingId = pid;
    }

    public void setPlayingWorkId(String id) {
        playingWorkId = id;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setCurrentUid(String uid) {
        currentUid = uid;
    }

    public void setEventClickListener(FeedAdapter.eventClickListener eventClickListener) {
        this.eventClickListener = eventClickListener;
    }

    /**
     * Views are reused between rows, so each branch sets visibility explicitly; the label is
     * forced visible here because no mode method changes its visibility, and avatar.reset() runs
     * before any mode fills the avatar.
     */
    public void onBindHolder(Context mContext, ViewGroup parent, View convertView, int position, FeedItem item) {
        avatar.reset();
        authorRecommendState.setVisibility(View.VISIBLE);
        switchMode(mContext, item, position);
    }

    /**
     * 用户信息
     */
    public void setUserInfo(UserItem userItem) {
        // With an avatar URL the image is loaded; otherwise the avatar gets the user id and
        // nickname instead. A tutorId above 0 shows the tutor badge. With no user, the header
        // falls back to the head_unlogin image, an empty name and a hidden badge.
        if (userItem != null) {
            if (!TextUtils.isEmpty(userItem.avatar)) {
                avatar.setImageViewUrl(userItem.avatar);
            } else {
                avatar.setUserId(userItem.id);
                avatar.setText(userItem.nickname);
            }
            name.setText(!TextUtils.isEmpty(userItem.nickname) ? userItem.nickname : "");
            //是否导师
            iconVip.setVisibility(MessageFormatUtils.getInteger(userItem.tutorId) > 0 ? View.VISIBLE : View.INVISIBLE);

            // The user id is kept on the avatar under avatar_tag, while the name view's tag under
            // the same key is cleared in both branches.
            avatar.setTag(R.id.avatar_tag, userItem.id);
            name.setTag(R.id.avatar_tag, null);
        } else {
            iconVip.setVisibility(View.INVISIBLE);
            name.setText("");
            avatar.setImageResource(R.mipmap.head_unlogin);
            avatar.setTag(R.id.avatar_tag, null);
            name.setTag(R.id.avatar_tag, null);
        }
    }

    /**
     * Types other than 1, 2 and 3 match no case, so a reused row keeps the previous row's content.
     */
    public void switchMode(Context context, FeedItem item, int position) {
        switch (item.type) {
            case 1:
                setRecommendWorksMode(context, item, position);//点评作品
                break;
            case 2:
                setWorkQuestionMode(context, item, position);//回答提问
                break;
            case 3:
                setQuestionInProfile(context, item, position);
                break;
        }
    }

    /**
     * 点评作品
     */
    private void setRecommendWorksMode(Context mContext, FeedItem item, int position) {
        // Type 1 hides the question block and takes the header user from item.user, whereas types
        // 2 and 3 take it from item.answer.user.
        contentLayout.setVisibility(View.GONE);
        authorRecommendState.setText("点评作品");
        // The drawable must be set before showListenBtn, which casts the drawable of
        // answerPlayAnim to AnimationDrawable; each mode sets its own animation resource first.
        answerPlayAnim.setImageResource(R.drawable.recommend_audio_anim);
        setUserInfo(item.user);
        showWorkInfo(mContext, item);
        showListenBtn(mContext, item, position);
    }

    /**
     * 回答提问
     */
    private void setWorkQuestionMode(Context mContext, FeedItem item, int position) {
        authorRecommendState.setText("回答提问");
        answerPlayAnim.setImageResource(R.drawable.question_audio_anim);
        showWorkInfo(mContext, item);
        showQuestions(item);
        showAnswerInfo(mContext, item, position);
    }

    /**
     * Shows the card first and hides it only when item.works is null. An online value of "1" shows
     * the play icon and hides the offline text; any other value, including null, does the reverse.
     */
    private void showWorkInfo(Context context, FeedItem item) {
        workBody.setVisibility(View.VISIBLE);
        contentLine.setVisibility(View.VISIBLE);
        if (item.works != null) {
            FrescoUtils.loadImage(context, item.works.coverPhoto, workCoverImg);
            workName.setText(!TextUtils.isEmpty(item.works.title) ? item.works.title : "");
            if (item.works.user != null) {
                workAuthorNickname.setText(!TextUtils.isEmpty(item.works.user.nickname) ? item.works.user.nickname : "");
                workAuthorTag.setText(!TextUtils.isEmpty(item.works.user.userIdentity) ? item.works.user.userIdentity : "");
            } else {
                workAuthorNickname.setText("");
                workAuthorTag.setText("");
            }
            online.setVisibility(TextUtils.equals(item.works.online, "1") ? View.INVISIBLE : View.VISIBLE);
            playIcon.setVisibility(TextUtils.equals(item.works.online, "1") ? View.VISIBLE : View.INVISIBLE);
            playIcon.setImageResource(TextUtils.equals(playingWorkId, item.works.id) ? R.mipmap.icon_pause : R.mipmap.icon_detail_play);
        } else {
            workBody.setVisibility(View.GONE);
            contentLine.setVisibility(View.GONE);
        }
    }

    private void showListenBtn(Context mContext, FeedItem item, int position) {
        FeedAnswerItem answerItem;
        // Type 1 plays the recommender's audio and counts listenedNumber; other types play
        // item.answer and count playNum.
        if (item.type == 1) {//显示推荐音频作品数据
            answerBgColor.setBackgroundResource(R.drawable.feed_recommend_violet_bg);
            answerItem = item.recommender;
        } else {//显示回答音频数据
            answerBgColor.setBackgroundResource(R.drawable.feed_question_violet_bg);
            answerItem = item.answer;
        }
        if (answerItem != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) answerPlayAnim.getDrawable();
            // A match starts the animation; otherwise it is stopped and rewound to frame 0, so a
            // reused row does not show a frame left over from another row.
            if (TextUtils.equals(playingId, answerItem.id)) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
            btnAnswerLayout.setVisibility(View.VISIBLE);
            answerListenedNum.setText(String.format(mContext.getString(R.string.feed_listened_num), MessageFormatUtils.getNumberText(item.type == 1 ? answerItem.listenedNumber : answerItem.playNum)));
            //布局
            int width = DisplayUtil.dipToPixels(mContext, 200) / 60 * answerItem.audioLong;// 每60秒200dp,按钮最小为100dp
            int defaultWidth = DisplayUtil.dipToPixels(mContext, 100);
            if (width < defaultWidth) width = defaultWidth;
            answerBgColor.getLayoutParams().width = width;
            answerBgColor.requestLayout();
            // For example, 75 seconds shows as 1'15"; exactly 60 stays in the seconds-only form as
            // 60".
            if (answerItem.audioLong > 60) {
                answerTime.setText(String.format("%d'%d\"", answerItem.audioLong / 60, answerItem.audioLong % 60));
            } else {
                answerTime.setText(String.format("%d\"", answerItem.audioLong));
            }

            // This map becomes the tag read by playAudioClick. The position is stored as text and
            // parsed back there. vprice is added only for audio with a price that is not yet paid
            // (isPaid 0).
            HashMap<String, String> listenInfo = new HashMap<>();
            listenInfo.put("id", answerItem.id);
            listenInfo.put("position", String.valueOf(position));
            if (answerItem.vprice > 0 && answerItem.isPaid == 0) {
                listenInfo.put("vprice", "" + answerItem.vprice);
            }
            // 记录 type
            if (item.type == 1) {
                // Listen type 2 marks recommender audio and 1 marks answer audio, the reverse of
                // the numbering in item.type; only answers carry answer_goods_id.
                listenInfo.put("type", String.valueOf(2));
            } else {
                listenInfo.put("type", String.valueOf(1));
                listenInfo.put("answer_goods_id", answerItem.answerGoodsId);
            }
            listenInfo.put("action", "play_answer");
            btnAnswerLayout.setTag(listenInfo);
            btnAnswerLayout.setOnClickListener(playAudioClick);
        } else {
            // With no audio item the tag is cleared, so playAudioClick finds nothing to play on
            // this button.
            btnAnswerLayout.setTag(null);
            btnAnswerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the map set in showListenBtn, and a null tag does nothing. Priced audio goes through
     * LoginActivity.needLogin, which calls clickAudio from afterLogin with the goods id. Free
     * audio reaches clickAudio directly with goodsId null. Without a listener, neither path calls
     * anything.
     */
    View.OnClickListener playAudioClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                HashMap<String, String> listenInfo = (HashMap) v.getTag();
                final String id = listenInfo.get("id");
                final String type = listenInfo.get("type");
                final String vprice = listenInfo.get("vprice");
                final String goodsId = listenInfo.get("answer_goods_id");
                final int position = MessageFormatUtils.getInteger(listenInfo.get("position"));
                if (!TextUtils.isEmpty(vprice) && Integer.parseInt(vprice) > 0) {
                    LoginActivity.needLogin(v.getContext(), new LoginActivity.LoginListener() {
                        @Override
                        public void afterLogin() {
                            if (clickListener != null) {
                                clickListener.clickAudio(type, id, vprice, goodsId, position);

                            }
                        }
                    });
                } else {
                    if (clickListener != null) {
                        clickListener.clickAudio(type, id, vprice, null, position);

                    }
                }
            }
        }
    };

    /**
     * 在自己主页
     */
    private void setQuestionInProfile(Context mContext, FeedItem item, int position) {
        // Type 3 hides the work card and its divider, then fills the header and audio button from
        // item.answer before the question text.
        workBody.setVisibility(View.GONE);
        contentLine.setVisibility(View.GONE);
        authorRecommendState.setText("回答提问");
        answerPlayAnim.setImageResource(R.drawable.question_audio_anim);
        showAnswerInfo(mContext, item, position);
        showQuestions(item);
    }

    private void showAnswerInfo(Context context, FeedItem item, int position) {
        setUserInfo(item.answer != null ? item.answer.user : null);
        showListenBtn(context, item, position);
    }

    private void showQuestions(FeedItem item) {
        if (item.question != null) {
            if (!TextUtils.isEmpty(item.question.content)) {
                StringBuilder contentBuilder = new StringBuilder();
                if (item.user != null && !TextUtils.isEmpty(item.user.nickname)) {
                    contentBuilder.append("@");
                    contentBuilder.append(item.user.nickname);
                    contentBuilder.append(":");
                }
                contentBuilder.append(item.question.content.trim());
                content.setText(contentBuilder.toString());
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

}
