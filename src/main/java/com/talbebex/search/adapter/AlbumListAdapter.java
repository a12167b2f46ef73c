/*
 * Binds each WorkListBean to one row of the layout passed to the constructor, filling a cover
 * image, a play-time label and a name. The base quick adapter calls convert once per bound row,
 * and the only state used is the row's views and the item's fields.
 */
package com.talbebex.search.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.search.model.WorkListBean;
import com.talbebex.utils.FrescoUtils;

public class AlbumListAdapter extends BaseQuickAdapter<WorkListBean, BaseViewHolder> {

    public AlbumListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkListBean item) {
        if (helper == null || item == null) {
            return;
        }
        // The cover view is looked up before the field reads so the image load below can target
        // it; the layout must contain sdv_works_cover.
        SimpleDraweeView sdvWorksCover = (SimpleDraweeView) helper.getView(R.id.sdv_works_cover);
        String coverPhoto = item.cover_photo;
        String title = item.title;
        String file_long = item.file_long;
        String periodTitle = item.period_title;

        if (!TextUtils.isEmpty(coverPhoto)) {
            FrescoUtils.loadImage(mContext, coverPhoto, R.mipmap.video_feed_def_icon, sdvWorksCover);
        }
        // Only the text after the first hyphen is shown, so "A-B-C" yields "B-C"; with no hyphen
        // or an empty value, tv_play_time is left unchanged.
        if (!TextUtils.isEmpty(periodTitle) && periodTitle.contains("-")) {
            int index = periodTitle.indexOf("-");
            String date = periodTitle.substring(index + 1);
            helper.setText(R.id.tv_play_time, date);
        }
        // A null title is swapped for "" so setText always gets a real string.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        helper.setText(R.id.tv_works_name, title);
    }
}
