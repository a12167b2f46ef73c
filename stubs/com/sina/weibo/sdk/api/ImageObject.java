/*
 * Stand-in for the Weibo SDK's ImageObject (Weibo can't be had here): holds a share's picture as
 * set.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    private Bitmap image;

    public void setImageObject(Bitmap image) {
        this.image = image;
    }
}
