/*
 * Callbacks through which BannerViewLayout passes the page count and every pager event to its
 * indicator view.
 */
package com.talbebex.views;

public interface AdIndicator {

    public void notifyPageCountChanged(int currentPos,int count);

    public void onPageScrollStateChanged(int state);

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected(int position);

}
