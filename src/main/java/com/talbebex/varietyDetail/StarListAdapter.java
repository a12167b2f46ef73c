/*
 * List adapter for the group entries shown in StarPopupWindow. It is backed by the list passed in,
 * not a copy, so setData also changes the caller's list. getView reuses row views through a
 * ViewHolder kept in the view tag. It stores each row's id, position and join flag as keyed tags,
 * so the listeners read the row's current values. Tapping a row posts its position on EventBus and
 * opens the circle home page. Tapping the join button of a row not yet joined calls
 * DetailApi.joinGroup; on success the group is marked joined in the list and on the button.
 */
package com.talbebex.varietyDetail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.circle.CircleHomeActivity;
import com.talbebex.detail.DetailApi;
import com.talbebex.net.RequestListener;
import com.talbebex.varietyDetail.model.GroupItemInfo;
import com.talbebex.varietyDetail.model.ResultModel;
import com.talbebex.views.RoundImageView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StarListAdapter extends BaseAdapter {
    private Activity context;
    private List<GroupItemInfo> dataList;
    /**
     * Passed through to DetailApi.joinGroup with each join request.
     */
    private String source;

    public StarListAdapter(Activity context, List<GroupItemInfo> list, String r) {
        this.context = context;
        this.dataList = list;
        this.source = r;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    /**
     * Replaces the entry at position i, which must be inside the list, and redraws.
     */
    public void setData(int i, GroupItemInfo data) {
        dataList.set(i, data);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        GroupItemInfo model = dataList.get(i);
        ViewHolder holder = null;
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_star_content, parent, false);
            holder.author_avatar = (RoundImageView) v.findViewById(R.id.author_avatar);
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            holder.tv_human = (TextView) v.findViewById(R.id.tv_human);
            holder.tv_fans = (TextView) v.findViewById(R.id.tv_fans);
            holder.tv_follow = (TextView) v.findViewById(R.id.tv_follow);
            holder.star_list_rl = (RelativeLayout) v.findViewById(R.id.star_list_rl);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Without a cover photo, the avatar falls back to the group's id and title.
        if (!TextUtils.isEmpty(model.cover_photo)) {
            holder.author_avatar.setImageViewUrl(model.cover_photo);
        } else {
            holder.author_avatar.setUserId(model.id);
            holder.author_avatar.setText(model.title);
        }

        if (!TextUtils.isEmpty(model.id)) {
            holder.star_list_rl.setTag(R.id.variety_detail_star_id, model.id);
        } else {
            holder.star_list_rl.setTag(R.id.variety_detail_star_id, null);
        }
        // The position is always set, so the int cast in the click handler always finds an
        // Integer.
        holder.star_list_rl.setTag(R.id.variety_detail_star_pos, i);
        holder.star_list_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = (String) v.getTag(R.id.variety_detail_star_id);
                if (!TextUtils.isEmpty(id)) {
                    // The posted HashMap carries action "set_variety_star_click_pos" and the
                    // position as a string, such as "3"; EventBus subscribers for HashMap events
                    // receive it.
                    int pos = (int) v.getTag(R.id.variety_detail_star_pos);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "set_variety_star_click_pos");
                    params.put("pos", pos + "");
                    EventBus.getDefault().post(params);
                    CircleHomeActivity.launch(context, id);
                }
            }
        });

        if (!TextUtils.isEmpty(model.title)) {
            holder.tv_name.setText(model.title);
        } else {
            holder.tv_name.setText("");
        }
        holder.tv_human.setText(R.string.popularity_tip);

        if (!TextUtils.isEmpty(model.popularity)) {
            holder.tv_fans.setText(model.popularity);
        } else {
            holder.tv_fans.setText("");
        }

        if (model.is_join) {
            holder.tv_follow.setTextColor(context.getResources().getColor(R.color.gray_04));
            holder.tv_follow.setText(R.string.circle_has_join);
            holder.tv_follow.setSelected(true);
        } else {
            holder.tv_follow.setTextColor(context.getResources().getColor(R.color.gray_19));
            // The not-joined state uses gray_19 text, a literal label and unselected. The joined
            // state above uses gray_04, circle_has_join and selected.
            holder.tv_follow.setText(" 加入");
            holder.tv_follow.setSelected(false);
        }

        // Always set, so the boolean cast in the click handler never unboxes null.
        holder.tv_follow.setTag(R.id.variety_detail_is_join, model.is_join);
        if (!TextUtils.isEmpty(model.id)) {
            holder.tv_follow.setTag(R.id.variety_detail_id, model.id);
        } else {
            holder.tv_follow.setTag(R.id.variety_detail_id, null);
        }

        final ViewHolder finalHolder = holder;
        holder.tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is_join = (boolean) v.getTag(R.id.variety_detail_is_join);
                String id = (String) v.getTag(R.id.variety_detail_id);
                // Clicks on groups already joined, or on rows without an id, do nothing.
                if (!is_join && !TextUtils.isEmpty(id)) {
                    joinGroup(finalHolder, id);
                }
            }
        });

        return v;
    }

    private static class ViewHolder {
        private RoundImageView author_avatar;
        private TextView tv_name, tv_human, tv_fans, tv_follow;
        private RelativeLayout star_list_rl;
    }

    private void joinGroup(final ViewHolder viewHolder, final String id) {
        DetailApi.getInstance().joinGroup(context, id, source, new RequestListener<ResultModel>() {
            @Override
            public void success(ResultModel result) {
                // Needs a non-null result and data and a true result flag; anything else leaves
                // the list and the button unchanged.
                if (result != null && result.data != null && result.data.result) {
                    // Every entry with that id is flagged, so a later getView for it draws the
                    // joined state.
                    for (GroupItemInfo item : dataList) {
                        if (id.equals(item.id)) {
                            item.is_join = true;
                        }
                    }
                    // Updating the tag makes later clicks on this button skip the join request.
                    viewHolder.tv_follow.setTag(R.id.variety_detail_is_join, true);
                    viewHolder.tv_follow.setTextColor(context.getResources().getColor(R.color.gray_04));
                    viewHolder.tv_follow.setText(R.string.circle_has_join);
                    viewHolder.tv_follow.setSelected(true);
                }
            }

            @Override
            public void error(String text) {
                // Errors go to the base listener, and the button stays in its unjoined state.
                super.error(text);
            }
        });
    }

}
