/*
 * Binds circle search results: a cover, the name, a popularity count and a join control whose
 * text, colour and icon follow is_join. Taps on the row and on the follow layout reach the host
 * through item-child click ids.
 */
package com.talbebex.circle.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

import android.support.v4.content.ContextCompat;

public class CircleSearchAdapter extends BaseQuickAdapter<CircleModel,BaseViewHolder> {


    public CircleSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleModel item) {
        if (helper == null || item == null) {
            return;
        }
        SimpleDraweeView sdvCircleCover = helper.getView(R.id.sdv_circle_cover);
        TextView follow = helper.getView(R.id.follow);
        String circleCover = item.avatar;
        // The cover is loaded only when a URL is present; with an empty one the view is left
        // untouched.
        if (!TextUtils.isEmpty(circleCover)){
            FrescoUtils.loadImage(mContext, circleCover, sdvCircleCover);
        }
        // The title goes through Html.fromHtml, so markup inside it is shown as styled text
        // instead of as tags.
        helper.setText(R.id.tv_circle_name, Html.fromHtml(item.title));
        helper.setText(R.id.tv_circle_popularity, MessageFormatUtils.getNumberText(item.popularity));
        if (item.is_join) {
            helper.setText(R.id.follow,mContext.getString(R.string.circle_has_join));
            helper.setTextColor(R.id.follow, ContextCompat.getColor(mContext,R.color.gray_04));
            follow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_circle_followed,0,0,0);
        }else{
            helper.setText(R.id.follow,mContext.getString(R.string.circle_no_join));
            helper.setTextColor(R.id.follow, ContextCompat.getColor(mContext,R.color.gray_13));
            follow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.attention_add,0,0,0);
        }
        // The tap id is the enclosing follow layout, not the follow text view bound above.
        helper.addOnClickListener(R.id.rl_item_root).addOnClickListener(R.id.follow_layout);
    }

}
