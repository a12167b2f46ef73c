/*
 * Styles each ticket list item with size and color pairs for title, date and status. It also holds
 * a flag and a callback for custom user fields. Ints read 0, the flag false and the callback null
 * when unset.
 */
package com.cyvelix.config;

import com.cyvelix.config.api.FeedBackItemUserFieldUICallBack;

/**
 * Not Serializable, since it neither extends the base nor implements the interface.
 */
public class LookFeedBackAdapterUIConfig {
    /**
     * 是否使用userField的接口
     */
    private   boolean useUserFieldUIParams;


    /**
     * 工单列表中，标题的大小
     */
    private  int tvTitleTextSize;
    /**
     * 工单列表中，标题的颜色
     */
    private  int tvTitleTextColor;

    /**
     * 工单列表中，时间的大小
     */
    private  int  tvDateTextSize;
    /**
     * 工单列表中，时间的颜色
     */
    private  int tvDateTextColor;
    /**
     * 工单列表中，状态的大小
     */
    private  int tvStatusTextSize;
    /**
     * 工单列表中，状态颜色
     */
    private  int  tvStatusTextColor;

    /**
     * Per-item user-field callback, stored apart from useUserFieldUIParams, so one can be set
     * without the other.
     */
    private FeedBackItemUserFieldUICallBack feedBackItemUserFieldUICallBack;

    public FeedBackItemUserFieldUICallBack getFeedBackItemUserFieldUICallBack() {
        return feedBackItemUserFieldUICallBack;
    }

    /**
     * Reads false when unset.
     */
    public boolean isUseUserFieldUIParams() {
        return useUserFieldUIParams;
    }

    public int getTvTitleTextColor() {
        return tvTitleTextColor;
    }

    public int getTvTitleTextSize() {
        return tvTitleTextSize;
    }

    public int getTvDateTextColor() {
        return tvDateTextColor;
    }

    public int getTvDateTextSize() {
        return tvDateTextSize;
    }

    public int getTvStatusTextSize() {
        return tvStatusTextSize;
    }

    public int getTvStatusTextColor() {
        return tvStatusTextColor;
    }
}
