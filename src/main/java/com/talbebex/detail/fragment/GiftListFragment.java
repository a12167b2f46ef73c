/*
 * Shows a three-column grid of gifts parsed from the JSON "content" argument. Unless the
 * "selected" argument is false, it also announces the first gift over EventBus as the default
 * choice. All setup happens in afterBind, after the view field is injected; onDestroyView releases
 * the binding.
 */
package com.talbebex.detail.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnorix.gson.Gson;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.detail.utils.GiftPutParamUtils;
import com.talbebex.pay.adapter.GiftListAdapter;
import com.talbebex.pay.model.GiftListModel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class GiftListFragment extends BaseFragment {
    @Bind(R.id.rv_gift)
    RecyclerView rvGift;

    private GiftListAdapter adapter;

    @Override
    public void afterBind() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rvGift.setLayoutManager(manager);
        adapter = new GiftListAdapter(getActivity());
        String content = getArguments().getString(("content"));
        // A null parse result skips both the adapter fill and the default-selection post below.
        GiftListModel.Data data = new Gson().fromJsonWithNoException(content,
                GiftListModel.Data.class);
        if(data != null){
            adapter.addList(data.gift_list);
        }
        rvGift.setAdapter(adapter);
        // "selected" defaults to true when absent, so only an explicit false stops the first gift
        // from being preselected.
        if(data != null && data.gift_list != null && !data.gift_list.isEmpty() && getArguments().getBoolean("selected",true)){
            HashMap<String,String> params = new HashMap<>();
            params = GiftPutParamUtils.putParams(params,data.gift_list.get(0));
            // Maps of this shape also carry other actions, such as action_rating_grade from
            // DetailRankHolder, so the action key tells them apart.
            params.put("action","action_gift");
            EventBus.getDefault().post(params);
        }
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_gift_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
