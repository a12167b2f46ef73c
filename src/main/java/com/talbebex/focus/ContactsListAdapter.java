/*
 * Binds each phone-number string to a list row, shows the row's separator line on every row but
 * the last, and registers the number view for the adapter's child click callback.
 */
package com.talbebex.focus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;

public class ContactsListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ContactsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (helper == null || item == null) return;
        int position = helper.getLayoutPosition();
        int count = helper.getItemCount();
        // Visibility is set in both branches because rows are recycled, and a reused row that was
        // last before would otherwise keep its line hidden.
        if (position == count - 1) helper.setVisible(R.id.contact_line, false);
        else helper.setVisible(R.id.contact_line, true);
        helper.setText(R.id.tv_phone_number, item);
        helper.addOnClickListener(R.id.tv_phone_number);
    }
}
