/*
 * RongCloud message content that carries a live-room action as a string type code plus optional
 * sender UserInfo. encode writes a JSON object with keys "type" and "user" as UTF-8 bytes, and the
 * byte[] constructor reads the same keys back. writeToParcel and the Parcel constructor must keep
 * the same order, type first and then UserInfo. The obtain* factories create messages with only
 * the type set.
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
 * 直播间用户动作消息: type "0" 分享, "1" 关注, "2" 点赞, "3" 进入房间. 发送者由 RCConfig 附上.
 */
@MessageTag(flag = 16, value = "SY:live_action")
public class RCLiveActionMessage extends MessageContent {

    private String type;

    public RCLiveActionMessage() {
    }

    public RCLiveActionMessage(byte[] data) {
        try {
            // Bad JSON or a bad encoding is caught and only printed, so the object still
            // constructs, with type null and no user.
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("type"))
                type = jsonObj.optString("type");
            // getJSONObject throws if "user" is not an object. The catch then leaves any type
            // already read in place, without user info.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: the type string, then UserInfo.
     */
    private RCLiveActionMessage(Parcel in) {
        type = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Shared by the four public factories. The user info is left unset here.
     */
    private static RCLiveActionMessage obtain(String type) {
        RCLiveActionMessage message = new RCLiveActionMessage();
        message.setType(type);
        return message;
    }

    public static RCLiveActionMessage obtainShareMsg() {
        return obtain("0");
    }

    public static RCLiveActionMessage obtainFocusMsg() {
        return obtain("1");
    }

    public static RCLiveActionMessage obtainHeartMsg() {
        return obtain("2");
    }

    public static RCLiveActionMessage obtainEnterMsg() {
        return obtain("3");
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null or empty type is left out of the JSON, so decoding such bytes yields a null
            // type.
            if (!TextUtils.isEmpty(type))
                jsonObj.put("type", type);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON or the bytes failed. The caller then gets null
        // instead of bytes.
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

    public static final Parcelable.Creator<RCLiveActionMessage> CREATOR = new Parcelable.Creator<RCLiveActionMessage>() {

        @Override
        public RCLiveActionMessage createFromParcel(Parcel source) {
            return new RCLiveActionMessage(source);
        }

        @Override
        public RCLiveActionMessage[] newArray(int size) {
            return new RCLiveActionMessage[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
