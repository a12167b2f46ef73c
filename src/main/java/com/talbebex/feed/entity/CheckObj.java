/*
 * Feed row for device diagnosis that carries a type and a scheme string, both fixed at
 * construction.
 */
package com.talbebex.feed.entity;

/**
 * 设备诊断
 */
public class CheckObj extends BaseFeed {
    private String type;
    private String scheme;

    public CheckObj(String type, String scheme) {
        this.type = type;
        this.scheme = scheme;
    }

    public String getType() {
        return type;
    }

    public String getScheme() {
        return scheme;
    }
}
