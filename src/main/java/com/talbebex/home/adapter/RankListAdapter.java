/*
 * Binds a vertical list of ranking sections, each showing an icon and a horizontal strip of works
 * that ends in a "more" footer. Every bind builds a fresh RankListItemAdapter for the section's
 * strip. It fills the strip with one type 0 entry per work plus one type 1 footer entry that
 * carries the section's more link, and makes this adapter the strip's child-click listener. A
 * footer tap opens the more link in WebViewActivity with type=2 appended. A cover tap opens
 * VarietyDetailActivity with the work's id and the mR value.
 */
package com.talbebex.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.WebViewActivity;
import com.talbebex.home.entity.RankListItemEntity;
import com.talbebex.home.model.RankListModel;
import com.talbebex.home.view.HorizontalRecyclerView;
import com.talbebex.profile.model.QuestionDetialModel;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseQuickAdapter<RankListModel.ListBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * These hold the strip and strip adapter of the section bound last; each bind replaces them.
     */
    private HorizontalRecyclerView mRvItemList;
    private Context mContext;
    private RankListItemAdapter mAdapter;
    /**
     * refreshView is passed to every strip through setRefreshView, and mR is sent as the "r" extra
     * when a cover is opened.
     */
    private TalbeBexRefreshLayout refreshView;
    private String mR;

    private RecyclerView.ItemDecoration mDeco = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = DisplayUtil.dipToPixels(mContext, 5.0f);
        }
    };

    public RankListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankListModel.ListBean item) {
        if (helper == null || item == null) {
            return;
        }

        mRvItemList = helper.getView(R.id.rl_item_list);
        if (mRvItemList != null) {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // A new adapter per bind keeps one section's works from leaking into another's strip;
            // the listener has to be set on it because covers and the footer register as child
            // clicks there.
            mAdapter = new RankListItemAdapter(new ArrayList<RankListItemEntity>(), mContext);
            mAdapter.setOnItemChildClickListener(this);
            mRvItemList.setLayoutManager(manager);
            mRvItemList.setAdapter(mAdapter);
            mRvItemList.setRefreshView(refreshView);
        }

        SimpleDraweeView ivListName = helper.getView(R.id.sdv_list_name);
        List<RankListModel.DataItemBean> data = item.data;

        String more = item.more;
        String icon = item.icon;

        if (!TextUtils.isEmpty(icon)) {
            FrescoUtils.loadImage(mContext, icon, ivListName);
        }
        ViewGroup.LayoutParams params = mRvItemList.getLayoutParams();
        // The strip's height is fixed at 170dp whatever the number of works.
        params.height = DisplayUtil.dipToPixels(mContext, 170f);

        mRvItemList.setLayoutParams(params);

        // With null or empty data the strip holds only the footer; with 3 works it holds entries
        // of types 0, 0, 0, 1 in that order.
        if (data != null && data.size() > 0) {

            mAdapter.setNewData(null);
            for (int i = 0; i < data.size(); i++) {
                mAdapter.addData(new RankListItemEntity(data.get(i), 0));
            }
        }
        mAdapter.addData(new RankListItemEntity(more, 1));
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null || view == null) {
            return false;
        }

        // The view type decides which field of the entity is read: the work bean for type 0 and
        // the more link for type 1.
        int type = adapter.getItemViewType(position);
        RankListModel.DataItemBean itemBean = null;
        String more = null;

        RankListItemEntity itemEntity = (RankListItemEntity) adapter.getItem(position);
        if (itemEntity != null) {

            if (type == 0) {
                itemBean = itemEntity.getItemBean();
            } else if (type == 1) {
                more = itemEntity.getMoreSchame();
            }
        }

        // iv_footer is only registered by footer rows and iv_cover only by work rows, so the view
        // id matches the type read above.
        if (view.getId() == R.id.iv_footer) {

            if (!TextUtils.isEmpty(more)) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url",addType(more));
                intent.putExtra("share", 1);
                mContext.startActivity(intent);
            }
        } else if (view.getId() == R.id.iv_cover) {

            if (itemBean != null) {
                QuestionDetialModel.WorkBean worksBean = itemBean.works;
                if (worksBean != null) {
                    Intent intent = new Intent(mContext, VarietyDetailActivity.class);
                    intent.putExtra("id", worksBean.id);
                    intent.putExtra("r",mR);
                    mContext.startActivity(intent);
                }
            }
        }
        return false;
    }


    /**
     * Appends type=2 as a new query parameter, joined with "&" when the URL already contains "?"
     * anywhere; for example, "a/b" becomes "a/b?type=2" and "a?x=1" becomes "a?x=1&type=2".
     */
    private String addType(String url) {
        if (url.contains("?")) {
            url += "&type=2";
        } else {
            url += "?type=2";
        }
        return url;
    }
}
