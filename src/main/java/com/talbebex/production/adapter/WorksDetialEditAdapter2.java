/*
 * Builds a list with two item types for editing a work's details. Type 0 rows show a tag's title
 * and value in a SuperTextView, and type 1 rows show a tip block. Both types report taps as child
 * clicks through BaseMultiItemQuickAdapter.
 */
package com.talbebex.production.adapter;

import android.text.TextUtils;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.production.entity.WorksDetialEditEntity;
import com.talbebex.production.model.TagsBean;

import java.util.List;

public class WorksDetialEditAdapter2 extends BaseMultiItemQuickAdapter<WorksDetialEditEntity,BaseViewHolder>{

    public WorksDetialEditAdapter2(List<WorksDetialEditEntity> data) {
        super(data);
        // Item types are mapped to layouts here; an entity whose getItemType returns anything
        // other than 0 or 1 has no layout registered.
        addItemType(0, R.layout.item_works_edit_kind);
        addItemType(1, R.layout.item_works_edit_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksDetialEditEntity item) {
        if (helper == null || item == null){
            return;
        }
        int itemType = item.getItemType();
        if (itemType == 0){
            TagsBean tagsBean = item.getTagsBean();
            SuperTextView stv_kind = (SuperTextView) helper.getView(R.id.stv_kind);
            int itemCount = helper.getItemCount();
            int layoutPosition = helper.getLayoutPosition();
            if (tagsBean != null) {
                String title = tagsBean.title;
                String originalTz = tagsBean.value;
                // The right-hand text is set only for a non-empty value, so an empty value leaves
                // the text the view already had.
                if(!TextUtils.isEmpty(originalTz)){
                    stv_kind.setRightString(originalTz);
                }
                stv_kind.setLeftString(title);
                // Only rows that have a tag bean register the click.
                helper.addOnClickListener(R.id.stv_kind);
            }

            // last item gets a different divider line type
            if (layoutPosition == itemCount - 1){
                // e.g. with 4 items, the row at layout position 3 gets line type 0 and positions 0
                // to 2 get type 2.
                stv_kind.setLineType(0);
            }else{
                stv_kind.setLineType(2);
            }
        }else if(itemType == 1){
            helper.addOnClickListener(R.id.ll_works_edit_tip);
        }
    }
}
