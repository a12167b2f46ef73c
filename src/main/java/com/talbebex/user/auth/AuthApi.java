/*
 * Builds request parameters for the identity-verification flow and passes each request to the
 * shared BaseApi singleton, along with the Activity, the parameter map, a typed listener and a
 * relative path. Results come back through the RequestListener as the model classes below.
 * postSinaUserInfo yields the weibo_user_key that postSinaAuth sends back, and getIdentityKinds
 * supplies the category list.
 */
package com.talbebex.user.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.user.auth.Model.AuthSinaModel;
import com.talbebex.user.auth.Model.AuthSinaUserModel;
import com.talbebex.user.auth.Model.IdentityKindsModel;
import com.talbebex.user.auth.Model.MsgCodeModel;
import com.talbebex.user.auth.Model.VerifyModel;

import java.util.HashMap;

public class AuthApi {

    /**
     * The single shared instance, created lazily by getInstance; the class holds no other state,
     * so callers share only this reference.
     */
    private static AuthApi instance;

    public static AuthApi getInstance() {
        // Created on the first call only; every later call returns the same object.
        if (instance == null) {
            instance = new AuthApi();
        }
        return instance;
    }

    /**
     * 提交新浪用户返回的信息，返回微博用户key和昵称
     */
    public void postSinaUserInfo(Activity mContext, String access_token,
                                 String expires_in, String uid, String refresh_token, RequestListener<AuthSinaUserModel> requestListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("expires_in", expires_in);
        params.put("uid", uid);
        params.put("refresh_token", refresh_token);
        // The token fields are passed through unchanged, and the server's key and nickname are
        // parsed into AuthSinaUserModel.
        BaseApi.getInstance().post(mContext, params, requestListener, "user/authentication/v2/weibo");
    }


    /**
     * 获取验证码
     */
    public void postMsgCode(Activity mContext, String phone, String type, RequestListener<MsgCodeModel> requestListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        BaseApi.getInstance().post(mContext, params, requestListener, "passport/msgcode");
    }

    /**
     * 提交微博身份验证
     */
    public void postSinaAuth(Activity mContext, String userKey, String otherPlatformPhoto,
                             String copyrightPhoto, String nickname, String realname,
                             String identityId, String identityCategory, String identity,
                             String identityDetail, String questionPrice, RequestListener<AuthSinaModel> requestListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("weibo_user_key", userKey);
        // Optional fields are added only when they are non-null and non-empty, so a blank photo,
        // detail or price is left out of the request rather than sent as an empty value.
        if(!TextUtils.isEmpty(otherPlatformPhoto)){
            params.put("other_platform_photo", otherPlatformPhoto);
        }
        if (!TextUtils.isEmpty(copyrightPhoto)) {
            params.put("copyright_photo", copyrightPhoto);
        }
        params.put("nickname", nickname);
        params.put("realname", realname);
        params.put("idnumber", identityId);
        params.put("identity_category", identityCategory); //身份类别
        params.put("identity", identity); //身份
        if (!TextUtils.isEmpty(identityDetail)) {
            params.put("identity_detail", identityDetail);
        }
        if(!TextUtils.isEmpty(questionPrice)){
            params.put("question_price",questionPrice);
        }
        BaseApi.getInstance().post(mContext, params, requestListener, "user/authentication/v2/submit");
    }

    /**
     * 获取身份类别
     */
    public void getIdentityKinds(Activity mContext, RequestListener<IdentityKindsModel> requestListener) {
        // No parameters are passed; the categories come back in IdentityKindsModel's auth_list.
        BaseApi.getInstance().get(mContext, null, requestListener, "user/authentication");
    }

    /**
     * 认证验证码，请求路径由 method 指定
     */
    public void postVerify(Activity mContext, String phone, String code, String type, String method, RequestListener<VerifyModel> requestListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // Here type is optional, unlike in postMsgCode, where it is always put even when null.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        // The endpoint path comes from the caller's method argument, so the same phone and code
        // can be posted to different verification endpoints.
        BaseApi.getInstance().post(mContext, params, requestListener, method);
    }

}
