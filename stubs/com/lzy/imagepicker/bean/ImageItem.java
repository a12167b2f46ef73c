/*
 * Stand-in for the image picker library's picked image (com.lzy.imagepicker.bean.ImageItem), which
 * Maven Central does not serve: one image as MediaStore describes it. Passed between screens as a
 * Serializable extra.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    /** When the image was added, in seconds since 1970 (MediaStore's DATE_ADDED). */
    public long addTime;
}
