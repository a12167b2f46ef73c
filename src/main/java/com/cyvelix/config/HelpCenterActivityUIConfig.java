/*
 * Configures the help center home screen. It holds callbacks for item user fields, an added search
 * view and the top-right button; item title size and color; and title and connect-us texts with
 * visibility flags. Getters return fields as stored, with null, 0 or false when unset.
 */
package com.cyvelix.config;

import com.cyvelix.config.api.HelpCenterAddSearchViewCallBack;
import com.cyvelix.config.api.HelpCenterItemUserFieldUICallBack;
import com.cyvelix.config.api.HelpCenterTopRightBtnCallBack;

/**
 * Neither extends BaseActivityUIConfig nor implements Serializable.
 */
public class HelpCenterActivityUIConfig {
    /**
     * 帮助中心adapter对用户自定义参数的监听接口回调
     */
    private HelpCenterItemUserFieldUICallBack helpCenterItemUserFieldUICallBack;
    /**
     * 帮助中心开是自定义展示的视图
     */
    private HelpCenterAddSearchViewCallBack helpCenterAddSearchViewCallBack;
    /**
     * 帮助中心列表中，标题的大小
     */
    private int adapterItemTitleTextSize;
    /**
     * 帮助中心列表中，标题的颜色
     */
    private int adapterItemTitleTextColor;

    /**
     * 帮助中心的右上角的按键的资源文件的监听
     */
    private HelpCenterTopRightBtnCallBack helpCenterTopRightBtnCallBack;


    /**
     * 是否显示顶部标题
     */

    private boolean tvTitleVisible;
    /**
     * 是否显示右上角查看工单
     */
    private boolean tvConnectUsVisible;
    /**
     * 帮助中心标题文本
     */
    private String tvTitleText;
    /**
     * 查看工单的文本
     */
    private String tvConnectUsText;

    /**
     * Null means list items get no user-field handling from this config.
     */
    public HelpCenterItemUserFieldUICallBack getHelpCenterItemUserFieldUICallBack() {
        return helpCenterItemUserFieldUICallBack;
    }

    /**
     * Null means no search view callback is registered.
     */
    public HelpCenterAddSearchViewCallBack getHelpCenterAddSearchViewCallBack() {
        return helpCenterAddSearchViewCallBack;
    }

    public int getAdapterItemTitleTextSize() {
        return adapterItemTitleTextSize;
    }

    public int getAdapterItemTitleTextColor() {
        return adapterItemTitleTextColor;
    }

    public HelpCenterTopRightBtnCallBack getHelpCenterTopRightBtnCallBack() {
        return helpCenterTopRightBtnCallBack;
    }

    /**
     * The two visibility flags read false when unset.
     */
    public boolean isTvTitleVisible() {
        return tvTitleVisible;
    }

    public boolean isTvConnectUsVisible() {
        return tvConnectUsVisible;
    }

    /**
     * The title and connect-us texts read null when unset.
     */
    public String getTvTitleText() {
        return tvTitleText;
    }

    public String getTvConnectUsText() {
        return tvConnectUsText;
    }
}
