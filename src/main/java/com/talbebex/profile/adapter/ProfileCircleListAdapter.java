/*
 * Lists the circles shown on a profile. Each row has an avatar, a name, a popularity count, a host
 * tag when the profile's user created the circle, and a join button. Tapping the button for a
 * circle not yet joined calls DetailApi.joinGroup. On success, the matching models are marked
 * joined and the button is updated if it still shows that circle. Join state and circle id live in
 * the button's tags, so the click listener reads the values of the row currently bound rather than
 * those captured earlier. Taps on star_layout go to the adapter's child-click listener.
 */
package com.talbebex.profile.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.detail.DetailApi;
import com.talbebex.net.RequestListener;
import com.talbebex.varietyDetail.model.ResultModel;
import com.talbebex.views.RoundImageView;

public class ProfileCircleListAdapter extends BaseQuickAdapter<CircleModel, BaseViewHolder> {

    private Activity mContext;
    private String userId;

    public ProfileCircleListAdapter(Activity context, int layoutResId, String user_id) {
        super(layoutResId);
        mContext = context;
        userId = user_id;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleModel item) {
        if ((null != helper) && (null != item)) {
            RoundImageView author_avatar = (RoundImageView) helper.getView(R.id.author_avatar);
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            TextView tv_host = (TextView) helper.getView(R.id.tv_host);
            TextView tv_human = (TextView) helper.getView(R.id.tv_human);
            TextView tv_fans = (TextView) helper.getView(R.id.tv_fans);
            final TextView tv_follow = (TextView) helper.getView(R.id.tv_follow);
            helper.getView(R.id.top_line).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.avatar)) {
                author_avatar.setImageViewUrl(item.avatar);
            } else {
                author_avatar.setUserId(item.id);
                author_avatar.setText(item.title);
            }
            tv_human.setText("人气");
            if (!TextUtils.isEmpty(item.title)) {
                tv_name.setText(item.title);
            } else {
                tv_name.setText("");
            }
            // The host tag needs both ids to be non-empty and equal. Otherwise GONE removes it
            // from the layout.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(item.create_user_id) && userId.equals(item.create_user_id)) {
                tv_host.setVisibility(View.VISIBLE);
            } else {
                tv_host.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.popularity)) {
                tv_fans.setText(item.popularity);
            } else {
                tv_fans.setText("");
            }
            // A joined circle gets gray_04, the joined label and the selected state. Any other
            // circle gets gray_19, " 加入" and the unselected state.
            if (item.is_join) {
                tv_follow.setTextColor(mContext.getResources().getColor(R.color.gray_04));
                tv_follow.setText(R.string.circle_has_join);
                tv_follow.setSelected(true);
            } else {
                tv_follow.setTextColor(mContext.getResources().getColor(R.color.gray_19));
                tv_follow.setText(" 加入");
                tv_follow.setSelected(false);
            }
            // The tags are rewritten on every bind, so a recycled button carries this row's
            // values. A missing id is stored as null.
            tv_follow.setTag(R.id.variety_detail_is_join, item.is_join);
            if (!TextUtils.isEmpty(item.id)) {
                tv_follow.setTag(R.id.variety_detail_id, item.id);
            } else {
                tv_follow.setTag(R.id.variety_detail_id, null);
            }
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tags are read at click time. A join request is sent only when the circle
                    // is not joined and has an id, so tapping an already joined circle does
                    // nothing.
                    boolean is_join = (Boolean) v.getTag(R.id.variety_detail_is_join);
                    String id = (String) v.getTag(R.id.variety_detail_id);
                    if (!is_join && !TextUtils.isEmpty(id)) {
                        joinGroup(tv_follow, id);
                    }
                }
            });
            helper.addOnClickListener(R.id.star_layout);
        }
    }

    /**
     * The request carries the circle id with an empty second argument. By the time the response
     * arrives, tv_follow may have been recycled for another row.
     */
    private void joinGroup(final TextView tv_follow, final String id) {
        DetailApi.getInstance().joinGroup(mContext, id, "", new RequestListener<ResultModel>() {
            @Override
            public void success(ResultModel result) {
                if (result != null && result.data != null && result.data.result) {
                    // The data itself is updated, so any later bind of a row with this id shows
                    // the joined state.
                    for (CircleModel model : getData()) {
                        if (model != null && id.equals(model.id)) {
                            model.is_join = true;
                        }
                    }
                    // If the button now holds a different circle id, the view is left alone. The
                    // model change above still shows on the next bind.
                    if (!id.equals(tv_follow.getTag(R.id.variety_detail_id))) {
                        return;
                    }
                    tv_follow.setTag(R.id.variety_detail_is_join, true);
                    tv_follow.setTextColor(mContext.getResources().getColor(R.color.gray_04));
                    tv_follow.setText(R.string.circle_has_join);
                    tv_follow.setSelected(true);
                }
            }

            @Override
            public void error(String error) {
                // Errors go to RequestListener's default handling, and the button keeps its
                // unjoined state.
                super.error(error);
            }
        });
    }
}
