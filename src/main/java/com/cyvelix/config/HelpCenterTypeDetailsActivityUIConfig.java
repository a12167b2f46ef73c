/*
 * Holds the help center category screen's title flag and text, plus color and size for each item's
 * title and date. All fields are primitives or strings, with defaults of false, 0 and null.
 */
package com.cyvelix.config;

import java.io.Serializable;

/**
 * Implements Serializable directly rather than through BaseActivityUIConfig; its fields need no
 * extra serialization work.
 */
public class HelpCenterTypeDetailsActivityUIConfig implements Serializable {
    /**
     * 是否显示titile
     */
    private boolean isTvTitleVisible;
    /**
     * 帮助中心，分类，标题的内容颜色
     */
    private int tvContentTitleTextColor;
    /**
     * 帮助中心，分类，标题的内容大小
     */
    private int tvContentTitleTextSize;
    /**
     * 帮助中心，分类，时间的的内容颜色
     */
    private int tvDateTextColor;
    /**
     * 帮助中心，分类，时间的内容大小
     */
    private int tvDateTextSize;

    /**
     * 标题内容
     */
    private String tvTitleText;

    public int getTvContentTitleTextColor() {
        return tvContentTitleTextColor;
    }

    public int getTvContentTitleTextSize() {
        return tvContentTitleTextSize;
    }

    public int getTvDateTextColor() {
        return tvDateTextColor;
    }

    public int getTvDateTextSize() {
        return tvDateTextSize;
    }

    /**
     * The backing field itself is named isTvTitleVisible; it reads false when unset.
     */
    public boolean isTvTitleVisible() {
        return isTvTitleVisible;
    }

    public String getTvTitleText() {
        return tvTitleText;
    }
}
