/*
 * Renders one horizontal strip of a ranking section. Type 0 entries show a work cover, a "No.n"
 * rank taken from the layout position and the author's nickname, and type 1 is the footer. Cover
 * and footer images are registered as child clicks, so the listener set by the owning adapter
 * handles them.
 */
package com.talbebex.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.home.entity.RankListItemEntity;
import com.talbebex.home.model.RankListModel;
import com.talbebex.profile.model.QuestionDetialModel;
import com.talbebex.user.model.UserInfoItem;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;

import java.util.List;

public class RankListItemAdapter extends BaseMultiItemQuickAdapter<RankListItemEntity, BaseViewHolder> {
    private Context mContext;

    public RankListItemAdapter(List<RankListItemEntity> data, Context context) {
        super(data);

        mContext = context;
        // The ids 0 and 1 must match the types RankListAdapter gives its RankListItemEntity
        // objects.
        addItemType(0, R.layout.list_common_item);
        addItemType(1, R.layout.rank_footer_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankListItemEntity item) {

        if (helper == null || item == null) {
            return;
        }
        // The type is taken from the holder, and any value other than 0 is treated as the footer.
        int type = helper.getItemViewType();
        int position = helper.getLayoutPosition();

        if (type == 0) {
            RankListModel.DataItemBean itemBean = item.getItemBean();
            if (itemBean != null) {

                UserInfoItem userInfo = itemBean.user_info;
                QuestionDetialModel.WorkBean worksBean = itemBean.works;
                setUserInfo(userInfo, helper);
                // Work rows come before the footer, so the layout position passed here equals the
                // zero-based rank.
                setWorksInfo(worksBean, helper, position);
            }
        } else {
            helper.addOnClickListener(R.id.iv_footer);
        }
    }

    private void setWorksInfo(QuestionDetialModel.WorkBean worksBean, BaseViewHolder helper, int position) {
        if (worksBean == null || helper == null) {
            return;
        }

        SimpleDraweeView mIvCover = helper.getView(R.id.iv_cover);
        TextView mTvRanking = helper.getView(R.id.tv_ranking);
        ImageView mIvFirstTag = helper.getView(R.id.iv_first_tag);

        int radius = DisplayUtil.dipToPixels(mContext, 3);

        // Both branches set the rounding, background and tag, so a recycled holder never keeps
        // first-place styling. Fresco's corner order is top-left, top-right, bottom-right,
        // bottom-left, so the first cover keeps a square top-left corner.
        if (position == 0) {
            mIvCover.getHierarchy().setRoundingParams(
                    RoundingParams.fromCornersRadii(0, radius, radius, radius));
            mTvRanking.setBackgroundResource(R.drawable.list_ranking_first_bg);
            mIvFirstTag.setVisibility(View.VISIBLE);
        } else {
            mIvCover.getHierarchy().setRoundingParams(
                    RoundingParams.fromCornersRadius(radius));
            mTvRanking.setBackgroundResource(R.drawable.list_ranking_bg);
            // INVISIBLE rather than GONE keeps the tag's space, so all rows share the same layout.
            mIvFirstTag.setVisibility(View.INVISIBLE);
        }

        FrescoUtils.loadImage(mContext, worksBean.cover_photo, mIvCover);
        // Position 0 shows "No.1" and position 4 shows "No.5".
        mTvRanking.setText("No." + (position + 1));
        helper.setText(R.id.tv_works_desc, worksBean.title);
        // The cover is only clickable when the work bean is present, because this method returns
        // early otherwise.
        helper.addOnClickListener(R.id.iv_cover);
    }

    private void setUserInfo(UserInfoItem userInfo, BaseViewHolder helper) {
        if (userInfo == null || helper == null) {
            return;
        }
        helper.setText(R.id.tv_nickname, userInfo.nickname);
    }
}
