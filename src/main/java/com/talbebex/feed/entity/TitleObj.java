/*
 * Heading row built from a module title, a change type and an optional NavModel, exposing every
 * value as a non-null string.
 */
package com.talbebex.feed.entity;

import android.text.TextUtils;

import com.talbebex.feed.api.NavModel;

/**
 * 标题模块
 */
public class TitleObj extends BaseFeed
{
    private String changeType;
    private String title;
    private String right;
    private String scheme;
    private String type;

    /**
     * Every null or empty input becomes "", so the getters never return null. Example: with a null
     * nav, right, type and scheme are all "", while a title of "Hot" is kept as given.
     */
    public TitleObj(String title, String changeType, NavModel nav) {
        this.title = TextUtils.isEmpty(title) ? "" : title;
        this.changeType = TextUtils.isEmpty(changeType) ? "" : changeType;
        this.right = nav == null || TextUtils.isEmpty(nav.text) ? "" : nav.text;
        this.type = nav == null || TextUtils.isEmpty(nav.type) ? "" : nav.type;
        this.scheme = nav == null || TextUtils.isEmpty(nav.scheme) ? "" : nav.scheme;
    }

    public String getTitle() {
        return title;
    }

    public String getRight() {
        return right;
    }

    public String getType() {
        return type;
    }

    public String getScheme() {
        return scheme;
    }

    public String getChangeType() {
        return changeType;
    }
}
