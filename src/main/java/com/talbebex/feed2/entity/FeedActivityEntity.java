/*
 * Binds an activity card with fixed content and never reads the FeedItem. It loads a cover through
 * FrescoUtils with works_cover_def as the default, sets a fixed title and description, and fills
 * str_activity_info with two StringUtil.formatData values.
 */
package com.talbebex.feed2.entity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.FeedItem;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.StringUtil;

import java.security.SecureRandom;

public class FeedActivityEntity extends BaseFeedEntity{

    public FeedActivityEntity(BaseActivity context) {
        super(context);

    }

    @Override
    public void convert(BaseViewHolder helper, FeedItem item) {
        SimpleDraweeView ivCover = helper.getView(R.id.iv_activity_cover);
        FrescoUtils.loadImage(context,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1503726493515&di=ae62e4c27643f33876ccbe1f7a0ad63f&imgtype=0&src=http%3A%2F%2Fwww.feizl.com%2Fupload2007%2F2012_01%2F120115153325811.jpg",R.mipmap.works_cover_def,ivCover);
        helper.setText(R.id.tv_activity_title,"春暖花开，面朝大海诗歌弹唱");
        helper.setText(R.id.tv_activity_desc,"怀念那些年我们在校园里捧着书本坐在草地，一起唱怀念那些年我们在校园");
        helper.setText(R.id.tv_activity_info,String.format(context.getResources().getString(R.string.str_activity_info), StringUtil.formatData("1111111"),StringUtil.formatData("3333")));

        // A new SecureRandom is drawn on each bind, so the sign's visibility can change whenever
        // the row rebinds, for example on scrolling.
        helper.setVisible(R.id.tv_show_sign,new SecureRandom().nextBoolean());

    }
}
