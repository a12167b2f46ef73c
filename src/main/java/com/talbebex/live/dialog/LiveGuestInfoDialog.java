/*
 * Shows a card about one user in a live room, placed at the bottom of the screen. Once the views
 * are bound it asks the live API for the user card and fills in the avatar, counts, gift total,
 * description and follow button. setData must be called before the dialog is shown, because the
 * card request is skipped when userId or roomId is empty. Taps go through onViewClick: the avatar
 * opens the profile for non-hosts, the forbid button (visible only when isRoomMaster is set)
 * toggles comment blocking, and the follow button runs FollowHelper after login. isForbid and
 * focusState hold the last state read from the server and decide what the next tap does.
 */
package com.talbebex.live.dialog;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.BaseDialog;
import com.talbebex.base.model.UserItem;
import com.talbebex.live.api.LiveApi;
import com.talbebex.live.model.LiveBlockModel;
import com.talbebex.live.model.LiveUserCardModel;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.RoundImageView;
import com.talbebex.widget.BitMusicToast;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间游客名片
 */
public class LiveGuestInfoDialog extends BaseDialog{
    @Bind(R.id.avatar) RoundImageView avatar;
    @Bind(R.id.vip) ImageView vip;
    @Bind(R.id.nickname) TextView nickname;
    @Bind(R.id.user_desc) TextView userDesc;
    @Bind(R.id.coin) TextView coin;
    @Bind(R.id.coin_tip) TextView coinTip;
    @Bind(R.id.followers) TextView followers;
    @Bind(R.id.folling) TextView tvFolling;
    @Bind(R.id.btn_forbid) TextView btnForbid;
    @Bind(R.id.btn_focus) TextView btnFocus;

    private String userId;
    /**
     * Filled only from the loaded card's followStatus; while it is empty, focus() does nothing.
     */
    private String focusState;
    private String roomId;
    /**
     * Passed on as the "r" extra when the profile screen is opened.
     */
    private String mR;
    /**
     * true when comments are blocked; it picks unblock or block on the next tap and is changed
     * only by the card data or a successful request.
     */
    private boolean isForbid;
    private String tag;

    /**
     * Any tag that contains this text, not only one equal to it, replaces the user description
     * with the add-follow tip.
     */
    public static String TAG_VALUE = "auto_show_mode";

    /**
     * When true, the forbid button is shown and opening the profile from the avatar is refused.
     */
    private boolean isRoomMaster;

    /**
     * Only stores the values; the request that uses them runs later from afterBindView, so calling
     * this after the views are bound has no effect on what is shown.
     */
    public void setData(String userId, String roomId, String r, boolean isRoomMaster) {
        this.userId = userId;
        this.roomId = roomId;
        this.mR = r;
        this.isRoomMaster = isRoomMaster;
    }

    public void setTag(String type) {
        this.tag = type;
    }

    @Override
    public void setupView(View rootView, Bundle savedInstanceState) {
        // Sets the root view to the full screen width with a height that wraps its content.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(AppConstance.SCREEN_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_live_guest_layout;
    }

    @Override
    public void afterBindView() {
        // The request is sent here because its callback writes straight into the bound views.
        getUserCardInfo();
    }

    @Override
    public int getTheme() {
        return MYTHEME5;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @OnClick({R.id.avatar, R.id.btn_forbid, R.id.btn_focus})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                // The host gets a toast instead of the profile screen.
                if (isRoomMaster) {
                    BitMusicToast.makeText(getActivity(), R.string.live_not_allow_profile, Toast.LENGTH_SHORT);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", userId);
                    bundle.putString("r", mR);
                    ProfileActivity.launch(getActivity(), bundle);
                    // Dismissed after the launch so the card does not stay on top of the profile
                    // screen.
                    dismiss();
                }
                break;
            case R.id.btn_forbid:
                if (isForbid) {
                    recoverComment();
                } else {
                    forbidComment();
                }
                break;
            case R.id.btn_focus:
                // btnFocus is disabled for statuses "1" and "3", so taps in that state do nothing;
                // the if covers only the needLogin call, and focus() runs from afterLogin.
                if (btnFocus.isEnabled())
                    // 未登录跳转登录页面
                    LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                        @Override
                        public void afterLogin() {
                            focus();
                        }
                    });
                break;

        }
    }

    private void focus() {
        // A tap before the card has loaded leaves focusState empty, so nothing is sent.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(focusState)) {
            FollowHelper.follow((BaseActivity) getActivity(), userId, focusState, new FollowHelper.FollowStatusListener() {
                @Override
                public void onFollowStart() {

                }

                @Override
                public void onFollowEnd(String status) {
                    // The status returned by FollowHelper updates the button, and the event tells
                    // other listeners that the follow state of userId changed.
                    setFocusStatus(status);
                    notifyUiChange();
                }
            });
        }
    }


    private void forbidComment() {
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(userId)) {
            LiveApi.getInstance().liveBlock(getActivity(), roomId, userId, new RequestListener<LiveBlockModel>() {
                @Override
                public void success(LiveBlockModel response) {
                    // A null response or null data is ignored: no toast, and isForbid stays as it
                    // was.
                    if (response != null && response.data != null) {
                        if (response.data.result) {
                            // The assignment inside the call sets isForbid to true first, and the
                            // label then switches to the recover text.
                            setForbidText(isForbid = true);
                            showShortToast("已禁言");
                        } else {
                            showShortToast(R.string.live_block_fail);
                        }
                    }
                }

                @Override
                public void error(String errorMsg) {
                    // On a network error only a toast is shown; isForbid is unchanged, so the next
                    // tap tries the same action again.
                    showShortToast(R.string.chack_net);
                }

                @Override
                public void statsError(LiveBlockModel response) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        showShortToast(response.msg);
                    }
                }
            });
        }
    }

    private void recoverComment() {
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(userId)) {
            LiveApi.getInstance().liveUnBlock(getActivity(), roomId, userId, new RequestListener<LiveBlockModel>() {
                @Override
                public void success(LiveBlockModel response) {
                    if (response != null && response.data != null) {
                        if (response.data.result) {
                            // Sets isForbid back to false and switches the label to the forbid
                            // text, the mirror image of forbidComment.
                            setForbidText(isForbid = false);
                            showShortToast("已取消禁言");
                        } else {
                            showShortToast(R.string.live_block_fail);
                        }
                    }
                }

                @Override
                public void error(String errorMsg) {
                    showShortToast(R.string.chack_net);
                }

                @Override
                public void statsError(LiveBlockModel response) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        showShortToast(response.msg);
                    }
                }
            });
        }
    }

    private void setForbidText(boolean is) {
        // The null check covers callbacks that arrive after the views have been unbound.
        if (btnForbid != null)
            btnForbid.setText(is ? R.string.live_recover_comment : R.string.live_forbid_comment);
    }

    private void getUserCardInfo() {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(roomId)) {
            LiveApi.getInstance().userCard(getActivity(), roomId, userId, new RequestListener<LiveUserCardModel>() {
                @Override
                public void success(LiveUserCardModel response) {
                    // Every link of the chain is checked, and a null avatar means the views were
                    // unbound, so a late response is dropped.
                    if (avatar != null && response != null && response.data != null && response.data.data != null && response.data.data.user != null) {
                        showUserCardInfo(response.data.data);
                    }
                }

                @Override
                public void error(String errorMsg) {
                    showShortToast(R.string.chack_net);
                }

                @Override
                public void statsError(LiveUserCardModel response) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        showShortToast(response.msg);
                    }
                }
            });
        }
    }

    private void showUserCardInfo(LiveUserCardModel.UserCard data) {
        UserItem user = data.user;
        // isForbid is true only when chatStatus is exactly "0"; any other value, including null,
        // counts as not blocked.
        isForbid = TextUtils.equals(data.chatStatus, "0");
        if (user != null) {
            // The image URL wins; without one, the nickname and user id are shown in its place,
            // and with neither the avatar is left as it is.
            if (!TextUtils.isEmpty(user.avatar))
                avatar.setImageViewUrl(user.avatar);
            else if (!TextUtils.isEmpty(user.nickname)) {
                avatar.setUserId(user.id);
                avatar.setText(user.nickname);
            }

            int tutorId = MessageFormatUtils.getInteger(user.tutorId);

            // INVISIBLE rather than GONE keeps the badge's space, so the nickname does not move
            // when the badge is hidden.
            vip.setVisibility(tutorId > 0 ? View.VISIBLE : View.INVISIBLE);

            int coinData = MessageFormatUtils.getInteger(data.gift);

            // When the parsed gift total is 0 or below, both the amount and its tip are removed
            // from the layout; otherwise the formatted number is put into the tip string.
            if (coinData > 0) {
                coin.setVisibility(View.VISIBLE);
                coinTip.setVisibility(View.VISIBLE);
                String num = MessageFormatUtils.getNumberText(data.gift);
                coin.setText(getString(R.string.live_guest_total_coin_tip, num));
            } else {
                coin.setVisibility(View.GONE);
                coinTip.setVisibility(View.GONE);
            }

            if (isRoomMaster) {
                btnForbid.setVisibility(View.VISIBLE);
                setForbidText(isForbid);
            } else {
                // INVISIBLE keeps the layout the same for guests and hosts.
                btnForbid.setVisibility(View.INVISIBLE);
            }

            String follower = MessageFormatUtils.getNumberText(user.followersCount);
            followers.setText(follower);
            String folling = MessageFormatUtils.getNumberText(user.followingCount);
            tvFolling.setText(folling);
            // Stores followStatus so focus() can send it later, and applies it to the button in
            // the same step.
            setFocusStatus(focusState = user.followStatus);

            if (!TextUtils.isEmpty(user.nickname))
                nickname.setText(user.nickname);

            if (!TextUtils.isEmpty(user.goodAt))
                userDesc.setText(user.goodAt);
            else
                userDesc.setText(R.string.live_user_desc_def);

            // Checked after the description is set, so the tag overrides both goodAt and the
            // default text.
            if (tag != null && tag.contains(TAG_VALUE)) {
                userDesc.setText(R.string.live_tip_add_focus);
            }

        }
    }

    private void setFocusStatus(String status) {
        if (btnFocus != null) {
            // "0" or "2" enables the button with the add-follow text; "1" or "3" disables it with
            // the followed text; any other value, including null, falls through to the enabled add
            // state.
            if (TextUtils.equals(status, "0") || TextUtils.equals(status, "2")) {
                btnFocus.setEnabled(true);
                btnFocus.setText(R.string.live_add_focus);
                btnFocus.setTextColor(ActivityCompat.getColor(getActivity(), R.color.gray_19));
            } else if (TextUtils.equals(status, "1")) {
                btnFocus.setEnabled(false);
                btnFocus.setText(R.string.live_has_focus);
                btnFocus.setTextColor(ActivityCompat.getColor(getActivity(), R.color.gray_04));
            } else if (TextUtils.equals(status, "3")) {
                btnFocus.setEnabled(false);
                btnFocus.setText(R.string.live_has_focus);
                btnFocus.setTextColor(ActivityCompat.getColor(getActivity(), R.color.gray_04));
            } else {
                btnFocus.setEnabled(true);
                btnFocus.setText(R.string.live_add_focus);
                btnFocus.setTextColor(ActivityCompat.getColor(getActivity(), R.color.gray_19));
            }
        }
    }

    private void notifyUiChange() {
        // The event is a plain map with an action key and the user id, so it reaches EventBus
        // subscribers that take HashMap events.
        HashMap<String, String> data = new HashMap<>();
        data.put("action", "event_focus_ui_change");
        data.put("user_id", userId);
        EventBus.getDefault().post(data);
    }
}
