/*
 * Stand-in for the customer-service SDK's HelpCenterItem (the SDK can't be had here): one category
 * or one document of the help centre.
 */
package com.cyvelix.model;

public class HelpCenterItem {
    private String id;
    private String title;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
