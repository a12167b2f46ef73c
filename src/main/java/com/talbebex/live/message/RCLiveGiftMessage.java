/*
 * Carries a live-room gift event as a Rong IM message tagged "SY:buy_gift". It holds gift and user
 * details as raw JSON strings, plus sender info inherited from MessageContent. The byte[]
 * constructor and encode form the wire round trip through a UTF-8 JSON object. writeToParcel, the
 * Parcel constructor and CREATOR form the in-process round trip. getGift and getUser parse a given
 * JSON string into a GiftListModel.GiftListBean or a UserItem.
 */
package com.talbebex.live.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talbebex.base.model.UserItem;
import com.talbebex.pay.model.GiftListModel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播送礼物信息
 */
@MessageTag(flag = 16, value = "SY:buy_gift")
public class RCLiveGiftMessage extends MessageContent {


    /**********
     * 将要发送的内容的各个字段都放这里
     ********/
    private String gift_info;
    /**
     * Holds the raw string from the incoming JSON's user_info key; encode leaves it out when it is
     * null or empty.
     */
    private String user_info;

    public RCLiveGiftMessage() {
    }

    /**
     * Decodes the bytes as UTF-8 JSON and copies each key only if it is present, so absent keys
     * leave their fields null. A JSONException is printed and swallowed, which leaves the message
     * partly or fully empty instead of throwing.
     */
    public RCLiveGiftMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("gift_info"))
                setGift_info(jsonObj.optString("gift_info"));
            if (jsonObj.has("user_info"))
                setUser_info(jsonObj.optString("user_info"));
            // The nested user object becomes the sender info through the base class's
            // parseJsonToUserInfo, the counterpart of getJSONUserInfo in encode.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 给消息赋值。
     *
     * @param in 实现Parcelable接口必须要有此参数的构造函数
     */
    private RCLiveGiftMessage(Parcel in) {
        // Reads in the exact order writeToParcel writes: gift_info, user_info, then UserInfo.
        // Changing one side without the other misaligns the fields.
        setGift_info(in.readString());
        setUser_info(in.readString());
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Empty strings are omitted, so a decoded copy leaves them null. For example, an empty
            // gift_info comes back as null, not "".
            if (!TextUtils.isEmpty(getGift_info()))
                jsonObj.put("gift_info", getGift_info());
            if (!TextUtils.isEmpty(getUser_info()))
                jsonObj.put("user_info", getUser_info());
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Returns null only when UTF-8 encoding is reported unsupported.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeString(getGift_info());
        dest.writeString(getUser_info());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }


    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public static final Parcelable.Creator<RCLiveGiftMessage> CREATOR = new Parcelable.Creator<RCLiveGiftMessage>() {

        @Override
        public RCLiveGiftMessage createFromParcel(Parcel source) {
            return new RCLiveGiftMessage(source);
        }

        @Override
        public RCLiveGiftMessage[] newArray(int size) {
            return new RCLiveGiftMessage[size];
        }
    };

    public String getGift_info() {
        return gift_info;
    }

    public void setGift_info(String gift_info) {
        this.gift_info = gift_info;
    }

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    /**
     * Needs keys name, play_photo, cover_photo, series_send, goods_id and gift_num. getString
     * throws on any missing key, and any exception makes the whole result null, so callers must
     * check for null rather than expect a partly filled bean.
     */
    public GiftListModel.GiftListBean getGift(String strGift) {
        GiftListModel.GiftListBean mGift = new GiftListModel.GiftListBean();
        try {
            JSONObject obj = new JSONObject(strGift);
            GiftListModel.Gift gift = new GiftListModel.Gift();
            gift.name = (obj.getString("name"));
            gift.play_photo = (obj.getString("play_photo"));
            gift.cover_photo = (obj.getString("cover_photo"));
            gift.series_send = (obj.getString("series_send"));

            mGift.gift = gift;
            mGift.id = (obj.getString("goods_id"));
            mGift.giftNum = (obj.getString("gift_num"));

        } catch (Exception e) {
            mGift = null;
        }
        return mGift;
    }

    /**
     * Needs id, avatar and nickname. If any is missing or the text is not JSON, the result is
     * null.
     */
    public UserItem getUser(String strUser) {

        UserItem mUser = new UserItem();
        try {
            JSONObject obj = new JSONObject(strUser);
            mUser.id = obj.getString("id");
            mUser.avatar = obj.getString("avatar");
            mUser.nickname = obj.getString("nickname");
        } catch (Exception e) {
            mUser = null;
        }
        return mUser;
    }


}
