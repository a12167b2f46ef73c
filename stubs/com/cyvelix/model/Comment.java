/*
 * Stand-in for the customer-service SDK's Comment (the SDK can't be had here): one reply on a
 * ticket, with its author, time and attachments.
 */
package com.cyvelix.model;

import java.util.ArrayList;
import java.util.List;

public class Comment {
    private String id;
    private String content;
    private String authorName;
    private long createdAt;
    private List<Attachment> attachmentList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
