/*
 * Maps friend and follow operations onto BaseApi GET and POST calls with fixed relative paths. The
 * caller's Activity and listener pass through unchanged, so results arrive on that listener.
 * getInstance creates one instance lazily, without locking. uploadContact is the only method that
 * builds a JSON body; the others send either no parameters or a string map.
 */
package com.talbebex.focus;

import android.app.Activity;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.focus.model.FriendsModel;
import com.talbebex.focus.model.SnsfriendStatusModel;
import com.talbebex.focus.model.SuggestModel;
import com.talbebex.focus.model.WeiboFriendsModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.user.auth.Model.VerifyModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusApi {

    private static FocusApi instance;

    public static FocusApi getInstance() {
        if (instance == null) instance = new FocusApi();
        return instance;
    }

    public void getSnsfriendsStatus(Activity activity, RequestListener<SnsfriendStatusModel> listener) {
        BaseApi.getInstance().get(activity, null, listener, "user/snsfriends/status");
    }

    /**
     * Nothing is sent and the listener is never called when the list is null or empty. The body is
     * a JSON array of objects: one contact named A with numbers 1 and 2 becomes
     * [{"name":"A","phone":["1","2"]}]. A JSONException is printed, the upload is skipped and the
     * listener is not called.
     */
    public void uploadContact(Activity activity, List<UserItem> contacts, RequestListener<BaseStatuModel> listener) {
        if (contacts != null && contacts.size() > 0) {
            JSONArray jsonResults = new JSONArray();
            try {
                for (int i = 0; i < contacts.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    // org.json removes a key put with a null value, so a contact with a null name
                    // is sent without "name".
                    jsonObject.put("name", contacts.get(i).name);
                    List<String> phones = contacts.get(i).phone;
                    // A contact with no phones still gets an empty "phone" array.
                    if (phones != null && phones.size() > 0) {
                        for (int j = 0; j < phones.size(); j++) {
                            String phone = phones.get(j);
                            jsonArray.put(phone);
                        }
                    }
                    jsonObject.put("phone", jsonArray);
                    jsonResults.put(jsonObject);
                }
                BaseApi.getInstance().postJson(activity, jsonResults.toString(), listener, "user/snsfriends/phone");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void getUserFriendInfo(Activity activity, RequestListener<FriendsModel> listener) {
        // Same path as uploadContact, but as a GET that reads the friend data back.
        BaseApi.getInstance().get(activity, null, listener, "user/snsfriends/phone");
    }

    /**
     * Each argument is sent unchanged as a named parameter; the caller decides the format, for
     * example the expiry text built in FocusActivity.onSuccess.
     */
    public void bindWeibo(Activity activity, String access_token, String expires_in, String uid, String refresh_token, RequestListener<VerifyModel> listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("expires_in", expires_in);
        param.put("uid", uid);
        param.put("refresh_token", refresh_token);
        BaseApi.getInstance().post(activity, param, listener, "passport/bind/weibo");
    }

    public void getWeiboFriends(Activity activity, RequestListener<WeiboFriendsModel> listener) {
        BaseApi.getInstance().get(activity, null, listener, "user/snsfriends/weibo");
    }

    public void getSuggestUser(Activity activity, RequestListener<SuggestModel> listener) {
        BaseApi.getInstance().get(activity, null, listener, "follow/suggest");
    }

    /**
     * Both lists are passed as the caller formats them; this method does not check or split them.
     */
    public void setSuggestUser(Activity activity, String follow_users, String unfollow_users, RequestListener<BaseStatuModel> listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("follow_users", follow_users);
        param.put("unfollow_users", unfollow_users);
        BaseApi.getInstance().post(activity, param, listener, "user/follow/batch");
    }
}
