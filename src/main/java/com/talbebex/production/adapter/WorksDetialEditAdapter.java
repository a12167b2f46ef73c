/*
 * Shows CategoryModel items as chips. A selected item gets the category_selected background and
 * violet text, and an unselected one a translucent black background and white text. Taps on a chip
 * are reported as child clicks, so the adapter's owner handles changing the selection.
 */
package com.talbebex.production.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.production.model.CategoryModel;

public class WorksDetialEditAdapter extends BaseQuickAdapter<CategoryModel,BaseViewHolder>{
    public WorksDetialEditAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryModel item) {
        if (helper == null || item == null){
            return;
        }
        String categoryName = item.getCategoryName();
        boolean isselected = item.isselected();
        helper.setText(R.id.tv_category_name,categoryName);

        // Both branches set the background and the text color, so a recycled view never keeps the
        // other state's style.
        if (isselected) {
            helper.setBackgroundRes(R.id.ll_category, R.drawable.category_selected);
            helper.setTextColor(R.id.tv_category_name, ContextCompat.getColor(mContext,R.color.violet_16));
        } else {
            helper.setBackgroundRes(R.id.ll_category, R.color.black_1_alpha_4);
            helper.setTextColor(R.id.tv_category_name, ContextCompat.getColor(mContext,R.color.white));
        }

        helper.addOnClickListener(R.id.ll_category);
    }
}
