/*
 * Singleton HTTP client that builds Volley string requests, attaches common headers and turns each
 * JSON reply into a typed RequestListener callback. The get and post overloads fill in the default
 * base url, version and headers, then all reach HttpRequest, which composes the url and queues the
 * request under the "node_music_request" tag. Replies go through doResult, which picks the model
 * class from the listener's type argument and routes by status. uploadResource is separate and
 * hands data to the Qiniu UploadManager.
 */
package com.talbebex.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valnorix.gson.Gson;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BaseApi {
    /**
     * Taken from the application object, so BaseApi must not be constructed before that object has
     * its queue.
     */
    private RequestQueue mQueue;
    private Gson mGson;

    private static BaseApi instance;

    /**
     * Double-checked lazy creation: only the first caller inside the lock constructs the instance.
     */
    public static BaseApi getInstance() {
        if (instance == null) {
            synchronized (BaseApi.class) {
                if (instance == null)
                    instance = new BaseApi();
            }
        }
        return instance;
    }

    public BaseApi() {
        mQueue = TalbeBexApplicationLike.getInstanceLike().mQueue;
        mGson = new Gson();
    }

    /**
     * Adds to the given map in place and returns it; X-Authorization is added only for a non-empty
     * saved token, and these keys overwrite same-named caller headers.
     */
    private Map<String, String> addDefaultHeaders(Map<String, String> headers) {
        headers.put("X-UUID", AppConstance.UUID);
        headers.put("User-Agent", AppConstance.USER_AGENT);
        String token = TalbeBexSharedPrefrence.getToken(TalbeBexApplicationLike.getInstance());
        if (!TextUtils.isEmpty(token)) {
            headers.put("X-Authorization", token);
        }
        headers.put("X-Channel", AppConstance.CHANNEL_ID);
        return headers;
    }

    public void get(Context mContext, HashMap<String, String> _paramsMap, RequestListener<? extends BaseStatuModel> listener, String... path) {
        get(mContext, AppConstance.BASE_API, _paramsMap, null, listener, path);
    }

    public void get(Context mContext, String baseApi, HashMap<String, String> _paramsMap, HashMap<String, String> headers, RequestListener<? extends BaseStatuModel> listener, String... path) {
        get(mContext, baseApi, AppConstance.API_VERSION, _paramsMap, headers, listener, path);
    }

    /**
     * Joins the parameters as key=value pairs separated by &, values appended as given; e.g.
     * {page=1, limit=10} gives "page=1&limit=10" in the map's iteration order. A null or empty map
     * gives "" and so no query string.
     */
    public void get(Context mContext, String baseApi, String version, HashMap<String, String> _paramsMap, HashMap<String, String> headers, RequestListener<? extends BaseStatuModel> listener, String... path) {
        StringBuilder sb = new StringBuilder();
        if (_paramsMap != null) {
            Set<String> set = _paramsMap.keySet();
            int i = 0;
            for (String key : set) {
                sb.append(key);
                sb.append("=");
                sb.append(_paramsMap.get(key));
                if (i < set.size() - 1) {
                    sb.append("&");
                }
                i++;
            }
        }

        HttpRequest(mContext, Request.Method.GET, baseApi, version, sb.toString(), headers, "node_music_request", listener, path);
    }

    public void post(Context mContext, HashMap<String, String> _paramsMap, RequestListener<? extends BaseStatuModel> listener, String... path) {
        post(mContext, AppConstance.BASE_API, _paramsMap, listener, path);
    }

    public void post(Context mContext, String baseApi, HashMap<String, String> _paramsMap, RequestListener<? extends BaseStatuModel> listener, String... path) {
        post(mContext, baseApi, AppConstance.API_VERSION, _paramsMap, listener, path);
    }

    /**
     * Sends the map as a JSON object body, or a null body for a null map; unlike get, no custom
     * headers can be passed.
     */
    public void post(Context mContext, String baseApi, String version, HashMap<String, String> _paramsMap, RequestListener<? extends BaseStatuModel> listener, String... path) {
        JSONObject jsonObject = null;
        if (_paramsMap != null) {
            jsonObject = new JSONObject(_paramsMap);
        }
        HttpRequest(mContext, Request.Method.POST, baseApi, version, jsonObject != null ? jsonObject.toString() : null, null, "node_music_request", listener, path);
    }

    public void postJson(Activity mContext, String jsonStr, RequestListener<? extends BaseStatuModel> listener, String... path) {
        HttpRequest(mContext, Request.Method.POST, AppConstance.BASE_API, AppConstance.API_VERSION, jsonStr, null, "node_music_request", listener, path);
    }

    /**
     * The url is BaseApi, then version if non-empty, then "/" before each path part: base B,
     * version v1 and path "draft", "downloadUrl" give "Bv1/draft/downloadUrl". For GET, params
     * follow after ? or after & when the url already has a query, and the body is empty; other
     * methods send params as the body.
     */
    public void HttpRequest(Context context, int method, String BaseApi, String version, String params, final HashMap<String, String> headers, String tag, final RequestListener<? extends BaseStatuModel> listener, String... path) {
        StringBuilder sb = new StringBuilder();
        sb.append(BaseApi);
        if (!TextUtils.isEmpty(version))
            sb.append(version);
        for (String p : path) {
            sb.append("/");
            sb.append(p);
        }

        if (method == Request.Method.GET && !TextUtils.isEmpty(params)) {
            if (!sb.toString().contains("?")) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append(params);
        }

        if (Debug.DEBUG)
            Debug.log("jql", "url->" + sb.toString());

        // Weak so a queued request does not keep an Activity alive; both callbacks drop the reply
        // without notice when the Context is gone or the Activity is finishing.
        final WeakReference<Context> contextWeakReference = new WeakReference<>(context);

        MyJsonRequest stringRequest = new MyJsonRequest(method, sb.toString(), method == Request.Method.GET ? "" : params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (contextWeakReference == null)
                            return;
                        if (contextWeakReference.get() == null)
                            return;
                        if (contextWeakReference.get() instanceof Activity) {
                            Activity activity = (Activity) contextWeakReference.get();
                            if (activity == null || activity.isFinishing())
                                return;
                            doResult(activity, response, null, listener);
                        } else {
                            doResult(contextWeakReference.get(), response, null, listener);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (contextWeakReference == null)
                    return;
                if (contextWeakReference.get() == null)
                    return;
                if (contextWeakReference.get() instanceof Activity) {
                    Activity activity = (Activity) contextWeakReference.get();
                    if (activity == null || activity.isFinishing())
                        return;
                    doResult(activity, null, error.getMessage(), listener);
                } else {
                    doResult(contextWeakReference.get(), null, error.getMessage(), listener);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerTemp = super.getHeaders();
                if (headerTemp == null) {
                    headerTemp = new HashMap<>();
                }
                if (headers != null) {
                    headerTemp.putAll(headers);
                }
                headerTemp = addDefaultHeaders(headerTemp);
                return headerTemp;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (listener != null) {
                    listener.header(response.headers);
                }
                return super.parseNetworkResponse(response);
            }
        };
        // The shared tag lets doResult cancel every queued API request at once on a login-expiry
        // status.
        stringRequest.setTag(tag);
        // 30 second timeout and no retries, so one timeout goes straight to the error callback.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
        if (Debug.DEBUG)
            Debug.log("api", stringRequest.getUrl());
    }

    /**
     * Builds a new UploadManager from the application's configuration per call; non-null data
     * uploads the bytes, otherwise the key string goes to the String overload of put, and both
     * calls pass a null upload key.
     */
    public void uploadResource(byte[] data, String key, String token, UpCompletionHandler completionHandler, UploadOptions uploadOptions) {
        UploadManager uploadManager = new UploadManager(TalbeBexApplicationLike.getInstanceLike().configuration);
        if (data != null)
            uploadManager.put(data, null, token, completionHandler, uploadOptions);
        else
            uploadManager.put(key, null, token, completionHandler, uploadOptions);
    }


    @SuppressWarnings("unchecked")
    private void doResult(Context context, String result, String errorMsg, RequestListener listener) {
        if (listener == null)
            return;
        try {
            if (Debug.DEBUG)
                Debug.log("jql", "response->" + result);
            ParameterizedType parameterizedType = (ParameterizedType) listener.getClass().getGenericSuperclass();
            Type type = parameterizedType.getActualTypeArguments()[0];
            Class<?> mClass = (Class<?>) type;
            // A non-empty body is parsed; if that yields null or something other than a
            // BaseStatuModel, no callback runs.
            if (!TextUtils.isEmpty(result)) {
                Object mData = mGson.fromJsonWithNoException(result, mClass);
                if (mData != null && mData instanceof BaseStatuModel) {
                    BaseStatuModel statuModel = (BaseStatuModel) mData;
                    // Status 0 is success; any other status reaches statsError with the parsed
                    // model.
                    if (statuModel.status == 0) {
                        listener.success(mData);
                    } else {

                        // Statuses 10000 to 10003 end the session first: tagged requests are
                        // cancelled, a saved token is cleared and an action_logout event posted,
                        // LoginActivity starts, and msg is blanked before statsError. E.g. 10002
                        // does all this, while 10004 only calls statsError.
                        if (statuModel.status >= 10000 && statuModel.status <= 10003) {
                            mQueue.cancelAll("node_music_request");
                            String token = TalbeBexSharedPrefrence.getToken(context);
                            if (!TextUtils.isEmpty(token)) {
                                TalbeBexSharedPrefrence.setToken(context, "");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("action", "action_logout");
                                EventBus.getDefault().post(map);
                            }
                            context.startActivity(new Intent(context, LoginActivity.class));
                            statuModel.msg = "";
                        }

                        listener.statsError(statuModel);
                    }
                }
            } else {
                // No body, as on every Volley error: the caller gets the error's message, or ""
                // when it has none.
                if (!TextUtils.isEmpty(errorMsg))
                    listener.error(errorMsg);
                else
                    listener.error("");
            }
        } catch (Exception e) {
            // Also catches exceptions thrown by the listener's own callbacks, which are only
            // printed.
            e.printStackTrace();
        }
    }
}
