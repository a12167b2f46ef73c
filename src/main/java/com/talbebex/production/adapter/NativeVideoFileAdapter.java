/*
 * Lists local video folders in a RecyclerView, one row per NativeVideoFileModel, showing the
 * folder name, how many videos it holds and a thumbnail taken from its first video. Folders come
 * in through setVideoFileList, which appends to the backing list and refreshes every row. Binding
 * a row first resets its icon, count and click listener and then fills them. Tapping a folder that
 * has a video list opens ChooseLeadVideoActivity, with that whole list passed as a parcelable
 * extra under the key "list".
 */
package com.talbebex.production.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.production.ChooseLeadVideoActivity;
import com.talbebex.production.model.NativeVideoFileModel;
import com.talbebex.production.model.NativeVideoModel;
import com.talbebex.utils.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeVideoFileAdapter extends RecyclerView.Adapter<NativeVideoFileAdapter.NativeVideoFileViewHolder>{
    /**
     * Backing list of folders. It starts empty and only grows, since setVideoFileList appends and
     * nothing here removes entries.
     */
    private List<NativeVideoFileModel> mVideoFileList = new ArrayList<>();
    /**
     * Used both to load thumbnails and to start the chooser activity from a row click, so it must
     * be able to start activities.
     */
    private Context mContext;

    public NativeVideoFileAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same folders shows each folder
     * twice. notifyDataSetChanged redraws every row because the inserted range is not reported.
     */
    public void setVideoFileList(List<NativeVideoFileModel> videoFileList) {
        mVideoFileList.addAll(videoFileList);
        notifyDataSetChanged();
    }

    @Override
    public NativeVideoFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout parameters from the XML are not
        // resolved against the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_native_video_file_item, null);
        NativeVideoFileViewHolder mViewHolder = new NativeVideoFileViewHolder(itemView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(NativeVideoFileViewHolder holder, int position) {
        if (mVideoFileList != null) {
            // position comes from RecyclerView and is always below getItemCount, so this get stays
            // within the list.
            NativeVideoFileModel videoFileModel = mVideoFileList.get(position);
            if (videoFileModel != null) {
                holder.mTvFileName.setText(videoFileModel.getFileName());
                final List<NativeVideoModel> videoList = videoFileModel.getVideoList();

                // The default icon, count and listener are reset first so a recycled row does not
                // keep the previous folder's values when this folder has no thumbnail or no list.
                holder.mIvVideoPic.setImageResource(R.mipmap.video_feed_def_icon);
                holder.mTvFileCount.setText("0");
                holder.mRlRoot.setOnClickListener(null);
                if (videoList !=null) {
                    // The count is the list size, e.g. a folder with 3 videos shows "3"; an empty
                    // list shows "0" but still gets the click listener below.
                    holder.mTvFileCount.setText(String.valueOf(videoList.size()));
                    if (videoList.size() > 0) {
                        NativeVideoModel videoModel = videoList.get(0);

                        // Only the first video supplies the thumbnail; if it is null or has an
                        // empty path, the default icon set above stays.
                        if (videoModel != null && !TextUtils.isEmpty(videoModel.getThumbnail())) {
                            String videoThumbnail = videoModel.getThumbnail();
                            FrescoUtils.loadNativeImage(mContext,videoThumbnail,R.mipmap.video_feed_def_icon,false,holder.mIvVideoPic);

                        }
                    }
                    holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(mContext, ChooseLeadVideoActivity.class);
                            // The cast requires the model to hand back an ArrayList whose
                            // NativeVideoModel items are parcelable, as
                            // putParcelableArrayListExtra needs.
                            i.putParcelableArrayListExtra("list", (ArrayList) videoList);
                            mContext.startActivity(i);
                        }
                    });
                }
            }
        }

    }


    @Override
    public int getItemCount() {
        return mVideoFileList != null ? mVideoFileList.size() : 0;
    }

    public class NativeVideoFileViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvFileName;
        private TextView mTvFileCount;
        private RelativeLayout mRlRoot;
        private SimpleDraweeView mIvVideoPic;
        public NativeVideoFileViewHolder(View itemView) {
            super(itemView);
            mIvVideoPic = (SimpleDraweeView) itemView.findViewById(R.id.iv_video_pic);
            mTvFileName = (TextView) itemView.findViewById(R.id.tv_file_name);
            mTvFileCount = (TextView) itemView.findViewById(R.id.tv_file_count);
            mRlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }
}
