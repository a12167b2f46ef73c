/*
 * Holds the styling for chat message items: separate text and link colors for sent and received
 * messages, a pressed-link color, and a content text size. All values are raw ints that read 0
 * when unset.
 */
package com.cyvelix.config;

public class ChatAdapterUIConfig {
    /**
     * 发送的消息颜色
     */
    private int  msgSendTextColor;
    /**
     * 发送的链接消息颜色
     */
    private  int msgSendLinkTextColor;
    /**
     * 接收的消息颜色
     */
    private int  msgComeTextColor;

    /**
     * 接收的消息链接颜色
     */
    private  int  msgComeLinkTextColor;

    /**
     * 当点击了链接，按下的背景色
     */
    private int   linkActionDownTextColor;

    /**
     * 聊天内容的字体大小
     */
    private int   tvContentTextSize;

    /**
     * Color used while a link is held down; it is read the same way as the other color ints.
     */
    public int getLinkActionDownTextColor() {
        return linkActionDownTextColor;
    }

    public int getMsgComeLinkTextColor() {
        return msgComeLinkTextColor;
    }

    public int getMsgSendLinkTextColor() {
        return msgSendLinkTextColor;
    }

    public int getMsgComeTextColor() {
        return msgComeTextColor;
    }

    public int getMsgSendTextColor() {
        return msgSendTextColor;
    }

    /**
     * Message content text size; no unit is recorded here.
     */
    public int getTvContentTextSize() {
        return tvContentTextSize;
    }
}
