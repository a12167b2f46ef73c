/*
 * Holds one video work's card data as plain strings with getters and setters, sharing BaseFeed as
 * its supertype with the other feed entities.
 */
package com.talbebex.feed.entity;

/**
 * 视频作品
 */
public class VideoObj extends BaseFeed {
    private String id;
    private String type;
    private String title;
    private String cover;
    /**
     * Like every field here, this tag is a raw string, and a field that was never set stays null.
     */
    private String tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
