/*
 * Fills one feed row for a recommended work or an answered question, chosen by FeedItem.type.
 * onBindViewHolder copies the playing answer id and the user id from the template holder and wires
 * profile clicks. It then lets switchMode show the user, work and question parts for the type, and
 * shows the audio button through showListenBtn. Clicks become actions: the work card opens a
 * detail screen, the avatar or name opens a profile, and the audio button hands its tag map to the
 * FeedAdapterClickListener, behind a login check when a price is set. createNewViewHolder passes
 * this holder as the template, so later changes to its playingId reach rebinds of the copies.
 */
package com.talbebex.home.viewholder;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseViewHolder;
import com.talbebex.base.model.UserItem;
import com.talbebex.home.FeedAdapter;
import com.talbebex.home.model.FeedAnswerItem;
import com.talbebex.home.model.FeedItem;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.views.RoundImageView;

import java.util.HashMap;

public class WorkViewHolder extends BaseViewHolder<FeedItemAdapter> {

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
    public View playIcon;

    /**
     * Id of the answer audio now playing; showListenBtn compares it with each answer's id to run
     * or stop the animation.
     */
    private String playingId;
    /**
     * Id of the signed-in user; toProfile ignores clicks on this user.
     */
    private String currentUid;
    /**
     * Passed unchanged as the "r" extra to every screen started from this row.
     */
    private String r;

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setEventClickListener(FeedAdapter.eventClickListener eventClickListener) {
        this.eventClickListener = eventClickListener;
    }

    private FeedAdapter.eventClickListener eventClickListener;

    public void setClickListener(FeedAdapter.FeedAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private FeedAdapter.FeedAdapterClickListener clickListener;

    //新建的 holder 在绑定时从 mTemplateViewHolder 读取播放和用户状态
    private WorkViewHolder mTemplateViewHolder;

    /**
     * Leaves mTemplateViewHolder null, but onBindViewHolder reads fields from it, so only a holder
     * built with a template can be bound.
     */
    public WorkViewHolder(Context context, int type) {
        super(context, type);
    }

    public WorkViewHolder(Context context, int type, WorkViewHolder template){
        super(context, type);
        mTemplateViewHolder = template;
    }


    @Override
    public BaseViewHolder createNewViewHolder() {
        // The copy gets this holder as its template, plus a snapshot of r, both listeners, the
        // user id and the playing id. The last two are read again from the template on every bind.
        WorkViewHolder workViewHolder = new WorkViewHolder(mContext, mViewHolderType,this);
        workViewHolder.setR(r);
        workViewHolder.setClickListener(clickListener);
        workViewHolder.setCurrentUid(currentUid);
        workViewHolder.setPlayingId(playingId);
        workViewHolder.setEventClickListener(eventClickListener);

        workViewHolder.resetContentId(mNewContentId);
        return workViewHolder;
    }

    @Override
    public int getContentId() {
        return R.layout.feed_works_adapter_layout;
    }

    @Override
    public void onBindViewHolder(final int position, FeedItemAdapter data, int size, final ViewGroup parent) {
        final FeedItem item = data.mFeedItem;

        // Reading from the template rather than this copy's own snapshot picks up a playing id or
        // user id that was changed on the template after this copy was made, for example when
        // playback moves to another answer and the list is rebound.
        setPlayingId(mTemplateViewHolder.playingId);
        setCurrentUid(mTemplateViewHolder.currentUid);
        setR(r);
        setClickListener(clickListener);
        setEventClickListener(eventClickListener);


        // Both views share one listener; the user id it needs is the avatar_tag that setUserInfo
        // sets during switchMode.
        name.setOnClickListener(toProfile);
        avatar.setOnClickListener(toProfile);
        // switchMode must run before showListenBtn below, because the mode sets the drawable that
        // showListenBtn casts to AnimationDrawable.
        switchMode(mContext, item, position);

        workBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果有已下线的状态则禁止点击
                if (item.works != null && TextUtils.equals(item.works.online, "1")) {
                    Intent mIntent = new Intent(mContext, VarietyDetailActivity.class);
                    mIntent.putExtra("id", item.works.id);
                    mIntent.putExtra("entry_id", item.id);
                    // With CLEAR_TOP, if the detail screen is already in the task, the activities
                    // above it are closed instead of stacking another copy.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("r", r);
                    mContext.startActivity(mIntent);
                    if (eventClickListener != null) {
                        // The type is sent as a string; for example, type 2 becomes "2".
                        eventClickListener.eventClick(item.works.id, position, "" + item.type);
                    }
                }
            }
        });
        showListenBtn(mContext, item, position);
    }

    @Override
    public void afterBind() {
        // Runs after each bind, so the label whose text the mode set is visible for every row.
        authorRecommendState.setVisibility(View.VISIBLE);
    }


    View.OnClickListener toProfile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null tag means setUserInfo had no user, so the click does nothing.
            if (v.getTag(R.id.avatar_tag) != null) {
                String uid = v.getTag(R.id.avatar_tag).toString();
                // Tapping one's own avatar or name stays on the feed. TextUtils.equals also treats
                // two null ids as equal.
                if (!TextUtils.equals(uid, currentUid)) {
                    Intent mIntent = new Intent(v.getContext(), ProfileActivity.class);
                    mIntent.putExtra("user_id", uid);
                    mIntent.putExtra("r", r);
                    v.getContext().startActivity(mIntent);
                }
            }
        }
    };

    public void setUserInfo(UserItem userItem) {
        if (userItem != null) {
            if (!TextUtils.isEmpty(userItem.avatar)) {
                // With an avatar URL, the image is loaded. Otherwise the user id and nickname are
                // handed to the RoundImageView instead.
                avatar.setImageViewUrl(userItem.avatar);
            } else {
                avatar.setUserId(userItem.id);
                avatar.setText(userItem.nickname);
            }
            name.setText(!TextUtils.isEmpty(userItem.nickname) ? userItem.nickname : "");
            // tutorId is read through getInteger: a value above zero shows the VIP icon, and
            // anything else hides it while keeping its space.
            iconVip.setVisibility(MessageFormatUtils.getInteger(userItem.tutorId) > 0 ? View.VISIBLE : View.INVISIBLE);
            // The same id goes on both clickable views for toProfile to read.
            avatar.setTag(R.id.avatar_tag, userItem.id);
            name.setTag(R.id.avatar_tag, userItem.id);
        } else {
            // With no user, the unlogged head image is shown and both tags are cleared, so
            // toProfile ignores clicks.
            iconVip.setVisibility(View.INVISIBLE);
            avatar.setImageResource(R.mipmap.head_unlogin);
            avatar.setTag(R.id.avatar_tag, null);
            name.setTag(R.id.avatar_tag, null);
        }

    }


    public void switchMode(Context mContext, FeedItem item, int position) {
        // Only types 1, 2 and 3 change views here. For any other type, the row keeps what the
        // recycled holder showed last, apart from what onBindViewHolder does afterwards.
        switch (item.type) {
            case 1:
                setRecommendWorksMode(mContext, item);
                break;
            case 2:
                setWorkQuestionMode(mContext, item, position);
                break;
            case 3:
                setQuestionInProfile(mContext, item, position);
                break;
            default:
                break;
        }
    }


    private void setRecommendWorksMode(Context mContext, FeedItem item) {
        // Recommendations show no question block, and the row's user is the feed item's own user
        // rather than an answerer.
        contentLayout.setVisibility(View.GONE);
        authorRecommendState.setText("点评作品");
        answerPlayAnim.setImageResource(R.drawable.recommend_audio_anim);
        setUserInfo(item.user);
        showWorkInfo(mContext, item);
    }

    private void setWorkQuestionMode(Context mContext, FeedItem item, int position) {
        authorRecommendState.setText("回答提问");
        answerPlayAnim.setImageResource(R.drawable.question_audio_anim);
        contentLine.setVisibility(View.VISIBLE);
        showWorkInfo(mContext, item);
        // The question and answer calls touch separate views, so their order here, which differs
        // from setQuestionInProfile, does not matter.
        showQuestions(item);
        showAnswerInfo(mContext, item, position);
    }

    private void showWorkInfo(Context context, final FeedItem item) {
        workBody.setVisibility(View.VISIBLE);
        // With no works, the cover, title, author and online views are left as they were.
        if (item.works != null) {
            FrescoUtils.loadImage(context, item.works.coverPhoto, workCoverImg);
            workName.setText(!TextUtils.isEmpty(item.works.title) ? item.works.title : "");
            if (item.works.user != null) {

                if (!TextUtils.isEmpty(item.works.user.nickname)) {
                    workAuthorNickname.setText(item.works.user.nickname);
                }
                if (!TextUtils.isEmpty(item.works.user.userIdentity)) {
                    workAuthorTag.setText(item.works.user.userIdentity);
                }
            }
            // Only online equal to "1" counts as online: the offline label is then hidden and the
            // play icon shown. Null or any other value does the reverse.
            online.setVisibility(TextUtils.equals(item.works.online, "1") ?
                    View.INVISIBLE : View.VISIBLE);
            playIcon.setVisibility(TextUtils.equals(item.works.online, "1") ?
                    View.VISIBLE : View.INVISIBLE);
        }

    }

    private void showListenBtn(Context mContext, FeedItem item, int position) {
        FeedAnswerItem answerItem;
        // Type 1 plays the recommender's audio; every other type plays the answer.
        if (item.type == 1) {
            answerBgColor.setBackgroundResource(R.drawable.feed_recommend_violet_bg);
            answerItem = item.recommender;
        } else {
            answerBgColor.setBackgroundResource(R.drawable.feed_question_violet_bg);
            answerItem = item.answer;
        }

        if (answerItem != null) {
            // The integer division happens before the multiply. For example, if dipToPixels gives
            // 750 for 250 and 300 for 100, then 750/60 = 12, so 30 s of audio gives 360 px. 20 s
            // gives 240, which is raised to the 300 minimum. There is no maximum, so 120 s gives
            // 1440.
            int exactWidth = DisplayUtil.dipToPixels(mContext, 250) / 60 * answerItem.audioLong;
            int defWidth = DisplayUtil.dipToPixels(mContext, 100);
            exactWidth = exactWidth < defWidth ? defWidth : exactWidth;
            answerBgColor.getLayoutParams().width = exactWidth;
            answerBgColor.requestLayout();

            // The cast holds because the mode methods set an animation drawable resource before
            // this runs.
            AnimationDrawable animationDrawable = (AnimationDrawable)answerPlayAnim.getDrawable();
            // Only the playing answer animates. Every other row stops and returns to frame 0, so a
            // recycled row does not keep a running animation.
            if(TextUtils.equals(playingId, answerItem.id)){
                animationDrawable.start();
            }else {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }

            btnAnswerLayout.setVisibility(View.VISIBLE);
            answerListenedNum.setText(String.format(mContext.getString(R.string.feed_listened_num), MessageFormatUtils.getNumberText(answerItem.listenedNumber)));
            // Over 60 seconds shows minutes and seconds without zero padding: 75 gives 1'15" and
            // 65 gives 1'5". Exactly 60 gives 60".
            if (answerItem.audioLong > 60) {
                answerTime.setText(String.format("%d'%d\"", answerItem.audioLong / 60, answerItem.audioLong % 60));
            } else {
                answerTime.setText(String.format("%d\"", answerItem.audioLong));
            }
            // The map travels as the button's tag and is read back by playAudioClick. A new map on
            // each bind keeps the tag matched to this row.
            HashMap<String, String> listenInfo = new HashMap<>();
            listenInfo.put("id", answerItem.id);
            listenInfo.put("position", String.valueOf(position));
            // A price is sent only for priced audio not yet paid, so paid or free audio skips the
            // login step in playAudioClick.
            if (answerItem.vprice > 0 && answerItem.isPaid == 0) {
                listenInfo.put("vprice", "" + answerItem.vprice);
            }
            // Recommendations are sent as type "2", and answers as type "1" along with their goods
            // id.
            if (item.type == 1) {
                listenInfo.put("type", String.valueOf(2));
            } else {
                listenInfo.put("type", String.valueOf(1));
                listenInfo.put("answer_goods_id", answerItem.answerGoodsId);
            }
            listenInfo.put("action", "play_answer");
            btnAnswerLayout.setTag(listenInfo);
            btnAnswerLayout.setOnClickListener(playAudioClick);
        } else {
            // Clearing the tag makes playAudioClick ignore any click on the hidden button.
            btnAnswerLayout.setTag(null);
            btnAnswerLayout.setVisibility(View.GONE);
        }
    }

   View.OnClickListener playAudioClick = new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           if (v.getTag() != null) {
               final HashMap<String, String> listenInfo = (HashMap)v.getTag();
               final String id = listenInfo.get("id");
               final String type = listenInfo.get("type");
               final String vprice = listenInfo.get("vprice");
               final String goodsId = listenInfo.get("answer_goods_id");
               final int position = MessageFormatUtils.getInteger(listenInfo.get("position"));
               // vprice was written from an int in showListenBtn, so parseInt reads it back, and a
               // missing key means free or already paid. Priced audio waits for needLogin's
               // afterLogin callback and then passes the goods id along.
               if (!TextUtils.isEmpty(vprice) && Integer.parseInt(vprice) > 0) {
                   //需要付VIP才能听
                   LoginActivity.needLogin(v.getContext(), new LoginActivity.LoginListener() {
                       @Override
                       public void afterLogin() {
                           if(clickListener != null){
                               clickListener.clickAudio(type, id, vprice, goodsId, position);
                           }
                       }
                   });
               } else {  //可直接播放
                   // Free audio goes straight to the listener with a null goods id.
                   if(clickListener != null) {
                       clickListener.clickAudio(type, id, vprice, null, position);
                   }
               }
           }

       }
   };

    private void setQuestionInProfile(Context mContext, FeedItem item, int position) {
        // Profile questions show the answer without a work card or the line above the question.
        workBody.setVisibility(View.GONE);
        contentLine.setVisibility(View.GONE);
        authorRecommendState.setText("回答提问");
        answerPlayAnim.setImageResource(R.drawable.question_audio_anim);
        showAnswerInfo(mContext, item, position);
        showQuestions(item);
    }

    private void showAnswerInfo(Context context, final FeedItem item, int position) {
        // The row's user is the answerer; with no answer, setUserInfo(null) shows the unlogged
        // avatar.
        setUserInfo(item.answer != null ? item.answer.user : null);
        showListenBtn(context, item, position);
    }

    private void showQuestions(final FeedItem item) {
        if (item.question != null) {
            if (!TextUtils.isEmpty(item.question.content)) {
                // The prefix uses the feed item's user. For example, nickname "Ann" and content "
                // hi " give "@Ann:hi", and without a nickname only the trimmed content is shown.
                StringBuilder contentBuilder = new StringBuilder();
                if (item.user != null && !TextUtils.isEmpty(item.user.nickname)) {
                    contentBuilder.append("@").append(item.user.nickname).append(":");
                }
                contentBuilder.append(item.question.content.trim());
                content.setText(contentBuilder.toString());
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                // An empty question or no question at all hides the whole block.
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

}
