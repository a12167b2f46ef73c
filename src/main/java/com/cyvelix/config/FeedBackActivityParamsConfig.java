/*
 * Holds one extra custom-field string sent along with a ticket upload; it is null if unset.
 */
package com.cyvelix.config;

public class FeedBackActivityParamsConfig {
    /**
     * 上传对应的服务器是，提交的额外的自定义相关的参数
     */
    private String customField;

    public String getCustomField() {
        return customField;
    }
}
