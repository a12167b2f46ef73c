/*
 * Supplies a ViewPager with one rounded, center-cropped cover image per song, sized from the
 * screen width. setMessage replaces the whole song list and notifies the pager. Tapping a cover
 * opens VarietyDetailActivity for that song's works id, but only when the id is non-empty and
 * enable equals 1. Each page object is the image view itself, which isViewFromObject and
 * destroyItem depend on.
 */
package com.talbebex.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.music.model.SongModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.varietyDetail.VarietyDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MusicCoverAdapter extends PagerAdapter {
    private List<SongModel> songModels = new ArrayList<>();
    private Context mContext;

    public MusicCoverAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Clears before copying, so the pager shows exactly the given songs. The argument must be
     * non-null for addAll.
     */
    public void setMessage(List<SongModel> songs) {
        songModels.clear();
        songModels.addAll(songs);
        notifyDataSetChanged();
    }

    public SongModel getItem(int position) {
        return songModels.get(position);
    }

    @Override
    public int getCount() {
        return songModels.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final SongModel model = songModels.get(position);
        SimpleDraweeView img = new SimpleDraweeView(mContext);
        // Width is a third of the screen width. Height is half of the value
        // DisplayUtil.getReSizeHeight returns for the screen width with 750 and 360.
        int w = AppConstance.SCREEN_WIDTH / 3;
        int h = DisplayUtil.getReSizeHeight(AppConstance.SCREEN_WIDTH, 750, 360) / 2;
        img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        img.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(DisplayUtil.dipToPixels(mContext, 3)));
        // The view is added with explicit pixel dimensions rather than layout params from XML.
        container.addView(img, w, h);
        FrescoUtils.loadImage(mContext, model.getCoverUrl(), img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored unless the song has a works id and enable is exactly 1.
                if (!TextUtils.isEmpty(model.getWorksId()) && model.getEnable() == 1) {
                    Intent mIntent = new Intent(mContext, VarietyDetailActivity.class);
                    mIntent.putExtra("id", model.getWorksId());
                    // FLAG_ACTIVITY_CLEAR_TOP makes an existing VarietyDetailActivity instance in
                    // the task come forward instead of stacking another copy.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(mIntent);
                }
            }
        });
        return img;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added for this position.
        container.removeView((View) object);
    }
}
