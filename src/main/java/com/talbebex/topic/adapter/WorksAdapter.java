/*
 * Shows a grid of topic works entries, each with a cover, title, author and avatar. The type given
 * at construction decides the mode: type 1 also shows rank, like count, bonus and, unless
 * hasFinish is true, the like buttons, while any other type hides them. Covers and avatars load
 * through FrescoUtils with default images when the URL is empty. Taps on the row, avatar, author
 * name and like buttons are forwarded to the WorksCallback passed in; setData appends entries and
 * notifies the RecyclerView.
 */
package com.talbebex.topic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.topic.model.status.TopicListStatuModel;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class WorksAdapter extends RecyclerView.Adapter<WorksAdapter.WorksHolder> {

    private Context context;
    private List<TopicListStatuModel.TopicListItemModel> data = new ArrayList<>();
    /**
     * Only the value 1 changes behavior here; every other value takes the same hidden-ranking
     * layout.
     */
    private int type;
    /**
     * Matters only for type 1, where true removes the like buttons from the layout.
     */
    private boolean hasFinish = false;
    private WorksCallback callback;

    public WorksAdapter(Context context, int type, boolean hasFinish, WorksCallback callback) {
        this.context = context;
        this.type = type;
        this.hasFinish = hasFinish;
        this.callback = callback;
    }

    @Override
    public WorksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_topic_works, parent, false);
        return new WorksHolder(view);
    }

    @Override
    public void onBindViewHolder(WorksHolder holder, final int position) {
        final TopicListStatuModel.TopicListItemModel item = data.get(position);
        if (item == null) {
            return;
        }

        // Rank, like count and bonus become INVISIBLE and keep their space outside type 1, while
        // the like layout goes GONE and takes none.
        if (type == 1) {
            holder.tvRank.setVisibility(View.VISIBLE);
            holder.tvLikeNum.setVisibility(View.VISIBLE);
            holder.tvBonusNum.setVisibility(View.VISIBLE);
            holder.layoutLike.setVisibility(hasFinish ? View.GONE : View.VISIBLE);
        } else {
            holder.tvRank.setVisibility(View.INVISIBLE);
            holder.tvLikeNum.setVisibility(View.INVISIBLE);
            holder.tvBonusNum.setVisibility(View.INVISIBLE);
            holder.layoutLike.setVisibility(View.GONE);
        }

        if (item.works != null) {
            String cover = item.works.coverPhoto;
            if (!TextUtils.isEmpty(cover)) {
                FrescoUtils.loadImage(context, cover, R.mipmap.works_cover_def, false, holder.ivCover);
            } else {
                holder.ivCover.setImageResource(R.mipmap.works_cover_def);
            }

            String title = item.works.title;
            if (!TextUtils.isEmpty(title)) {
                holder.tvTitle.setText(title);
            }

            // Like listeners are attached only for type 1; other types never show the buttons, so
            // their rows keep no handler bound here.
            if (type == 1) {
                holder.tvLikeNum.setText("赞 " + item.works.likeNumber);
                holder.tvGiveLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // The position is captured at bind time; since setData only appends,
                            // positions of rows already bound stay valid.
                            callback.giveLike(position, item);
                        }
                    }
                });

                holder.tvGetLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.getLike(item);
                        }
                    }
                });
            }
        }

        if (item.user_info != null) {
            String author = item.user_info.nickname;
            if (!TextUtils.isEmpty(author)) {
                holder.tvAuthor.setText(author);
            }
            String avatar = item.user_info.avatar;
            if (!TextUtils.isEmpty(avatar)) {
                FrescoUtils.loadImage(context, avatar, R.mipmap.head_unlogin, false, holder.ivAvatar);
            } else {
                // With no avatar URL, the nickname and user id are passed to the RoundImageView
                // instead of loading an image.
                holder.ivAvatar.setText(item.user_info.nickname);
                holder.ivAvatar.setUserId(item.user_info.id);
            }
        }

        if (item.topic != null) {
            if (type == 1) {
                String bonus = item.topic.bonus;
                // An empty bonus is shown as zero, e.g. "奖金 ¥0".
                if (TextUtils.isEmpty(bonus)) {
                    bonus = "0";
                }
                holder.tvBonusNum.setText("奖金 ¥" + bonus);

                int rank = item.topic.rank;
                // Rank 1 gets the image background and ranks 2 and up a translucent color, e.g.
                // rank 3 reads "NO.3"; zero or below clears both background and text so a recycled
                // row keeps no old rank.
                if (rank > 0) {
                    if (rank == 1) {
                        holder.tvRank.setBackgroundResource(R.mipmap.rank_bg);
                    } else {
                        holder.tvRank.setBackgroundColor(ContextCompat.getColor(context, R.color.black_1_alpha_1));
                    }
                    holder.tvRank.setText("NO." + rank);
                } else {
                    holder.tvRank.setBackgroundResource(0);
                    holder.tvRank.setText("");
                }
            }
        }

        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemClick(item);
                }
            }
        });

        //点击头像
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user_info is checked at tap time, so a row without author info ignores avatar
                // and name taps.
                if (callback != null && item.user_info != null) {
                    callback.showUserInfo(item.user_info);
                }
            }
        });

        //点击用户名
        holder.tvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && item.user_info != null) {
                    callback.showUserInfo(item.user_info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(ArrayList<TopicListStatuModel.TopicListItemModel> arr) {
        // arr must not be null; the start is computed after the append, e.g. 20 existing plus 10
        // new gives notifyItemRangeInserted(20, 10), while a first load from empty gives 0 and a
        // full refresh.
        data.addAll(arr);
        int positionStart = getItemCount() - arr.size();
        if (positionStart == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(positionStart, arr.size());
        }
    }

    /**
     * Holds each row's child views, looked up once when the row is inflated.
     */
    static class WorksHolder extends RecyclerView.ViewHolder {

        RoundImageView ivAvatar;
        SimpleDraweeView ivCover;
        TextView tvTitle, tvAuthor;  //作品名称，作者
        TextView tvRank;  //排名
        TextView tvLikeNum;  //点赞数
        TextView tvBonusNum;  //奖金
        TextView tvGiveLike, tvGetLike;  //点赞按钮
        LinearLayout layoutLike;

        public WorksHolder(View itemView) {
            super(itemView);
            ivAvatar = (RoundImageView) itemView.findViewById(R.id.iv_author_avatar);
            ivCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            tvLikeNum = (TextView) itemView.findViewById(R.id.tv_like_num);
            tvBonusNum = (TextView) itemView.findViewById(R.id.tv_bonus_num);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_works_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_works_author);
            tvGetLike = (TextView) itemView.findViewById(R.id.btn_get_like);
            tvGiveLike = (TextView) itemView.findViewById(R.id.btn_give_like);
            layoutLike = (LinearLayout) itemView.findViewById(R.id.like_layout);
        }
    }

    /**
     * Receivers of row events; giveLike alone also receives the adapter position the row was bound
     * at.
     */
    public interface WorksCallback {

        void showUserInfo(UserItem anchorInfo);

        void giveLike(int position, TopicListStatuModel.TopicListItemModel item);

        void getLike(TopicListStatuModel.TopicListItemModel item);

        void itemClick(TopicListStatuModel.TopicListItemModel item);
    }
}
