/*
 * Shows a list of topics taken from FeedTopicModel entries: the title wrapped in "#", the
 * description, play and works counts, a flag icon, and a cover that is either loaded from its URL
 * or drawn as a default image with the uppercased title on it. Taps on a row and on its share
 * button go to the TopicClickCallback given through setTopicClickCallback; with none set, taps do
 * nothing. setData appends entries and clear empties the list, and each notifies the RecyclerView
 * accordingly.
 */
package com.talbebex.topic.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.home.view.TextImageView;
import com.talbebex.topic.model.FeedTopicModel;
import com.talbebex.topic.model.TopicModel;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

import java.util.ArrayList;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicHolder> {

    private Context context;
    /**
     * Only assigned here, so the list object itself persists; setData and clear change its
     * contents.
     */
    private ArrayList<FeedTopicModel> data = new ArrayList<>();
    private TopicClickCallback mCallback;

    public TopicAdapter(Context context) {
        this.context = context;
    }

    public interface TopicClickCallback {

        void onTopicClick(TopicModel item);

        void share(TopicModel item);

    }

    public void setTopicClickCallback(TopicClickCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_topic, parent, false);
        return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        // Each entry wraps a topic; a null topic leaves the row with whatever the recycled holder
        // last showed.
        final TopicModel item = data.get(position).topic;
        if (item != null) {
            if (!TextUtils.isEmpty(item.title)) {
                holder.tvTopicName.setText("#" + item.title + "#");
            }
            if (!TextUtils.isEmpty(item.desc)) {
                holder.tvTopicContent.setText(item.desc);
            }
            if (!TextUtils.isEmpty(String.valueOf(item.play_num))) {
                holder.tvPlayNum.setText("播放 " + MessageFormatUtils.getNumberText(String.valueOf(item.play_num)));
            }
            if (!TextUtils.isEmpty(String.valueOf(item.works_count))) {
                holder.tvWorksNum.setText("作品 " + MessageFormatUtils.getNumberText(String.valueOf(item.works_count)));
            }
            // is_show equal to "1" shows the icon; any other value makes it INVISIBLE, which keeps
            // its space in the layout.
            holder.ivShow.setVisibility(TextUtils.equals("1", item.is_show) ? View.VISIBLE : View.INVISIBLE);
            if (TextUtils.isEmpty(item.cover_photo)) {
                holder.ivCover.setImageResource(R.mipmap.icon_topic_default);
                // The default cover gets the uppercased title drawn on it in bold at size 20.
                if (!TextUtils.isEmpty(item.title)) {
                    holder.ivCover.setText(item.title.toUpperCase());
                    holder.ivCover.setTextSize(20);
                    holder.ivCover.setTypeFace(Typeface.DEFAULT_BOLD);
                }
            } else {
                // Text drawn for an earlier default cover is cleared before the image loads, since
                // holders are reused.
                holder.ivCover.setText("");
                FrescoUtils.loadImage(context, item.cover_photo, R.mipmap.works_cover_def, false, holder.ivCover);
            }

            // Both listeners capture this binding's item and are replaced on each rebind, so a tap
            // always reports the topic currently shown.
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.share(item);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onTopicClick(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Empties the list and tells the view, so no row is left bound to an item that is gone.
     */
    public void clear() {
        // An already empty list causes no notification.
        if (data != null && data.size() > 0) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    public void setData(ArrayList<FeedTopicModel> arr) {
        // arr must not be null; the start is computed after the append, e.g. 10 existing plus 5
        // new gives 15-5=10 and notifyItemRangeInserted(10, 5), while adding to an empty list
        // gives 0 and a full refresh.
        data.addAll(arr);
        int positionStart = getItemCount() - arr.size();
        if (positionStart == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(positionStart, arr.size());
        }
    }

    /**
     * Looks up each child view once per inflated row so binding does not search the layout again.
     */
    static class TopicHolder extends RecyclerView.ViewHolder {

        ImageView ivShow;
        TextImageView ivCover;
        TextView tvTopicName, tvTopicContent, tvPlayNum, tvWorksNum, tvShare;

        public TopicHolder(View itemView) {
            super(itemView);
            ivShow = (ImageView) itemView.findViewById(R.id.suiyue_icon);
            ivCover = (TextImageView) itemView.findViewById(R.id.cover_img);
            tvTopicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
            tvTopicContent = (TextView) itemView.findViewById(R.id.tv_topic_content);
            tvPlayNum = (TextView) itemView.findViewById(R.id.tv_play_num);
            tvWorksNum = (TextView) itemView.findViewById(R.id.tv_works_num);
            tvShare = (TextView) itemView.findViewById(R.id.tv_share);
        }
    }
}
