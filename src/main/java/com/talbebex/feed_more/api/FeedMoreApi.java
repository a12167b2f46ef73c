/*
 * Builds the parameter maps for the home page "change another batch" and "more works" requests and
 * sends both through BaseApi, which calls the RequestListener. getInstance creates one shared
 * object on first use and returns that same object afterwards.
 */
package com.talbebex.feed_more.api;

import android.app.Activity;
import android.text.TextUtils;

import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;

import java.util.HashMap;

/**
 * 首页更多 / 换一换
 */
public class FeedMoreApi {

    private static FeedMoreApi instance;

    public static FeedMoreApi getInstance() {
        if (instance == null) {
            instance = new FeedMoreApi();
        }
        return instance;
    }

    /**
     * 换一换：another page of one home section (type "4" channels, "6" topics).
     */
    public void changeFeed(Activity mActivity, String type, String page, RequestListener<ChangeFeedModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("page", page);
        // The path is fixed for every section; only the type and page vary.
        BaseApi.getInstance().get(mActivity, params, listener, "homepage/change");
    }

    /**
     * 更多作品：one page of the grid at the section's scheme (an API path).
     */
    public void getFeedMore(Activity mActivity, String scheme, String page, String limit, String r,
                            RequestListener<FeedMoreModel> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("limit", limit);
        // An empty or null r is left out, so the first page can go without it.
        if (!TextUtils.isEmpty(r)) {
            params.put("r", r);
        }
        // The scheme from the home section is used as the request path, so each section chooses
        // its own endpoint.
        BaseApi.getInstance().get(mActivity, params, listener, scheme);
    }
}
