/*
 * Feeds a RecyclerView of the user's collected music lists, shown in a dialog. Row 0 is always
 * drawn as the "create new list" entry, and later rows show each list's cover, title, song count
 * and private marker. setData appends the given models to the internal list, putting a placeholder
 * at the head when nothing is held yet, then rebinds everything. Each bound row reports taps
 * through OnItemClickListener with its position and resolved id, so the caller decides whether the
 * tap creates a list or picks one.
 */
package com.talbebex.music.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbebex.R;
import com.talbebex.music.model.CollectedListModel;
import com.talbebex.utils.MessageFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectedMusicDialogListAdapter extends RecyclerView.Adapter<CollectedMusicDialogListAdapter.CollectedMusicViewHolder> {
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * Only setData adds to this list and nothing here removes entries, so repeated setData calls
     * add more rows.
     */
    private List<CollectedListModel> mColledtedList = new ArrayList<>();
    /**
     * These are fallback cover colors for lists without a cover URL, indexed by the id-derived
     * value computed in onBindViewHolder.
     */
    private int[] colors = {R.color.header_random_color_2, R.color.header_random_color_4, R.color.header_random_color_6,
            R.color.header_random_color_7, R.color.header_random_color_8
    };

    public CollectedMusicDialogListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public CollectedMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the root layout params declared in the XML
        // are not applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collected_music_list_item, null);
        CollectedMusicViewHolder viewHolder = new CollectedMusicViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CollectedMusicViewHolder holder, final int position) {
        if(mColledtedList != null) {
            CollectedListModel listBean = mColledtedList.get(position);
            String id = "";
            if(listBean != null) {
                id = listBean.id;
            }
            // A model with an empty id keeps index 0, the first color. Otherwise a derived value
            // of 12 gives 12 % 5 = 2, the third color, and the same id always maps to the same
            // color.
            int index = 0;
            if (!TextUtils.isEmpty(id)) {
                index = MessageFormatUtils.getTutorId(id) % 5;
            }
            // Position 0 ignores its model's cover, title and count and shows the fixed
            // create-list icon and text, with the count and private marker hidden.
            if(position == 0) {
                holder.ivCover.setImageResource(R.mipmap.music_list_cover_icon);
                holder.tvCollectedListName.setText(mContext.getString(R.string.create_music_collect_file));
                holder.tvCollectedCount.setVisibility(View.GONE);
                holder.ivPrivate.setVisibility(View.INVISIBLE);
            } else {
                if(listBean != null) {
                    // A remote cover is loaded with Glide as a bitmap. The id-derived color is
                    // used only when the cover string is empty.
                    if(!TextUtils.isEmpty(listBean.cover)) {
                        Glide.with(mContext).load(listBean.cover).asBitmap().into(holder.ivCover);
                    } else if(index < colors.length){
                        holder.ivCover.setImageResource(colors[index]);
                    }
                    holder.tvCollectedListName.setText(listBean.title);
                    if(!TextUtils.isEmpty(listBean.count)) {
                        holder.tvCollectedCount.setVisibility(View.VISIBLE);
                        holder.tvCollectedCount.setText(String.format(mContext.getString(R.string.music_count), listBean.count));
                    } else {
                        holder.tvCollectedCount.setVisibility(View.GONE);
                    }
                    // Only the exact string "1" counts as public. Null or any other value shows
                    // the private marker.
                    if(TextUtils.equals(listBean.isPublic, "1")) {
                        holder.ivPrivate.setVisibility(View.INVISIBLE);
                    } else {
                        holder.ivPrivate.setVisibility(View.VISIBLE);
                    }
                }
            }
            // This id is captured at bind time. For a null model it is the empty string, otherwise
            // whatever the model's id field holds, and the tap reports it with the bound position.
            final String finalId = id;
            holder.rlItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null) {
                        mListener.itemClicked(position, finalId);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mColledtedList.size();
    }

    /**
     * If the adapter holds nothing yet, a placeholder model is inserted at index 0 of the caller's
     * own list before copying, so the caller's list changes too. Later calls append without a
     * placeholder.
     */
    public void setData(List<CollectedListModel> colledtedList) {
        if(mColledtedList != null) {
            if(mColledtedList.size() == 0) {
                CollectedListModel listBean = new CollectedListModel();
                listBean.title = "新建碎乐单";
                colledtedList.add(0, listBean);
            }
            mColledtedList.addAll(colledtedList);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the five child views of one row so binding avoids repeated findViewById lookups.
     */
    public class CollectedMusicViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlItemRoot;
        private ImageView ivCover;
        private TextView tvCollectedListName;
        private TextView tvCollectedCount;
        private ImageView ivPrivate;

        public CollectedMusicViewHolder(View itemView) {
            super(itemView);
            rlItemRoot = (RelativeLayout) itemView.findViewById(R.id.rl_item_root);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_collected_music_list_cover);
            tvCollectedListName = (TextView) itemView.findViewById(R.id.tv_collected_list_name);
            tvCollectedCount = (TextView) itemView.findViewById(R.id.tv_collected_count);
            ivPrivate = (ImageView) itemView.findViewById(R.id.iv_private);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The callback receives the tapped adapter position and the id captured for that row, which
     * may be empty.
     */
    public interface OnItemClickListener {
        void itemClicked(int position, String id);
    }
}
