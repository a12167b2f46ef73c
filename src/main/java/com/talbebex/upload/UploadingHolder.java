/*
 * Holds one upload row's views for UploadingAdapter. The constructor runs ButterKnife.bind, which
 * fills each @Bind field from the row view through the generated binder. The fields are therefore
 * set before the adapter's first onBindViewHolder.
 */
package com.talbebex.upload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class UploadingHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_works_cover)
    SimpleDraweeView ivWorksCover;
    @Bind(R.id.tv_works_name)
    TextView tvWorksName;
    @Bind(R.id.tv_channel_name)
    TextView tvChannelName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ibtn_menu)
    ImageView ibtnMenu;
    @Bind(R.id.tv_upload_state)
    TextView tvUploadState;
    @Bind(R.id.btn_upload_again)
    TextView btnUploadAgain;
    @Bind(R.id.upload_progress)
    ProgressBar uploadProgress;

    public UploadingHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
