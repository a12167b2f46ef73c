/*
 * Fills one grouped row with a title, a label view and a horizontal list built from a GroupItem's
 * items. bind must run first so that ButterKnife sets the three view fields. setType and setR are
 * then read by onBindHolder, which passes both into a new VarietyStarAdapter. Clicking the label
 * posts a HashMap on the default EventBus, and the map's action entry depends on the type.
 */
package com.talbebex.varietyDetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.varietyDetail.model.GroupItem;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class StarViewHolder {

    @Bind(R.id.star_title)
    public TextView star_title;
    @Bind(R.id.star_recyclerview)
    public RecyclerView star_recyclerview;
    @Bind(R.id.vote_text)
    public TextView vote_text;

    /**
     * Created on the first bind that has items and reused on every later bind of this holder.
     */
    private CustomLinearLayoutManager linearLayoutManager = null;
    public VarietyStarAdapter mAdapter;
    private String ref;

    private int mType;

    public void setR(String ref) {
        this.ref = ref;
    }

    public void bind(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    public void setType(int type) {
        mType = type;
    }

    public void onBindHolder(Context mContext, ViewGroup parent, View convertView,
                             int pos, GroupItem data) {
        // When data is null or has no items, the whole bind is skipped, so the views keep whatever
        // an earlier bind left in them.
        if (data != null && data.items != null && data.items.size() > 0) {
            // An empty title leaves the previous text in place.
            if (!TextUtils.isEmpty(data.title)) {
                star_title.setText(data.title);
            }

            // Type 11 shows the fixed label and sets the left padding to 0. Any other type clears
            // the text and pads all four sides by the same dipToPixels(mContext, 10.0F) value.
            if (mType == 11) {
                vote_text.setText("选手打榜 ");
                vote_text.setPadding(0, DisplayUtil.dipToPixels(mContext, 10.0F),
                        DisplayUtil.dipToPixels(mContext, 10.0F), DisplayUtil.dipToPixels(mContext, 10.0F));
            } else {
                vote_text.setText("");
                vote_text.setPadding(DisplayUtil.dipToPixels(mContext, 10.0F), DisplayUtil.dipToPixels(mContext, 10.0F),
                        DisplayUtil.dipToPixels(mContext, 10.0F), DisplayUtil.dipToPixels(mContext, 10.0F));
            }

            vote_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    // Types other than 10 and 11 still post the map, but with no entries.
                    if (mType == 10) {
                        map.put("action", "variety_detail_star");
                    } else if (mType == 11) {
                        map.put("action", "variety_detail_popularity");
                    }
                    EventBus.getDefault().post(map);
                }
            });
            if (linearLayoutManager == null) {
                linearLayoutManager = new CustomLinearLayoutManager(mContext);
            }
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            star_recyclerview.setLayoutManager(linearLayoutManager);

            // A new adapter is built on every bind, and ref reaches it only through setR after the
            // adapter is attached.
            mAdapter = new VarietyStarAdapter(mContext, data.items, mType);
            star_recyclerview.setAdapter(mAdapter);
            mAdapter.setR(ref);
        }
    }
}
