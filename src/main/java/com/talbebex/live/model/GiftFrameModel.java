/*
 * A mutable holder for one combo-gift banner entry: gift id, name, image and count, the sender's
 * id, name and avatar, the send time, and whether it is already showing. Every setter returns
 * this, so an entry can be built in one chain, such as new
 * GiftFrameModel().setGiftId(id).setGiftCount(1). sendGiftTime and currentStart have setters but
 * no getters here.
 */
package com.talbebex.live.model;

/**
 * 连击礼物横幅的数据: 谁送了哪个礼物多少个, 由 GiftControl 排队显示在两个 GiftFrameLayout 上.
 */
public class GiftFrameModel {
    private String giftId;
    private String giftName;
    /**
     * The count is a plain int starting at 0. Its value is whatever the caller set last.
     */
    private int giftCount;
    private String giftPic;
    private String sendUserId;
    private String sendUserName;
    private String sendUserPic;
    private long sendGiftTime;
    /**
     * 是否已在横幅上显示
     */
    private boolean currentStart;

    public String getGiftId() {
        return giftId;
    }

    public GiftFrameModel setGiftId(String giftId) {
        this.giftId = giftId;
        return this;
    }

    public String getGiftName() {
        return giftName;
    }

    public GiftFrameModel setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public GiftFrameModel setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        return this;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public GiftFrameModel setGiftPic(String giftPic) {
        this.giftPic = giftPic;
        return this;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public GiftFrameModel setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
        return this;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public GiftFrameModel setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
        return this;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public GiftFrameModel setSendUserPic(String sendUserPic) {
        this.sendUserPic = sendUserPic;
        return this;
    }

    public GiftFrameModel setSendGiftTime(long sendGiftTime) {
        this.sendGiftTime = sendGiftTime;
        return this;
    }

    /**
     * Returns this like the other setters, so marking an entry can close a chain.
     */
    public GiftFrameModel setCurrentStart(boolean currentStart) {
        this.currentStart = currentStart;
        return this;
    }
}
