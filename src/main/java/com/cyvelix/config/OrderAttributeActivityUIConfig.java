/*
 * Holds the order-attribute screen's title flag and text, which read false and null when unset; it
 * is serializable through the base.
 */
package com.cyvelix.config;

public class OrderAttributeActivityUIConfig extends BaseActivityUIConfig {
    /**
     * 是否显示title
     */
    private   boolean tvTitleVisible;

    /**
     * 显示title的字
     */
    private   String tvTitleContent;

    public String getTvTitleContent() {
        return tvTitleContent;
    }

    public boolean isTvTitleVisible() {
        return tvTitleVisible;
    }
}
