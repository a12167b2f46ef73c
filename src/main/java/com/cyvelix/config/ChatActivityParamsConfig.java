/*
 * Carries one user-parameter string for opening a chat session; it is null until assigned.
 */
package com.cyvelix.config;

public class ChatActivityParamsConfig {
    /**
     * 用户参数开机回话链接时候的参数
     */
    private String userParams;

    public String getUserParams() {
        return userParams;
    }
}
