/*
 * Builds Rong text messages for the live room, recording the message kind in the extra field, for
 * example "msg_comment" for a comment.
 */
package com.talbebex.live.message;

import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * 直播间文本类型消息
 */
public class RCLiveMessage {


    public static TextMessage obtainCommentMsg(String text) {
        return obtain("msg_comment", text);
    }

    public static TextMessage obtainHeartMsg(String tip) {
        return obtain("msg_heart", tip);
    }

    public static TextMessage obtainRusumePullerMsg(String tip) {
        return obtain("msg_rusumePuller", tip);
    }

    /**
     * Shared by the three obtain helpers. It uses TextMessage.obtain and leaves user info unset.
     */
    private static TextMessage obtain(String type, String content) {
        TextMessage message = TextMessage.obtain(content);
        message.setExtra(type);
        return message;
    }

    /**
     * Sets user info to null explicitly, so no sender travels with this message.
     */
    public static TextMessage makeTextMessage(String type, String msg) {

        TextMessage message = new TextMessage(msg);
        message.setUserInfo(null);
        message.setExtra(type);
        return message;
    }

    /**
     * Attaches a UserInfo made from the given id and name with a null portrait URI.
     */
    public static TextMessage makeTextMessage(String type, String userId, String userName, String msg) {
        UserInfo userInfo = new UserInfo(userId, userName,null);
        TextMessage message = new TextMessage(msg);
        message.setUserInfo(userInfo);
        message.setExtra(type);
        return message;
    }

}
