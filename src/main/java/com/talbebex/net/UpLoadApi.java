/*
 * Requests an upload token from the resource/uploadToken endpoint through BaseApi, then uploads a
 * local file with that token. Each uploadData overload first calls a getQiniuToken variant with a
 * callback. On a usable reply it reports the returned domain to BackDomainListener and then starts
 * the upload, passing the caller's completion, progress and cancellation handlers in
 * UploadOptions. Token failures reach the caller only through BackDomainListener.error, and the
 * upload result reaches it only through the UpCompletionHandler. The class keeps one shared
 * instance and no other state, so calls do not depend on each other.
 */
package com.talbebex.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talbebex.base.model.TokenModel;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;

public class UpLoadApi {

    /**
     * Created by getInstance on first use and reused after that.
     */
    private static UpLoadApi instance;

    public static UpLoadApi getInstance() {
        if (instance == null)
            instance = new UpLoadApi();
        return instance;
    }

    /**
     * 获取七牛的token
     *
     * @param mActivity 上下文
     * @param type      上传类型
     * @param width     上传图片的宽度
     * @param height    上传图片的高度
     * @param listener  请求回调
     */
    public void getQiniuToken(Activity mActivity, int type, int width, int height, RequestListener<TokenModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // Width and height are sent only when both are positive. Overloads without sizes pass 0
        // and 0, so their query carries just type.
        if (width > 0 && height > 0) {
            params.put("width", String.valueOf(width));
            params.put("height", String.valueOf(height));
        }
        BaseApi.getInstance().get(mActivity, params, listener, "resource/uploadToken");
    }

    /**
     * 获取七牛的token
     *
     * @param context  上下文
     * @param type     上传类型
     * @param width    上传图片的宽度
     * @param height   上传图片的高度
     * @param listener 请求回调
     */
    public void getQiniuToken(Context context, int type, int width, int height, RequestListener<TokenModel> listener) {
        // Same query as the Activity overload, for callers that hold only a Context, such as the
        // works_id upload below.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        if (width > 0 && height > 0) {
            params.put("width", String.valueOf(width));
            params.put("height", String.valueOf(height));
        }
        BaseApi.getInstance().get(context, params, listener, "resource/uploadToken");
    }

    public void getQiniuToken(Activity mActivity, int type, String category, int width, int height, RequestListener<TokenModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // category is put even when null or empty, unlike width and height, which are left out
        // when not positive.
        params.put("category", category);
        if (width > 0 && height > 0) {
            params.put("width", String.valueOf(width));
            params.put("height", String.valueOf(height));
        }
        BaseApi.getInstance().get(mActivity, params, listener, "resource/uploadToken");
    }

    /**
     * Tells the caller either the domain named in the token reply, before the upload starts, or
     * that getting a token failed.
     */
    public interface BackDomainListener {

        void domain(String domain);

        void error();

    }

    /**
     * Shortest form: no cancellation signal, no sizes and no MIME type.
     */
    public void uploadData(Activity mActivity, int type, String filename, final BackDomainListener listener, final UpCompletionHandler handler, final UpProgressHandler upProgressHandler) {
        uploadData(mActivity, type, filename, listener, handler, upProgressHandler, null);
    }

    public void uploadData(Activity mActivity, int type, String filename, final BackDomainListener listener, final UpCompletionHandler handler, final UpProgressHandler upProgressHandler, final UpCancellationSignal cancellationSignal) {
        // Passing 0 for width and height keeps them out of the token query.
        uploadData(mActivity, type, 0, 0, filename, null, listener, handler, upProgressHandler, cancellationSignal);
    }

    public void uploadData(Activity mActivity, int type, int width, int height, final String fileName, final String mimeType, final BackDomainListener listener, final UpCompletionHandler handler, final UpProgressHandler upProgressHandler, final UpCancellationSignal cancellationSignal) {
        getQiniuToken(mActivity, type, width, height, new RequestListener<TokenModel>() {

            @Override
            public void success(TokenModel result) {
                // A reply without mItem ends the flow with no callback at all: no domain, no error
                // and no upload.
                if (result != null && result.mItem != null) {
                    if (listener != null) {
                        // The domain is delivered before uploadResource is called, so the listener
                        // gets it even if the upload later fails.
                        listener.domain(result.mItem.domain);
                    }
                    // The token from the reply authorises the upload. Progress and cancellation go
                    // through UploadOptions, and the outcome reaches only handler.
                    BaseApi.getInstance().uploadResource(null, fileName, result.mItem.token, handler, new UploadOptions(null, mimeType, true, upProgressHandler, cancellationSignal));
                }
            }

            @Override
            public void error(String error) {
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void statsError(TokenModel result) {
                // A status error calls listener.error only when the reply has a non-empty msg.
                // With a null reply or an empty message the listener is not called.
                if (result != null) {
                    if (!TextUtils.isEmpty(result.msg) && listener != null) {
                        listener.error();
                    }
                }
            }

        });
    }

    /**
     * Context variant that can tag the upload with works_id.
     */
    public void uploadData(Context mActivity, final String works_id, int type, int width, int height, final String fileName, final String mimeType, final BackDomainListener listener, final UpCompletionHandler handler, final UpProgressHandler upProgressHandler, final UpCancellationSignal cancellationSignal) {
        getQiniuToken(mActivity, type, width, height, new RequestListener<TokenModel>() {

            @Override
            public void success(TokenModel result) {
                if (result != null && result.mItem != null) {
                    if (listener != null) {
                        listener.domain(result.mItem.domain);
                    }
                    HashMap<String, String> params = null;
                    // With an empty works_id the params stay null, so UploadOptions gets no extra
                    // variables, the same as in the other overloads.
                    if (!TextUtils.isEmpty(works_id)) {
                        params = new HashMap<>();
                        // The Qiniu SDK sends keys with the x: prefix as custom upload variables.
                        params.put("x:works_id", works_id);
                    }
                    BaseApi.getInstance().uploadResource(null, fileName, result.mItem.token, handler, new UploadOptions(params, mimeType, true, upProgressHandler, cancellationSignal));
                }
            }

            @Override
            public void error(String error) {
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void statsError(TokenModel result) {
                if (result != null) {
                    if (!TextUtils.isEmpty(result.msg) && listener != null) {
                        listener.error();
                    }
                }
            }
        });
    }

    /**
     * Like the Activity overload with sizes, except the token query also carries category.
     */
    public void uploadData(Activity mActivity, int type, String category, int width, int height, final String fileName, final String mimeType, final BackDomainListener listener, final UpCompletionHandler handler, final UpProgressHandler upProgressHandler, final UpCancellationSignal cancellationSignal) {
        getQiniuToken(mActivity, type, category, width, height, new RequestListener<TokenModel>() {

            @Override
            public void success(TokenModel result) {
                if (result != null && result.mItem != null) {
                    if (listener != null) {
                        listener.domain(result.mItem.domain);
                    }
                    BaseApi.getInstance().uploadResource(null, fileName, result.mItem.token, handler, new UploadOptions(null, mimeType, true, upProgressHandler, cancellationSignal));
                }
            }

            @Override
            public void error(String error) {
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void statsError(TokenModel result) {
                if (result != null) {
                    if (!TextUtils.isEmpty(result.msg) && listener != null) {
                        listener.error();
                    }
                }
            }
        });
    }
}
