/*
 * Fills the rows of the all-channels list from ChannelAllModel.DataBean items. getItemView
 * inflates a row only when no recycled view is passed in, keeps a bound ViewHolder in the view's
 * tag and attaches the row click once. bindData then rewrites every text, the cover and the
 * channel id each time, so values from an earlier row never survive recycling. A click opens the
 * channel introduction for the id the holder carries and posts a statistics event, both tagged
 * with the source set through setR.
 */
package com.talbebex.channel.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.base.model.UserItem;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.channel.model.ChannelAllModel;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;

/**
 * 所有频道adapter
 *
 */
public class ChannelAllAdapter extends BaseListAdapter<ChannelAllModel.DataBean> {

    private Activity mActivity;

    private String mSource;

    /**
     * The source is passed both to the introduction screen and to the statistics event; it stays
     * null if this is never called.
     */
    public void setR(String source) {
        this.mSource = source;
    }

    /**
     * The base context goes to the list adapter for inflating and preferences, and the activity is
     * kept for launching the introduction screen.
     */
    public ChannelAllAdapter(Activity activity) {
        super(activity.getBaseContext());
        this.mActivity = activity;
    }

    @Override
    public View getItemView(ChannelAllModel.DataBean dataBean, int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The click listener reads holder.mChannelId at click time, so a recycled view follows
        // whichever row it currently shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_channel_description, parent, false);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
            setItemOnClick(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, dataBean);
        return convertView;
    }


    private void bindData(ViewHolder holder, ChannelAllModel.DataBean dataBean) {

        ChannelBean channelBean = dataBean.channel;
        if (channelBean != null) {
            UserItem userItem = channelBean.userInfo;
            // The author line is the nickname, a tab, then the identity. For example, nickname A
            // and identity B give "A\tB", identity B alone gives "B", a nickname alone keeps its
            // trailing tab, and neither gives an empty string, which hides the view.
            StringBuilder builder = new StringBuilder();
            if (userItem != null) {
                if (!TextUtils.isEmpty(userItem.nickname)) {
                    builder.append(userItem.nickname).append("\t");
                }
                if (!TextUtils.isEmpty(userItem.identity)) {
                    builder.append(userItem.identity);
                }

            }
            setTextViewText(channelBean.name, holder.mChannelName);
            setTextViewText(builder.toString(), holder.mChannelAuthorName);
            setTextViewText(channelBean.priceText, holder.mChannelPrice);
            setTextViewText(channelBean.intro, holder.mChannelDescription);
            // An empty image clears the cover so a recycled row does not keep the previous
            // picture; otherwise the default icon resource is passed along with the image address.
            if (!TextUtils.isEmpty(channelBean.image)) {

                FrescoUtils.loadImage(mContext, channelBean.image, R.mipmap.video_feed_def_icon, false, holder.mChannelCover);
            } else {
                holder.mChannelCover.setImageURI((Uri) null);
            }
            holder.mChannelId = channelBean.id;
        } else {
            // A row without a channel hides every text and clears the cover and the id, so tapping
            // that row does nothing.
            setTextViewText(null, holder.mChannelName);
            setTextViewText(null, holder.mChannelAuthorName);
            setTextViewText(null, holder.mChannelPrice);
            setTextViewText(null, holder.mChannelDescription);
            holder.mChannelCover.setImageURI((Uri) null);
            holder.mChannelId = null;
        }

    }


    private void setItemOnClick(final ViewHolder holder) {
        holder.mRootView.setOnClickListener(new ItemOnClick(holder) {
            @Override
            public void onClick(View v) {
                // An empty id skips both the launch and the statistics event.
                if (!TextUtils.isEmpty(holder.mChannelId)) {
                    ChannelIntroduceActivity.launch(mActivity, holder.mChannelId, mSource);

                    StatisticsEvent.postEvent(mContext, "subscribe_channel_on_entry", StatisticsParams.guessLikeParam(
                            TalbeBexSharedPrefrence.getUserId(mContext), mSource, holder.mChannelId));
                }
            }
        });
    }

    /**
     * Empty or null content makes the view INVISIBLE rather than GONE, so the row keeps its
     * layout.
     */
    private void setTextViewText(String content, TextView textView) {
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(content);
            textView.setVisibility(View.VISIBLE);
        }

    }

    class ViewHolder {
        @Bind(R.id.root)
        View mRootView;
        @Bind(R.id.channel_cover)
        SimpleDraweeView mChannelCover;     //频道封面
        @Bind(R.id.channel_name)
        TextView mChannelName;              //频道名称
        @Bind(R.id.channel_author_name)
        TextView mChannelAuthorName;        //频道所有人昵称与身份
        @Bind(R.id.channel_description)
        TextView mChannelDescription;       //频道介绍
        @Bind(R.id.channel_price)
        TextView mChannelPrice;             //频道订阅价格
        @Bind(R.id.divider)
        View mDivider;
        /**
         * This field is not bound to a view: bindData sets it and the row click reads it.
         */
        String mChannelId;
    }


    private abstract class ItemOnClick implements View.OnClickListener {
        ViewHolder mHolder;

        public ItemOnClick(ViewHolder holder) {
            mHolder = holder;
        }
    }
}
