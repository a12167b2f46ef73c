/*
 * Base for banner entries: BannerViewLayout loads getUrl() as the image and calls responseClick
 * with the tapped index.
 */
package com.talbebex.views;

public abstract class AdEntity {

    protected abstract String getUrl();

    protected abstract void  responseClick(int position);

}
