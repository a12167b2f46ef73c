/*
 * Shows a flat list of strings as a mix of section headers and clickable hashtag rows.
 * getItemViewType picks the row kind from the string's own text: the two fixed strings it compares
 * against become title rows, and every other string becomes a label row. onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. Label rows get a click listener that
 * posts the tapped text on the default EventBus. Items only accumulate through addItems.
 */
package com.talbebex.production.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbebex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HashTagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Headers and labels in display order. It starts empty and is only ever appended to, so it is
     * never null here.
     */
    private List<String> mItems = new ArrayList<>();

    public HashTagListAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder;
        // viewType comes from getItemViewType, so the header strings get the tab layout and every
        // other string gets the label layout.
        if (viewType == TYPE_TITLE) {
            View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_tab_layout, null);
            mHolder = new TitleViewHolder(titleView);
        } else {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item_layout, null);
            mHolder = new LabelViewHolder(mView);
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mItems == null || mItems.size() <= 0) return;
        String tagLabel = mItems.get(position);
        boolean isTitle = isTitle(position);
        // Label text is wrapped in '#' on both sides, so "travel" shows as "#travel#". Header text
        // is shown as it is.
        if (getItemViewType(position) == TYPE_TITLE) {//是Title
            TitleViewHolder holderTitle = (TitleViewHolder) holder;
            if (!TextUtils.isEmpty(tagLabel))
                holderTitle.tvLabelTitle.setText(tagLabel);
        } else if (getItemViewType(position) == TYPE_ITEM) {//是label
            LabelViewHolder labelHolder = (LabelViewHolder) holder;
            if (!TextUtils.isEmpty(tagLabel))
                labelHolder.tvLabel.setText("#" + tagLabel + "#");
            // The listener is set again on every bind, so a recycled holder captures the position
            // it is showing now.
            setLabelClick(labelHolder, position);
        }
    }

    private void setLabelClick(LabelViewHolder labelHolder, final int position) {
        labelHolder.llItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers get a map whose "action" is "action_label_click" and whose "value"
                // is the raw label, without the '#' marks.
                HashMap<String,String> params = new HashMap<>();
                params.put("action", "action_label_click");
                params.put("value",mItems.get(position));
                EventBus.getDefault().post(params);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Shared by getItemViewType and onCreateViewHolder, so the two always agree on the row kind.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;


    @Override
    public int getItemViewType(int position) {
        String mLabel = mItems.get(position);
        // TextUtils.equals accepts null, so a null entry is treated as a label, not a title.
        if (TextUtils.equals(mLabel, "常用标签") || TextUtils.equals(mLabel, "热门话题")) {
            return TYPE_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }

    public boolean isTitle(int position) {
        int viewType = getItemViewType(position);
        return viewType == TYPE_TITLE;
    }

    /**
     * Appends to the items already held, and notifyDataSetChanged rebinds every row, headers
     * included.
     */
    public void addItems(List<String> data) {
        mItems.addAll(data);
        notifyDataSetChanged();
    }


    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLabelTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvLabelTitle = (TextView) itemView.findViewById(R.id.tv_label_title);
        }
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llItemRoot;
        private TextView tvLabel;

        public LabelViewHolder(View itemView) {
            super(itemView);
            llItemRoot = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }


}
