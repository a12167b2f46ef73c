/*
 * Shows live-room users as a horizontal strip of avatars and opens a user-info dialog when one is
 * tapped. The layout and its inner adapter share one list, so setUserData refills that list and
 * hands it to the adapter, and the position onItemClick receives indexes the same entries the
 * adapter drew. roomId, token and isRoomMaster are stored by setUserData and passed unchanged to
 * the dialog on each tap, so setUserData must run before a tap can carry real room values.
 */
package com.talbebex.live.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.live.dialog.LiveGuestInfoDialog;
import com.talbebex.live.model.LiveRankUserModel;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveAudienceLayout extends RecyclerView implements BaseQuickAdapter.OnItemClickListener {
    private LiveAudienceAdapter adapter;
    /**
     * Backing list shared with the adapter, which is built from this same instance in the
     * constructor; field initializers run before the constructor body, so the list already exists
     * when the adapter reads it.
     */
    private List<LiveRankUserModel> data = new ArrayList<>();
    /**
     * Created on the first tap and reused for every later one.
     */
    private LiveGuestInfoDialog dialog;
    private String roomId;
    private String token;
    private boolean isRoomMaster;

    public LiveAudienceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new LiveAudienceAdapter();
        // The layout itself handles clicks, mapping the tapped position back into the shared list.
        adapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(manager);
        setAdapter(adapter);


    }

    /**
     * Returns without showing anything when the context is not an Activity, since the dialog needs
     * the Activity's fragment manager; a null user is skipped after the dialog has been created.
     */
    private void openDialog(LiveRankUserModel user, String roomId, String token, boolean isRoomMaster) {
        if (dialog == null) {
            dialog = new LiveGuestInfoDialog();
        }
        if (!(this.getContext() instanceof Activity)) {
            return;
        }
        if (user != null) {
            Activity activity = (Activity) this.getContext();
            dialog.setData(user.userInfo.id, roomId, token, isRoomMaster);
            dialog.show(activity.getFragmentManager(), "show_user_info");
        }
    }

    public boolean isDialogVisible() {
        return dialog != null && dialog.isVisible();
    }

    public void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setUserData(List<LiveRankUserModel> data, String roomId, String token, boolean isRoomMaster) {
        this.token = token;
        this.roomId = roomId;
        this.isRoomMaster = isRoomMaster;
        // Clearing and refilling in place, rather than replacing the field, keeps the adapter and
        // onItemClick reading the same list; a null argument makes addAll throw.
        this.data.clear();
        this.data.addAll(data);
        adapter.setNewData(this.data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter draws from this same list, so the position it reports lines up with this
        // index.
        LiveRankUserModel userItem = data.get(position);
        openDialog(userItem, roomId, token, isRoomMaster);
    }

    private class LiveAudienceAdapter extends BaseQuickAdapter<LiveRankUserModel, BaseViewHolder> {

        public LiveAudienceAdapter() {
            super(R.layout.item_live_audience, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveRankUserModel item) {
            ImageView ivRankSign = helper.getView(R.id.iv_rank_sign);
            RoundImageView avatarView = helper.getView(R.id.avatar_view);
            // Item views are recycled, so reset clears whatever the previous item left before one
            // of the three branches below fills it.
            avatarView.reset();

            // Picked in order: an avatar starting with http is loaded with the default head as
            // placeholder; otherwise a nickname that is non-empty and not the literal "null" is
            // drawn as text keyed by user id; otherwise the default head image is shown.
            if (!TextUtils.isEmpty(item.userInfo.avatar) && item.userInfo.avatar.startsWith("http")) {//如果存在头像
                FrescoUtils.loadImage(LiveAudienceLayout.this.getContext(), item.userInfo.avatar, R.mipmap.head_unlogin, avatarView);
            } else if (!TextUtils.isEmpty(item.userInfo.nickname) && !TextUtils.equals("null", item.userInfo.nickname)) {
                avatarView.setUserId(item.userInfo.id);
                avatarView.setText(item.userInfo.nickname);
            } else {//显示匿名
                avatarView.setImageResource(R.mipmap.head_unlogin);//暂时显示默认头像
            }

            // The first three positions each get their own badge image; the rest are made
            // INVISIBLE, keeping their space, and the explicit hide is needed because a recycled
            // view may still show a badge.
            if (helper.getAdapterPosition() == 0) {
                ivRankSign.setVisibility(VISIBLE);
                ivRankSign.setBackgroundResource(R.mipmap.icon_live_rank_sign_01);
            } else if (helper.getAdapterPosition() == 1) {
                ivRankSign.setVisibility(VISIBLE);
                ivRankSign.setBackgroundResource(R.mipmap.icon_live_rank_sign_02);
            } else if (helper.getAdapterPosition() == 2) {
                ivRankSign.setVisibility(VISIBLE);
                ivRankSign.setBackgroundResource(R.mipmap.icon_live_rank_sign_03);
            } else {
                ivRankSign.setVisibility(INVISIBLE);
            }
        }
    }
}
