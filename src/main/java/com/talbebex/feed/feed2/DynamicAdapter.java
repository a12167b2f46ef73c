/*
 * Binds FeedItem rows for a RecyclerView through BaseQuickAdapter. Each item's numeric type, and
 * for type 0 the schema string, is mapped to a view type and layout, and binding is handed to a
 * FeedEntity subclass cached on each row view's tag. The adapter also holds shared playback state,
 * namely card, voice and video ids, and passes itself to each entity through setAdapter. The
 * update methods clear or set those ids before refreshing rows. checkAndPlayVideo and
 * clickAndPlayVideo walk the laid-out rows, start one row's video and stop the others they reach,
 * while updateView and updateDynamicView drive the audio animations of interaction and dynamic
 * rows.
 */
package com.talbebex.feed.feed2;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.dynamic.DynamicDetailActivity;
import com.talbebex.dynamic.DynamicRepostDetailActivity;
import com.talbebex.feed.feed2.entity.BannerEntity;
import com.talbebex.feed.feed2.entity.DynamicEntity;
import com.talbebex.feed.feed2.entity.FeedEntity;
import com.talbebex.feed.feed2.entity.FeedMenuEntity;
import com.talbebex.feed.feed2.entity.InteractionEntity;
import com.talbebex.feed.feed2.entity.NormalEntity;
import com.talbebex.feed.feed2.entity.PublishEntity;
import com.talbebex.feed.feed2.entity.RepostEntity;
import com.talbebex.feed.feed2.entity.Topic2Entity;
import com.talbebex.feed.feed2.entity.TopicEntity;
import com.talbebex.home.model.FeedAnswerItem;
import com.talbebex.home.model.FeedItem;
import com.talbebex.utils.WindowUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 动态Adapter
 */

public class DynamicAdapter extends BaseQuickAdapter<FeedItem, BaseViewHolder> {
    /**
     * Public, mutable map of strings; the only use in this class is emptying it in
     * clearTempUserStatus.
     */
    public HashMap<String, String> tempUserFollowStatus = new HashMap<>();
    private BaseActivity context;
    /**
     * Stored for entities to fetch through getAudioClickListener; the adapter itself never calls
     * it.
     */
    private InteractionEntity.IAudioClickListener audioClickListener;
    /**
     * Emptied by updateView when given a non-empty id with doNull set, and by updateDynamicView
     * when given a non-empty id.
     */
    protected String cardId;
    protected String voiceId;// 正在播放的语音动态id
    /**
     * Read in getItemViewType: for item type 0 it selects the publish-works layout when it
     * contains "event", "follow" or "profile".
     */
    protected String schema;
    protected String topicId;
    /**
     * Passed as the last argument to both detail screens launched from clickNoLink.
     */
    protected String r;
    protected String playingId;// 正在播放的视频id

    /**
     * mData becomes the base adapter's row list; context is kept for creating entities and
     * launching detail screens.
     */
    public DynamicAdapter(BaseActivity context, List<FeedItem> mData) {
        super(mData);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The last adapter position always gets 819, whatever its item; onCreateDefViewHolder has
        // no case for it and falls back to the base adapter, and convert creates no entity for it.
        // Other positions map item.type 4 to 1, 5 to 2, 7 to 3, 8 to 6, 9 to 7 and 10 to 8, and
        // any other type, including 1, 2 and 3, to 4.
        if (position == getItemCount() - 1) {
            viewType = 819;
        } else {
            switch (getItem(position).type) {
                case 0:
                    // Example: with schema "app/follow/list" a type-0 item gets view type 5; with
                    // a null or empty schema, or one containing none of the three words, it gets
                    // 0.
                    viewType = !TextUtils.isEmpty(schema) && (schema.contains("event")
                            || schema.contains("follow") || schema.contains("profile")) ? 5 : 0;
                    break;
                case 4:
                    viewType = 1;
                    break;
                case 5:
                    viewType = 2;
                    break;
                case 7:// 动态
                    viewType = 3;
                    break;
                case 8:// 转发
                    viewType = 6;
                    break;
                case 9:// 话题
                    viewType = 7;
                    break;
                case 10:
                    viewType = 8;
                    break;
                default:
                    viewType = 4;
                    break;
            }
        }
        return viewType;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Each view type inflates its own layout; these case numbers must stay in step with
        // getItemViewType and with the entity switch in convert.
        switch (viewType) {
            case 0:// 普通内容feed
                holder = new BaseViewHolder(getItemView(R.layout.feed_adapter_layout, parent));
                break;
            case 1:// Banner
                holder = new BaseViewHolder(getItemView(R.layout.feed_banner_layout, parent));
                break;
            case 2:// 话题
                holder = new BaseViewHolder(getItemView(R.layout.feed_item_topic, parent));
                break;
            case 3:// 动态Item
                holder = new BaseViewHolder(getItemView(R.layout.feed_dynamic_layout, parent));
                break;
            case 4:// 互动Item
                holder = new BaseViewHolder(getItemView(R.layout.feed_interaction_layout, parent));
                break;
            case 5:// 发布作品
                holder = new BaseViewHolder(getItemView(R.layout.feed_publish_works_layout, parent));
                break;
            case 6:// 转发
                holder = new BaseViewHolder(getItemView(R.layout.feed_dynamic_share_layout, parent));
                break;
            case 7:// 话题2
                holder = new BaseViewHolder(getItemView(R.layout.feed_topic2_layout, parent));
                break;
            case 8:// 菜单
                holder = new BaseViewHolder(getItemView(R.layout.feed_menu_layout, parent));
                break;
            default:
                // Reached for 819 and for any other type without a layout of its own.
                holder = super.onCreateDefViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedItem item) {
        // The first bind of a row view creates an entity for its view type and stores it as the
        // view's tag, and later binds of the recycled view reuse that entity. This works because
        // RecyclerView only recycles a holder into rows of the same view type.
        FeedEntity feedEntity = null;
        if (holder.itemView.getTag() != null && holder.itemView.getTag() instanceof FeedEntity) {
            feedEntity = (FeedEntity) holder.itemView.getTag();
        } else {
            switch (holder.getItemViewType()) {
                case 0:// 普通内容feed
                    feedEntity = new NormalEntity(context);
                    break;
                case 1:// Banner模块
                    feedEntity = new BannerEntity(context);
                    break;
                case 2:// 话题
                    feedEntity = new TopicEntity(context);
                    break;
                case 3:// 动态Item
                    feedEntity = new DynamicEntity(context);
                    break;
                case 4:// 互动Item
                    feedEntity = new InteractionEntity(context);
                    break;
                case 5:// 发布作品
                    feedEntity = new PublishEntity(context);
                    break;
                case 6:// 转发
                    feedEntity = new RepostEntity(context);
                    break;
                case 7:// 话题2
                    feedEntity = new Topic2Entity(context);
                    break;
                case 8:// 菜单
                    feedEntity = new FeedMenuEntity(context);
                    break;
                // There is no entity for 819 or unknown types, so such rows are not bound and get
                // no tag.
                default:
                    break;
            }
            if (feedEntity != null)
                holder.itemView.setTag(feedEntity);
        }
        if (feedEntity != null) {
            // The adapter is handed over on every bind, before convert, so the entity can reach
            // the shared ids and listener through its getters.
            feedEntity.setAdapter(this);
            feedEntity.convert(holder, item);
            holder.itemView.setTag(feedEntity);
        }
    }

    /**
     * 改变 问答 他问 自问 首页推荐的听过状态
     */
    void checkAndChangeAnswerListenedState(String id) {
        // Scans in list order and stops at the first item whose answer id equals id: types 2 and 3
        // read item.answer, type 1 reads item.recommender, and other types are skipped.
        FeedAnswerItem answerItem;
        for (FeedItem item : getData()) {
            answerItem = null;
            if (item.type == 2 || item.type == 3)// 自问他问
                answerItem = item.answer;
            else if (item.type == 1)// 问答
                answerItem = item.recommender;
            if (answerItem != null && TextUtils.equals(id, answerItem.id)) {
                // The match is marked paid and its count goes up by one: type 1 uses
                // listenedNumber, types 2 and 3 use playNum. Example: "12" becomes "13", and a
                // null or empty count becomes "1". A non-numeric count makes parseInt throw
                // NumberFormatException.
                answerItem.isPaid = 1;
                if (item.type == 1) {
                    int playNum = 0;
                    if (!TextUtils.isEmpty(answerItem.listenedNumber))
                        playNum = Integer.parseInt(answerItem.listenedNumber);
                    playNum++;
                    answerItem.listenedNumber = String.valueOf(playNum);
                } else {
                    int playNum = 0;
                    if (!TextUtils.isEmpty(answerItem.playNum))
                        playNum = Integer.parseInt(answerItem.playNum);
                    playNum++;
                    answerItem.playNum = String.valueOf(playNum);
                }
                // A single change triggers a full rebind, and the break leaves any later item with
                // the same id untouched.
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 检查列表中可见的视频，播放第一个可播放的，停止其余的
     */
    void checkAndPlayVideo(RecyclerView recyclerView) {
        // Set once a row has started its video or already shows one; every later eligible row in
        // the same pass is then hidden and stopped.
        boolean isPlaying = false;// only one
        for (int i = 0; i < getItemCount(); i++) {
            // Only positions with a laid-out holder return non-null, so rows that are not laid out
            // are skipped in this pass.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder != null) {
                View child = viewHolder.itemView;
                if (child == null)
                    continue;
                if (child.getTag() == null)
                    continue;
                // Only these four entity types have their videoView handled here; the 819 row and
                // other entities are skipped.
                if (!(child.getTag() instanceof NormalEntity
                        || child.getTag() instanceof PublishEntity
                        || child.getTag() instanceof DynamicEntity
                        || child.getTag() instanceof RepostEntity))
                    continue;
                FeedEntity holder = (FeedEntity) child.getTag();
                FeedItem item = getItem(i);
                if (WindowUtils.isVisible(holder.videoView)) {
                    // && binds tighter than ||, so this reads: nothing has claimed playback yet,
                    // and the row is either a NormalEntity whose works.type is 2 or any publish,
                    // dynamic or repost entity.
                    if ((!isPlaying && (holder instanceof NormalEntity && item.works != null
                            && item.works.type == 2 || holder instanceof PublishEntity || holder instanceof DynamicEntity
                            || holder instanceof RepostEntity))) {
                        // Only a coverUrl starting with "http" is played. An eligible row without
                        // one is neither played nor hidden, and it leaves isPlaying false so a
                        // later row can take over.
                        if (!TextUtils.isEmpty(item.coverUrl) && item.coverUrl.startsWith("http")) {
                            // A videoView that is already VISIBLE is not restarted, so repeated
                            // calls don't reload the same clip.
                            if (holder.videoView.getVisibility() != View.VISIBLE) {
                                holder.videoView.setVisibility(View.VISIBLE);
                                holder.videoView.play(item.coverUrl, item.id);
                            }
                            isPlaying = true;
                        }
                    } else {
                        // Reached by a NormalEntity that is not a video, or by any eligible row
                        // after the first; notifyItemChanged rebinds a row whose playback was
                        // stopped.
                        holder.videoView.setVisibility(View.INVISIBLE);
                        if (holder.videoView.isPlaying()) {
                            holder.videoView.stop();
                            notifyItemChanged(i);
                        }
                    }
                } else {
                    // The video area is not reported visible by WindowUtils.isVisible, so it is
                    // hidden and stopped in the same way.
                    if (holder.videoView != null) {
                        holder.videoView.setVisibility(View.INVISIBLE);
                        if (holder.videoView.isPlaying()) {
                            holder.videoView.stop();
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * 控制播放
     */
    void clickAndPlayVideo(RecyclerView recyclerView, int currentPosition) {
        // Works like checkAndPlayVideo but is driven by the clicked position and never changes
        // visibility; only publish, normal and dynamic entities are handled, and repost rows are
        // skipped.
        for (int i = 0; i < getItemCount(); i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder != null) {
                View child = viewHolder.itemView;
                if (child == null)
                    continue;
                if (child.getTag() == null)
                    continue;
                if (!(child.getTag() instanceof PublishEntity || child.getTag() instanceof NormalEntity || child
                        .getTag() instanceof DynamicEntity))
                    continue;
                FeedEntity holder = (FeedEntity) child.getTag();
                FeedItem item = getItem(i);
                // The clicked row plays when it is a video-capable entity with a coverUrl starting
                // with "http"; a clicked non-video NormalEntity stops its own playback. Every
                // other laid-out row that is playing is stopped and rebound.
                if (currentPosition == i) {// 点击了item
                    if ((holder instanceof NormalEntity && item.works != null && item.works.type == 2
                            || holder instanceof DynamicEntity || holder instanceof PublishEntity)) {
                        if (!TextUtils.isEmpty(item.coverUrl) && item.coverUrl.startsWith("http"))
                            holder.videoView.play(item.coverUrl, item.id);
                    } else {
                        if (holder.videoView.isPlaying()) {
                            holder.videoView.stop();
                            notifyItemChanged(i);
                        }
                    }
                } else {
                    if (holder.videoView != null) {
                        if (holder.videoView.isPlaying()) {
                            holder.videoView.stop();
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    public void updateView(RecyclerView listView, String id) {
        // Same as the three-argument form with doNull true, so a non-empty id also clears cardId.
        updateView(listView, id, true);
    }

    // 刷新互动条目的播放动画
    public void updateView(RecyclerView listView, String id, boolean doNull) {
        // A null list is ignored. voiceId is always cleared, but cardId is cleared only for a
        // non-empty id with doNull set; for example, id "" leaves cardId as it was.
        if (listView == null)
            return;
        if (!TextUtils.isEmpty(id))
            if (doNull)
                setCardId("");
        setVoiceId("");// 语音
        // getChildCount and getChildAt cover only the attached child views, so only those
        // interaction rows receive controlAnimation(id).
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = listView.getChildAt(i);
            if (view.getTag() != null && view.getTag() instanceof InteractionEntity) {
                InteractionEntity entity = (InteractionEntity) view
                        .getTag();
                entity.controlAnimation(id);
            }
        }
    }

    // 刷新动态条目的播放动画
    public void updateDynamicView(RecyclerView listView, String id, int position) {
        // A position at or past getItemCount returns before any id is changed.
        if (listView == null || position >= getItemCount())
            return;
        // A non-empty id clears the video and card ids; voiceId is then set to id even when it is
        // empty.
        if (!TextUtils.isEmpty(id)) {
            setPlayingId("");
            setCardId("");
        }
        setVoiceId(id);// 语音

        // If the row at position is laid out and bound to a DynamicEntity, only its animation is
        // updated; otherwise the whole list is rebound.
        if (listView.findViewHolderForAdapterPosition(position) != null
                && listView.findViewHolderForAdapterPosition(position).itemView != null
                && listView.findViewHolderForAdapterPosition(position).itemView.getTag() != null
                && listView.findViewHolderForAdapterPosition(position).itemView.getTag() instanceof DynamicEntity) {
            DynamicEntity entity = (DynamicEntity) listView.findViewHolderForAdapterPosition(position).itemView
                    .getTag();
            entity.controlAnimation(id);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * @param isDynamic true 动态 false 转发
     */
    public void clickNoLink(View view, final String id, final boolean isDynamic) {
        // Shrinks the tapped view to 98% about its centre over 150 ms, then plays it back once in
        // reverse, a press effect of about 300 ms in all.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.98f, 1f, 0.98f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(150);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Navigation waits for the animation to end; isDynamic picks the dynamic or the
                // repost detail screen, and both receive id and getR().
                if (isDynamic)
                    DynamicDetailActivity.launch(context, id, getR());
                else
                    DynamicRepostDetailActivity.launch(context, id, getR());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void clearTempUserStatus() {
        if (tempUserFollowStatus != null)
            tempUserFollowStatus.clear();
    }


    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    public String getPlayingId() {
        return playingId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        // Set to the playing id by updateDynamicView and cleared by updateView.
        this.voiceId = voiceId;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getR() {
        return r;
    }

    public InteractionEntity.IAudioClickListener getAudioClickListener() {
        return audioClickListener;
    }

    public void setAudioClickListener(InteractionEntity.IAudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }
}
