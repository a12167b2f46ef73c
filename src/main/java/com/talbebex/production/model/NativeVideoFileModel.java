/*
 * Plain holder, not tied to Gson, that pairs one folder name with the local videos found in it.
 * The setter stores the list reference as given, without copying it.
 */
package com.talbebex.production.model;

import java.util.List;

/**
 * Description:本地video文件
 */

public class NativeVideoFileModel {
    private String fileName;//文件夹名
    private List<NativeVideoModel> videoList;

    public String getFileName() {
        return fileName;
    }

    public List<NativeVideoModel> getVideoList() {
        return videoList;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setVideoList(List<NativeVideoModel> videoList) {
        this.videoList = videoList;
    }
}
