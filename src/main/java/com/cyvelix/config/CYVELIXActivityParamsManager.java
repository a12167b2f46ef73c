/*
 * Shares one static feedback-parameter config and one static chat-parameter config across the
 * process. Both getters hand back the stored reference directly, and it stays null until that
 * field is assigned.
 */
package com.cyvelix.config;

//记录KF5的activity的Params参数的全局变量的定义
public class CYVELIXActivityParamsManager {
    /**
     * 帮助和反馈类型的Params信息
     */
    private static FeedBackActivityParamsConfig feedBackActivityParamsConfig;


    //对于聊天界面的Params信息
    private static ChatActivityParamsConfig chatParamsConfig;

    public static FeedBackActivityParamsConfig getFeedBackActivityParamsConfig() {
        return feedBackActivityParamsConfig;
    }

    public static ChatActivityParamsConfig getChatParamsConfig() {return chatParamsConfig;}
}
