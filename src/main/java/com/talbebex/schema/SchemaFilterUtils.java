package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.base.WebViewActivity;
import com.talbebex.utils.Debug;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

public class SchemaFilterUtils {

    public static void filtUrl(Context mContext, String url) {
        filtUrl(mContext,url,null);
    }
    /**
     * r is the fallback handed to a talbebex filter; a params JSON holding its own r replaces it.
     */
    public static void filtUrl(Context mContext, String url,String r) {
        if (TextUtils.isEmpty(url)){
            return;
        }

        // The lowercased copy serves the prefix and domain checks and the URI below. The web view
        // and getParams use the original url, so parameter values keep their case.
        String afterLowerCase = url.toLowerCase();
        // An http URL outside the checked domain matches neither inner branch and starts nothing.
        if (afterLowerCase.startsWith("http")){
            if (afterLowerCase.contains("suiyueyule.com")) {
                if (afterLowerCase.contains("https://m.suiyueyule.com")) {
                    HashMap<String, String> params = getParams(url);
                    JSONObject paramObj = null;
                    try {
                        String jsonStr = params.get("params");
                        paramObj = jsonStr==null ? null : new JSONObject(jsonStr);
                        // A type other than "1" or "2", e.g. "3", still returns here without
                        // opening the web view. A JSON parse error is caught below and falls
                        // through to the web view.
                        if (paramObj != null && paramObj.has("type")){
                            String type = paramObj.getString("type");
                            if (TextUtils.equals(type, "1")){
                                jumpToAudio(mContext, paramObj);
                            }else if (TextUtils.equals(type, "2")){
                                jumpToVideo(mContext, paramObj);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Intent mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("url", url);
                mContext.startActivity(mIntent);
            }
        }else if(afterLowerCase.startsWith("talbebex://")){  //调用内部页面

            try
            {
                URI uri = new URI(afterLowerCase);
                String host = uri.getAuthority();

                HashMap<String, String> params = getParams(url);
                JSONObject paramObj = null;

                String jsonStr = params.get("params");
                paramObj = jsonStr==null ? null : new JSONObject(jsonStr);
                // The filter name is the part of the authority before the first dot,
                // e.g. talbebex://profile.detail -> "profile"
                String name = "";
                if (host != null){
                    int firstDotIndex = host.indexOf(".");
                    name = firstDotIndex >= 0 ? host.substring(0, firstDotIndex) : host;
                }

                if(!TextUtils.isEmpty(name)){
                    String className = SchemeConstants.mSchemeFilterLists.get(name.toLowerCase());
                    if (!TextUtils.isEmpty(className)) {
                        Class<?> schemeFilterClass = Class.forName(className);
                        // Each class in the table needs a public no-argument constructor. A
                        // missing class or constructor throws and is only logged.
                        Constructor<?> constructor = schemeFilterClass.getConstructor();
                        SchemeFilter schemeFilter = (SchemeFilter) constructor.newInstance();
                        // paramObj is null when the URL has no params value, and it is passed on
                        // as is.
                        schemeFilter.process(mContext, paramObj, paramObj != null && paramObj.has("r") ? paramObj.getString("r") : r);
                    }
                }
            }
            catch (Exception e)
            {
                Debug.log("jql",e.getMessage());
                e.printStackTrace();
            }

        }
    }

    public static void jumpToAudio(Context mContext, JSONObject paramObj){
        DraftAudioSchema schema = new DraftAudioSchema();
        schema.process(mContext, paramObj, "");
    }

    public static void jumpToVideo(Context mContext, JSONObject paramObj){
        DraftVideoSchema schema = new DraftVideoSchema();
        schema.process(mContext, paramObj, "");
    }

    /**
     * Splits the text after the first '?' on '&' and then on '=', URL-decoding each value as
     * UTF-8. A pair that does not split into exactly two parts, such as "a=" or "a=b=c", is left
     * out. With no '?', indexOf gives -1 and the whole url is parsed. Any error returns what was
     * collected so far.
     */
    public static HashMap<String, String> getParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            String quest = url.substring(url.indexOf('?') + 1);
            String[] keyValues = quest.split("&");
            for (String keyValue : keyValues) {
                String[] kv = keyValue.split("=");
                if (kv.length == 2) {
                    params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        }catch (Exception e){}

        return params;
    }

}
