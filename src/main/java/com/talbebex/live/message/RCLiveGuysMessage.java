/*
 * Message content reporting a live-room online count as a string, online_num, with optional sender
 * UserInfo. encode and the byte[] constructor use UTF-8 JSON with keys "online_num" and "user".
 * Parcelling writes and reads the string before UserInfo. It has a getter only.
 */
package com.talbebex.live.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间在线人数 (服务器发出).
 */
@MessageTag(flag = 16, value = "SY:live_guys")
public class RCLiveGuysMessage extends MessageContent {

    private String online_num;

    public RCLiveGuysMessage() {
    }

    public RCLiveGuysMessage(byte[] data) {
        try {
            // The count is kept as text and never parsed here. Any conversion to a number is up to
            // the caller.
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("online_num"))
                online_num = jsonObj.optString("online_num");
            // A non-object "user" throws; the catch keeps online_num if it was already read.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Field order must match writeToParcel: online_num, then UserInfo.
     */
    private RCLiveGuysMessage(Parcel in) {
        online_num = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // An empty or null count is omitted. A decoded copy then has a null online_num rather
            // than "".
            if (!TextUtils.isEmpty(online_num))
                jsonObj.put("online_num", online_num);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null is returned only when JSON or UTF-8 encoding failed.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(online_num);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<RCLiveGuysMessage> CREATOR = new Parcelable.Creator<RCLiveGuysMessage>() {

        @Override
        public RCLiveGuysMessage createFromParcel(Parcel source) {
            return new RCLiveGuysMessage(source);
        }

        @Override
        public RCLiveGuysMessage[] newArray(int size) {
            return new RCLiveGuysMessage[size];
        }
    };

    public String getOnlineNum() {
        return online_num;
    }
}
