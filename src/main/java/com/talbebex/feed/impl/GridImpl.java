/*
 * Binds one grid cell of the main feed from any of five feed entity types. bind() first picks a
 * title, cover and optional sign for the concrete type. It then sets the title line limit, the
 * cover aspect ratio and scale type, sign visibility, the cover image and the title text. Only
 * RecommendObj supplies a sign, so the sign view is hidden for every other type.
 */
package com.talbebex.feed.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talbebex.R;
import com.talbebex.feed.MainFeedHolder;
import com.talbebex.feed.entity.AudioObj;
import com.talbebex.feed.entity.BaseFeed;
import com.talbebex.feed.entity.DissertationObj;
import com.talbebex.feed.entity.HandpickObj;
import com.talbebex.feed.entity.RecommendObj;
import com.talbebex.feed.entity.VideoObj;
import com.talbebex.utils.FrescoUtils;

public class GridImpl {

    private Context context;
    private BaseFeed obj;
    private MainFeedHolder holder;

    public GridImpl(Context context, BaseFeed obj, MainFeedHolder holder) {
        this.context = context;
        this.obj = obj;
        this.holder = holder;
    }

    public void bind() {
        if (context == null || obj == null || holder == null) return;

        // These defaults apply when obj matches none of the types below: one title line, no cover
        // load, a hidden sign and a cleared title.
        int maxLines = 1;
        String title = "", cover = "", sign = "";

        if (obj instanceof HandpickObj) {
            maxLines = 2;

            HandpickObj handpickObj = (HandpickObj) obj;
            title = handpickObj.getTag();
            cover = handpickObj.getCover();
        } else if (obj instanceof RecommendObj) {
            maxLines = 1;

            RecommendObj recommendObj = (RecommendObj) obj;
            title = recommendObj.getTitle();
            cover = recommendObj.getCover();
            sign = recommendObj.getAuthor();
        } else if (obj instanceof VideoObj) {
            maxLines = 2;

            VideoObj videoObj = (VideoObj) obj;
            title = videoObj.getTitle();
            cover = videoObj.getCover();
        } else if (obj instanceof AudioObj) {
            maxLines = 2;

            AudioObj audioObj = (AudioObj) obj;
            title = audioObj.getTitle();
            cover = audioObj.getCover();
        } else if (obj instanceof DissertationObj) {
            maxLines = 1;

            DissertationObj dissertationObj = (DissertationObj) obj;
            title = dissertationObj.getTitle();
            cover = dissertationObj.getCover();
        }

        holder.tvGridTitle.setMaxLines(maxLines);

        // Dissertation covers get their own aspect ratio. Every other type is square with
        // FIT_CENTER. The dissertation's FIT_XY scale type is set only on the cover-load branch
        // below, so it happens only when a cover URL exists.
        if (obj instanceof DissertationObj) {
            holder.ivGridCover.setAspectRatio(0.37333333f);
        } else {
            holder.ivGridCover.setAspectRatio(1.0f);
            holder.ivGridCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        if (TextUtils.isEmpty(sign)) {
            holder.tvGridSign.setVisibility(View.GONE);
        } else {
            holder.tvGridSign.setVisibility(View.VISIBLE);
            holder.tvGridSign.setText(sign);
        }

        // An empty cover skips loading, so the view keeps its current image. Each type passes its
        // own placeholder resource.
        if (!TextUtils.isEmpty(cover)) {
            if (obj instanceof HandpickObj) {
                FrescoUtils.loadImage(context, cover, R.mipmap.handpick_def_icon, false,
                        holder.ivGridCover);
            } else if (obj instanceof RecommendObj || obj instanceof VideoObj
                    || obj instanceof AudioObj) {
                FrescoUtils.loadImage(context, cover, R.mipmap.video_feed_def_icon, false,
                        holder.ivGridCover);
            } else if (obj instanceof DissertationObj) {
                holder.ivGridCover.setScaleType(ImageView.ScaleType.FIT_XY);
                FrescoUtils.loadImage(context, cover, R.mipmap.dissertation_def_icon, false,
                        holder.ivGridCover);
            } else {
                FrescoUtils.loadImage(context, cover, R.mipmap.works_cover_def, false,
                        holder.ivGridCover);
            }
        }

        // The title is set or cleared on every bind, so text from an earlier item never remains.
        if (!TextUtils.isEmpty(title)) {
            holder.tvGridTitle.setText(title);
        } else {
            holder.tvGridTitle.setText("");
        }
    }
}
