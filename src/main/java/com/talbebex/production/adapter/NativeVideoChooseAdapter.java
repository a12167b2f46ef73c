/*
 * Shows local videos as square thumbnails for picking exactly one. Each cell's side is a third of
 * the screen width minus 2dp. A tap clears the old choice's selected flag, sets the new one and
 * notifies both positions so their check marks redraw. The choice is held both in
 * currentSelectedPos and in each model's selected flag. setList swaps in the caller's list without
 * notifying, so the caller decides when to refresh.
 */
package com.talbebex.production.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.production.model.NativeVideoModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.StringUtil;

import java.util.List;

public class NativeVideoChooseAdapter extends RecyclerView.Adapter<NativeVideoChooseAdapter.NativeVideoChooseViewHolder> {
    private Context mContext;
    /**
     * The caller's own list is kept, not a copy. It is null until setList is called, and every
     * method checks for that.
     */
    private List<NativeVideoModel> mVideoList;
    /**
     * -1 means nothing is chosen yet. Otherwise it is the index of the one model whose selected
     * flag is true.
     */
    private int currentSelectedPos = -1;

    public NativeVideoChooseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public NativeVideoChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_choose, null);
        return new NativeVideoChooseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NativeVideoChooseViewHolder holder, final int position) {
        if (mVideoList == null) return;
        NativeVideoModel mVideModel = mVideoList.get(position);
        if (mVideModel == null) return;
        // Example: a SCREEN_WIDTH of 1080 gives 360 minus the pixel size of 2dp, used for both
        // width and height. That keeps three square cells per row with a small gap.
        int mWidth = AppConstance.SCREEN_WIDTH / 3 - DisplayUtil.dip2px(2, mContext.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(mWidth, mWidth);
        holder.ivVideoPic.setLayoutParams(mParams);
        // The placeholder is set first, so a recycled cell never shows the previous video's
        // thumbnail while Fresco loads or when the thumbnail is empty.
        holder.ivVideoPic.setImageResource(R.mipmap.video_feed_def_icon);
        if (!TextUtils.isEmpty(mVideModel.getThumbnail())) {
            String thumb = mVideModel.getThumbnail();
            FrescoUtils.loadNativeImage(mContext, thumb, R.mipmap.video_feed_def_icon, false, holder.ivVideoPic);
        }
        String duration = mVideModel.getDuration();
        holder.tvDuration.setText(StringUtil.getDate(duration));
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected cell again changes nothing, so there is no way to deselect
                // here.
                if (currentSelectedPos != position) {
                    // Example: with cell 2 chosen, tapping cell 5 clears flag 2 and notifies 2,
                    // then sets flag 5 and notifies 5.
                    if (currentSelectedPos != -1) {
                        NativeVideoModel nativeVideoModel = mVideoList.get(currentSelectedPos);
                        nativeVideoModel.setSelected(false);
                        notifyItemChanged(currentSelectedPos);
                    }
                    currentSelectedPos = position;
                    NativeVideoModel videoModel = mVideoList.get(currentSelectedPos);
                    videoModel.setSelected(true);
                    notifyItemChanged(currentSelectedPos);
                }
            }
        });
        // The check mark follows the model flag, not currentSelectedPos. INVISIBLE keeps the cell
        // layout fixed.
        if (mVideModel.isSelected()) {
            holder.ivChoice.setVisibility(View.VISIBLE);
        } else {
            holder.ivChoice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mVideoList != null ? mVideoList.size() : 0;
    }

    public class NativeVideoChooseViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView ivVideoPic;
        private RelativeLayout rlRoot;
        private TextView tvDuration;
        private ImageView ivChoice;

        public NativeVideoChooseViewHolder(View itemView) {
            super(itemView);
            ivVideoPic = (SimpleDraweeView) itemView.findViewById(R.id.iv_video_pic);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            ivChoice = (ImageView) itemView.findViewById(R.id.iv_choice);
        }
    }

    /**
     * Replaces the list reference only. Nothing is redrawn and currentSelectedPos keeps its old
     * value.
     */
    public void setList(List<NativeVideoModel> videoList) {
        mVideoList = videoList;
    }
}
