/*
 * Lists local music files with title, formatted date and duration. Tapping a row either shows a
 * limit toast, when the duration is over Constance.DURATIONLIMIT, or posts an EventBus map with
 * the file's uri and duration. Each row's background depends on whether it is the only, first,
 * last or a middle row, so the list reads as one grouped block. setData appends and refreshes the
 * whole list.
 */
package com.talbebex.production.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talbebex.R;
import com.talbebex.production.Constance;
import com.talbebex.production.model.NativeMusicModel;
import com.talbebex.utils.StringUtil;
import com.talbebex.widget.BitMusicToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NativeMusicAdapter extends RecyclerView.Adapter<NativeMusicAdapter.NativeMusicViewHoler> {
    private Context mContext;
    private List<NativeMusicModel> mMusicList = new ArrayList<>();

    public NativeMusicAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public NativeMusicViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_native_music_item, null);
        NativeMusicViewHoler holder = new NativeMusicViewHoler(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(NativeMusicViewHoler holder, final int position) {
        // mMusicList starts as an empty list and is only appended to, so this check never stops a
        // bind here.
        if (mMusicList == null) return;
        holder.mTvTitle.setText(mMusicList.get(position).getTitle());
        holder.mTvDate.setText(StringUtil.getDateToString(mMusicList.get(position).getTime()));
        // The raw duration string is both shown, formatted by StringUtil.getDate, and parsed on
        // click for the limit check.
        final String duration = mMusicList.get(position).getDuration();
        holder.mTvDuration.setText(StringUtil.getDate(duration));
        holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty duration counts as 0 and passes the limit. A non-empty value
                // must be decimal digits, because Long.parseLong throws on anything else.
                long mDura = 0;
                if (!TextUtils.isEmpty(duration)) {
                    mDura = Long.parseLong(duration);
                }
                // The check is strictly greater than, so a duration equal to DURATIONLIMIT is
                // accepted. Both values are compared in the units the model stores.
                if (mDura > Constance.DURATIONLIMIT) {
                    BitMusicToast.makeText(mContext, mContext.getString(R.string.lead_music_limit_tip), Toast.LENGTH_SHORT);
                } else {
                    // Subscribers get "action" set to "native_music_clicked" plus the entry's uri
                    // and its unparsed duration string.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "native_music_clicked");
                    params.put("uri", mMusicList.get(position).getUriData());
                    params.put("duration", mMusicList.get(position).getDuration());
                    EventBus.getDefault().post(params);
                }

            }
        });
        //设置item背景
        if (position == 0 && position == mMusicList.size() - 1) {
            // Example: one item uses the "sure" drawable alone. With three items, row 0 gets the
            // top drawable, row 1 the plain one and row 2 the bottom one.
            holder.mRlRoot.setBackgroundResource(R.drawable.selector_gift_sure);
        } else if (position == 0 && mMusicList.size() - 1 > 0) {
            holder.mRlRoot.setBackgroundResource(R.drawable.selector_gift_top_bg);
        } else if (position > 0 && position == mMusicList.size() - 1) {
            holder.mRlRoot.setBackgroundResource(R.drawable.selector_gift_bottom_bg);
        } else {
            holder.mRlRoot.setBackgroundResource(R.drawable.selector_gift_bg);
        }

    }


    @Override
    public int getItemCount() {
        return mMusicList != null ? mMusicList.size() : 0;
    }

    public class NativeMusicViewHoler extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private TextView mTvDate;
        private TextView mTvDuration;
        private RelativeLayout mRlRoot;

        public NativeMusicViewHoler(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            mRlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }

    /**
     * Appends to the songs already held, so calling it twice with the same list shows every song
     * twice.
     */
    public void setData(List<NativeMusicModel> nativeData) {
        mMusicList.addAll(nativeData);
        notifyDataSetChanged();
    }
}
