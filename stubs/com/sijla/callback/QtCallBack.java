/*
 * Stand-in for QuestMobile's upload callback (the analytics SDK can't be had here). The stand-in
 * Qt uploads nothing, so it is never called.
 */
package com.sijla.callback;

import org.json.JSONObject;

public interface QtCallBack {
    void uploadCallBack(JSONObject result);
}
