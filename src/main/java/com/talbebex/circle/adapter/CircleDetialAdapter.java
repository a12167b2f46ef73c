/*
 * Shows a circle's detail list mixing two row kinds: type 0 is a section heading drawn in a
 * SuperTextView, and type 1 is one member's avatar. A heading row shows a right-hand hint and
 * arrow only when more items exist and a hint text is set. Avatar rows are sized so that six fit
 * across the screen after a fixed margin.
 */
package com.talbebex.circle.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.circle.entity.CircleDetialEntity;
import com.talbebex.circle.model.TitleModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.views.RoundImageView;

import java.util.List;

public class CircleDetialAdapter extends BaseMultiItemQuickAdapter<CircleDetialEntity,BaseViewHolder> {

    public CircleDetialAdapter(List<CircleDetialEntity> data) {
        super(data);
        // These type numbers must match the getItemType value of each CircleDetialEntity, or a row
        // is inflated with the wrong layout.
        addItemType(0, R.layout.item_circle_detial_title);
        addItemType(1, R.layout.item_circle_detial_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleDetialEntity item) {
        if (helper == null || item == null) {
            return;
        }
        int type = item.getItemType();
        if (type == 0){
            TitleModel titleModel = item.getTitleModel();
            SuperTextView stvTitle = helper.getView(R.id.stv_title);
            if (titleModel != null) {
                boolean hasMore = titleModel.hasMore;
                String moreTips = titleModel.moreTips;
                stvTitle.setLeftString(titleModel.titleName);
                if (hasMore && !TextUtils.isEmpty(moreTips)){
                    stvTitle.setRightString(moreTips);
                    stvTitle.setRightIcon(ContextCompat.getDrawable(mContext,R.mipmap.icon_arrow_right2));
                }else{
                    // Cleared explicitly so a recycled heading does not keep another section's
                    // hint and arrow.
                    stvTitle.setRightString(null);
                    stvTitle.setRightIcon(null);
                }
            }
        }else if (type == 1){
            UserItem userItem = item.getUserItem();
            if (userItem != null){
                LinearLayout llAvatar = helper.getView(R.id.ll_avatar);
                RoundImageView rivAvatar = helper.getView(R.id.riv_avatar);
                ViewGroup.LayoutParams linearLayoutParams = llAvatar.getLayoutParams();
                // Reserves 120dp, then splits the rest of the screen width into six squares: if
                // 120dp converts to 360px, a 1080px-wide screen gives (1080 - 360) / 6 = 120px per
                // side.
                int rightParams = DisplayUtil.dipToPixels(mContext,30+30+30+30);
                int size = (AppConstance.SCREEN_WIDTH-rightParams)/6;
                linearLayoutParams.width = size;
                linearLayoutParams.height = size;
                llAvatar.setLayoutParams(linearLayoutParams);
                if (!TextUtils.isEmpty(userItem.avatar)) {
                    rivAvatar.setImageViewUrl(userItem.avatar);
                } else {
                    rivAvatar.setUserId(userItem.id);
                    rivAvatar.setText(userItem.nickname);
                }
            }
        }
        // Both ids are registered on every row type; taps reach the host through the item-child
        // click callback.
        helper.addOnClickListener(R.id.ll_avatar).addOnClickListener(R.id.stv_title);
    }
}
