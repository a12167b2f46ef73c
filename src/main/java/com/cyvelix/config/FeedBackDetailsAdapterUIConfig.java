/*
 * Styles each reply item in a ticket's detail list with three size and color pairs, for name, date
 * and content. It also holds a callback for custom user fields. Ints read 0 and the callback null
 * when unset.
 */
package com.cyvelix.config;

import com.cyvelix.config.api.FeedBackDetailItemUserFieldUICallBack;

/**
 * Does not extend BaseActivityUIConfig, so it is not Serializable.
 */
public class FeedBackDetailsAdapterUIConfig {

    /**
     * 帮助和反馈列表，itemView中中开发者名字的大小
     */
    private   int  tvNameTextSize;
    /**
     * 帮助和反馈列表，itemView中中开发者名字的颜色
     */
    private  int tvNameTextColor;

    /**
     * 帮助和反馈列表，itemView中开发者的时间的大小
     */
    private int   tvDateTextSize;

    /**
     * 帮助和反馈列表，itemView中开发者的时间的颜色
     */
    private  int  tvDateTextColor;

    /**
     * 帮助和反馈列表，itemView中中内容的大小
     */
    private  int tvContentTextSize;
    /**
     * 帮助和反馈列表，itemView中中内容的颜色
     */
    private  int tvContentTextColor;

    /**
     * 这个个是用户自定义的新的值得设置的闭包
     */
    private FeedBackDetailItemUserFieldUICallBack feedBackDetailItemUserFieldUICallBack;

    /**
     * Null means no per-item user-field callback is registered.
     */
    public FeedBackDetailItemUserFieldUICallBack getFeedBackDetailItemUserFieldUICallBack() {
        return feedBackDetailItemUserFieldUICallBack;
    }

    public int getTvContentTextSize() {
        return tvContentTextSize;
    }

    public int getTvContentTextColor() {
        return tvContentTextColor;
    }

    public int getTvDateTextColor() {
        return tvDateTextColor;
    }

    public int getTvDateTextSize() {
        return tvDateTextSize;
    }

    public int getTvNameTextSize() {
        return tvNameTextSize;
    }

    public int getTvNameTextColor() {
        return tvNameTextColor;
    }
}
