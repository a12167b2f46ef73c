/*
 * Fills a BaseQuickAdapter row for each of the user's uploaded works (MyWorksModel.DataBean): the
 * cover, title, creation time, an optional channel name and a status label. The label's text and
 * color depend on the online flag and the review status strings. convert picks one of four private
 * setters from those two strings, and each setter shows or hides the point icon and styles
 * tv_status. Taps on the point icon and on the whole card are registered as child clicks, for the
 * adapter's item-child click listener to handle.
 */
package com.talbebex.production.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.production.model.MyWorksModel;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

public class UploadCompleteAdapter extends BaseQuickAdapter<MyWorksModel.DataBean,BaseViewHolder>{
    public UploadCompleteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyWorksModel.DataBean item) {
        if (helper == null || item == null){
            return;
        }
        SimpleDraweeView iv_cover = (SimpleDraweeView) helper.getView(R.id.iv_cover);
        String coverPhoto = item.cover_photo;

        String title = item.title;
        String createTime = item.createTime;
        String online = item.online;
        String status = item.status;
        String channelId = item.channelId;

        ChannelBean channelBean = item.channelBean;
        // The channel name is visible only when channelId parses to a positive integer, e.g. "12"
        // shows it and "0" hides it; the text itself is set only when the bean carries a non-empty
        // name.
        helper.setVisible(R.id.tv_channel_name, MessageFormatUtils.getInteger(channelId) > 0);
        if (channelBean != null){
            String channelName = channelBean.name;
            if (!TextUtils.isEmpty(channelName)) {
                helper.setText(R.id.tv_channel_name,"《" + channelName + "》");
            }
        }
        // The image is loaded only for a non-empty cover URL, with video_feed_def_icon as the
        // placeholder.
        if (!TextUtils.isEmpty(coverPhoto)) {
            FrescoUtils.loadImage(mContext,coverPhoto,R.mipmap.video_feed_def_icon,false,iv_cover);
        }
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.tv_works_name,title);
        }

        if (!TextUtils.isEmpty(createTime)) {
            helper.setText(R.id.tv_create_time, createTime);
        }


        // online "1" with status "1", "2" or "3" selects reviewing, passed or rejected, and online
        // "0" selects offline. Any other combination leaves tv_status as it was.
        if (TextUtils.equals("1",online)){//上线
            if ("1".equals(status)){//审核中
                setWorksCheckingStatus(helper);
            }else if ("2".equals(status)){//审核通过 上线
                // For passed, rejected and offline works, a positive channelId passes false as the
                // isChannel argument and any other value passes true.
                if (MessageFormatUtils.getInteger(channelId) > 0){
                    setWorksCheckedStatus(helper, false);
                }else{
                    setWorksCheckedStatus(helper, true);
                }
            }else if ("3".equals(status)){//审核未通过
                if (MessageFormatUtils.getInteger(channelId) > 0){
                    setWorksCheckFailStatus(helper,false);
                }else{
                    setWorksCheckFailStatus(helper,true);
                }
            }
        }else if (TextUtils.equals("0",online)){//下线
            if (MessageFormatUtils.getInteger(channelId) > 0){
                setWorksOffline(helper, false);
            }else{
                setWorksOffline(helper, true);
            }
        }

        // Registered on every bind so BaseQuickAdapter reports taps on these two views to the
        // item-child click listener with this row's position.
        helper.addOnClickListener(R.id.iv_dialog_point)
                .addOnClickListener(R.id.cl_works)
        ;

    }

    /**
     * Offline state: the point icon is shown and the status text is drawn in gray_22.
     */
    private void setWorksOffline(BaseViewHolder helper, boolean isChannel) {
        if (helper != null){
            helper.setVisible(R.id.iv_dialog_point,true);
            helper.setText(R.id.tv_status,mContext.getString(R.string.music_state_unable_text));
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.gray_22));
        }
    }

    private void setWorksCheckFailStatus(BaseViewHolder helper, boolean isChannel) {
        if (helper != null){
            helper.setVisible(R.id.iv_dialog_point,true);
            helper.setText(R.id.tv_status,mContext.getString(R.string.check_reject));
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.red_4));
        }
    }

    private void setWorksCheckedStatus(BaseViewHolder helper, boolean isChannel) {
        if (helper != null){
            helper.setVisible(R.id.iv_dialog_point,true);
            helper.setText(R.id.tv_status,mContext.getString(R.string.check_pass));
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.purple_01));
        }
    }

    /**
     * Reviewing is the only state that hides the point icon, so a work under review has no point
     * icon to tap.
     */
    private void setWorksCheckingStatus(BaseViewHolder helper) {
        if (helper != null){
            helper.setVisible(R.id.iv_dialog_point,false);
            helper.setText(R.id.tv_status, mContext.getString(R.string.uncheck));
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.green_05));
        }
    }
}
