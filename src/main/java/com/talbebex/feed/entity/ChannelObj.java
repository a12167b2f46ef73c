/*
 * Holds one channel's card data with getters and setters: strings for its text and image, plus the
 * owning user as a UserItem. It shares BaseFeed as its supertype with the other feed entities.
 */
package com.talbebex.feed.entity;

import com.talbebex.base.model.UserItem;

/**
 * 频道
 */
public class ChannelObj extends BaseFeed {
    private String id;
    private String type;
    private String image;
    private String intro;
    private String name;
    /**
     * The price is kept as a string, so any number formatting or arithmetic happens wherever it is
     * read.
     */
    private String price;
    private UserItem user;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public UserItem getUser() {
        return user;
    }

    public void setUser(UserItem user) {
        this.user = user;
    }
}
