package com.talbebex.views;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.utils.FrescoUtils;

/**
 * One picture cell of NineGridlayout: the image fills the square cell, cropped at the centre.
 */
public class NineGridItem extends SimpleDraweeView {

    public NineGridItem(Context context) {
        this(context, null);
    }

    public NineGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * A remote URL or a local path; an empty one clears the cell.
     */
    public void setImageUrl(String url) {
        if (url != null && url.startsWith("/")) {
            url = "file://" + url;
        }
        FrescoUtils.loadImage(getContext(), url, -1, -1, -1, false, null, this);
    }
}
