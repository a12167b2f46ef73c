package com.talbebex.detail.api;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.detail.api.model.CopyrightClaimStatuModel;
import com.talbebex.detail.api.model.CopyrightStatuModel;
import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;

import java.util.HashMap;

public class CopyrightApi {
    private static CopyrightApi instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CopyrightApi getInstance() {
        if (instance == null) {
            instance = new CopyrightApi();
        }
        return instance;
    }

    public void getCopyrightInfo(Activity mActivity, String workId, String r, RequestListener<CopyrightStatuModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("works_id", workId);
        // r is sent only when it is non-empty, so null or "" leaves the key out of the request
        // instead of sending a blank value.
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        BaseApi.getInstance().get(mActivity, params, listener, "works/copyright");
    }

    public void postCopyrightClaim(Activity context, String workId, String role_id, String name, String mobile, String id_photo_front, String id_photo_back, String documents, String referee, RequestListener<CopyrightClaimStatuModel> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("works_id", workId);
        params.put("role_id", role_id);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("id_photo_front", id_photo_front);
        params.put("id_photo_back", id_photo_back);
        // documents and referee are optional in the same way, while the six fields above are put
        // even when null or empty.
        if (!TextUtils.isEmpty(documents)) {
            params.put("documents", documents);
        }
        if (!TextUtils.isEmpty(referee)) {
            params.put("referee", referee);
        }
        BaseApi.getInstance().post(context, params, listener, "works/copyright/claim");
    }

}
