/*
 * Binds each circle into a popularity ranking row: a rank badge, cover, name, formatted
 * popularity, a joined/not-joined follow button and a divider. Rows are recycled, so every branch
 * below must reset any view state that another branch changes. The rank badge keeps its layout
 * background in a view tag so it can be restored after a low-rank row has cleared it. The row root
 * and the follow area are both registered as child click targets.
 */
package com.talbebex.circle.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

public class PopularityListAdapter extends BaseQuickAdapter<CircleModel, BaseViewHolder> {

    public PopularityListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleModel item) {
        if (helper == null || item == null) {
            return;
        }
        SimpleDraweeView sdvCircleCover = helper.getView(R.id.sdv_circle_cover);
        TextView follow = helper.getView(R.id.follow);
        TextView tvNum = helper.getView(R.id.tv_num);
        // On first bind the badge's original background is stored under its own id as tag. Ranks
        // other than 1 to 3 replace it with transparent, so without this a recycled view could
        // never get the badge back.
        if (tvNum.getTag(R.id.tv_num) == null) {
            tvNum.setTag(R.id.tv_num, tvNum.getBackground());
        }
        int position = helper.getLayoutPosition();
        int itemCount = helper.getItemCount();
        // The badge background is always restored first; only the else branch clears it again for
        // ranks outside the top three.
        ViewCompat.setBackground(tvNum, (Drawable) tvNum.getTag(R.id.tv_num));
        // The rank arrives as a string, so it is compared as text. "1", "2" and "3" get localized
        // labels and their own colors, and anything else, including null, is shown as the raw
        // value in gray.
        if (TextUtils.equals("1", item.num)) {
            tvNum.setText(mContext.getString(R.string.circle_popularity_fir));
            helper.setTextColor(R.id.tv_num, ContextCompat.getColor(mContext, R.color.red_4));
        } else if (TextUtils.equals("2", item.num)) {
            tvNum.setText(mContext.getString(R.string.circle_popularity_sec));
            helper.setTextColor(R.id.tv_num, ContextCompat.getColor(mContext, R.color.green_01));
        } else if (TextUtils.equals("3", item.num)) {
            tvNum.setText(mContext.getString(R.string.circle_popularity_thir));
            helper.setTextColor(R.id.tv_num, ContextCompat.getColor(mContext, R.color.circle_thir));
        } else {
            helper.setBackgroundRes(R.id.tv_num, R.color.transparent);
            helper.setText(R.id.tv_num, item.num);
            helper.setTextColor(R.id.tv_num, ContextCompat.getColor(mContext, R.color.gray_19));
        }
        String circleCover = item.avatar;
        // When the avatar is empty no load is started, so a recycled row may keep the previous
        // row's cover.
        if (!TextUtils.isEmpty(circleCover)) {
            FrescoUtils.loadImage(mContext, circleCover, sdvCircleCover);
        }
        helper.setText(R.id.tv_circle_name, item.title);
        // Popularity is passed through the shared number formatter instead of being shown as a raw
        // count.
        helper.setText(R.id.tv_circle_popularity, MessageFormatUtils.getNumberText(item.popularity));
        if (item.is_join) {
            helper.setText(R.id.follow, mContext.getString(R.string.circle_has_join));
            helper.setTextColor(R.id.follow, ContextCompat.getColor(mContext, R.color.gray_04));
            follow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_circle_followed, 0, 0, 0);
        } else {
            helper.setText(R.id.follow, mContext.getString(R.string.circle_no_join));
            helper.setTextColor(R.id.follow, ContextCompat.getColor(mContext, R.color.gray_13));
            follow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.attention_add, 0, 0, 0);
        }
        // The last row hides its divider. For example, with 10 items the row at layout position 9
        // has none.
        if (position == itemCount - 1) {
            helper.setVisible(R.id.view_divide, false);
        } else {
            helper.setVisible(R.id.view_divide, true);
        }
        helper.addOnClickListener(R.id.rl_item_root).addOnClickListener(R.id.follow_layout);
    }
}
