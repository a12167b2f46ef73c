/*
 * Message content with a single string field, week_gift, plus optional sender UserInfo. It travels
 * as UTF-8 JSON (keys "week_gift" and "user") through encode and the byte[] constructor, and
 * through a Parcel in the order string then UserInfo. There is only a getter, so the value arrives
 * by decoding or unparcelling.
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
 * 主播最近一周收获的乐币数 (服务器发出).
 */
@MessageTag(flag = 16, value = "SY:live_coin")
public class RCLiveCoinMessage extends MessageContent {

    private String week_gift;

    public RCLiveCoinMessage() {
    }

    public RCLiveCoinMessage(byte[] data) {
        try {
            // Malformed input is caught and printed. week_gift then stays null, and getWeekGift
            // returns null.
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("week_gift"))
                week_gift = jsonObj.optString("week_gift");
            // A "user" value that is not a JSON object throws and is caught, keeping week_gift if
            // it was already read.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must mirror writeToParcel: week_gift first, then UserInfo.
     */
    private RCLiveCoinMessage(Parcel in) {
        week_gift = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // An empty or null week_gift is omitted from the JSON rather than written as an empty
            // string.
            if (!TextUtils.isEmpty(week_gift))
                jsonObj.put("week_gift", week_gift);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null is returned only when JSON building or UTF-8 encoding failed.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(week_gift);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<RCLiveCoinMessage> CREATOR = new Parcelable.Creator<RCLiveCoinMessage>() {

        @Override
        public RCLiveCoinMessage createFromParcel(Parcel source) {
            return new RCLiveCoinMessage(source);
        }

        @Override
        public RCLiveCoinMessage[] newArray(int size) {
            return new RCLiveCoinMessage[size];
        }
    };

    public String getWeekGift() {
        return week_gift;
    }
}
