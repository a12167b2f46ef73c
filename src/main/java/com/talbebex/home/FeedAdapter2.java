/*
 * Holder-registry variant of the home feed. Each FeedItem is wrapped in a FeedItemAdapter and
 * rendered by view holders registered per type id: banner 4, new works 0 and topic 5, with a
 * single work holder as the default for every other type. initViewHolder copies the adapter's r,
 * listeners, playing id and uid into those holders at that moment, so setR, setListener,
 * setEventListener and setUserId need to run before it. updateView drives answer animations on
 * visible rows and forwards the playing id to the shared work holder.
 */
package com.talbebex.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseViewHolderListAdapter;
import com.talbebex.home.model.FeedAnswerItem;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.viewholder.BannerViewHolder;
import com.talbebex.home.viewholder.FeedItemAdapter;
import com.talbebex.home.viewholder.NewWorksViewHolder;
import com.talbebex.home.viewholder.TopicViewHolder;
import com.talbebex.home.viewholder.WorkViewHolder;
import com.talbebex.profile.ProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedAdapter2 extends BaseViewHolderListAdapter<FeedItemAdapter> {
    private String playingId = "";
    private String currentUid = "";
    /**
     * The one WorkViewHolder registered as the default; setPlayingId forwards new ids to it so
     * later binds use them.
     */
    private WorkViewHolder mWorkHolder;
    private String r = "";

    private FeedAdapter.FeedAdapterClickListener listener;
    private FeedAdapter.eventClickListener eventListener;

    public FeedAdapter2(Context context) {
        super(context);
    }

    public void setEventListener(FeedAdapter.eventClickListener eventListener) {
        this.eventListener = eventListener;
    }


    /**
     * Registers banner, new works, topic, then the default work holder. Call it after the setters,
     * because the holders receive those values only here.
     */
    public void initViewHolder() {
        addBannerHolder();
        addNewWorksHolder();
        // The topic holder receives no listeners and no r.
        addViewHolder(new TopicViewHolder(mContext, 5));
        addWorkHolder();
    }

    private void addNewWorksHolder() {
        NewWorksViewHolder holder = new NewWorksViewHolder(mContext, 0);
        // Name and avatar clicks on new-works rows go to toProfile.
        holder.setNameAndAvatarClick(toProfile);
        addViewHolder(holder);
    }


    private void addBannerHolder(){
        BannerViewHolder holder = new BannerViewHolder(mContext, 4);
        holder.setR(r);
        holder.setEventListener(eventListener);
        addViewHolder(holder);
    }

    private void addWorkHolder() {
        WorkViewHolder holder = new WorkViewHolder(mContext, VIEW_TYPE_DEFAULT);
        holder.setPlayingId(playingId);
        holder.setCurrentUid(currentUid);
        holder.setR(r);
        holder.setClickListener(listener);
        holder.setEventClickListener(eventListener);
        setDefaultViewHolder(holder);
        mWorkHolder = holder;

    }


    /**
     * Only toProfile reads this live; the work holder got its value when initViewHolder ran.
     */
    public void setUserId(String userId) {
        currentUid = userId;
    }


    //去个人主页
    View.OnClickListener toProfile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No avatar_tag means no action, and a uid equal to currentUid opens nothing.
            if (v.getTag(R.id.avatar_tag) != null) {
                String uid = v.getTag(R.id.avatar_tag).toString();
                if (!TextUtils.equals(uid, currentUid)) {
                    Intent mIntent = new Intent(mContext, ProfileActivity.class);
                    mIntent.putExtra("user_id", uid);
                    mIntent.putExtra("r", r);
                    mContext.startActivity(mIntent);
                }
            }
        }
    };


    /**
     * Keeps the adapter copy and the shared work holder in step; before initViewHolder there is no
     * holder, and only the field changes.
     */
    private void setPlayingId(String playingId) {
        this.playingId = playingId;
        if (mWorkHolder != null) {
            mWorkHolder.setPlayingId(playingId);
        }
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getR() {
        return this.r;
    }

    /**
     * 点击回答播放
     */
    public void checkAndChangeAnswerListenedState(String answerId) {
        for (FeedItemAdapter item : getItemList()) {
            FeedAnswerItem answerIt = null;
            // Items are stored wrapped, so the feed data is read through mFeedItem.
            FeedItem feedItem = item.mFeedItem;
            // Same type mapping as the other adapter, but the count lives in listenedNumber: empty
            // becomes "1" and "4" becomes "5", while a non-numeric value throws
            // NumberFormatException.
            if (feedItem.type == 2 || feedItem.type == 3) {
                answerIt = feedItem.answer;
            } else if (feedItem.type == 1) {
                answerIt = feedItem.recommender;
            }

            if (answerIt != null) {
                // The loop breaks after the first matching answer, so only one answer changes per
                // call.
                if (TextUtils.equals(answerId, answerIt.id)) {
                    answerIt.isPaid = 1;
                    int listenNum = 0;
                    if (!TextUtils.isEmpty(answerIt.listenedNumber)) {
                        listenNum = Integer.parseInt(answerIt.listenedNumber);
                    }

                    listenNum++;
                    answerIt.listenedNumber = String.valueOf(listenNum);
                    notifyDataSetChanged();
                    break;
                }

            }
        }
    }


    public String getPlayingId() {
        return playingId;
    }

    public void setListener(FeedAdapter.FeedAdapterClickListener listener) {
        this.listener = listener;
    }

    public void updateView(ListView listView, String id) {
        if (listView != null) {
            int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = listView.getChildAt(i);
                // Rows are found by their view tag; only visible children with a WorkViewHolder
                // tag and an "id" entry in their answer button's tag are touched.
                if (v.getTag() != null && v.getTag() instanceof WorkViewHolder) {
                    WorkViewHolder holder = (WorkViewHolder) v.getTag();
                    if (holder.btnAnswerLayout.getTag() != null && holder.btnAnswerLayout.getTag() instanceof HashMap) {
                        HashMap<String, String> map = (HashMap<String, String>) holder.btnAnswerLayout.getTag();
                        if (map.containsKey("id")) {
                            String answerId = map.get("id");
                            AnimationDrawable animationDrawable = (AnimationDrawable) holder.answerPlayAnim.getDrawable();
                            if (TextUtils.equals(answerId, id)) {
                                //播放
                                animationDrawable.start();

                            } else {
                                animationDrawable.stop();
                                animationDrawable.selectDrawable(0);
                            }
                            // The playing id is stored only when some visible row qualifies, so
                            // with none on screen the previous id remains.
                            setPlayingId(id);
                        }
                    }
                }
            }
        }
    }


    /**
     * Wraps each FeedItem in order and appends the batch in one addItemList call; the list must be
     * non-null because size() is called on it.
     */
    public void addItems(List<FeedItem> list) {
        List<FeedItemAdapter> newList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            FeedItemAdapter bean = new FeedItemAdapter(list.get(i));
            newList.add(bean);
        }

        addItemList(newList);
    }
}
