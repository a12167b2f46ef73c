/*
 * Holds fixed color values as ints, parsed from hex strings once when the class is first loaded.
 * They cover the title bar, default text, attachment items, ticket list items, user-field labels,
 * chat links, the pressed link, submit text and input fields.
 */
package com.cyvelix.config;

import android.graphics.Color;

/**
 * Each constant goes through Color.parseColor, which turns a six-digit #RRGGBB string into an
 * opaque color int. A malformed string would make class initialization throw
 * IllegalArgumentException, so every value here must stay a valid color string.
 */
public class ActivityUIConfigParamData {
    /**
     * 工单的titleBar的color
     */
    public static final int TITLEBAR_BG = Color.parseColor("#3E4245");

    /**
     * textView默认颜色
     */
    public static final int TEXT_VIEW_NOMAL_TEXT_COLOR = Color.parseColor("#a0a0a0");

    /**
     * 移除文本框
     */
    public static final int FEED_BACK_IMAGE_ITEM_REMOVE_TEXT_COLOR = Color.parseColor("#FF0000");
    /**
     * 文件名称的文本
     */
    public static final int FEED_BACK_IMAGE_ITEM_IAMGE_NAME_TEXT_COLOR = Color.parseColor("#8d8d8d");
    /**
     * 工单列表的标题
     */
    public static final int FEED_BACK_ITEM_TITLE_TEXT_COLOR = Color.parseColor("#424345");
    /**
     * 工单列表的时间
     */
    public static final int FEED_BACK_ITEM_DATE_TEXT_COLOR = Color.parseColor("#a0a0a0");

    /**
     * 自定义参数的label
     */
    public static final int USER_FILED_LABEL_TEXT_COLOR = Color.parseColor("#424345");

    /**
     * 聊天自己消息的链接
     */
    public static final int MSG_SEND_LINK_TEXT_COLOR = Color.parseColor("#b7ebff");
    /**
     * 聊天别人消息的链接
     */
    public static final int MSG_RECEIVE_LINK_TEXT_COLOR = Color.parseColor("#64cbf4");
    /**
     * 聊天消息按下的颜色
     */
    public static final int LINK_ACTION_DOWN_BG_COLOR = Color.parseColor("#038cc2");
    /**
     * ticket立即提交的文字颜色
     */
    public static final int TV_SUBMIT_TEXTSIZE_PRESSED = Color.parseColor("#72c7f6");


    /**
     * Text color for input content. It is computed when the class initializes, not inlined as a
     * compile-time constant.
     */
    public static final int ET_CONTENT_TEXT_COLOR = Color.parseColor("#212121");
    /**
     * Hint color for the same input. It is opaque because its string has no alpha digits.
     */
    public static final int ET_HINT_TEXT_COLOR = Color.parseColor("#6c6c6c");

}
