/*
 * Holds settings shared by the screens' top bar: theme and back-button resources, bar height and
 * background, title and right-button text styling. It also holds callbacks for a custom dialog,
 * the loading dialog shown during HTTP requests and attachment picking. Ints read 0 and callbacks
 * null when unset.
 */
package com.cyvelix.config;

import com.cyvelix.config.api.HttpRequestLoadingDialogCallBack;
import com.cyvelix.config.api.TicketChoiceAttachmentCallBack;
import com.cyvelix.config.api.UserDefinedDialogCallBack;

/**
 * Six fields are public and can be written directly: topBarHeight, topBarBackground,
 * tvTitleTextSize, tvTitleTextColor, tvRightViewTextColorId and tvRightViewTextSize. The rest are
 * reachable only through getters.
 */
public class KF5ActivityUiConfig {
    /**
     * KF5sdk的主题
     */
    private int themeId;
    /**
     * 返回按键的背景
     */
    private int backImgSource;

    /**
     * topbar的高度
     */
    public int topBarHeight;

    /**
     * topbar的背景色
     */
    public int topBarBackground;
    /**
     * topbar的中显示标题字体的大小
     */
    public int tvTitleTextSize;
    /**
     * topbar的中显示标题字体的颜色
     */
    public int tvTitleTextColor;

    /**
     * toprightbar显示按键的背景资源文件
     */
    private int tvRightViewBackgroundSoure;

    /**
     * toprightbar显示按键的字体颜色
     */

    public int tvRightViewTextColorId;

    /**
     * toprightbar显示字体大小
     */

    public int tvRightViewTextSize;

    /**
     * 自定义的dialog
     */
    private UserDefinedDialogCallBack userDefinedDialogCallBack;


    /**
     * 网络请求时的加载dialog
     */
    private HttpRequestLoadingDialogCallBack httpRequestLoadingDialogCallBack;


    /**
     * 选择图片或者文件的时候监听
     */

    private TicketChoiceAttachmentCallBack ticketChoiceAttachmentCallBack;


    /**
     * Theme resource id; 0 names no resource.
     */
    public int getThemeId() {
        return themeId;
    }

    public int getTvRightViewBackgroundSoure() {
        return tvRightViewBackgroundSoure;
    }

    /**
     * Null means no custom dialog callback is registered; the same holds for the loading-dialog
     * and attachment getters.
     */
    public UserDefinedDialogCallBack getUserDefinedDialogCallBack() {
        return userDefinedDialogCallBack;
    }

    public HttpRequestLoadingDialogCallBack getHttpRequestLoadingDialogCallBack() {
        return httpRequestLoadingDialogCallBack;
    }

    public TicketChoiceAttachmentCallBack getTicketChoiceAttachmentCallBack() {
        return ticketChoiceAttachmentCallBack;
    }

    /**
     * Returns the public field, so a direct write to it shows up here at once.
     */
    public int getTvRightViewTextColorId() {
        return tvRightViewTextColorId;
    }

    public int getBackImgSource() {
        return backImgSource;
    }

    public int getTvTitleTextSize() {
        return tvTitleTextSize;
    }

    public int getTvTitleTextColor() {
        return tvTitleTextColor;
    }

    public int getTvRightViewTextSize() {
        return tvRightViewTextSize;
    }

    /**
     * Returns the public field topBarHeight, so a value written directly is what callers read.
     */
    public int getTopBarHeight() {
        return topBarHeight;
    }

    public int getTopBarBackground() {
        return topBarBackground;
    }
}
