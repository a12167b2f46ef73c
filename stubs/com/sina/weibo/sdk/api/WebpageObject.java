/*
 * Stand-in for the Weibo SDK's WebpageObject (Weibo can't be had here): holds a link card's
 * address, title and thumbnail as set.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String actionUrl;
    public String title;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }
}
