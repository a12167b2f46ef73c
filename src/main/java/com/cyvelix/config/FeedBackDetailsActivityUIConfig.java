/*
 * Configures the ticket-details reply screen. It holds drawables for the send button, input and
 * attachment areas; the input hint, text size and colors; the send text and its color; title and
 * top-right texts with their visibility flags; and a callback for custom user fields on a reply.
 * Each getter returns its field directly: ints default to 0, booleans to false, and strings and
 * the callback to null.
 */
package com.cyvelix.config;

import com.cyvelix.config.api.FeedBackDetailTicketReplyUserFieldUICallBack;

/**
 * Extends the Serializable base but holds a callback, so serializing succeeds only if that
 * callback is null or itself Serializable.
 */
public class FeedBackDetailsActivityUIConfig extends BaseActivityUIConfig {
    /**
     * 回复发送按键的背景资源
     */
    private int tvSendBackgroundSource;

    /**
     * 输入回复内容的背景
     */
    private  int etBackgroundSource;

    /**
     * 选择图片或者文件后留白部分的标签图
     */
    private  int showImageLayoutImageSource;

    /**
     * 选择图片或者文件的提示的按键图片
     */
    private  int showChoiceImageDialogImageSource;

    /**
     * 重新提交清楚的数据的布局的背景图片资源
     */
    private  int backContentLayoutImageSource;

    /**
     * 输入内容的时候显示的提示内容
     */
    private  String etContentHint;

    /**
     * 输入内容的字体大小
     */
    private  int etTextSize;
    /**
     * 输入内容的字体颜色
     */
    private   int etContentTextColor;

    /**
     * 输入内容的prompt的字体颜色
     */
    private  int  etHintTextColor;
    /**
     * 发送按键中的字
     */
    private String tvSendText;

    /**
     * 发送按键的字的颜色
     */
    private  int  tvSubmitTextColor;
    /**
     * 是否显示标题
     */
    private   boolean   tvTitleVisible;
    /**
     * 显示的标题内容
     */
    private String tvTitleContent;
    /**
     * 显示的联系客服的title
     */
    private String tvAttrContent;

    /**
     * 是否显示右上角标题的内容
     */
    private boolean   tvAttrVisible;

    /**
     * 回复添加ticket自定义参数的接口回调
     */
    private FeedBackDetailTicketReplyUserFieldUICallBack feedBackDetailTicketReplyUserFieldUICallBack;

    /**
     * Null means no reply user-field callback is registered.
     */
    public FeedBackDetailTicketReplyUserFieldUICallBack getFeedBackDetailTicketReplyUserFieldUICallBack() {
        return feedBackDetailTicketReplyUserFieldUICallBack;
    }

    /**
     * Drawable resource ids here and in the next three getters read 0 when unset, which names no
     * resource.
     */
    public int getTvSendBackgroundSource() {
        return tvSendBackgroundSource;
    }

    public int getEtBackgroundSource() {
        return etBackgroundSource;
    }

    public int getShowImageLayoutImageSource() {
        return showImageLayoutImageSource;
    }

    public int getShowChoiceImageDialogImageSource() {
        return showChoiceImageDialogImageSource;
    }

    public int getBackContentLayoutImageSource() {
        return backContentLayoutImageSource;
    }

    public String getEtContentHint() {
        return etContentHint;
    }

    /**
     * Named etTextSize, unlike getEtContentTextSize on the submit config, so code shared between
     * the two screens cannot use one getter name.
     */
    public int getEtTextSize() {
        return etTextSize;
    }

    public int getEtContentTextColor() {
        return etContentTextColor;
    }

    public int getEtHintTextColor() {
        return etHintTextColor;
    }

    public String getTvSendText() {
        return tvSendText;
    }

    /**
     * Text color for the send button, kept apart from its background resource.
     */
    public int getTvSubmitTextColor() {
        return tvSubmitTextColor;
    }

    public boolean isTvTitleVisible() {
        return tvTitleVisible;
    }

    /**
     * Controls the top-right text whose content comes from getTvAttrContent.
     */
    public boolean isTvAttrVisible() {
        return tvAttrVisible;
    }

    public String getTvTitleContent() {
        return tvTitleContent;
    }

    public String getTvAttrContent() {
        return tvAttrContent;
    }
}
