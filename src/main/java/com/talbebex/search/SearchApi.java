/*
 * Sends the two search requests through BaseApi as GET calls, one for hot words and one for
 * keyword results, and delivers the parsed model to the caller's RequestListener. The single
 * instance is created on the first getInstance call.
 */
package com.talbebex.search;

import android.app.Activity;

import com.talbebex.net.BaseApi;
import com.talbebex.net.RequestListener;
import com.talbebex.search.model.SearchHotModel;
import com.talbebex.search.model.SearchModel;

import java.net.URLEncoder;
import java.util.HashMap;

public class SearchApi {

    private static SearchApi instance;

    public static SearchApi getInstance() {
        if (instance == null) {
            instance = new SearchApi();
        }
        return instance;
    }

    /**
     * 获取热搜热词
     */
    public void getHotSearch(Activity mContext,RequestListener<SearchHotModel> listener) {

        // A null parameter map means the hot-word request carries no query parameters.
        BaseApi.getInstance().get(mContext, null, listener, "hot_search");
    }

    /**
     * 根据关键词获取搜索内容
     */
    public void getSearchData(Activity mContext, String term, String type, String page,
                              String size,RequestListener<SearchModel> listener) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The keyword is URL-encoded as UTF-8 before it is sent, so "a b" becomes "a+b". The
            // type, page and size values are sent as given.
            params.put("word", URLEncoder.encode(term, "utf-8"));
            params.put("type", type);
            params.put("page", page);
            params.put("size", size);
            BaseApi.getInstance().get(mContext, params, listener, "search");

        } catch (Exception e) {

        }
    }
}
