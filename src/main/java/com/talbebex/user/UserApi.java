/*
 * Wraps the app's server calls for login, profile, chat token, message settings and account data.
 * Each method packs its arguments into a string map and hands the map, the listener and a path to
 * the BaseApi singleton's get or post. UserApi keeps no state besides its lazily created instance,
 * so results reach callers only through the RequestListener. postUpdataUserInfo is the one method
 * with logic: it turns the Chinese gender words into codes and leaves out empty fields, except
 * where updateType forces a field to be sent.
 */
package com.talbebex.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.chat.model.ChatTokenModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.setting.MessageSettingModel;
import com.talbebex.user.model.AccountModel;
import com.talbebex.user.model.GetUserInfoModel;
import com.talbebex.user.model.LoginModel;
import com.talbebex.user.model.UpdataModel;

import java.util.HashMap;

public class UserApi {

    private static UserApi instance;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    /**
     * 微信授权登录
     * @param mContext
     * @param code
     * @param listener
     */
    public void postWeixinCode(Activity mContext, String code,  RequestListener<LoginModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("code",code);
        BaseApi.getInstance().post(mContext,params,listener,"passport/weixin");
    }

    /**
     * 微博授权登录
     * @param context
     * @param access_token
     * @param expires_in
     * @param uid
     * @param refresh_token
     * @param listener
     */
    public void postWeiboInfo(Activity context, String access_token, String expires_in,String uid,String refresh_token, RequestListener<LoginModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // All four token values are put even when null; the map goes to passport/weibo as it is.
        params.put("access_token", access_token);
        params.put("expires_in", expires_in);
        params.put("uid", uid);
        params.put("refresh_token",refresh_token);
        BaseApi.getInstance().post(context, params, listener, "passport/weibo");
    }

    /**
     * QQ授权登录
     * @param context
     * @param access_token
     * @param expires_in
     * @param openid
     * @param listener
     */
    public void postQQInfo(Activity context, String access_token, String expires_in,String openid,RequestListener<LoginModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", access_token);
        params.put("expires_in",expires_in);
        params.put("openid",openid);
        BaseApi.getInstance().post(context, params, listener,"passport/qq");
    }

    /**
     * 登陆接口
     *
     * @param mContext
     * @param phone
     * @param code
     * @param listener
     */
    public void postLogin(Activity mContext, String phone,
                          String code, RequestListener<LoginModel> listener) {

        HashMap<String, String> params = new HashMap<String, String>();
        // The phone and code are the only parameters; the listener receives a LoginModel on
        // success.
        params.put("phone", phone);
        params.put("code", code);
        BaseApi.getInstance().post(mContext, params, listener, "passport/auth");
    }

    /**
     * 用户更新资料接口
     *
     * @param mContext
     * @param listener
     */
    public void postUpdataUserInfo(Activity mContext, String nickname,
                                   String sex, String profile, String head, String bg,
                                   String identity, String identityDetail,String question_price, String year,int updateType, RequestListener<UpdataModel> listener) {
        // Accepts gender as 女 or 男 and maps it to "0" or "1"; any other value, including a code
        // that is already numeric, passes through unchanged.
        if ("女".equals(sex)) {
            sex = "0";
        } else if ("男".equals(sex)) {
            sex = "1";
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // Empty or null fields are left out of the map, so only the supplied fields are sent to
        // user/update.
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("gender", sex);
        }
        // updateType 3 puts desc even when profile is empty, e.g. "" is sent as desc=""; for other
        // types an empty profile is dropped.
        if( updateType == 3) {
            params.put("desc", profile);
        }else if (!TextUtils.isEmpty(profile)) {
            params.put("desc", profile);
        }

        if (!TextUtils.isEmpty(head)) {
            params.put("avatar", head);
        }
        if (!TextUtils.isEmpty(bg)) {
            params.put("profile_bg_img", bg);
        }
        if (!TextUtils.isEmpty(identity)) {
            params.put("identity_tag", identity);
        }
        // updateType 2 does the same for identity_detail.
        if( updateType == 2) {
            params.put("identity_detail", identityDetail);
        }else if (!TextUtils.isEmpty(identityDetail)) {
            params.put("identity_detail", identityDetail);
        }

        if (!TextUtils.isEmpty(question_price)) {
            params.put("question_price", question_price);
        }
        if (!TextUtils.isEmpty(year)) {
            // The year argument is sent under the key birthday.
            params.put("birthday", year);
        }

        BaseApi.getInstance().post(mContext,params,listener,"user/update");
    }

    /**
     * 获取个人信息
     * @param mContext
     * @param userId
     * @param listener
     */
    public void getUserInfo(Activity mContext,String userId,RequestListener<GetUserInfoModel> listener) {
        // No parameters are sent; the user id is passed to BaseApi.get after the "user" path.
        BaseApi.getInstance().get(mContext, null, listener, "user", userId);
    }
    /**
     * The same request, for callers that hold only a Context rather than an Activity.
     */
    public void getUserInfo(Context mContext,String userId,RequestListener<GetUserInfoModel> listener) {
        BaseApi.getInstance().get(mContext, null, listener, "user", userId);
    }

    /**
     * 获取聊天token
     * @param mContext
     * @param listener
     */
    public void getRongCloudToken(Context mContext,RequestListener<ChatTokenModel> listener) {
        BaseApi.getInstance().get(mContext, null, listener, "chat/token");
    }

    /**
     * 获取用户的个人信息
     * @param mContext
     * @param listener
     */
    public void getUserSelfInfo(Activity mContext,RequestListener<GetUserInfoModel> listener) {
        // Calls "user" with no id, unlike getUserInfo, which adds one.
        BaseApi.getInstance().get(mContext, null, listener, "user");
    }

    /**
     * 注销接口
     * @param mContext
     * @param listener
     */
    public void postLogOut(Activity mContext,RequestListener<BaseStatuModel> listener) {
        // Logout posts no parameters.
        BaseApi.getInstance().post(mContext, null, listener, "passport/logout");
    }

    /**
     * 获取消息设置信息
     * @param context
     * @param listener
     */
    public void getMessageSetting(Activity context,RequestListener<MessageSettingModel> listener) {
        // Reads the settings from the same message/setting path that messageSetting posts to.
        BaseApi.getInstance().get(context, null, listener, "message/setting");
    }

    /**
     * 设置消息设置
     * @param context
     * @param received_message
     * @param direct_message_notice
     * @param text_comment_notice
     * @param voice_comment_notice
     * @param ask_for_me
     * @param listener
     */
    public void messageSetting(Activity context,String received_message,
                               String direct_message_notice,String text_comment_notice,
                               String voice_comment_notice,String ask_for_me,RequestListener<MessageSettingModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // All five flags are always sent, even when null, so a caller must pass every setting to
        // save any one of them.
        params.put("received_message",received_message);
        params.put("direct_message_notice",direct_message_notice);
        params.put("text_comment_notice",text_comment_notice);
        params.put("voice_comment_notice",voice_comment_notice);
        params.put("ask_for_me",ask_for_me);
        BaseApi.getInstance().post(context, params, listener, "message/setting");
    }

    /**
     * 获取账户信息
     * @param context
     * @param listener
     */
    public void getUserAccount(Activity context,RequestListener<AccountModel> listener) {
        // Account data comes from the user/account path and arrives as an AccountModel.
        BaseApi.getInstance().get(context, null, listener, "user/account");
    }
}
