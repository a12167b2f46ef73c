/*
 * Fetches a download url for a resource or draft through BaseApi and can verify it before
 * reporting success. With the check on, a second GET asks the returned url for only its first
 * bytes and accepts it when the response Content-Type mentions video or audio. The caller then
 * receives the model from the first request, not the probe's reply.
 */
package com.talbebex.net;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.base.model.DownLoadModel;

import java.util.HashMap;
import java.util.Map;

public class DownLoadApi {

    private static DownLoadApi instance;

    /**
     * Created lazily on first call, with no locking.
     */
    public static DownLoadApi getInstance() {
        if (instance == null) {
            instance = new DownLoadApi();
        }
        return instance;
    }

    /**
     * With needCheckOneByte false the server's result passes straight through; with true a missing
     * or empty data.url becomes error("") without a second request, otherwise checkOneBytes
     * decides.
     */
    public void getDownLoadUrl(final Activity context, String type, String id, final boolean needCheckOneByte, final RequestListener<DownLoadModel> listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("id", id);
        BaseApi.getInstance().post(context, param, new RequestListener<DownLoadModel>() {
            @Override
            public void success(DownLoadModel result) {
                if (!needCheckOneByte) {
                    listener.success(result);
                } else {
                    if (result == null || result.data == null || TextUtils.isEmpty(result.data.url)) {
                        listener.error("");
                    } else {
                        checkOneBytes(context, result.data.url, listener, result);
                    }
                }

            }

            @Override
            public void error(String msg) {
                listener.error(msg);
            }

            @Override
            public void statsError(DownLoadModel data) {
                listener.statsError(data);
            }
        }, "resource/downloadUrl");
    }

    private void checkOneBytes(final Activity context, String url, final RequestListener<DownLoadModel> listener, final DownLoadModel oldModel) {
        HashMap<String, String> headers = new HashMap<>();
        // Asks for bytes 0 to 1 only, so the probe costs a tiny body while still returning
        // Content-Type.
        headers.put("Range", "bytes=0-1");
        // The full URL is used as is, without an API version appended
        BaseApi.getInstance().get(context, url, "", null, headers, new RequestListener<DownLoadModel>() {
            @Override
            public void error(String msg) {
                if (listener != null) {
                    listener.error(msg);
                }
            }

            // BaseApi calls header on a Volley network thread, so the decision moves to the UI
            // thread, and it is skipped if the Activity is finishing. E.g. "audio/mpeg" gives
            // success(oldModel), while "text/html" or no Content-Type gives the fixed error
            // message; success is left as the no-op default, so the probe's body never decides.
            @Override
            public void header(final Map<String, String> headers) {
                if (context == null || context.isFinishing())
                    return;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (headers == null || !headers.containsKey("Content-Type")) {
                            listener.error("文件错误");
                            return;
                        } else {
                            String type = headers.get("Content-Type");
                            if (!TextUtils.isEmpty(type) && (type.contains("video") || type.contains("audio"))) {
                                listener.success(oldModel);
                            } else {
                                listener.error("文件错误");
                                return;
                            }
                        }
                    }
                });

                super.header(headers);
            }
        });
    }

    /**
     * Passes listener straight to BaseApi, so it must be an anonymous subclass with a concrete
     * type argument.
     */
    public void getDraftFileUrl(Activity context, String file, RequestListener<DownLoadModel> listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("file", file);
        BaseApi.getInstance().post(context, param, listener, "draft/downloadUrl");
    }
}
