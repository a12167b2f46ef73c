/*
 * Screen for finding people to follow. Once the layout is bound it registers with EventBus,
 * connects a ProfileFansFragment page loader to the recommended-follow request, and fetches
 * whether the user has bound a phone, bound Weibo and uploaded contacts. Those flags steer the
 * contacts and Weibo buttons: the contacts path goes through the READ_CONTACTS runtime permission,
 * the Weibo path through SDK single sign-on and then a bind request. The share button opens an
 * invite dialog, and the search, contacts, Weibo and share taps each post a statistics event.
 * EventBus messages update the phone and contacts flags while the screen lives.
 */
package com.talbebex.focus;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.focus.dialog.BindFailDialog;
import com.talbebex.focus.dialog.BindPhoneDialog;
import com.talbebex.focus.model.SnsfriendStatusModel;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.ProfileApi;
import com.talbebex.profile.fragment.ProfileFansFragment;
import com.talbebex.profile.model.FollowDiscoverModel;
import com.talbebex.share.ShareDialog;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.user.auth.Model.VerifyModel;
import com.talbebex.utils.IntentUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusActivity extends BaseActivity implements WbAuthListener {

    @Bind(R.id.btn_finish)
    TextView btnRight;
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.text_focus_tip)
    TextView tvTip;

    private ProfileFansFragment fragment;
    /**
     * Sent to the search screen as "empty_hint"; nothing here changes it from "".
     */
    private String fmEmptyHint = "";
    private String userId = "";
    /**
     * Kept so onActivityResult can pass the sign-on result back to the SDK; null until the first
     * authorization.
     */
    private SsoHandler mSsoHandler;
    /**
     * These three flags are set by getUserSnsfriendStatus and stay false until it succeeds, so a
     * Weibo tap before then shows the authorization dialog. Later, bindWeibo sets the Weibo flag
     * and EventBus messages set the other two.
     */
    private boolean mIsUploadContact;
    private boolean mIsBindPhone;
    private boolean mIsBindWeibo;
    /**
     * Invite link from the status response; null until it arrives, and openShareDialog passes it
     * on as it is.
     */
    private String mShareUrl;

    @Override
    public int getContentId() {
        return R.layout.activity_focus;
    }

    /**
     * Runs after view binding because it uses the bound TextViews; the page load and the status
     * request each show the wait dialog and close it when they finish.
     */
    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.focus_add);
        btnRight.setText(R.string.focus_friend);
        btnRight.setVisibility(View.VISIBLE);
        userId = TalbeBexSharedPrefrence.getUserId(FocusActivity.this);
        // The cast requires the layout's focus_fragment to be a ProfileFansFragment; its empty
        // view stays hidden until the first page succeeds.
        fragment = (ProfileFansFragment) getFragmentManager().findFragmentById(R.id.focus_fragment);
        fragment.hideOrShowEmptyView(View.INVISIBLE);
        getData();
        getUserSnsfriendStatus();
    }

    /**
     * The fragment calls followDataAcquire with the page to load once startUpdate runs, and again
     * when it needs more pages. Each page posts a "musician" statistics event with the page number
     * as position.
     */
    private void getData() {
        fragment.setIFollowDataAcquire(new ProfileFansFragment.IFollowDataAcquire() {
            @Override
            public void followDataAcquire(final int page) {
                statisticsPost(null, page, "musician");
                ProfileApi.getInstance().getRecommendFollow(FocusActivity.this, String.valueOf(page), new RequestListener<FollowDiscoverModel>() {
                    @Override
                    public void error(String message) {
                        super.error(message);
                        fragment.finishRequest();
                        showShortToast("网络异常");
                        closeWaitDialog();
                    }

                    @Override
                    public void statsError(FollowDiscoverModel result) {
                        super.statsError(result);
                        fragment.finishRequest();
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            // Spaces are removed before the check, so a message made only of
                            // spaces shows no toast.
                            String msg = result.msg.replace(" ", "");
                            if (!TextUtils.isEmpty(msg)) showShortToast(msg);
                        }
                        // Only a failed first page hides the tip and empty view; failures on later
                        // pages leave what is already shown.
                        if (page == 1) {
                            tvTip.setVisibility(View.INVISIBLE);
                            fragment.hideOrShowEmptyView(View.INVISIBLE);
                        }
                        closeWaitDialog();
                    }

                    @Override
                    public void success(FollowDiscoverModel result) {
                        super.success(result);
                        // Non-null data shows the tip and hands the page's discover list to the
                        // fragment; a null result or null data is treated like an empty page.
                        if (result != null && result.data != null) {
                            tvTip.setVisibility(View.VISIBLE);
                            fragment.hideOrShowEmptyView(View.VISIBLE);
                            fragment.updateDataBypage(result.data.discover);
                        } else {
                            fragment.finishRequest();
                            if (page == 1) {
                                tvTip.setVisibility(View.INVISIBLE);
                                fragment.hideOrShowEmptyView(View.INVISIBLE);
                            }
                        }
                        closeWaitDialog();
                    }
                });
            }
        });
        showWaitDialog();
        fragment.startUpdate();
    }

    @OnClick({R.id.btn_back, R.id.btn_finish, R.id.search_layout, R.id.stv_focus_contacts, R.id.stv_focus_weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                Intent intent = new Intent(FocusActivity.this, SearchSingerActivity.class);
                intent.putExtra("empty_hint", fmEmptyHint);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                statisticsPost(null, 0, "search");
                break;
            case R.id.stv_focus_contacts:
                // Without the permission, the stored flag read by getContactsPermission decides:
                // when it is false the user gets a dialog leading to app settings, otherwise the
                // system prompt with request code 0, answered in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    if (!TalbeBexSharedPrefrence.getContactsPermission(FocusActivity.this)) {
                        openRequestPermissionDialog();
                    } else ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
                } else {
                    toMyFriendsActivity();
                    statisticsPost(null, 0, "contacts");
                }
                break;

            case R.id.stv_focus_weibo:
                // An unbound account gets a dialog that starts sign-on; a bound one goes straight
                // to the Weibo friend list.
                if (!mIsBindWeibo) openWeiboPermissionDialog();
                else {
                    Intent weiboIntent = new Intent(this, MyFriendActivity.class);
                    weiboIntent.putExtra("from", "weibo");
                    startActivity(weiboIntent);
                    statisticsPost(null, 0, "weibo");
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                openShareDialog();
                statisticsPost(null, 0, "invite");
                break;
        }
    }

    /**
     * Passes the current phone-bound and contacts-uploaded flags to the friend list under the
     * extra names shown.
     */
    private void toMyFriendsActivity() {
        Intent contactIntent = new Intent(this, MyFriendActivity.class);
        contactIntent.putExtra("from", "contact");
        contactIntent.putExtra("need_bind_phone", mIsBindPhone);
        contactIntent.putExtra("need_upload_phone", mIsUploadContact);
        startActivity(contactIntent);
    }

    private void openRequestPermissionDialog() {
        final BindPhoneDialog dialog = new BindPhoneDialog();
        dialog.setFirText(getString(R.string.open_contact_permission))
                .setSecText(getString(R.string.open_contact_permission_tip))
                .setCancleText(getString(R.string.cancel))
                .setSureText(getString(R.string.open_it))
                .setBtnClickListener(new BindPhoneDialog.BtnClickListener() {
                    @Override
                    public void cancleBtnClick() {
                    }

                    @Override
                    public void sureBtnClick() {
                        IntentUtils.toDetailSetting(FocusActivity.this);
                    }
                });
        dialog.show(getFragmentManager(), "request_permission_dialog");
    }

    private void openWeiboPermissionDialog() {
        final BindPhoneDialog dialog = new BindPhoneDialog();
        dialog.setFirText(getString(R.string.open_weibo_permission))
                .setSecText(getString(R.string.open_weibo_permission_tip))
                .setCancleText(getString(R.string.cancel))
                .setSureText(getString(R.string.open_it))
                .setBtnClickListener(new BindPhoneDialog.BtnClickListener() {
                    @Override
                    public void cancleBtnClick() {
                    }

                    @Override
                    public void sureBtnClick() {
                        weiboAuth();
                    }
                });
        dialog.show(getFragmentManager(), "request_permission_dialog");
    }

    private void weiboAuth() {
        // A new handler is made for each attempt; the SDK reports through this activity's
        // WbAuthListener methods after onActivityResult forwards the result.
        mSsoHandler = new SsoHandler(FocusActivity.this);
        mSsoHandler.authorize(this);
    }

    private void openShareDialog() {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setShareMode(8);
        shareDialog.setBundle(ShareParamUtil.makeFriendsShareParam("1", mShareUrl));
        shareDialog.show(getFragmentManager(), "invite_share");
    }

    /**
     * Forwards every activity result to the handler once one exists, so the SDK can finish
     * authorization.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    /**
     * Success marks Weibo as bound and opens the friend list. Status 20003 shows a bind-failure
     * dialog with the server message, other status errors show it as a toast, and network errors
     * only close the wait dialog.
     */
    private void bindWeibo(String access_token, String expires_in, String uid, String refresh_token) {
        showWaitDialog();
        FocusApi.getInstance().bindWeibo(this, access_token, expires_in, uid, refresh_token, new RequestListener<VerifyModel>() {

            @Override
            public void success(VerifyModel result) {
                closeWaitDialog();
                mIsBindWeibo = true;
                Intent weiboIntent = new Intent(FocusActivity.this, MyFriendActivity.class);
                weiboIntent.putExtra("from", "weibo");
                startActivity(weiboIntent);
            }

            @Override
            public void error(String message) {
                closeWaitDialog();
            }

            @Override
            public void statsError(VerifyModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    if (result.status == 20003) openBindFailDialog(result.msg);
                    else showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * A failed request only closes the wait dialog, so all flags keep their false defaults and
     * mShareUrl stays null.
     */
    private void getUserSnsfriendStatus() {
        showWaitDialog();
        FocusApi.getInstance().getSnsfriendsStatus(this, new RequestListener<SnsfriendStatusModel>() {

            @Override
            public void success(SnsfriendStatusModel result) {
                closeWaitDialog();
                if (result != null) {
                    SnsfriendStatusModel.DataBean dataBean = result.data;
                    if (dataBean != null) {
                        mIsBindPhone = dataBean.isBindPhone;
                        mIsBindWeibo = dataBean.isBindWeibo;
                        mIsUploadContact = dataBean.isUploadContact;
                        mShareUrl = dataBean.shareUrl;
                    }
                }
            }

            @Override
            public void error(String message) {
                closeWaitDialog();
            }

            @Override
            public void statsError(SnsfriendStatusModel result) {
                closeWaitDialog();
            }
        });
    }

    /**
     * The token's expiry time is converted with String.valueOf and sent as the expires_in
     * parameter.
     */
    @Override
    public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
        String access_token = oauth2AccessToken.getToken();
        long expires_at = oauth2AccessToken.getExpiresTime();
        String uid = oauth2AccessToken.getUid();
        String refresh_token = oauth2AccessToken.getRefreshToken();
        bindWeibo(access_token, String.valueOf(expires_at), uid, refresh_token);
    }

    /**
     * Cancel and failure do nothing, so mIsBindWeibo stays false and the next tap shows the dialog
     * again.
     */
    @Override
    public void cancel() {
    }

    @Override
    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
    }

    /**
     * The dialog's single button dismisses it.
     */
    private void openBindFailDialog(String msg) {
        final BindFailDialog dialog = new BindFailDialog();
        dialog.setFirText(getString(R.string.bind_fail)).setSecText(msg)
                .setSureText(getString(R.string.got_it)).setBtnClickListener(new BindFailDialog.BtnClickListener() {
            @Override
            public void btnClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "bind_fail_dialog");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in afterBind, so this finished activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus matches by event class, so any HashMap posted on the bus arrives here on the main
     * thread; only the two actions below change state. TextUtils.equals handles a missing "action"
     * entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> map) {
        String action = map.get("action");
        if (TextUtils.equals(action, "upload_contants_success")) mIsUploadContact = true;
        else if (TextUtils.equals(action, "bind_phone_success")) mIsBindPhone = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 0 matches the requestPermissions call in onClick. An empty grantResults array, as
        // from an interrupted request, counts as a denial and records the flag.
        if (requestCode == 0) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toMyFriendsActivity();
            } else TalbeBexSharedPrefrence.setContactsPermission(this);
        }
    }

    /**
     * Every caller here passes null for userId, which shadows the field; the current user's id is
     * read again from preferences. position is the page number for recommendations and 0 for
     * button taps.
     */
    private void statisticsPost(String userId, int position, String type) {
        StatisticsEvent.postEvent(this, "follow_btn_on_click",
                StatisticsParams.followParams(userId, type, TalbeBexSharedPrefrence.getUserId(FocusActivity.this), position));
    }
}
