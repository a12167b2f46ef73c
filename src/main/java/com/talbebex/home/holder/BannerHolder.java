/*
 * Holds the banner layout view, which Butter Knife fills in by its @Bind id.
 */
package com.talbebex.home.holder;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.views.BannerViewLayout;

public class BannerHolder {

    @Bind(R.id.banner_layout)
    public BannerViewLayout bannerViewLayout;

}
