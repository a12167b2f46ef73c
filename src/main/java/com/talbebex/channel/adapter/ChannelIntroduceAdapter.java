/*
 * Drives a three-column grid showing a channel's head section followed by up to six of its works.
 * The constructor installs itself in the given RecyclerView with a GridLayoutManager whose span
 * sizes come from getItemSpanSize, then registers one head holder and one work holder.
 * addDataAndAdapter turns a ChannelDetailModel into typed entries and hands them to addItems. The
 * two click setters forward to the head holder.
 */
package com.talbebex.channel.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseGridRecyclerAdapter;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.channel.model.ChannelDetailModel;
import com.talbebex.channel.viewholder.IntroduceHeadViewHolder;
import com.talbebex.channel.viewholder.IntroduceWorkHolder2;
import com.talbebex.detail.model.WorkItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelIntroduceAdapter extends BaseGridRecyclerAdapter<IntroduceDataAdapter> {

    private IntroduceHeadViewHolder mHeadHolder;
    private RecyclerView mRecyclerView;
    private int mSpace = 0, mSpaceHalf = 0;

    public ChannelIntroduceAdapter(Activity context, RecyclerView mRecyclerView) {
        super(context);
        this.mRecyclerView = mRecyclerView;
        this.mSpace = context.getResources().getDimensionPixelOffset(R.dimen.kf5_dimen_10dp);
        this.mSpaceHalf = mSpace / 2;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemSpanSize(position);
            }
        });

        this.mRecyclerView.setLayoutManager(gridLayoutManager);
        this.mRecyclerView.setAdapter(this);

        // mHeadHolder is kept so the click setters below can reach it after construction.
        mHeadHolder = new IntroduceHeadViewHolder(context, 3);
        addViewHolder(mHeadHolder);
        addViewHolder(new IntroduceWorkHolder2(context, 1, 3));
    }

    /**
     * 点击屏幕跳转频道首页
     */
    public void setToHomeClick(View.OnClickListener mClick) {
        if (mHeadHolder != null) {
            mHeadHolder.setToHomeClick(mClick);
        }
    }

    public void addDataAndAdapter(ChannelDetailModel channelModel) {
        List<IntroduceDataAdapter> mDataList = new ArrayList<>();
        ChannelBean channel = channelModel.data.channel;
        // A null channel adds no entries at all; otherwise the head entry, tagged -10, comes first
        // and the works follow it.
        if (channel != null) {
            mDataList.add(new IntroduceDataAdapter(channel, -10));//头布局
            List<WorkItem> worksList = channel.worksList;
            if (worksList != null) {
                // Caps the works at six: a list of 10 yields six entries, and a list of 4 yields
                // four.
                int size = worksList.size() > 6 ? 6 : worksList.size();
                for (int i = 0; i < size; i++) {
                    mDataList.add(new IntroduceDataAdapter(worksList.get(i), 1));//作品
                }
            }
        }
        addItems(mDataList);
    }

    public void setToProfile(View.OnClickListener mClick) {
        if (mHeadHolder != null) {
            mHeadHolder.setToProfile(mClick);
        }
    }
}
