/*
 * Checks the user's email, phone, appid and help address, saves them, and sends an init request
 * whose JSON reply decides the outcome. The input checks run in a fixed order. The first failure
 * is reported to the CallBack as a JSON object with a single "error" string, and nothing is saved
 * or sent. When all checks pass, the details are saved through SDKPreference before the request
 * goes out. The reply then marks login success, saves failure info or updates the stored phone.
 * The CallBack may be null, and every report to it is guarded.
 */
package com.cyvelix.internet;

import android.content.Context;
import android.text.TextUtils;

import com.cyvelix.api.CallBack;
import com.cyvelix.utils.SDKPreference;
import com.cyvelix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCloud {

    /**
     * Only the first failing check is reported: with a malformed email and an empty appid, the
     * caller sees just the email error. An empty email or phone is allowed, and each is
     * format-checked only when given.
     */
    public static void initUserInfo(final Context context, final CallBack callBack, String email, String phone, final String appid, String helpAddress) {
        if (!TextUtils.isEmpty(email) && !Utils.isEmail(email)) {
            if (callBack != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "\u90ae\u7bb1\u683c\u5f0f\u4e0d\u6b63\u786e");
                    callBack.onFailure(jsonObject.toString());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (!TextUtils.isEmpty(phone) && !Utils.isPhoneNumber(phone)) {
            if (callBack != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "\u624b\u673a\u683c\u5f0f\u4e0d\u6b63\u786e");
                    callBack.onFailure(jsonObject.toString());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.isEmpty(appid)) {
            if (callBack != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "Appid\u4e0d\u80fd\u4e3a\u7a7a");
                    callBack.onFailure(jsonObject.toString());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.isEmpty(helpAddress)) {
            if (callBack != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "helpAddress\u4e0d\u80fd\u4e3a\u7a7a");
                    callBack.onFailure(jsonObject.toString());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (!TextUtils.isEmpty(helpAddress) && helpAddress.startsWith("http")) {
            if (callBack != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "helpAddress\u683c\u5f0f\u9519\u8bef\uff0c\u6b63\u786e\u683c\u5f0f\u4e3axxxx.kf5.com\uff0c\u65e0\u9700http");
                    callBack.onFailure(jsonObject.toString());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // NewSDKInterface builds its URLs from the stored help address rather than from
            // arguments, so the details must be saved before any request built from them.
            SDKPreference.saveUserInfo(email, phone, appid, helpAddress, context);
            HttpRequestManager.getInstance(context).sendInitUserInfoRequest(context, new HttpRequestCallBack(){

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String result) {
                    // Records whether the caller has already been told the outcome. An exception
                    // thrown afterwards, such as while updating the stored phone, then does not
                    // add an onFailure after onSuccess.
                    boolean notified = false;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A non-JSON body or a missing integer "error" throws here. The catch
                        // below reports it to the caller through onFailure.
                        int resultCode = jsonObject.getInt("error");
                        if (resultCode == 0) {
                            // Login success is stored and the caller notified before the reply's
                            // "user" object is read, so the phone update below happens after
                            // onSuccess returns.
                            SDKPreference.setLoginSuccess(true, context);
                            if (callBack != null) {
                                notified = true;
                                callBack.onSuccess(result);
                            }
                            if (jsonObject.has("user")) {
                                Object userObject = jsonObject.get("user");
                                if (userObject instanceof JSONObject) {
                                    JSONObject userObj = (JSONObject)userObject;
                                    // The stored phone follows the server's value, and an empty
                                    // value stores an empty string. Without a "phone" key the
                                    // stored phone is left as it was.
                                    if (userObj.has("phone")) {
                                        String phone = userObj.getString("phone");
                                        if (TextUtils.isEmpty(phone)) {
                                            SDKPreference.updateUserInfoPhone("", context);
                                        } else {
                                            SDKPreference.updateUserInfoPhone(phone, context);
                                        }
                                    }
                                }
                            }
                        } else {
                            // getString throws if "message" is absent. In that case the failure
                            // info is not saved, and the catch below calls onFailure.
                            String message = jsonObject.getString("message");
                            SDKPreference.saveFailureInfo(message, context);
                            if (callBack != null) {
                                notified = true;
                                callBack.onFailure(result);
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null && !notified) {
                            callBack.onFailure(result);
                        }
                    }
                }

                @Override
                public void onFailure(String result) {
                    // A transport failure is stored as failure info, the same store used for a
                    // server-side message above, and is then forwarded unchanged.
                    SDKPreference.saveFailureInfo(result, context);
                    if (callBack != null) {
                        callBack.onFailure(result);
                    }
                }
            });
        }
    }
}
