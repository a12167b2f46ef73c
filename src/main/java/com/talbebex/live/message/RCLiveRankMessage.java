/*
 * Message content whose top_list holds the rank entries as raw JSON text, plus optional sender
 * UserInfo. Decoding only stores that text; getRankData turns a given string into
 * LiveRankUserModel objects on demand. encode and the Parcel methods carry top_list as a plain
 * string alongside UserInfo.
 */
package com.talbebex.live.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talbebex.live.model.LiveRankUserModel;
import com.valnorix.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间贡献榜前几名 (服务器发出), top_list 为 LiveRankUserModel 的 JSON 数组.
 */
@MessageTag(flag = 16, value = "SY:live_rank")
public class RCLiveRankMessage extends MessageContent {

    private String top_list;

    public RCLiveRankMessage() {
    }

    public RCLiveRankMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            // If the server sends top_list as a JSON array, optString stores the array's JSON
            // text, which getRankData later parses.
            if (jsonObj.has("top_list"))
                top_list = jsonObj.optString("top_list");
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads top_list and then UserInfo, matching writeToParcel.
     */
    private RCLiveRankMessage(Parcel in) {
        top_list = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Parses a JSON array of rank users; an empty or unreadable list gives an empty list.
     */
    public List<LiveRankUserModel> getRankData(String topList) {
        // Parses the argument, not the top_list field, so callers pass getTop_list(). Each call
        // builds a new list.
        List<LiveRankUserModel> users = new ArrayList<>();
        if (!TextUtils.isEmpty(topList)) {
            // The array class tells Gson to map each JSON element to one LiveRankUserModel,
            // keeping the server's order.
            LiveRankUserModel[] array = new Gson().fromJsonWithNoException(topList, LiveRankUserModel[].class);
            if (array != null) {
                users.addAll(Arrays.asList(array));
            }
        }
        return users;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Writes top_list back as a JSON string value, not an array. The byte[] constructor
            // reads it back either way.
            if (!TextUtils.isEmpty(top_list))
                jsonObj.put("top_list", top_list);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null signals that encoding failed.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(top_list);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<RCLiveRankMessage> CREATOR = new Parcelable.Creator<RCLiveRankMessage>() {

        @Override
        public RCLiveRankMessage createFromParcel(Parcel source) {
            return new RCLiveRankMessage(source);
        }

        @Override
        public RCLiveRankMessage[] newArray(int size) {
            return new RCLiveRankMessage[size];
        }
    };

    public String getTop_list() {
        return top_list;
    }
}
