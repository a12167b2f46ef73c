/*
 * Lists the user's works, with an optional trailing footer row for load-more or no-more text. For
 * each work, setWorksItemInfo reads the online and status strings and the parsed channel id. It
 * then calls one status setter, which sets the status text and colour, the swipe action label,
 * whether the row may swipe and, through setButClick, the click handlers. Those handlers post
 * delete or take-offline requests on the default EventBus, open the rejection reason, or start
 * VarietyDetailActivity. mOpenItem tracks open SwipeLayouts so that opening one row first closes
 * the others.
 */
package com.talbebex.production.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.production.model.MyWorksModel;
import com.talbebex.profile.view.SwipeLayout;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.varietyDetail.VarietyDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyWorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Works in display order. setData grows it and clear empties it. Positions in click listeners
     * index straight into it.
     */
    private List<MyWorksModel.DataBean> mDataList = new ArrayList<>();
    /**
     * Captured when the footer row is bound, and null until then. While it is null, setLoading and
     * setNoData do nothing.
     */
    private FooterViewHolder mFooterHolder;
    /**
     * When non-null, it adds one extra row at the end and is used directly as the footer holder's
     * itemView, not inflated.
     */
    private View mFooterView;
    /**
     * SwipeLayouts that are currently open. onOpen adds to it and onClose removes from it.
     */
    private List<SwipeLayout> mOpenItem = new ArrayList<>();
    /**
     * Set by setR and passed unchanged as the "r" extra when a work's detail screen is opened.
     */
    private String mFrom;

    public MyWorksAdapter(Context context) {
        this.mContext = context;
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setR(String r) {
        this.mFrom = r;
    }

    /**
     * Appends rather than replaces. A start index of 0 triggers a full refresh; otherwise the new
     * rows from that index onward are reported inserted.
     */
    public void setData(List<MyWorksModel.DataBean> dataList) {
        mDataList.addAll(dataList);
        // Example without a footer: 10 works held and 5 appended gives a count of 15, so position
        // is 10 and rows 10 to 14 are reported inserted.
        int position = getItemCount() - dataList.size();
        if (position == 0)
            notifyDataSetChanged();
        else
            notifyItemRangeInserted(position, dataList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder;
        // Every footer holder wraps the same mFooterView instance.
        if (viewType == TYPE_FOOTER) {
            mHolder = new FooterViewHolder(mFooterView);
        } else {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myworks, null);
            mHolder = new MyWorksVeiwHolder(mView);
        }
        return mHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FOOTER) {
            // Kept so the footer text can be changed later without a rebind.
            mFooterHolder = (FooterViewHolder) holder;
        } else if (viewType == TYPE_ITEM) {
            MyWorksVeiwHolder mWorksHolder = (MyWorksVeiwHolder) holder;
            setWorksItemInfo(mWorksHolder, position);
        }
    }

    private void setWorksItemInfo(MyWorksVeiwHolder mWorksHolder, final int position) {

        // Guards against binding before any data exists. A null entry is skipped the same way
        // below.
        if (mDataList == null || mDataList.size() <= 0) return;
        MyWorksModel.DataBean mDataBean = mDataList.get(position);
        if (mDataBean == null) return;
        String createTime = mDataBean.createTime;
        String channelId = mDataBean.channelId;
        String title = mDataBean.title;
        String cover = mDataBean.cover_photo;
        ChannelBean channelBean = mDataBean.channelBean;
        String online = mDataBean.online;
        String status = mDataBean.status;

        if (!TextUtils.isEmpty(cover))
            FrescoUtils.loadImage(mContext, cover, R.mipmap.works_cover_def, false, mWorksHolder.ivCover);
        if (!TextUtils.isEmpty(title))
            mWorksHolder.tvWorksName.setText(title);
        if (!TextUtils.isEmpty(createTime))
            mWorksHolder.tvCreateTime.setText(createTime);

        // A channel id above zero means the work belongs to a channel. That shows the channel name
        // and turns off swiping in every status branch below.
        int cId = MessageFormatUtils.getInteger(channelId);
        if (cId > 0) {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not a channel
            // name is shown.
            mWorksHolder.tvChannelName.setVisibility(View.VISIBLE);
            if (channelBean != null) {
                String cName = channelBean.name;
                if (!TextUtils.isEmpty(cName))
                    mWorksHolder.tvChannelName.setText("《" + cName + "》");
            }

        } else
            mWorksHolder.tvChannelName.setVisibility(View.INVISIBLE);

        // Example: online "1", status "2" and channel id 5 gives the approved text, with swiping
        // off because cId is above 0. With channel id 0 the same work could be swiped to take it
        // offline. Other online or status values skip every setter, so only the background below
        // is applied.
        if (TextUtils.equals("1", online)) {
            if ("1".equals(status)) {     //审核中
                setWorksCheckingStatus(mWorksHolder);
            } else if ("2".equals(status)) { //审核通过
                if (cId > 0) {
                    setWorksCheckedStatu(mWorksHolder, position, false);
                } else {
                    setWorksCheckedStatu(mWorksHolder, position, true);
                }
            } else if ("3".equals(status)) { //审核失败
                if (cId > 0) {
                    setWorksCheckFailStatu(mWorksHolder, position, false);
                } else {
                    setWorksCheckFailStatu(mWorksHolder, position, true);
                }
            }
        } else if (TextUtils.equals("0", online)) {//已下架
            if (cId > 0) {
                setWorksOffline(mWorksHolder, position, false);
            } else {
                setWorksOffline(mWorksHolder, position, true);
            }
        }
        // Runs for every bound work, whatever its status.
        setRootBackground(mWorksHolder, position);
    }

    /**
     * Passing "0" to setButClick makes the swipe button post a delete request and makes a row tap
     * open the rejection reason.
     */
    private void setWorksOffline(MyWorksVeiwHolder mWorksHolder, int position, boolean swipe) {
        mWorksHolder.tvStatus.setText("已下架");
        mWorksHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.gray_14));
        mWorksHolder.tvWorksDelete.setText(mContext.getString(R.string.like_delete_text));
        mWorksHolder.mSlItemRoot.isCanSwipe(swipe);
        setButClick(mWorksHolder, position, "0");
    }

    private void setRootBackground(MyWorksVeiwHolder mWorksHolder, int position) {
        mWorksHolder.rlWorks.setBackgroundResource(R.drawable.selector_gift_bg);
    }

    /**
     * Passing "3" gives the same click behaviour as an offline work: delete on the swipe button,
     * reason on a row tap.
     */
    private void setWorksCheckFailStatu(MyWorksVeiwHolder mWorksHolder, int position, boolean swipe) {
        mWorksHolder.tvStatus.setText("审核失败");
        mWorksHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.gray_14));
        mWorksHolder.tvWorksDelete.setText(mContext.getString(R.string.like_delete_text));
        mWorksHolder.mSlItemRoot.isCanSwipe(swipe);
        setButClick(mWorksHolder, position, "3");
    }

    /**
     * Called from onStartOpen, so at most one row stays open while the user drags another.
     */
    public void closeAllitem() {
        for (SwipeLayout open : mOpenItem)
            open.close(true);
    }

    /**
     * Approved works label the swipe button with the sold-out string. Passing "2" makes it post
     * action_sold_out, and a row tap opens the detail screen.
     */
    private void setWorksCheckedStatu(MyWorksVeiwHolder mWorksHolder, int position, boolean swipe) {
        mWorksHolder.tvStatus.setText("审核通过");
        mWorksHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.violet_4));
        mWorksHolder.tvWorksDelete.setText(mContext.getString(R.string.sold_out));
        mWorksHolder.mSlItemRoot.isCanSwipe(swipe);
        setButClick(mWorksHolder, position, "2");
    }

    /**
     * In-review works cannot swipe, and have no click listeners: those a recycled holder kept
     * from the work it showed before are cleared.
     */
    private void setWorksCheckingStatus(MyWorksVeiwHolder mWorksHolder) {
        mWorksHolder.mSlItemRoot.isCanSwipe(false);
        mWorksHolder.tvWorksDelete.setOnClickListener(null);
        mWorksHolder.rlWorks.setOnClickListener(null);
        mWorksHolder.tvStatus.setText("审核中");
        mWorksHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.gray_14));
    }

    @Override
    public int getItemCount() {
        int count;
        // Example: 10 works with a footer view gives 11 rows. An empty list with a footer gives 1
        // row, which is only the footer.
        if (mDataList != null && mDataList.size() > 0) {
            if (mFooterView != null) {
                count = mDataList.size() + 1;
            } else {
                count = mDataList.size();
            }
        } else {
            if (mFooterView != null) {
                count = 1;
            } else {
                count = 0;
            }
        }
        return count;
    }

    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView

    /**
     * With a footer view set, the last position is the footer; otherwise every position is a work.
     */
    @Override
    public int getItemViewType(int position) {
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * The status string fixed at bind time decides each handler's branch. The position is also
     * captured at bind time, and each click reads mDataList.get(position) when it happens.
     */
    private void setButClick(final MyWorksVeiwHolder mWorksHolder, final int position, final String status) {
        mWorksHolder.tvWorksDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches post a map with an "action" and the work's "id". Only the action
                // string differs.
                if (TextUtils.equals("0", status) || TextUtils.equals("3", status)) {//已下架或者审核失败，就是删除
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "action_item_delete");
                    params.put("id", mDataList.get(position).id);
                    EventBus.getDefault().post(params);
                } else { //已发布的作品,下架作品
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "action_sold_out");
                    params.put("id", mDataList.get(position).id);
                    EventBus.getDefault().post(params);

                }

            }
        });
        mWorksHolder.rlWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("0", status) || TextUtils.equals("3", status)) {//已下架或者审核失败，直接点开展示驳回理由
                    // Passes the work's reason string to SchemaFilterUtils.filtUrl with the
                    // adapter's context.
                    SchemaFilterUtils.filtUrl(mContext, mDataList.get(position).reason);

                } else { //已发布的作品,直接点开作品详情
                    Intent mIntent = new Intent(mContext, VarietyDetailActivity.class);
                    mIntent.putExtra("id", mDataList.get(position).id);
                    mIntent.putExtra("r", mFrom);
                    // FLAG_ACTIVITY_CLEAR_TOP: if a VarietyDetailActivity is already in the task,
                    // the activities above it are finished instead of stacking a new copy.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(mIntent);
                }
            }
        });
        // The drag callbacks keep mOpenItem in step with which rows are open. The start-close and
        // dragging callbacks do nothing.
        mWorksHolder.mSlItemRoot.setOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {
            @Override
            public void onStartClose(SwipeLayout mSwipeLayout) {

            }

            @Override
            public void onClose(SwipeLayout mSwipeLayout) {
                mOpenItem.remove(mSwipeLayout);
            }

            @Override
            public void onStartOpen(SwipeLayout mSwipeLayout) {
                // Closes every row that is already open before this one opens.
                closeAllitem();

            }

            @Override
            public void onOpen(SwipeLayout mSwipeLayout) {
                mOpenItem.add(mSwipeLayout);
            }

            @Override
            public void onDragging(SwipeLayout mSwipeLayout) {
            }
        });
    }

    /**
     * Caches the row's views once at creation, so binding skips repeated findViewById lookups.
     */
    public class MyWorksVeiwHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView ivCover;
        private TextView tvWorksName;
        private TextView tvChannelName;
        private TextView tvCreateTime;
        private TextView tvStatus;
        private SwipeLayout mSlItemRoot;
        private TextView tvWorksDelete;
        private RelativeLayout rlWorks;

        public MyWorksVeiwHolder(View itemView) {
            super(itemView);
            ivCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            tvWorksName = (TextView) itemView.findViewById(R.id.tv_works_name);
            tvChannelName = (TextView) itemView.findViewById(R.id.tv_channel_name);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mSlItemRoot = (SwipeLayout) itemView.findViewById(R.id.sl_item_root);
            tvWorksDelete = (TextView) itemView.findViewById(R.id.tv_works_delete);
            rlWorks = (RelativeLayout) itemView.findViewById(R.id.rl_works);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView footerText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footerText = (TextView) itemView.findViewById(R.id.text_footer_content);
        }
    }

    /**
     * 显示加载更多底部文案
     */
    public void setLoading() {
        // Shows the footer text and sets it to the load-more string. Nothing happens if the footer
        // row has not been bound yet.
        if (mFooterHolder != null) {
            mFooterHolder.footerText.setVisibility(View.VISIBLE);
            mFooterHolder.footerText.setText(mContext.getString(R.string.text_load_more));
        }
    }

    /**
     * 显示没有更多内容底部文案
     */
    public void setNoData() {
        if (mFooterHolder != null) {
            mFooterHolder.footerText.setVisibility(View.VISIBLE);
            mFooterHolder.footerText.setText(mContext.getString(R.string.text_no_more_content_tip));
        }
    }

}
