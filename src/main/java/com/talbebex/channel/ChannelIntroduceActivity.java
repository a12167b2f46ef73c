/*
 * Shows a channel's introduction page and lets the viewer share it, subscribe to it or try it.
 * afterBind reads the channel id from the intent, loads the channel detail through ChannelApi,
 * fills a ChannelIntroduceAdapter with it and builds the footer buttons. Which buttons appear
 * depends on whether the viewer owns the channel, whether its price is zero and whether they are
 * already subscribed. mChannel stays null until a load succeeds, and most click handlers check it
 * before use. The activity registers with EventBus in afterBind, unregisters in onDestroy, and
 * reloads when a login_success event arrives.
 */
package com.talbebex.channel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.base.model.UserItem;
import com.talbebex.channel.adapter.ChannelIntroduceAdapter;
import com.talbebex.channel.model.CancelSubscribeModel;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.channel.model.ChannelDetailModel;
import com.talbebex.channel.model.ChannelMySubscribeModel;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.share.ShareDialog;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.views.NavigationView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelIntroduceActivity extends BaseActivity {

    @Bind(R.id.header)
    NavigationView mHeader;
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.line)
    View dividedLine;
    @Bind(R.id.foot_left)
    TextView mFootLeft;
    @Bind(R.id.middle_divider)
    View mMiddleDivider;
    @Bind(R.id.foot_right)
    TextView mFootRight;
    @Bind(R.id.foot_group)
    LinearLayout mFootGroup;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.title)
    TextView title;

    /**
     * Running total of the list's vertical scroll deltas; the header fade is computed from it.
     */
    private int mScrollY;
    /**
     * Header background alpha, kept within 0..255.
     */
    private int mBgAlpha;
    /**
     * A mutated copy of the main_bg drawable, so alpha changes made here do not reach other
     * drawables loaded from that resource.
     */
    private Drawable mBgDrawable;
    private int mColorWhite;
    private int mColorGray24;
    private int mColorGray09;
    private String mChannelId;
    /**
     * Set only by a detail load whose data.channel is present; the subscribe handlers change its
     * isSubscribe in place.
     */
    private ChannelBean mChannel;
    private ChannelIntroduceAdapter mAdapter;
    /**
     * Value taken from the last successful detail response, then passed on to statistics, payment,
     * try-watch, profile and home-page launches; it stays null until that response arrives.
     */
    private String r;
    private String mUserId;

    @Override
    protected boolean isStatubarLight() {
        return false;
    }

    @Override
    public void afterBind() {
        // Puts the share button in its icon-only starting state, which matches the scroll
        // listener's look at alpha below 255.
        initShare();
        mChannelId = getIntent().getStringExtra("channel_id");
        mUserId = TalbeBexSharedPrefrence.getUserId(this);
        mColorWhite = ActivityCompat.getColor(this, R.color.white);
        mColorGray09 = ActivityCompat.getColor(this, R.color.gray_09);
        mColorGray24 = ActivityCompat.getColor(this, R.color.gray_24);
        // Colors and the background copy are resolved here, before the scroll listener that uses
        // them is attached.
        mBgDrawable = getResources().getDrawable(R.color.main_bg).getConstantState().newDrawable().mutate();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fade the header background in over the first header-height of scrolling
                mScrollY += dy;
                // Maps scroll distance to alpha. A 150 px header scrolled 75 px gives 255 * 75 /
                // 150 = 127. Before layout the height is 0, and the check gives 0 rather than
                // dividing by zero.
                mBgAlpha = mHeader.getHeight() <= 0 ? 0 : (int) (255f * mScrollY / mHeader.getHeight());
                // The clamps keep the value in the 0..255 range that setAlpha takes, for example
                // once the scroll passes the header height or the total drops below zero.
                if (mBgAlpha < 0) {
                    mBgAlpha = 0;
                }
                if (mBgAlpha > 255) {
                    mBgAlpha = 255;
                }

                mBgDrawable.setAlpha(mBgAlpha);
                mHeader.setBackgroundDrawable(mBgDrawable);

                // The divider stays hidden and the plain share icon shows until the header is
                // fully opaque. At exactly 255 the divider appears and the share icon switches to
                // the black variant.
                if (mBgAlpha < 255) {
                    dividedLine.setVisibility(View.INVISIBLE);
                    btnFinish.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_channel_share, 0, 0, 0);
                    btnFinish.setText("");
                } else {
                    dividedLine.setVisibility(View.VISIBLE);
                    btnFinish.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_channel_share_black, 0, 0, 0);
                    btnFinish.setText("");
                }
            }
        });

        // The adapter has to exist before updateData, because the success callback clears and
        // fills it.
        mAdapter = new ChannelIntroduceAdapter(this, mRecyclerView);
        mAdapter.setToHomeClick(mToHomePage);
        mAdapter.setToProfile(toProfile);
        updateData();
        // Each updateData callback closes this wait dialog.
        showWaitDialog();
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_channel_introduce;
    }

    /**
     * Starts this page. from_home_page is true only when the caller is a ChannelHomePageActivity,
     * and mToHomePage reads that flag to decide whether to finish or to open a new home page.
     */
    public static void launch(Activity activity, String channelId, String r) {
        Intent intent = new Intent(activity, ChannelIntroduceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("channel_id", channelId);
        bundle.putString("r", r);
        bundle.putBoolean("from_home_page", activity instanceof ChannelHomePageActivity);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    /**
     * Called by the view binder's debounced listeners: back finishes, and share opens the share
     * dialog.
     */
    @OnClick({R.id.btn_back, R.id.btn_finish})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                openShareDialog();
                break;
        }
    }

    private void initShare() {
        btnFinish.setVisibility(View.VISIBLE);
        btnFinish.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_channel_share, 0, 0, 0);
        btnFinish.setText("");
    }

    /**
     * Does nothing until a detail load has set mChannel. It passes the channel's author, id, image
     * and shareUrl to makeChannelShareParam and shows the dialog in share mode 7.
     */
    private void openShareDialog() {
        if (mChannel != null) {
            UserItem author = mChannel.userInfo;
            String channelId = mChannel.id;
            String name = mChannel.shareUrl;
            String image = mChannel.image;
            ShareDialog mShareDialog = new ShareDialog();
            mShareDialog.setShareMode(7);
            Bundle bundle = ShareParamUtil.makeChannelShareParam(author, channelId, image, name);
            mShareDialog.setBundle(bundle);
            mShareDialog.show(getFragmentManager(), "share_dialog");
        }
    }

    /**
     * Loads the channel detail using the intent's channel id and r. Each callback closes the wait
     * dialog. Success refreshes the list and the footer, error shows a network-error toast, and
     * statsError shows the server's message when there is one.
     */
    private void updateData() {
        ChannelApi.getInstance().getChannelDetailById(this, mChannelId, getIntent().getStringExtra("r"), new RequestListener<ChannelDetailModel>() {
            @Override
            public void success(ChannelDetailModel result) {
                super.success(result);
                if (result != null) {
                    if (result.data != null) {
                        // r and the list contents are replaced whenever data is present, even if
                        // data.channel is null.
                        r = result.r;
                        // The adapter is cleared first so that a reload after login replaces the
                        // items instead of appending to them.
                        mAdapter.clear();
                        mAdapter.addDataAndAdapter(result);
                        if (result.data.channel != null) {
                            mChannel = result.data.channel;
                            setFooterInfo();
                            // A channel whose is_finish parses to 1 gets the "update finished"
                            // title in the header.
                            if (mChannel != null && MessageFormatUtils.getInteger(mChannel.is_finish) == 1) {
                                setTitleUpdateEnd();
                            }
                        }
                    }
                }
                closeWaitDialog();
                // Runs on every success callback, including those with a null result or null data.
                postChannelAcquire(mChannelId);
            }

            @Override
            public void error(String error) {
                super.error(error);
                closeWaitDialog();
                showShortToast("网络异常");
            }

            @Override
            public void statsError(ChannelDetailModel result) {
                super.statsError(result);
                closeWaitDialog();
                if (result != null) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * Looks up the title view inside the header view rather than using the bound title field.
     */
    public void setTitleUpdateEnd() {
        TextView title = (TextView) mHeader.findViewById(R.id.title);
        title.setText(getString(R.string.channel_update_finish));
        title.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a free-subscribe request. Only a success carrying data marks mChannel as subscribed,
     * switches the left button to its subscribed look, shows a toast and jumps to
     * MainNewActivity's subscribe tab. Failures just close the wait dialog.
     */
    private void subScribe() {
        showWaitDialog();
        ChannelApi.getInstance().channelFreeSubscribe(this, mChannelId, new RequestListener<ChannelMySubscribeModel>() {
            @Override
            public void success(ChannelMySubscribeModel result) {
                closeWaitDialog();
                if (result != null) {
                    if (result.data != null) {
                        mChannel.isSubscribe = "1";
                        setFootLeftSubscribe(true);
                        showShortToast(R.string.subscribe_success);
                        MainNewActivity.jump2SubscribeTab(ChannelIntroduceActivity.this, false);
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(ChannelMySubscribeModel result) {
                closeWaitDialog();
            }
        });
    }

    /**
     * Sends a cancel-subscribe request. The local state changes only when data.result is true:
     * then the left button reverts, isSubscribe becomes "0" and a cancel event is posted. Other
     * outcomes just close the wait dialog.
     */
    private void cancelSubScribe() {
        showWaitDialog();
        ChannelApi.getInstance().channelCancelSubscribe(this, mChannelId, new RequestListener<CancelSubscribeModel>() {
            @Override
            public void success(CancelSubscribeModel result) {
                closeWaitDialog();
                if (result != null) {
                    if (result.data != null) {
                        if (result.data.result) {
                            setFootLeftSubscribe(false);
                            mChannel.isSubscribe = "0";
                            postChannelCancelSubscrib();
                        }
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(CancelSubscribeModel result) {
                closeWaitDialog();
            }
        });
    }

    /**
     * Needs mChannel to be set. If the viewer owns the channel, the footer is hidden. Otherwise a
     * price that parses to 0 gets the single free-subscribe button, and any other price gets the
     * try-watch and paid-subscribe pair.
     */
    private void setFooterInfo() {
        String userId = TalbeBexSharedPrefrence.getUserId(getBaseContext());
        // TextUtils.equals also returns true when both ids are null, and in that case the footer
        // is hidden.
        if (TextUtils.equals(userId, mChannel.userId)) {
            mFootGroup.setVisibility(View.GONE);
        } else {
            if (MessageFormatUtils.getInteger(mChannel.price) == 0) {
                setFreeSubScribeBtn();
            } else {
                setChargeSubScribeBtn();
            }
        }
    }

    /**
     * Switches the left button between the gray "already subscribed" look and the highlighted
     * "subscribe free" look.
     */
    private void setFootLeftSubscribe(boolean isSubscribe) {
        if (isSubscribe) {
            mFootLeft.setBackgroundResource(R.drawable.gray_corner_three_bg);
            mFootLeft.setText(R.string.already_subscribe2);
            mFootLeft.setTextColor(mColorGray24);
        } else {
            mFootLeft.setBackgroundResource(R.drawable.button_shader_bg);
            mFootLeft.setText(R.string.channel_subscribe_free);
            mFootLeft.setTextColor(mColorWhite);
        }
    }

    /**
     * Free layout: the right button and the divider are hidden, and the left button toggles the
     * subscription.
     */
    private void setFreeSubScribeBtn() {
        mMiddleDivider.setVisibility(View.GONE);
        mFootRight.setVisibility(View.GONE);
        if (MessageFormatUtils.getInteger(mChannel.isSubscribe) == 0) {
            setFootLeftSubscribe(false);
        } else {
            setFootLeftSubscribe(true);
        }
        // The listener reads mChannel.isSubscribe only after login, at tap time. The state written
        // by subScribe and cancelSubScribe therefore takes effect without rebuilding this
        // listener.
        mFootLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChannel != null) {
                    LoginActivity.needLogin(ChannelIntroduceActivity.this, new LoginActivity.LoginListener() {
                        @Override
                        public void afterLogin() {
                            if (MessageFormatUtils.getInteger(mChannel.isSubscribe) == 0) {
                                StatisticsEvent.postEvent(ChannelIntroduceActivity.this,"subscribe_btn_on_click", StatisticsParams.guessLikeParam(TalbeBexSharedPrefrence.getUserId(ChannelIntroduceActivity.this), r, mChannelId));
                                subScribe();
                            } else {
                                // A subscribed user must confirm in the dialog before
                                // cancelSubScribe runs; choosing cancel does nothing.
                                TitleDialog tipDialog = new SubscribeTipDialog();
                                tipDialog.setTitleText(getString(R.string.subscribe_cancel_tips)).setConfirmText(getString(R.string.sure))
                                        .setCancelText(getString(R.string.subscribe_cancel)).show(getFragmentManager(), "cancle_subscribe_dialog");
                                tipDialog.setDialogListener(new DialogConfirmCancelListener() {
                                    @Override
                                    public void confirm() {
                                        cancelSubScribe();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Paid layout: the left button opens the free trial, and the right button shows "subscribe"
     * followed by the price text, or a disabled gray "already subscribed" when isSubscribe is not
     * 0.
     */
    private void setChargeSubScribeBtn() {
        mMiddleDivider.setVisibility(View.VISIBLE);
        mFootRight.setVisibility(View.VISIBLE);
        mFootLeft.setBackgroundResource(R.drawable.white_corner_three_bg);
        mFootLeft.setText(R.string.channel_watch_free);
        mFootLeft.setTextColor(mColorGray09);
        if (MessageFormatUtils.getInteger(mChannel.isSubscribe) == 0) {
            mFootRight.setBackgroundResource(R.drawable.button_shader_bg);
            mFootRight.setText("订阅" + mChannel.priceText);
            mFootRight.setTextColor(mColorWhite);
        } else {
            mFootRight.setBackgroundResource(R.drawable.gray_corner_three_bg);
            mFootRight.setText(R.string.already_subscribe2);
            mFootRight.setTextColor(mColorGray24);
            // A disabled view does not deliver taps, so the pay listener below never fires for a
            // subscribed viewer.
            mFootRight.setEnabled(false);
        }
        mFootRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChannel != null) {
                    // Payment requires login; the tap is logged to statistics before
                    // PayChannelActivity opens with the channel's goodsId, price, name and r.
                    LoginActivity.needLogin(ChannelIntroduceActivity.this, new LoginActivity.LoginListener() {
                        @Override
                        public void afterLogin() {
                            StatisticsEvent.postEvent(ChannelIntroduceActivity.this,"subscribe_btn_on_click", StatisticsParams.guessLikeParam(TalbeBexSharedPrefrence.getUserId(ChannelIntroduceActivity.this), r, mChannelId));
                            PayChannelActivity.launch(ChannelIntroduceActivity.this, mChannel.goodsId, mChannel.price,
                                    mChannel.name, r);
                        }
                    });

                }
            }
        });

        // The trial opens without the login step that the subscribe buttons require.
        mFootLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChannel != null) {
                    ChannelTryWatchActivity.launch(ChannelIntroduceActivity.this, mChannel.id, mChannel.name, r);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in afterBind.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread. Only the login_success action triggers a reload, which
     * rebuilds the list and the footer for the user who just logged in. Every other action in the
     * map is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> jsonMap) {
        if (jsonMap.containsKey("action")
                && (TextUtils.equals(jsonMap.get("action"), "login_success"))) {
            updateData();
        }
    }

    /**
     * Posts an action map over the default EventBus. This class's own handler ignores this action.
     */
    public static void postChannelCancelSubscrib() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "action_channel_cancel_subscribe");
        EventBus.getDefault().post(params);
    }

    /**
     * Posts the acquire action together with the channel id as a string map. updateData calls it
     * after each successful detail load.
     */
    public static void postChannelAcquire(String channelId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "ACTION_CHANNEL_ACQUIRE");
        params.put("ARG_CHANNEL_ID", channelId);
        EventBus.getDefault().post(params);
    }

    /**
     * Passed to the adapter. When this page was opened from ChannelHomePageActivity, it finishes
     * back to that page; otherwise it opens a new home page for mChannelId.
     */
    private View.OnClickListener mToHomePage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean formHomePage = getIntent().getBooleanExtra("from_home_page", false);
            if(formHomePage){
                finish();
            }else{
                ChannelHomePageActivity.launch(ChannelIntroduceActivity.this, mChannelId, r);
            }
        }
    };

    /**
     * Passed to the adapter. Needs mChannel and mChannel.userInfo to be set before the tap,
     * because it reads the author's id from them.
     */
    private View.OnClickListener toProfile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ChannelIntroduceActivity.this, ProfileActivity.class);
            intent.putExtra("user_id", mChannel.userInfo.id);
            intent.putExtra("r", r);
            startActivity(intent);
        }
    };

    /**
     * Confirmation dialog for cancelling a subscription; it differs from TitleDialog only in its
     * layout.
     */
    public static class SubscribeTipDialog extends TitleDialog {

        @Override
        public int getConvertViewId() {
            return R.layout.title_dialog_weight_left3_right2_layout;
        }
    }
}
