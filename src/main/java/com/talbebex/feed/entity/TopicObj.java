/*
 * Holds one album's card data with getters and setters, extending BaseFeed like the other feed
 * entities.
 */
package com.talbebex.feed.entity;

/**
 * 专辑
 */
public class TopicObj extends BaseFeed {
    private String id;
    private String title;
    private String desc;
    private String cover;
    /**
     * The play and work counts are kept as strings, so any number formatting or arithmetic happens
     * wherever they are read.
     */
    private String playNum;
    private String worksNum;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getWorksNum() {
        return worksNum;
    }

    public void setWorksNum(String worksNum) {
        this.worksNum = worksNum;
    }
}
