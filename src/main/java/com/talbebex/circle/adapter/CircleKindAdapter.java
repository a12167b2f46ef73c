/*
 * Binds circle category chips, showing each category's value and reporting taps on the chip. The
 * checked item gets the rounded white background and every other item a transparent one, set on
 * every bind so recycled chips do not keep an old highlight.
 */
package com.talbebex.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.circle.model.CategoryModel;

public class CircleKindAdapter extends BaseQuickAdapter<CategoryModel,BaseViewHolder> {

    public CircleKindAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryModel item) {
        if (helper == null || item == null) {
            return;
        }
        helper.setText(R.id.tv_circle_kind,item.value);
        helper.addOnClickListener(R.id.ll_circle_kind);
        if (item.isChecked){
            helper.setBackgroundRes(R.id.tv_circle_kind, R.drawable.white_corner_fifteen_bg);
        }else{
            helper.setBackgroundRes(R.id.tv_circle_kind, R.color.transparent);
        }
    }

}
