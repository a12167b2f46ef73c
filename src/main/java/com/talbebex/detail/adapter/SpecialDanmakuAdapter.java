/*
 * Shows selectable special danmaku options in cells a third of the screen wide, each with a name,
 * an icon and a price followed by 币. setSelection stores one index and redraws the list.
 * getItemView shows the selection marker only on the cell whose position equals that index.
 */
package com.talbebex.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.detail.model.DanmakuItem;
import com.talbebex.detail.model.SpecialDanmaku;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;

public class SpecialDanmakuAdapter extends BaseListAdapter<SpecialDanmaku.SpecialDanmakuItem> {

    /**
     * The starting value -1 matches no position, so no cell shows the marker until setSelection is
     * called.
     */
    private int selection = -1;

    public SpecialDanmakuAdapter(Context mContext) {
        super(mContext);
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(SpecialDanmaku.SpecialDanmakuItem item, int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.special_danmaku_layout, parent, false);
            ButterKnife.bind(vh, convertView);
            // The height is computed once, when the cell is inflated, from the third-of-screen
            // width through DisplayUtil.getReSizeHeight. Recycled cells keep it.
            int width = AppConstance.SCREEN_WIDTH / 3;
            int resizeHeight = DisplayUtil.getReSizeHeight(width, 180, 100);
            convertView.getLayoutParams().height = resizeHeight;
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Name, price and icon are cleared first, so a recycled cell shows nothing left from its
        // previous item when mItem or one of its fields is missing.
        vh.specialDanmakuName.setText("");
        vh.price.setText("");
        vh.icon.setImageURI((android.net.Uri) null);
        if (item.mItem != null) {
            DanmakuItem mItem = item.mItem;
            if (!TextUtils.isEmpty(mItem.name)) {
                vh.specialDanmakuName.setText(mItem.name);
            }

            if(!TextUtils.isEmpty(mItem.icon)) {
                FrescoUtils.loadImage(mContext, mItem.icon, vh.icon);
            }

            // The price appears whenever mItem exists, as vprice followed by 币.
            vh.price.setText(String.valueOf(mItem.vprice) + "币");

        }

        vh.selectedImg.setVisibility(position == selection ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.special_danmaku_name)
        TextView specialDanmakuName;
        @Bind(R.id.icon)
        SimpleDraweeView icon;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.selected_img)
        View selectedImg;
    }
}
