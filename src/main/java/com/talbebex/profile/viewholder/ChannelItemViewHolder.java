/*
 * Shows one channel from a feed item in a list row: cover image, name, author nickname, price and
 * introduction, with a divider under every row but the last. The holder serves as a template:
 * createNewViewHolder copies its recommendation tag and item count into each new holder.
 * onBindViewHolder fills the views and remembers the channel id. The click listener from afterBind
 * reads that id when tapped, opens the channel page and posts a statistics event.
 */
package com.talbebex.profile.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseViewHolder;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.home.viewholder.FeedItemAdapter;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;

public class ChannelItemViewHolder extends BaseViewHolder<FeedItemAdapter> {

    @Bind(R.id.root) View mRootView;
    @Bind(R.id.channel_cover) SimpleDraweeView mChannelCover;
    @Bind(R.id.channel_name) TextView mChannelName;
    @Bind(R.id.channel_author_name) TextView mChannelAuthorName;
    @Bind(R.id.channel_description) TextView mChannelDescription;
    @Bind(R.id.channel_price) TextView mChannelPrice;
    @Bind(R.id.divider) View mDivider;
    String mChannelId;
    /**
     * Total rows in the list, used only to find the last position; it must be set before
     * createNewViewHolder for copies to get it.
     */
    int mItemCount;
    String recommendTag;
    Activity mActivity;

    public void setR(String r) {
        this.recommendTag = r;
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    public ChannelItemViewHolder(Activity activity, int viewHolderType) {
        // The base context goes to the superclass, while the Activity is kept for launching the
        // channel screen.
        super(activity.getBaseContext(), viewHolderType);
        mActivity = activity;
    }

    @Override
    public BaseViewHolder createNewViewHolder() {
        ChannelItemViewHolder viewHolder = new ChannelItemViewHolder(mActivity, mViewHolderType);
        viewHolder.setR(recommendTag);
        viewHolder.setItemCount(mItemCount);
        return viewHolder;
    }

    @Override
    public void afterBind() {
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mChannelId is read at click time, so it reflects the latest bind; a null or
                // empty id makes the tap do nothing.
                if (!TextUtils.isEmpty(mChannelId)) {
                    ChannelIntroduceActivity.launch(mActivity, mChannelId, recommendTag);
                    StatisticsEvent.postEvent(mContext, "subscribe_channel_on_entry", StatisticsParams.guessLikeParam(
                            TalbeBexSharedPrefrence.getUserId(mContext), recommendTag, mChannelId));
                }
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.item_channel_description;
    }

    @Override
    public void onBindViewHolder(int pos, FeedItemAdapter adapter, int type, ViewGroup parent) {
        ChannelBean channelBean = adapter.mFeedItem.channel;
        // With no channel, the texts, cover and mChannelId keep whatever this holder showed
        // before.
        if (channelBean != null) {
            // The author falls back to an empty string, which setTextViewText hides.
            String authorName = "";
            if (channelBean.userInfo != null) {
                authorName = channelBean.userInfo.nickname;
            }
            setTextViewText(channelBean.name, mChannelName);
            setTextViewText(authorName, mChannelAuthorName);
            setTextViewText(channelBean.priceText, mChannelPrice);
            setTextViewText(channelBean.intro, mChannelDescription);
            if (!TextUtils.isEmpty(channelBean.image)) {
                FrescoUtils.loadImage(mContext, channelBean.image, R.mipmap.channel_def_icon, false, mChannelCover);
            }
            mChannelId = channelBean.id;
        }
        // Only the last row hides its divider, e.g. with mItemCount 5 position 4; INVISIBLE keeps
        // the divider's space in the layout.
        if (pos == mItemCount - 1) {
            mDivider.setVisibility(View.INVISIBLE);
        } else {
            mDivider.setVisibility(View.VISIBLE);
        }
    }

    private void setTextViewText(String str, TextView textView) {
        // Null or empty text hides the view without clearing its old text, and the view still
        // takes up its space.
        if (TextUtils.isEmpty(str)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(str);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
