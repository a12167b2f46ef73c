/*
 * Configures the ticket list screen. It holds title and connect-us visibility flags and texts, a
 * hint for an empty list, and a top-right button callback. It extends the Serializable base while
 * holding a callback, so serializing an instance needs that callback to be null or Serializable.
 */
package com.cyvelix.config;

import com.cyvelix.config.api.LookFeedBackActivityTopRightBtnCallBack;

public class LookFeedBackActivityUIConfig extends BaseActivityUIConfig {
    /**
     * 是否显示标题
     */
    private boolean tvTitleVisible;
    /**
     * 是否显示联系客服
     */
    private boolean tvConnectUsVisible;
    /**
     * 显示标题的内容
     */
    private String tvTitleText;
    /**
     * 显示联系客服的内容
     */
    private String tvConnectUsText;

    /**
     * 当没有任何工单时候提示文字
     */
    private  String  setNoFeedBackListHintText;
    /**
     * 右上角按键的监听
     */
    private  LookFeedBackActivityTopRightBtnCallBack lookFeedBackActivityTopRightBtnCallBack;

    /**
     * The field name starts with set, so the getter is getSetNoFeedBackListHintText; it reads null
     * when unset.
     */
    public String getSetNoFeedBackListHintText() {
        return setNoFeedBackListHintText;
    }

    /**
     * Null means no top-right button callback is registered.
     */
    public LookFeedBackActivityTopRightBtnCallBack getLookFeedBackActivityTopRightBtnCallBack() {
        return lookFeedBackActivityTopRightBtnCallBack;
    }

    public String getTvTitleText() {
        return tvTitleText;
    }

    public String getTvConnectUsText() {
        return tvConnectUsText;
    }

    public boolean isTvTitleVisible() {
        return tvTitleVisible;
    }

    public boolean isTvConnectUsVisible() {
        return tvConnectUsVisible;
    }
}
