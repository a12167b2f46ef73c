/*
 * Message content holding a control code in type, plus optional sender UserInfo. It is serialized
 * to and from UTF-8 JSON with keys "type" and "user", and to and from a Parcel as the type string
 * followed by UserInfo. Unlike the server-only messages here, it has a setter and a factory so the
 * sending side can build one.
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
 * 主播控制消息: type "0" 恢复推流 (观众重新拉流), "1" 结束直播.
 */
@MessageTag(flag = 16, value = "SY:live_control")
public class RCLiveControlMessage extends MessageContent {

    private String type;

    public RCLiveControlMessage() {
    }

    public RCLiveControlMessage(byte[] data) {
        try {
            // A parse failure is caught and printed, leaving type null. Receivers must therefore
            // handle a null code.
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("type"))
                type = jsonObj.optString("type");
            // Reading "user" after "type" means a bad user object still leaves the code set.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in the same order writeToParcel writes; changing one side without the other corrupts
     * unparcelled messages.
     */
    private RCLiveControlMessage(Parcel in) {
        type = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static RCLiveControlMessage obtainRusumePullerMsg(String tip) {
        // Builds a message with type "0" and no user info.
        RCLiveControlMessage message = new RCLiveControlMessage();
        message.setType("0");
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null or empty type is not written, so the decoded message has a null type.
            if (!TextUtils.isEmpty(type))
                jsonObj.put("type", type);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null means encoding failed.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<RCLiveControlMessage> CREATOR = new Parcelable.Creator<RCLiveControlMessage>() {

        @Override
        public RCLiveControlMessage createFromParcel(Parcel source) {
            return new RCLiveControlMessage(source);
        }

        @Override
        public RCLiveControlMessage[] newArray(int size) {
            return new RCLiveControlMessage[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
