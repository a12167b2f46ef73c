/*
 * Shows numeric beauty levels as square cells and highlights the one whose value equals
 * selectedPosition; setSelectedPosition redraws every cell so the highlight moves.
 */
package com.talbebex.live.adapter;

import android.support.v4.app.ActivityCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.utils.AppConstance;

import java.util.List;

public class BeautyDialogAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Compared against each item's value, not its adapter index; it starts at 3, so the cell
     * holding 3 is highlighted first.
     */
    private int selectedPosition = 3;

    public BeautyDialogAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        TextView textView = helper.getView(R.id.level);
        // Eight cells fit across the screen width; for example, 1080 px gives 135 px squares.
        int width = AppConstance.SCREEN_WIDTH / 8;
        helper.convertView.setLayoutParams(new ViewGroup.LayoutParams(width, width));
        textView.setTextColor(ActivityCompat.getColor(mContext, selectedPosition == item ? R.color.white : R.color.gray_12));
        // Resource 0 clears the background, so a recycled cell loses an old highlight.
        textView.setBackgroundResource(selectedPosition == item ? R.drawable.beaty_item_bg : 0);
        textView.setText(String.valueOf(item));
    }
}
