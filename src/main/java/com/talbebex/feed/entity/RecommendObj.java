/*
 * Holds one recommended work's card data as plain strings with getters and setters, extending
 * BaseFeed like the other feed entities.
 */
package com.talbebex.feed.entity;

/**
 * 推荐作品
 */
public class RecommendObj extends BaseFeed {
    private String id;
    private String title;
    private String cover;
    /**
     * The author is a plain string here, not a user object.
     */
    private String author;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
