/*
 * Styles order-attribute list items with size and color pairs for label and value text, plus a
 * user-field callback. Ints read 0 and the callback null when unset.
 */
package com.cyvelix.config;

import com.cyvelix.config.api.OrderAttributeItemUserFieldUICallBack;

/**
 * Not Serializable, unlike its screen config OrderAttributeActivityUIConfig.
 */
public class OrderAttributeAdapterUIConfig {
    /**
     * 自定义参数的UI回调
     */
    private OrderAttributeItemUserFieldUICallBack orderAttributeItemUserFieldUICallBack;

    /**
     * label文本的字体颜色
     */
    private  int tvLabelTextColor;

    /**
     * label文本的字体大小
     */
    private  int  tvLabelTextSize;

    /**
     * value文本的字体大小
     */
    private  int tvValueTextSize;

    /**
     * value文本的字体颜色
     */
    private  int  tvValueTextColor;

    /**
     * Null means no per-item user-field callback is registered.
     */
    public OrderAttributeItemUserFieldUICallBack getOrderAttributeItemUserFieldUICallBack() {
        return orderAttributeItemUserFieldUICallBack;
    }

    public int getTvLabelTextColor() {
        return tvLabelTextColor;
    }

    public int getTvLabelTextSize() {
        return tvLabelTextSize;
    }

    public int getTvValueTextSize() {
        return tvValueTextSize;
    }

    public int getTvValueTextColor() {
        return tvValueTextColor;
    }
}
