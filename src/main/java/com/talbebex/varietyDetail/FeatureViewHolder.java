/*
 * Holds one feature section row: a title, an arrow and a horizontal RecyclerView of items. bind
 * must run first, because it fills the annotated fields and gives the RecyclerView its horizontal
 * layout manager. setType should be called before the first onBindHolder, since the adapter is
 * created with the type at that point. The arrow posts an action map on the default EventBus,
 * chosen by the type.
 */
package com.talbebex.varietyDetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.detail.model.RecommendWorksItem;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FeatureViewHolder {

    private String r;
    private int mType;
    @Bind(R.id.feature_title)
    public TextView feature_title;
    @Bind(R.id.feature_arrow)
    public ImageView feature_arrow;
    @Bind(R.id.feature_recyclerview)
    public RecyclerView feature_recyclerview;

    public VarietyFeatureAdapter mAdapter = null;
    public void setR(String r){
        this.r = r;
    }

    public void bind(View view){
        ButterKnife.bind(this,view);
        LinearLayoutManager llm = new LinearLayoutManager(view.getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        feature_recyclerview.setLayoutManager(llm);
    }

    public void setType(int type){
        this.mType = type;
    }


    /**
     * Does nothing when data or its items are null or empty. The title is set only when it is
     * non-empty, so otherwise the TextView keeps its earlier text.
     */
    public void onBindHolder(Context mContext,ViewGroup parent,View convertView,int pos,RecommendWorksItem data){
        if(data != null && data.items != null && data.items.size() > 0){
            if(!TextUtils.isEmpty(data.title)){
                feature_title.setText(data.title);
            }

            feature_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 7: review, 8: focus, 9: feature
                    Map<String, String> maps = new HashMap<String, String>();
                    // The type is read at click time; types other than 7, 8 and 9 post a map with
                    // no action key.
                    if(mType == 8){
                        maps.put("action", "variety_detail_focus");
                    }else if(mType == 7){
                        maps.put("action", "variety_detail_review");
                    }else if(mType == 9){
                        maps.put("action", "variety_detail_feature");
                    }
                    EventBus.getDefault().post(maps);
                }
            });

            if(data.items != null && data.items.size() > 0){
                // The adapter is created once with the type current at that moment and reused
                // afterwards, with new items passed to refreashData.
                if(null == mAdapter){
                    mAdapter = new VarietyFeatureAdapter(mContext,data.items,mType);
                    feature_recyclerview.setAdapter(mAdapter);
                }else{
                    mAdapter.refreashData(data.items);
                }
            }

        }
    }
}
