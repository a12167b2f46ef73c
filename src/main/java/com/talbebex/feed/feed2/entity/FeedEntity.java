/*
 * Base for feed card binders. It holds the hosting activity, the DynamicAdapter set through
 * setAdapter and the last bound video view, and leaves convert to subclasses. Shared helpers
 * decide whether the action footer and follow button appear and route voice taps to the adapter's
 * audio listener. Follow results are written back with a "#" prefix into every item by the same
 * user (and, in event schemas, into the adapter's tempUserFollowStatus), then the list is rebound.
 */
package com.talbebex.feed.feed2.entity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.model.UserItem;
import com.talbebex.feed.feed2.DynamicAdapter;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.view.FeedVideoPlayView;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.HashMap;

/**
 * Feed 卡片实体基类
 */
public abstract class FeedEntity {

    protected DynamicAdapter adapter;
    protected BaseActivity context;
    /**
     * Assigned in DynamicEntity.showVideoInfo, so it holds the last video view bound by this
     * instance.
     */
    public FeedVideoPlayView videoView;

    /**
     * 播放语音点击事件
     */
    View.OnClickListener playAudioClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped view's tag must be a HashMap with id, type, vprice, answer_goods_id and a
            // numeric position. A missing or non-numeric position throws here.
            HashMap<String, String> listenInfo = (HashMap<String, String>) v.getTag();
            final String id = listenInfo.get("id");
            final String type = listenInfo.get("type");
            final String vprice = listenInfo.get("vprice");
            final String goodsId = listenInfo.get("answer_goods_id");
            final int position = Integer.valueOf(listenInfo.get("position"));
            // A price above zero requires login first and passes the goods id. An empty or zero
            // price, such as "0", plays immediately with a null goods id.
            if (!TextUtils.isEmpty(vprice) && Integer.parseInt(vprice) > 0) {
                LoginActivity.needLogin(v.getContext(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        onVoiceClick(type, id, vprice, goodsId, position);
                    }
                });
            } else {
                onVoiceClick(type, id, vprice, null, position);
            }
        }
    };

    public FeedEntity(BaseActivity context) {
        this.context = context;
    }

    public void setAdapter(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void convert(BaseViewHolder holder, final FeedItem item);

    /**
     * 播放语音监听
     *
     * @param type     语音类型
     * @param id       语音 id
     * @param price    价格
     * @param goodsId  购买语音商品id，免费语音为null
     * @param position 列表位置
     */
    void onVoiceClick(String type, String id, String price, String goodsId, int position) {
        // With no adapter or no audio listener the tap is silently dropped.
        if (adapter != null && adapter.getAudioClickListener() != null) {
            adapter.getAudioClickListener().clickAudio(type, id, price, goodsId, position);
        }
    }

    /**
     * 是否展示操作按钮
     */
    void showInteractionViews(BaseViewHolder holder) {
        // Schemas containing event, follow, profile or topic_detail show the footer and register
        // its four click targets, and other schemas hide it. An empty schema leaves the footer as
        // the recycled view had it.
        if (!TextUtils.isEmpty(adapter.getSchema())) {
            if (adapter.getSchema().contains("event") || adapter.getSchema().contains("follow") || adapter.getSchema().contains("profile") || adapter.getSchema().contains("topic_detail")) {
                holder.setVisible(R.id.layout_operation_foot, true);
                holder.addOnClickListener(R.id.tv_praise);
                holder.addOnClickListener(R.id.tv_comment);
                holder.addOnClickListener(R.id.tv_share);
                holder.addOnClickListener(R.id.btn_menu);
            } else {//其他页面隐藏操作按钮
                holder.setVisible(R.id.layout_operation_foot, false);
            }
        }
    }

    /**
     * 是否展示关注按钮
     */
    void showFocusInfo(BaseViewHolder holder, final UserItem user) {
        final TextView mTvFocus = holder.getView(R.id.tv_focus);
        // An empty followStatus skips all work, so the button keeps its recycled visibility and
        // listener.
        if (user != null && !TextUtils.isEmpty(user.followStatus)) {
            // The user's own card and statuses "1" and "3" hide the button. The exception is when
            // tempUserFollowStatus has an entry for this user: that stored value replaces the
            // status and the button stays visible.
            if (TextUtils.equals(user.id, TalbeBexSharedPrefrence.getUserId(context)) || TextUtils.equals(user.followStatus, "1") || TextUtils.equals(user.followStatus, "3")) {
                //已关注，互相关注，自己
                if (adapter.tempUserFollowStatus != null && adapter.tempUserFollowStatus.containsKey(user.id)) {
                    user.followStatus = adapter.tempUserFollowStatus.get(user.id);
                    mTvFocus.setVisibility(View.VISIBLE);
                    mTvFocus.setAlpha(1f);
                } else {
                    mTvFocus.setVisibility(View.INVISIBLE);
                }
            } else {
                //未关注
                mTvFocus.setVisibility(View.VISIBLE);
                mTvFocus.setAlpha(1f);
            }
            FollowHelper.updateFollowState(context, mTvFocus, user.followStatus, 1);
            mTvFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.needLogin(context, new LoginActivity.LoginListener() {
                        @Override
                        public void afterLogin() {
                            FollowHelper.follow(context, user.id, user.followStatus, new FollowHelper.FollowStatusListener() {
                                @Override
                                public void onFollowStart() {
                                }

                                @Override
                                public void onFollowEnd(String status) {
                                    // The "#" prefix matters on rebind: "#1" no longer equals "1"
                                    // or "3", so the button stays visible after following instead
                                    // of turning invisible. Only event schemas also record it in
                                    // tempUserFollowStatus, which re-applies it to reloaded items
                                    // that carry the plain status.
                                    if (!TextUtils.isEmpty(adapter.getSchema()) && adapter.getSchema().contains("event")) {
                                        if (TextUtils.equals(status, "1") || TextUtils.equals(status, "3")) {
                                            adapter.tempUserFollowStatus.put(user.id, "#" + status);
                                        }
                                    }
                                    // Every loaded item by the same user gets the new status, so
                                    // repeated cards stay consistent once the list is rebound.
                                    for (FeedItem feedItem : adapter.getData()) {
                                        if (feedItem != null && feedItem.user != null && TextUtils.equals(user.id, feedItem.user.id)) {
                                            feedItem.user.followStatus = "#" + status;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
