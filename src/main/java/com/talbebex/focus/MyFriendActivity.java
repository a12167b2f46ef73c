/*
 * Lists the user's friends from phone contacts or from Weibo, chosen by the "from" intent extra,
 * and lets the user follow or invite them. For contacts it may first offer phone binding. Then it
 * either reads device contacts on a worker thread, uploads them and fetches the matched friends,
 * or fetches the matches directly. Rows go through MyFriendListAdapter. Taps on follow_layout
 * follow via FollowHelper after login, or invite by SMS or Weibo share using mInviteMsg. EventBus
 * events about phone binding show a failure dialog or reload the list.
 */
package com.talbebex.focus;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.utils.DetailAnimationUtils;
import com.talbebex.focus.dialog.BindFailDialog;
import com.talbebex.focus.dialog.BindPhoneDialog;
import com.talbebex.focus.dialog.ContactsDialog;
import com.talbebex.focus.model.FriendsModel;
import com.talbebex.focus.model.WeiboFriendsModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.user.auth.activity.CommenInputPhoneActivity;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.weibo.WBShareActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的好友 Activity
 */
public class MyFriendActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv_contact_list)
    RecyclerView mRvContactList;
    @Bind(R.id.title)
    TextView mTitle;

    private MyFriendListAdapter mContactListAdapter;
    /**
     * Handed to the adapter at construction; rows are added through the adapter rather than by
     * editing this list directly.
     */
    private List<UserItem> mContactList = new ArrayList<>();
    /**
     * Only isBottom is used: it is set once a full list has loaded, and onLoadMoreRequested then
     * turns load-more off.
     */
    private RequestState mState = new RequestState();
    /**
     * Invite text from whichever friend request succeeded, used as the SMS body and appended to
     * the Weibo share title; it stays null until such a response arrives.
     */
    private String mInviteMsg;
    /**
     * Number kept across the SEND_SMS permission request so onRequestPermissionsResult can call
     * sendMessage again with it.
     */
    private String mPhone;
    /**
     * onItemChildClick compares this against "contact" and "weibo" to pick the invite method.
     */
    private String mFrom;

    @Override
    public int getContentId() {
        return R.layout.activity_contact;
    }

    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        mFrom = getIntent().getStringExtra("from");
        boolean isBindPhone = getIntent().getBooleanExtra("need_bind_phone", false);
        boolean isUploadPhone = getIntent().getBooleanExtra("need_upload_phone", false);
        // With from "contact", the bind dialog opens when need_bind_phone is false. Contacts are
        // read and uploaded when need_upload_phone is false, and matched friends are fetched
        // directly when it is true. Any other value loads Weibo friends.
        if (TextUtils.equals(mFrom, "contact")) {
            mTitle.setText(getString(R.string.focus_contact));
            if (!isBindPhone) {
                openBindPhoneDialog();
            }
            if (!isUploadPhone) {
                getContactList();
            } else {
                getContactFriends();
            }
        } else {
            mTitle.setText(getString(R.string.focus_sina_blog));
            getWeiboFriends();
        }
        // The callbacks of the requests started above use mContactListAdapter, so they must not
        // run before these lines create it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContactListAdapter = new MyFriendListAdapter(R.layout.item_contact_layout, mContactList, this);
        mRvContactList.setLayoutManager(layoutManager);
        mRvContactList.setAdapter(mContactListAdapter);
        mContactListAdapter.setLoadMoreView();
        mContactListAdapter.setOnLoadMoreListener(this, mRvContactList);
        mContactListAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Fetches contacts the server has already matched, reorders them through getData and appends
     * each row. A non-empty result ends paging at once because the whole list arrives in one
     * response. An empty one shows the empty layout. A plain error only closes the wait dialog,
     * and a status error also toasts the server message if it has one.
     */
    private void getContactFriends() {
        showWaitDialog();
        FocusApi.getInstance().getUserFriendInfo(this, new RequestListener<FriendsModel>() {
            @Override
            public void success(FriendsModel result) {
                closeWaitDialog();
                if (result != null) {
                    FriendsModel.DataBean data = result.data;
                    if (data != null) {
                        mInviteMsg = data.inviteMsg;
                        List<FriendsModel.FriendsInfo> friendList = data.contactFriendList;
                        List<UserItem> contactFriendList = getData(friendList);
                        if (contactFriendList != null && contactFriendList.size() > 0) {
                            for (int i = 0; i < contactFriendList.size(); i++) {
                                mContactListAdapter.addData(contactFriendList.get(i));
                            }
                            mState.isBottom = true;
                            mContactListAdapter.loadMoreEnd();
                        } else {
                            mContactListAdapter.setEmptyView(R.layout.empty_question_layout);
                        }
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(FriendsModel result) {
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
     * Converts server entries to UserItems, ordered as relation "0" or "2" first, then "-1", then
     * all others. For each friend, phones are collected from detail entries until the first whose
     * relation is not "-1"; its nickname and userId are taken and the scan stops. Example: details
     * (-1,p1),(1,p2),(0,p3) give phone [p1,p2] and relation "1"; p3 is never read, and the item
     * lands in the last group. A null or empty input returns an empty list, never null.
     */
    private List<UserItem> getData(List<FriendsModel.FriendsInfo> friendList) {
        List<UserItem> userList = new ArrayList<>();
        List<UserItem> unAttentionList = new ArrayList<>();
        List<UserItem> attentionedList = new ArrayList<>();
        List<UserItem> unRegisterList = new ArrayList<>();
        if (friendList != null && friendList.size() > 0) {
            for (int i = 0; i < friendList.size(); i++) {
                UserItem userItem = new UserItem();
                FriendsModel.FriendsInfo friendsInfo = friendList.get(i);
                if (friendsInfo != null) {
                    userItem.name = friendsInfo.name;
                    userItem.phone = new ArrayList<>();
                    List<FriendsModel.DetailInfo> detailList = friendsInfo.detail;
                    if (detailList != null && detailList.size() > 0) {
                        for (int j = 0; j < detailList.size(); j++) {
                            FriendsModel.DetailInfo detailInfo = detailList.get(j);
                            if (detailInfo != null) {
                                userItem.phone.add(detailInfo.phone);
                                String relation = detailInfo.relation;
                                // relation is overwritten on every entry examined, so it ends as
                                // the value of the entry where the scan stopped or of the last
                                // entry.
                                userItem.relation = relation;
                                if (!TextUtils.equals(relation, "-1")) {
                                    userItem.nickname = detailInfo.nickname;
                                    userItem.id = detailInfo.userId;
                                    break;
                                }
                            }
                        }
                    }
                }
                // A null friendsInfo leaves relation null, which matches neither test and goes to
                // attentionedList.
                if (TextUtils.equals(userItem.relation, "-1")) {
                    unRegisterList.add(userItem);
                } else if (TextUtils.equals(userItem.relation, "0") || TextUtils.equals(userItem.relation, "2")) {
                    unAttentionList.add(userItem);
                } else {
                    attentionedList.add(userItem);
                }
            }
            userList.addAll(unAttentionList);
            userList.addAll(unRegisterList);
            userList.addAll(attentionedList);
        }
        return userList;
    }

    /**
     * Same flow as getContactFriends, but the server returns UserItems directly, so rows are
     * appended in server order without regrouping.
     */
    private void getWeiboFriends() {
        showWaitDialog();
        FocusApi.getInstance().getWeiboFriends(this, new RequestListener<WeiboFriendsModel>() {
            @Override
            public void success(WeiboFriendsModel result) {
                closeWaitDialog();
                if (result != null) {
                    WeiboFriendsModel.DataBean data = result.data;
                    if (data != null) {
                        mInviteMsg = data.inviteMsg;
                        List<UserItem> friendList = data.contactFriendList;
                        if (friendList != null && friendList.size() > 0) {
                            for (int i = 0; i < friendList.size(); i++) {
                                mContactListAdapter.addData(friendList.get(i));
                            }
                            mState.isBottom = true;
                            mContactListAdapter.loadMoreEnd();
                        } else {
                            mContactListAdapter.setEmptyView(R.layout.empty_question_layout);
                        }
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(WeiboFriendsModel result) {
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
     * Reads device contacts on a new thread. For each contact it queries the phone rows by
     * CONTACT_ID, removes spaces, and drops any number equal to the stored user mobile. Contacts
     * left with no numbers are skipped. Example: with stored mobile "1234", rows "12 34" and "5 6"
     * leave only "56". The result is then handed back to the UI thread.
     */
    private void getContactList() {
        // Read before the thread starts and made final so the worker can compare against it.
        final String userMobile = TalbeBexSharedPrefrence.getUserMobile(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentResolver resolver = getContentResolver();
                // A null cursor skips the loop, so the empty layout is shown.
                Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                final List<UserItem> contactList = new ArrayList<>();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(
                                cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cursor.getString(cursor.getColumnIndex(
                                ContactsContract.Contacts.DISPLAY_NAME));
                        Cursor phone = resolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                        List<String> phoneNumbers = new ArrayList<>();
                        while (phone.moveToNext()) {
                            int phoneColumnIndex = phone.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER);
                            String number = phone.getString(phoneColumnIndex).replace(" ", "");
                            if (!TextUtils.equals(userMobile, number)) {
                                phoneNumbers.add(number);
                            }
                        }
                        if (phoneNumbers != null && phoneNumbers.size() > 0) {
                            UserItem userItem = new UserItem();
                            userItem.name = name;
                            userItem.phone = phoneNumbers;
                            contactList.add(userItem);
                        }
                        // Each per-contact phone cursor is closed inside the loop.
                        phone.close();
                    }
                    cursor.close();
                }
                // Adapter and dialog work must happen on the UI thread, so the collected list is
                // passed back through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (contactList != null && contactList.size() > 0) {
                            uploadContactList(contactList);
                        } else {
                            mContactListAdapter.setEmptyView(R.layout.empty_question_layout);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Uploads the collected contacts. Only on success does it post an "upload_contants_success"
     * event for other subscribers and then fetch the matched friends, so the match request always
     * follows a finished upload.
     */
    private void uploadContactList(List<UserItem> contactList) {
        showWaitDialog();
        FocusApi.getInstance().uploadContact(this, contactList, new RequestListener<BaseStatuModel>() {
            @Override
            public void success(BaseStatuModel result) {
                closeWaitDialog();
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "upload_contants_success");
                EventBus.getDefault().post(params);
                getContactFriends();
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(BaseStatuModel result) {
                closeWaitDialog();
                if (result != null) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 1 must match the request code passed in sendMessage. On a grant it retries with the
        // saved mPhone; a denial does nothing.
        switch (requestCode) {
            case 1:
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendMessage(mPhone);
                }
                break;
        }
    }

    /**
     * btn_back is bound only for this click handler.
     */
    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (adapter != null) {
            final UserItem item = (UserItem) adapter.getItem(position);
            if (item != null) {
                if (view.getId() == R.id.follow_layout) {
                    List<String> phoneList = item.phone;
                    String relation = item.relation;
                    if (TextUtils.equals(relation, "-1")) {
                        if (TextUtils.equals(mFrom, "contact")) {
                            if (phoneList != null && phoneList.size() > 0) {
                                if (phoneList.size() > 1) {
                                    openContactsListDialog(phoneList);
                                } else {
                                    final String phone = phoneList.get(0);
                                    sendMessage(phone);
                                }
                            }
                        } else if (TextUtils.equals(mFrom, "weibo")) {
                            Intent mIntent = new Intent(MyFriendActivity.this, WBShareActivity.class);
                            mIntent.putExtra("title", "@" + item.name + mInviteMsg);
                            mIntent.putExtra("type", "invite_friend");
                            startActivity(mIntent);
                        }
                    } else if (TextUtils.equals(relation, "0") || TextUtils.equals(relation, "2")) {
                        LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                            @Override
                            public void afterLogin() {
                                actionFollow(item, position);
                            }
                        });
                    }
                }
            }
        }
        return false;
    }

    /**
     * Calls FollowHelper with the item's id and current relation. When it finishes, the row's
     * status and animation views are looked up by the position captured at click time. The
     * returned status is stored in the item and the row is refreshed. The two views are animated,
     * and the animation view is hidden when its animation ends.
     */
    private void actionFollow(final UserItem item, final int position) {
        FollowHelper.follow(this, item.id, item.relation, new FollowHelper.FollowStatusListener() {
            @Override
            public void onFollowStart() {

            }

            @Override
            public void onFollowEnd(String status) {
                // The views are fetched before setData refreshes the row.
                final TextView tvContactStatus = (TextView) mContactListAdapter.getViewByPosition(position, R.id.tv_contact_status);
                final TextView followAnim = (TextView) mContactListAdapter.getViewByPosition(position, R.id.follow_anim);
                item.relation = status;
                mContactListAdapter.setData(position, item);
                DetailAnimationUtils.transAnim(tvContactStatus, -1.5f, 0.0f, null);
                DetailAnimationUtils.transAnim(followAnim, 0.0f, 1.5f, new DetailAnimationUtils.AnimationEndListener() {
                    @Override
                    public void animationEnd() {
                        followAnim.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
    }


    /**
     * Lets the user choose one of several numbers; the chosen number goes through sendMessage, and
     * cancel does nothing.
     */
    private void openContactsListDialog(List<String> phoneList) {
        ContactsDialog dialog = new ContactsDialog();
        dialog.setData(phoneList);
        dialog.setOnItemClickListener(new ContactsDialog.ItemClickListener() {
            @Override
            public void OnClick(String phone) {
                sendMessage(phone);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getFragmentManager(), "contacts_dialog");
    }

    /**
     * Trims the number, removes spaces and stores it in mPhone, so " 12 34 " becomes "1234". If
     * SEND_SMS is not granted it requests the permission with code 1 and stops; the permission
     * result handler resumes. Once the permission is granted, the SMS composer opens only when
     * isGlobalPhoneNumber accepts the number; otherwise nothing happens.
     */
    private void sendMessage(String phone) {
        mPhone = phone.trim().replace(" ", "");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 1);
        } else {
            if (PhoneNumberUtils.isGlobalPhoneNumber(mPhone)) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mPhone));
                intent.putExtra("sms_body", mInviteMsg);
                startActivity(intent);
            }
        }
    }

    /**
     * Offers phone binding. Confirming opens CommenInputPhoneActivity with from "bind_phone", and
     * cancel does nothing. This activity reacts to the bind_phone_success and bind_phone_fail
     * events in onEventMainThread.
     */
    private void openBindPhoneDialog() {
        final BindPhoneDialog dialog = new BindPhoneDialog();
        dialog.setFirText(getString(R.string.bind_phone_number))
                .setSecText(getString(R.string.bind_phone_number_tip))
                .setCancleText(getString(R.string.talk_later))
                .setSureText(getString(R.string.start_accept))
                .setBtnClickListener(new BindPhoneDialog.BtnClickListener() {
                    @Override
                    public void cancleBtnClick() {

                    }

                    @Override
                    public void sureBtnClick() {
                        Intent intent = new Intent(MyFriendActivity.this, CommenInputPhoneActivity.class);
                        intent.putExtra("from", "bind_phone");
                        startActivity(intent);
                    }
                });
        dialog.show(getFragmentManager(), "bind_phone_dialog");
    }

    /**
     * Shows the given message under the bind-failure title; the single button only dismisses the
     * dialog.
     */
    private void openBindFailDialog(String msg) {
        final BindFailDialog dialog = new BindFailDialog();
        dialog.setFirText(getString(R.string.bind_fail))
                .setSecText(msg)
                .setSureText(getString(R.string.got_it))
                .setBtnClickListener(new BindFailDialog.BtnClickListener() {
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Like FocusFragment's handler, this receives every HashMap on the default bus and filters by
     * "action". A fail event opens the failure dialog with its "msg" value. A success event
     * reloads the matched friends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        if (TextUtils.equals(action, "bind_phone_fail")) {
            String msg = params.get("msg");
            openBindFailDialog(msg);
        } else if (TextUtils.equals(action, "bind_phone_success")) {
            showShortToast("已绑定成功");
            // Skips the reload when the adapter has not been built yet.
            if (mContactListAdapter != null) {
                // The list is cleared first because getContactFriends only appends, so keeping old
                // rows would duplicate them.
                mContactListAdapter.setNewData(null);
                getContactFriends();
            }
        }
    }

    /**
     * No further page is ever requested, since each list arrives whole; once isBottom is set,
     * load-more is simply turned off.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mState.isBottom) {
            mContactListAdapter.setEnableLoadMore(false);
        }
    }
}
