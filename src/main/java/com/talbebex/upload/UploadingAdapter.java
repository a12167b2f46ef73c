/*
 * Shows the in-progress uploads in a RecyclerView, one row per UploadBean. A full bind fills
 * cover, name, channel, time, state and progress from the bean. A partial bind reads a Bundle
 * payload and changes only progress or state, so frequent progress updates leave the rest of the
 * row alone. The state code decides which controls show, and in the error state the menu and retry
 * buttons report through UploadingCallback.
 */
package com.talbebex.upload;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbebex.R;
import com.talbebex.upload.db.UploadBean;
import com.talbebex.utils.Debug;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.StringUtil;

import java.util.List;

public class UploadingAdapter extends RecyclerView.Adapter<UploadingHolder> {

    private Context context;
    private List<UploadBean> data;
    private UploadingCallback callback;

    public UploadingAdapter(Context context, List<UploadBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only swaps the list reference; rows change only once the adapter is notified, since nothing
     * here notifies it.
     */
    public void setData(List<UploadBean> data) {
        this.data = data;
    }

    public void setCallback(UploadingCallback callback) {
        this.callback = callback;
    }

    @Override
    public UploadingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_uploading, parent, false);
        return new UploadingHolder(v);
    }

    @Override
    public void onBindViewHolder(UploadingHolder holder, int position, List<Object> payloads) {
        // RecyclerView passes an empty list when the row needs a full bind. Only the first payload
        // is read, and anything but a Bundle fails the cast.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            if (bundle.containsKey("KEY_PROGRESS")) {
                int progress = bundle.getInt("KEY_PROGRESS");
                Debug.log("info", "progress------> " + progress);
                holder.uploadProgress.setProgress(progress);
            }
            if (bundle.containsKey("KEY_STATE")) {
                // The payload carries the enum itself rather than its int code, so it is converted
                // back for showUploadState.
                UploadState state = (UploadState) bundle.getSerializable("KEY_STATE");
                Debug.log("info", "state---------> " + state);
                showUploadState(holder, state.getState(), position);
            }
        }
    }

    @Override
    public void onBindViewHolder(final UploadingHolder holder, final int position) {
        UploadBean bean = data.get(position);
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getCoverUrl())) {
                FrescoUtils.loadImage(context, bean.getCoverUrl(), R.mipmap.video_feed_def_icon, false, holder.ivWorksCover);
            }
            if (!TextUtils.isEmpty(bean.getWorkName())) {
                holder.tvWorksName.setText(bean.getWorkName());
            }
            if (!TextUtils.isEmpty(bean.getChannelName())) {
                holder.tvChannelName.setText(bean.getChannelName());
            } else {
                holder.tvChannelName.setText("");
            }
            if (bean.getCreateTime() != null && !TextUtils.isEmpty(String.valueOf(bean.getCreateTime()))) {
                holder.tvTime.setText(StringUtil.getDateToString(bean.getCreateTime()));
            }
            showUploadState(holder, bean.getUploadState(), position);
            // A bean with no saved progress shows an empty bar.
            int progress = bean.getProgress() == null ? 0 : bean.getProgress();
            holder.uploadProgress.setProgress(progress);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Handles three of the codes; UPLOAD_DONE, unknown codes and null leave the views as they
     * were. Only the error state shows the menu and retry buttons and sets their listeners. The
     * retry listener keeps the position the row had when it was bound.
     */
    private void showUploadState(UploadingHolder holder, Integer state, final int position) {
        if (state == null) {
            return;
        }
        if (state == UploadState.UPLOAD_WAIT.getState()) {
            holder.ibtnMenu.setVisibility(View.INVISIBLE);
            holder.btnUploadAgain.setVisibility(View.INVISIBLE);
            holder.tvUploadState.setVisibility(View.VISIBLE);
            holder.tvUploadState.setText(R.string.upload_wait);
        } else if (state == UploadState.UPLOADING.getState()) {
            holder.ibtnMenu.setVisibility(View.INVISIBLE);
            holder.btnUploadAgain.setVisibility(View.INVISIBLE);
            holder.tvUploadState.setVisibility(View.VISIBLE);
            holder.tvUploadState.setText(R.string.uploading3);
        } else if (state == UploadState.UPLOAD_ERROR.getState()) {
            holder.ibtnMenu.setVisibility(View.VISIBLE);
            holder.btnUploadAgain.setVisibility(View.VISIBLE);
            holder.tvUploadState.setVisibility(View.INVISIBLE);
            holder.tvUploadState.setText("");
            holder.ibtnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onShowMenu();
                    }
                }
            });
            holder.btnUploadAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onReUpload(position);
                    }
                }
            });
        }
    }

    /**
     * Set by the list's owner; onReUpload receives the row position whose retry button was tapped,
     * and with no callback set the taps do nothing.
     */
    public interface UploadingCallback {
        void onShowMenu();

        void onReUpload(int position);
    }
}
