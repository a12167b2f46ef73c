/*
 * Opens the live room for live_id through LiveRoomActivity.launch after login, forwarding r.
 */
package com.talbebex.schema;

import android.content.Context;

import com.talbebex.live.LiveRoomActivity;
import com.talbebex.user.login.LoginActivity;

import org.json.JSONObject;

public class LiveRoomSchemeFilter implements SchemeFilter {
    @Override
    public void process(final Context context, JSONObject paramObj, final String r) {
        try {
            // live_id is read before needLogin, so a missing key aborts silently without asking
            // the user to log in.
            final String liveId = paramObj.getString("live_id");

            LoginActivity.needLogin(context, new LoginActivity.LoginListener() {
                @Override
                public void afterLogin() {
                    LiveRoomActivity.launch(context, liveId,r);
                }
            });
        } catch (Exception e) {
        }
    }
}
