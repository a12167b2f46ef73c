/*
 * Acts as a static registry of UI config objects. It holds seven per-screen configs (chat, ticket
 * submit, ticket list, ticket details, help center home, help center category and order
 * attribute), the shared top-bar config in KF5ActivityUiConfig, and four list-adapter configs.
 * Every field is private static with a getter that returns the reference as stored, so all callers
 * in the process share one object per slot and see any change made to it. A getter returns null
 * while its field is unassigned, so callers must check before reading values from it.
 */
package com.cyvelix.config;

/**
 * Has no instance state; all access goes through static members.
 */
public class CYVELIXActivityUIManager {
    /**
     * 记录kf5-sdk的聊天的UIConfig
     */
    private static ChatActivityUIConfig chatActivityUIConfig;

    /**
     * KF5的提交工单的UIConfig
     */

    private static FeedBackActivityUIConfig feedBackActivityUIConfig;

    /**
     * KF5的查看工单列表的UIConfig
     */

    private static LookFeedBackActivityUIConfig lookFeedBackActivityUIConfig;

    /**
     * KF5的查看工单详情的UiConfig
     */
    private static FeedBackDetailsActivityUIConfig feedBackDetailsActivityUIConfig;


    /**
     * 帮助中心首页的的config
     */
    private static HelpCenterActivityUIConfig helpCenterActivityUIConfig;

    /**
     * 帮助中心分类列表界面的UiConfig
     */
    private static HelpCenterTypeDetailsActivityUIConfig helpCenterTypeDetailsActivityUIConfig;


    /**
     * 订单属性界面的UIConfig
     */
    private static OrderAttributeActivityUIConfig orderAttributeActivityUIConfig;

    /**
     * kf5sdk的主题配置
     */
    private static KF5ActivityUiConfig kf5ActivityUiConfig;

    /**
     * 聊天界面的Adapter的UIConfig的记录
     */

    private static ChatAdapterUIConfig chatAdapterUIConfig;
    /**
     * 订单属性界面的Adapter的UIConfig的记录
     */

    private static OrderAttributeAdapterUIConfig orderAttributeAdapterUIConfig;
    /**
     * 工单详情页的adapter的UIConfig的记录
     */
    private static FeedBackDetailsAdapterUIConfig feedBackDetailsAdapterUIConfig;

    /**
     * 工单列表页的adapter的UIConfig的记录
     */
    private static LookFeedBackAdapterUIConfig lookFeedBackAdapterUIConfig;


    /**
     * Adapter configs are stored in their own fields, apart from the matching screen configs, so a
     * list can be styled without touching its screen's config.
     */
    public static ChatAdapterUIConfig getChatAdapterUIConfig() {
        return chatAdapterUIConfig;
    }

    public static OrderAttributeAdapterUIConfig getOrderAttributeAdapterUIConfig() {
        return orderAttributeAdapterUIConfig;
    }

    public static FeedBackDetailsAdapterUIConfig getFeedBackDetailsAdapterUIConfig() {
        return feedBackDetailsAdapterUIConfig;
    }

    public static LookFeedBackAdapterUIConfig getLookFeedBackAdapterUIConfig() {
        return lookFeedBackAdapterUIConfig;
    }

    /**
     * Returns the top-bar and dialog config shared across screens, or null if unset.
     */
    public static KF5ActivityUiConfig getKf5ActivityUiConfig() {
        return kf5ActivityUiConfig;
    }

    public static FeedBackActivityUIConfig getFeedBackActivityUIConfig() {
        return feedBackActivityUIConfig;
    }

    public static LookFeedBackActivityUIConfig getLookFeedBackActivityUIConfig() {
        return lookFeedBackActivityUIConfig;
    }

    public static FeedBackDetailsActivityUIConfig getFeedBackDetailsActivityUIConfig() {
        return feedBackDetailsActivityUIConfig;
    }

    public static HelpCenterActivityUIConfig getHelpCenterActivityUIConfig() {
        return helpCenterActivityUIConfig;
    }

    public static HelpCenterTypeDetailsActivityUIConfig getHelpCenterTypeDetailsActivityUIConfig() {
        return helpCenterTypeDetailsActivityUIConfig;
    }

    public static OrderAttributeActivityUIConfig getOrderAttributeActivityUIConfig() {
        return orderAttributeActivityUIConfig;
    }

    /**
     * Returns the chat screen config, or null if unset. Its own fields then default to false, 0 or
     * null as described in that class.
     */
    public static ChatActivityUIConfig getChatActivityUIConfig() {
        return chatActivityUIConfig;
    }
}
