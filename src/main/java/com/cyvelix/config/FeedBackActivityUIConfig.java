/*
 * Styles the ticket-submit screen. It covers the content input (background, hint, text size and
 * colors), each attachment item (name size and color, remove text and icon), the attach button,
 * and the title and submit texts. Resource and color ints read 0 when unset, and strings read
 * null.
 */
package com.cyvelix.config;

/**
 * Extends the Serializable base, and every field is an int or a String, so instances serialize
 * without extra work.
 */
public class FeedBackActivityUIConfig extends BaseActivityUIConfig {
    /**
     * 反馈内容的背景图
     */
    private  int etBackgroundSource;
    /**
     * 反馈内容的提示文本
     */
    private  String etContentHint;
    /**
     * 反馈内容的输入文本大小
     */
    private int  etContentTextSize;
    /**
     * 反馈内容的输入文本颜色
     */
    private  int etContentTextColor;
    /**
     * 反馈内容输入的提示的字体颜色
     */
    private int  etHintTextColor;
    /**
     * 选择的照片或者上传文件的名称文字大小
     */
    private  int itemAttachmentNameTextSize;
    /**
     * 选择的附件名称的文字颜色
     */
    private  int itemAttachmentNameTextColor;
    /**
     * 移除文本框的字体颜色
     */
    private  int  itemTvRemoveTextColor;
    /**
     * 移除文本框的字体大小
     */
    private  int itemTvRemoveTextSize;
    /**
     * “移除“这个文字的前的图片
     */
    private  int  itemImageSource;
    /**
     * 选择图片或者文件的按键资源文件
     */
    private  int  imageBtnSource;
    /**
     * 填写ticket内容显示的标题
     */
    private   String tvTitleContent;
    /**
     * 提交工单的提交按键中的文字
     */
    private    String tvCommitContent;

    /**
     * Drawable resource id for the input background; 0 names no resource.
     */
    public int getEtBackgroundSource() {
        return etBackgroundSource;
    }

    public String getEtContentHint() {
        return etContentHint;
    }

    public int getEtContentTextSize() {
        return etContentTextSize;
    }

    public int getEtContentTextColor() {
        return etContentTextColor;
    }

    public int getEtHintTextColor() {
        return etHintTextColor;
    }

    /**
     * Attachment name size and color apply to each selected file's item alike.
     */
    public int getItemAttachmentNameTextSize() {
        return itemAttachmentNameTextSize;
    }

    public int getItemAttachmentNameTextColor() {
        return itemAttachmentNameTextColor;
    }

    public int getItemTvRemoveTextColor() {
        return itemTvRemoveTextColor;
    }

    public int getItemTvRemoveTextSize() {
        return itemTvRemoveTextSize;
    }

    public int getItemImageSource() {
        return itemImageSource;
    }

    /**
     * Drawable resource id for the attach button; 0 names no resource.
     */
    public int getImageBtnSource() {
        return imageBtnSource;
    }

    /**
     * The title and submit texts read null when unset.
     */
    public String getTvTitleContent() {
        return tvTitleContent;
    }

    public String getTvCommitContent() {
        return tvCommitContent;
    }
}
