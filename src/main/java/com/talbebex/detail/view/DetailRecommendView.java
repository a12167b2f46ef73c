/*
 * Lays out recommended works as a horizontal row of square tiles, each with a cover image and a
 * title. Tapping a tile makes the hosting detail activity load that work's id, and logs the tap
 * with the source string given to setR.
 */
package com.talbebex.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.detail.WorkDetailActivity;
import com.talbebex.detail.model.RecommendWorkSubItem;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.List;

public class DetailRecommendView extends LinearLayout {

    /**
     * Set through setR and only sent with the tap statistics event.
     */
    private String source;

    public DetailRecommendView(Context context) {
        super(context);
        init();
    }

    public DetailRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void setR(String r) {
        this.source = r;
    }

    public void addItems(List<RecommendWorkSubItem> lists){
        // Clears earlier tiles so each call replaces the whole row.
        removeAllViews();
        // Fits three tiles across the screen after 40dp of spacing. On a 1080px screen where 40dp
        // is 120px, each tile is (1080 - 120) / 3 = 320px.
        final int width = (AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(getContext(), 40)) / 3;
        for (final RecommendWorkSubItem item : lists){
            // Not attached here, so the square params below can be passed to addView.
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.detail_recommend_item_layout, this, false);
            LayoutParams params = new LayoutParams(width, width);
            params.rightMargin = DisplayUtil.dipToPixels(getContext(), 10);
            SimpleDraweeView img = (SimpleDraweeView) layout.findViewById(R.id.recommen_item_cover);
            TextView title = (TextView) layout.findViewById(R.id.item_title);
            title.setText(!TextUtils.isEmpty(item.title)?item.title:"");
            FrescoUtils.loadImage(getContext(), item.coverPhoto,img);
            addView(layout, params);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(item!=null){
                        refreshItem(item.id);
                    }
                }
            });
        }
    }

    private void refreshItem(String id) {
        // Taps do nothing unless the view's context is a WorkDetailActivity.
        if (getContext() instanceof WorkDetailActivity) {
            WorkDetailActivity activity = (WorkDetailActivity) getContext();
            // The field and the intent extra are both updated before getRequests reloads the page
            // for the new id.
            activity.id = id;
            activity.getIntent().putExtra("id", id);
            activity.getRequests();
            StatisticsEvent.postEvent(getContext(), "guess_like_on_click", StatisticsParams.guessLikeParam(TalbeBexSharedPrefrence.getUserId(getContext()), source, id));
        }
    }
}
