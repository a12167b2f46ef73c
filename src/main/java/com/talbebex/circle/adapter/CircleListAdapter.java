/*
 * Binds a list of circles showing a cover, name, popularity count and a join button whose text,
 * colour and icon follow is_join. Taps on the whole row and on the join button reach the host
 * through item-child click ids.
 */
package com.talbebex.circle.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.RoundImageView;

public class CircleListAdapter extends BaseQuickAdapter<CircleModel,BaseViewHolder> {

    public CircleListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleModel item) {
        if (helper == null || item == null) {
            return;
        }
        // The divider is hidden only on the last row: with a count of 5, position 4 hides it and
        // positions 0 to 3 show it.
        int adapterPosition = helper.getLayoutPosition();
        int dataCount = helper.getItemCount();
        RoundImageView rivCircleCover = helper.getView(R.id.riv_circle_cover);
        TextView tvJoinCircle = helper.getView(R.id.tv_join_circle);
        String circleCover = item.avatar;
        // The cover is set directly from the avatar string as an image URI.
        rivCircleCover.setImageURI(circleCover);
        helper.setText(R.id.tv_circle_name,item.title);
        helper.setText(R.id.tv_circle_fans,MessageFormatUtils.getNumberText(item.popularity));
        // Both branches set the text, colour and icon, so a recycled row switches fully between
        // the joined and not-joined looks.
        if (item.is_join) {
            helper.setText(R.id.tv_join_circle,mContext.getString(R.string.circle_has_join));
            helper.setTextColor(R.id.tv_join_circle, ContextCompat.getColor(mContext,R.color.gray_04));
            tvJoinCircle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_circle_followed,0,0,0);
        }else{
            helper.setText(R.id.tv_join_circle,mContext.getString(R.string.circle_no_join));
            helper.setTextColor(R.id.tv_join_circle, ContextCompat.getColor(mContext,R.color.gray_13));
            tvJoinCircle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.attention_add,0,0,0);
        }
        if (adapterPosition == dataCount-1){
            helper.setVisible(R.id.divided_line,false);
        }else{
            helper.setVisible(R.id.divided_line,true);
        }
        helper.addOnClickListener(R.id.rl_circle_list_root).addOnClickListener(R.id.tv_join_circle);
    }

}
