/*
 * Stand-in for the customer-service SDK's Attachment (the SDK can't be had here): one file the help
 * centre holds for a ticket, as its upload answer lists it. token is what a ticket or reply refers
 * to it by.
 */
package com.cyvelix.model;

public class Attachment {
    private String id;
    private String name;
    private String url;
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
