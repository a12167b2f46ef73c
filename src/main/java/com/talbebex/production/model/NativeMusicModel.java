/*
 * A plain holder for one local music file, with every field kept as a string and read and written
 * through getters and setters.
 */
package com.talbebex.production.model;

/**
 * Description:本地音乐文件 (title, date added, duration in seconds, file path).
 */
public class NativeMusicModel {
    private String title;
    private String time;
    /**
     * The duration is text, so callers must parse it before doing any arithmetic or comparison.
     */
    private String duration;
    private String uriData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUriData() {
        return uriData;
    }

    public void setUriData(String uriData) {
        this.uriData = uriData;
    }
}
