/*
 * Lays out GroupItemInfo entries as fixed-width RecyclerView cells, each with an avatar, a name
 * and a "NO.n" rank badge. The type passed to the constructor picks the behaviour. Type 11 shows
 * the badge, and tapping the avatar opens ProfileActivity with the id as "user_id" and the string
 * from setR as "r". Type 10 hides the badge and opens CircleHomeActivity for the id. The id rides
 * on the avatar view's tag, so the click listener reads it back when the tap happens.
 */
package com.talbebex.varietyDetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.circle.CircleHomeActivity;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.varietyDetail.model.GroupItemInfo;
import com.talbebex.views.RoundImageView;

import java.util.List;

public class VarietyStarAdapter extends RecyclerView.Adapter<VarietyStarAdapter.ViewHolder> {

    private List<GroupItemInfo> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    private int mType;
    private String source;

    public void setR(String source) {
        this.source = source;
    }

    public VarietyStarAdapter(Context context, List<GroupItemInfo> datas, int type) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.mContext = context;
        this.mType = type;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_star_feature, viewGroup, false);
        // Five cells share the screen width after 60dp is taken off. For example, if 60dp comes to
        // 180px on a 1080px-wide screen, each cell is (1080 - 180) / 5 = 180px wide.
        view.getLayoutParams().width = (AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(mContext, 60)) / 5;
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.author_avatar = (RoundImageView) view.findViewById(R.id.author_avatar);
        viewHolder.star_name = (TextView) view.findViewById(R.id.star_name);
        viewHolder.tv_vote_num = (TextView) view.findViewById(R.id.tv_vote_num);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        final GroupItemInfo data = mDatas.get(i);
        // With an empty avatar URL, the id and title are handed to the view instead of an image
        // URL.
        if (!TextUtils.isEmpty(data.cover_photo)) {
            viewHolder.author_avatar.setImageViewUrl(data.cover_photo);
        } else {
            viewHolder.author_avatar.setUserId(data.id);
            viewHolder.author_avatar.setText(data.title);
        }

        // Types other than 10 and 11 leave the badge's visibility as the recycled holder last had
        // it.
        if (mType == 11) {//star
            viewHolder.tv_vote_num.setVisibility(View.VISIBLE);
        } else if (mType == 10) {

            viewHolder.tv_vote_num.setVisibility(View.GONE);
        }
        // Clearing the tag keeps a recycled holder from carrying the previous row's id. The click
        // handler ignores a null or empty tag.
        if (!TextUtils.isEmpty(data.id)) {
            viewHolder.author_avatar.setTag(data.id);
        } else {
            viewHolder.author_avatar.setTag(null);
        }
        viewHolder.author_avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String id = (String) v.getTag();
                if (!TextUtils.isEmpty(id)) {
                    if (mType == 11) {
                        Intent mIntent = new Intent(mContext, ProfileActivity.class);
                        mIntent.putExtra("user_id", id);
                        mIntent.putExtra("r", source);
                        mContext.startActivity(mIntent);
                    } else if (mType == 10) {
                        CircleHomeActivity.launch(mContext, id);
                    }
                }
            }
        });
        // The first three positions get their own badge backgrounds and all later ones share
        // vote_color4. The label is 1-based, so position 0 reads "NO.1".
        if (i == 0) {
            viewHolder.tv_vote_num.setBackgroundResource(R.drawable.vote_color1);
        } else if (i == 1) {
            viewHolder.tv_vote_num.setBackgroundResource(R.drawable.vote_color2);
        } else if (i == 2) {
            viewHolder.tv_vote_num.setBackgroundResource(R.drawable.vote_color3);
        } else
            viewHolder.tv_vote_num.setBackgroundResource(R.drawable.vote_color4);
        viewHolder.tv_vote_num.setText("NO." + (i+ 1));

        // An empty title still sets "" so a recycled view does not keep a stale name.
        if (!TextUtils.isEmpty(data.title)) {
            viewHolder.star_name.setText(data.title);
        } else
            viewHolder.star_name.setText("");

    }

    /**
     * The fields are filled by findViewById in onCreateViewHolder, not in this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView star_name;
        RoundImageView author_avatar;
        TextView tv_vote_num;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
