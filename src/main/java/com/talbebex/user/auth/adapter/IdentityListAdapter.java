/*
 * Lists identity options as single-choice rows. Each row shows the option's value, a check icon
 * and purple text when its selected flag is set, and a divider except on the last row. A tap
 * reports the id and value to the ItemClickListener and then moves the selection. The selection is
 * tracked by currentSelectedPos and by the selected flags on the beans, which setData and
 * setSelectedPos also update.
 */
package com.talbebex.user.auth.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.user.auth.Model.IdentityKindsModel;

import java.util.ArrayList;
import java.util.List;

public class IdentityListAdapter extends RecyclerView.Adapter<IdentityListAdapter.IdentityViewHolder> {
    private Context mContext;
    private List<IdentityKindsModel.AuthListBean> mIdentityList = new ArrayList<>();
    private ItemClickListener mListener;
    /**
     * Index of the selected row, or -1 when none is selected.
     */
    private int currentSelectedPos = -1;

    public IdentityListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public IdentityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_identity, null);
        return new IdentityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IdentityViewHolder holder, final int position) {

        if (mIdentityList == null || mIdentityList.size() <= 0) {
            return;
        }
        holder.tv_identity.setText(mIdentityList.get(position).value != null ? mIdentityList.get(position).value : null);

        holder.ll_identity_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the id and value at tap time, using the position captured at bind time.
                String identityId = mIdentityList.get(position).id;
                String value = mIdentityList.get(position).value;
                // The listener fires on every tap, even on the row already selected.
                if (mListener != null) {
                    mListener.itemClick(identityId, value);
                }
                // Example: with row 2 selected, tapping row 5 clears row 2's flag, refreshes row
                // 2, flags row 5 and refreshes it. Tapping row 5 again changes nothing here.
                if (currentSelectedPos != position) {
                    if (currentSelectedPos != -1) {
                        mIdentityList.get(currentSelectedPos).selected = false;
                        notifyItemChanged(currentSelectedPos);
                    }
                    currentSelectedPos = position;
                    mIdentityList.get(currentSelectedPos).selected = true;
                    notifyItemChanged(currentSelectedPos);
                }
            }
        });

        boolean isSelected = mIdentityList.get(position).selected;
        if (isSelected) {
            holder.tv_identity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.identity_checked_icon, 0);
            holder.tv_identity.setTextColor(ContextCompat.getColor(mContext, R.color.purple_01));
        } else {
            holder.tv_identity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.tv_identity.setTextColor(ContextCompat.getColor(mContext, R.color.gray_09));
        }

        // Hides the divider under the last row only.
        if (position == mIdentityList.size() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows.
        return mIdentityList != null && mIdentityList.size() > 0 ? mIdentityList.size() : 0;
    }

    public void setData(List<IdentityKindsModel.AuthListBean> identityList) {
        mIdentityList = identityList;
        // Resets the tracked index but leaves any selected flags the new beans already carry, so a
        // flagged row still draws checked.
        currentSelectedPos = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPos(String identityValue) {
        if (mIdentityList == null || mIdentityList.size() <= 0) {
            return;
        }

        // Flags every bean whose value equals identityValue and leaves the index at the last
        // match. Earlier flags are not cleared and no notify is sent, so rows show the change only
        // when next bound.
        for (int i = 0; i < mIdentityList.size(); i++) {
            IdentityKindsModel.AuthListBean listBean = mIdentityList.get(i);
            if (TextUtils.equals(listBean.value, identityValue)) {
                listBean.selected = true;
                currentSelectedPos = i;
            }
        }
    }

    public class IdentityViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_identity;
        private LinearLayout ll_identity_root;
        private View line;

        public IdentityViewHolder(View itemView) {
            super(itemView);
            tv_identity = (TextView) itemView.findViewById(R.id.tv_identity);
            ll_identity_root = (LinearLayout) itemView.findViewById(R.id.ll_identity_root);
            line = itemView.findViewById(R.id.line);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(String identityId, String value);
    }
}
