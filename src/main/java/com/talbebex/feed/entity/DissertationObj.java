/*
 * Holds one column article's card data as strings with getters and setters, extending BaseFeed
 * like the other feed entities.
 */
package com.talbebex.feed.entity;

/**
 * 专栏文章
 */
public class DissertationObj extends BaseFeed {
    private String id;
    /**
     * The author is referenced only by id here; no user object is kept.
     */
    private String userId;
    private String cover;
    private String title;
    private String summary;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
