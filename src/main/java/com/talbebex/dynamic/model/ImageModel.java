package com.talbebex.dynamic.model;

/**
 * Holds one image path string through a plain setter and getter.
 */
public class ImageModel {
    private String mImagePath;

    public void setImagePath(String path) {
        this.mImagePath = path;
    }

    public String getImagePath() {
        return mImagePath;
    }
}
