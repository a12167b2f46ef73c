/*
 * Plain int width and height holder; both stay zero until set.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.Expose;

public class ImageSizeModel {
    @Expose
    public int width;
    @Expose
    public int height;

    public ImageSizeModel() {
    }
}
