/*
 * Binds each UserItem to one contact row: it shows the name, hides the divider under the last row,
 * and picks the status label's text, colour and left icon from the item's relation string. A
 * relation of "-1" gives an invite-style row with no nickname and no icon. Any other value shows
 * the nickname and one of three follow-state looks. Each row also registers its follow area as a
 * child click target, so the host list handles those taps through the adapter.
 */
package com.talbebex.focus;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;

import java.util.List;

public class MyFriendListAdapter extends BaseQuickAdapter<UserItem, BaseViewHolder> {

    /**
     * Context used to resolve strings and colours; it is held for the adapter's whole life.
     */
    private Context mContext;

    public MyFriendListAdapter(@LayoutRes int layoutResId, @Nullable List<UserItem> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserItem item) {
        // A null holder or item skips the row, so the row keeps whatever it last showed.
        if (helper != null && item != null) {
            TextView tvContactStatus = helper.getView(R.id.tv_contact_status);

            // The row compares its layout position with the holder's item count; with 5 items,
            // position 4 hides the divider and positions 0 to 3 show it.
            int position = helper.getLayoutPosition();
            int itemCount = helper.getItemCount();
            if (position == itemCount - 1) {
                helper.setVisible(R.id.contact_list_line, false);
            } else {
                // Visibility is set in both branches because holders are reused; a holder that
                // last showed the final row would otherwise keep its divider hidden.
                helper.setVisible(R.id.contact_list_line, true);
            }

            String relation = item.relation;
            if (TextUtils.equals(relation, "-1")) {
                helper.setText(R.id.tv_contact_name, item.name);
                helper.setText(R.id.tv_contact_status, mContext.getString(R.string.invite_friend));
                helper.setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.purple_01));
                // Clears any icon left on a reused holder by a follow-state row.
                tvContactStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                helper.setVisible(R.id.tv_suiyue_nickname, false);
            } else {
                helper.setText(R.id.tv_contact_name, item.name);
                // Made visible again because a reused holder may come from a "-1" row that hid it.
                helper.setVisible(R.id.tv_suiyue_nickname, true);
                // The nickname is filled into the suiyue_nickname format string.
                helper.setText(R.id.tv_suiyue_nickname, String.format(mContext.getString(R.string.suiyue_nickname), item.nickname));
                //0:未关注, 1:单向关注, 2:被单向关注,3:互相关注
                if (TextUtils.equals(relation, "1")) {
                    helper.setText(R.id.tv_contact_status, mContext.getString(R.string.attention_checked));
                    helper.setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.gray_27));
                    tvContactStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.attention_checked_shallow, 0, 0, 0);
                } else if (TextUtils.equals(relation, "3")) {
                    helper.setText(R.id.tv_contact_status, mContext.getString(R.string.attention_each_other));
                    helper.setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.gray_27));
                    tvContactStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.attention_each_other_shallow, 0, 0, 0);
                } else {
                    // Every other relation, including "0", "2" and null, gets the add-style label
                    // and icon.
                    helper.setText(R.id.tv_contact_status, mContext.getString(R.string.attention));
                    helper.setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.gray_13));
                    tvContactStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.attention_add, 0, 0, 0);
                }
            }
            // Registered on every bind, whatever the relation, so invite rows are clickable too.
            helper.addOnClickListener(R.id.follow_layout);
        }
    }
}
