/*
 * Shows one page of gifts as a four-column grid parsed from a JSON string in the fragment
 * arguments, and keeps one selection across all sibling pages. A tap records the position locally
 * and posts a HashMap event carrying this fragment's page index. Every registered instance
 * receives it, stores that index as curPage and redraws, so only the page whose index matches
 * curPage highlights its own selectPos. EventBus registration happens in afterBind and is undone
 * in onDestroy.
 */
package com.talbebex.live.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.gson.Gson;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.pay.model.GiftListModel;
import com.talbebex.utils.FrescoUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveGiftPagerFragment extends BaseFragment {

    @Bind(R.id.rv_gift)
    RecyclerView rvGift;

    private LiveGiftPagerAdapter adapter;
    /**
     * Starts at 0, so before any tap the page with index 0 shows its first item selected while
     * every other page shows none.
     */
    private int selectPos = 0;
    private int page = 0;
    private int curPage = 0; // 当前ViewPager的哪一页

    @Override
    public int getContentId() {
        return R.layout.fragment_gift_list;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rvGift.setLayoutManager(mGridLayoutManager);
        page = getArguments().getInt("pageIndex", 0);
        String content = getArguments().getString("content");
        // If parsing yields null, no adapter is set and the field stays null, which onEventRefresh
        // checks before notifying.
        GiftListModel.Data data = new Gson().fromJsonWithNoException(content, GiftListModel.Data.class);
        if (data != null) {
            adapter = new LiveGiftPagerAdapter(data.gift_list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Example: tapping item 3 on page 1 sets selectPos to 3 and posts curPage "1";
                    // page 0 then highlights nothing because 0 != 1, while page 1 highlights item
                    // 3. Receivers read only curPage and use their own selectPos.
                    selectPos = position;
                    HashMap<String, String> mData = new HashMap<>();
                    mData.put("action", "event_update_select_gift");
                    mData.put("curPage", String.valueOf(page));
                    mData.put("selectPos", String.valueOf(position));
                    EventBus.getDefault().post(mData);
                }
            });
            rvGift.setAdapter(adapter);
        }
    }

    /**
     * Every HashMap posted on the bus reaches this method on the main thread, so the action key
     * filters out unrelated events; a curPage that is not an integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(HashMap<String, String> mData) {
        if (mData != null && mData.containsKey("action")) {
            String action = mData.get("action");
            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals("event_update_select_gift", action)) {
                    if (mData.containsKey("curPage")) {
                        curPage = Integer.valueOf(mData.get("curPage"));
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    private class LiveGiftPagerAdapter extends BaseQuickAdapter<GiftListModel.GiftListBean, BaseViewHolder> {
        public LiveGiftPagerAdapter(List<GiftListModel.GiftListBean> data) {
            super(R.layout.item_live_gift_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GiftListModel.GiftListBean model) {
            if (model != null && model.gift != null) {
                SimpleDraweeView gift_icon = holder.getView(R.id.iv_gift_icon);
                if (!TextUtils.isEmpty(model.gift.cover_photo)) {
                    FrescoUtils.loadImage(mContext, model.gift.cover_photo, R.mipmap.gift_icon, false, gift_icon);
                } else {
                    FrescoUtils.loadImage(mContext, R.mipmap.gift_icon, gift_icon);
                }
                holder.setText(R.id.tv_gift_name, model.gift.name != null ? model.gift.name : "");
                holder.setText(R.id.tv_gift_price, String.valueOf(model.gift.vprice));
                // The combo sign is shown only when series_send is exactly "1"; otherwise it is
                // made INVISIBLE, which keeps its space in the layout.
                if (!TextUtils.isEmpty(model.gift.series_send) && TextUtils.equals("1", model.gift.series_send)) {
                    holder.setVisible(R.id.tv_gift_combo_sign, true);
                } else {
                    holder.getView(R.id.tv_gift_combo_sign).setVisibility(View.INVISIBLE);
                }
            }
            // Runs for every row, even when the model or gift is null, so a recycled view never
            // keeps a stale highlight.
            holder.getView(R.id.rl_gift).setSelected(page == curPage && selectPos == holder.getAdapterPosition());
        }
    }

}
