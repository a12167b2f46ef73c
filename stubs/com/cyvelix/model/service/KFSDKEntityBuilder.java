/*
 * Stand-in for the customer-service SDK's KFSDKEntityBuilder (the SDK can't be had here): reads a
 * key of an answer without throwing. A missing key gives null text, 0, an empty object or an empty
 * array, so the contacts can use the result directly.
 */
package com.cyvelix.model.service;

import org.json.JSONArray;
import org.json.JSONObject;

public class KFSDKEntityBuilder {

    public static String safeGet(JSONObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.optString(key);
    }

    public static int safeInt(JSONObject jsonObject, String key) {
        return jsonObject == null ? 0 : jsonObject.optInt(key, 0);
    }

    public static JSONObject safeObject(JSONObject jsonObject, String key) {
        JSONObject value = jsonObject == null ? null : jsonObject.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }

    public static JSONArray safeArray(JSONObject jsonObject, String key) {
        JSONArray value = jsonObject == null ? null : jsonObject.optJSONArray(key);
        return value == null ? new JSONArray() : value;
    }
}
