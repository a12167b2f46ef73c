/*
 * Binds each AddressModel row of a BaseQuickAdapter list. The row's two SpannableString values go
 * into the address and detail text views. Taps on the row's rl_nearby view are reported to the
 * adapter's child-click listener, so the host handles them by that view id.
 */
package com.talbebex.dynamic.adapter;

import android.text.SpannableString;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.dynamic.model.AddressModel;

public class AddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {
    public AddressAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override protected void convert(BaseViewHolder helper, AddressModel item) {
        if(helper == null || item == null) return;
        SpannableString address = item.getAddress();
        SpannableString addressDetial = item.getAddressDetial();
        helper.setText(R.id.tv_address,address);
        helper.setText(R.id.tv_detial_address,addressDetial);
        helper.addOnClickListener(R.id.rl_nearby);
    }
}
