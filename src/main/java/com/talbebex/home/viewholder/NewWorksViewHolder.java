/*
 * Fills one row for a new work in a list: the cover image, a corner label, the duration or lesson
 * length, the title and the play count. onBindViewHolder takes the WorkItem from the FeedItem
 * inside FeedItemAdapter and returns at once if either is null. getDurationFormat turns a length
 * in seconds into mm:ss or hh:mm:ss text. createNewViewHolder copies toProfile and the content id
 * into each new holder.
 */
package com.talbebex.home.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseViewHolder;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.utils.FrescoUtils;

public class NewWorksViewHolder extends BaseViewHolder<FeedItemAdapter> {
    @Bind(R.id.rl_recommend)
    RelativeLayout rl_recommend;
    @Bind(R.id.rl_img)
    RelativeLayout rl_img;
    @Bind(R.id.iv_feature_img)
    SimpleDraweeView iv_feature_img;
    @Bind(R.id.duration)
    TextView duration;
    @Bind(R.id.video_type)
    TextView video_type;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.name)
    TextView name;
    View.OnClickListener toProfile;

    public NewWorksViewHolder(Context context,int viewHolderType) {
        super(context,viewHolderType);
    }

    public void setNameAndAvatarClick(View.OnClickListener onClick) {
        toProfile = onClick;
    }

    @Override
    public BaseViewHolder createNewViewHolder() {
        // New holders get toProfile and the content id as they are on this holder when the copy is
        // made.
        NewWorksViewHolder newWorksViewHolder=new NewWorksViewHolder(mContext,mViewHolderType);
        newWorksViewHolder.setNameAndAvatarClick(toProfile);
        newWorksViewHolder.resetContentId(mNewContentId);
        return newWorksViewHolder;
    }

    @Override
    public void afterBind() {

    }

    @Override
    public int getContentId() {
        return R.layout.profile_new_works_item;
    }

    @Override
    public void onBindViewHolder(int position, FeedItemAdapter dataAdapter, int dataIndex, ViewGroup parent) {
        // The early return changes nothing, so every view keeps whatever an earlier bind set.
        if(dataAdapter.mFeedItem==null||dataAdapter.mFeedItem.works==null){
            return;
        }
        WorkItem worksBean = dataAdapter.mFeedItem.works;
        // Both branches load into iv_feature_img and both pass img_banner_default, so a work with
        // an empty cover URL still shows the default image.
        if(!TextUtils.isEmpty(worksBean.coverPhoto)){
            FrescoUtils.loadImage(mContext,worksBean.coverPhoto, R.mipmap.img_banner_default,false,iv_feature_img);
        }else{
            FrescoUtils.loadImage(mContext,R.mipmap.img_banner_default,iv_feature_img);
        }

        // The corner label is hidden when superscript is null or has empty text; with text but no
        // colour, the label is drawn in white.
        if(worksBean.superscript!=null) {
            //角标
            if (!TextUtils.isEmpty(worksBean.superscript.text)) {
                //角标文字
                video_type.setVisibility(View.VISIBLE);
                video_type.setText(worksBean.superscript.text);
                // The colour must be a string Color.parseColor accepts, such as #RRGGBB, or it
                // is ignored.
                if (!TextUtils.isEmpty(worksBean.superscript.color)) {
                    //角标颜色
                    try {
                        video_type.setTextColor(Color.parseColor(worksBean.superscript.color));
                    } catch (IllegalArgumentException e) {
                        // keep the current colour
                    }
                } else {
                    video_type.setTextColor(Color.WHITE);
                }
            } else {
                video_type.setVisibility(View.GONE);
            }
        } else {
            video_type.setVisibility(View.GONE);
        }

        //持续时间
        if ("3".equals(worksBean.kind)) {
            //kind为3时字段period_title为本节课持续时间，长度不固定，fileLong字段为节数不是时长
            if (!TextUtils.isEmpty(worksBean.period_title)) {
                duration.setText(worksBean.period_title);
            } else {
                duration.setText("");
            }
        } else {
            // A fileLong of zero or less shows empty text instead of 00:00.
            if (worksBean.fileLong > 0) {
                duration.setText(getDurationFormat(worksBean.fileLong));
            } else {
                duration.setText("");
            }
        }
//标题
        if (!TextUtils.isEmpty(worksBean.title)) {
            title.setText(worksBean.title);
        } else {
            title.setText("");
        }

//播放次数
        if (!TextUtils.isEmpty(worksBean.playNumber)) {
            // playNumber is shown as the string it arrives as, without parsing, followed by the
            // play-count suffix.
            name.setText(worksBean.playNumber + "次播放");
        } else {
            name.setText("");
        }
    }

    /**
     * file_long is in seconds. Under an hour the result is minutes and seconds, each padded to two
     * digits: 45 gives 00:45, 125 gives 02:05 and 3599 gives 59:59. From 3600 up, hours are added:
     * 3725 gives hour 1, then (3725-3600)/60 = 2 minutes and 5 seconds, so 01:02:05. Hours have no
     * cap, so 36000 gives 10:00:00.
     */
    private String getDurationFormat(long file_long) {
        long hour;
        long min;
        long sec;

        if (file_long >= 3600) {
            hour = file_long / 3600;
            min = (file_long - hour * 3600) / 60;
            sec = (file_long - hour * 3600 - min * 60) % 60;
            return String.format("%02d", hour) + ":" + String.format("%02d", min) + ":" + String.format("%02d", sec);
        } else {
            // In this branch minutes stay at 59 or below only because any length of 3600 or more
            // takes the hour branch.
            if (file_long < 60)
                min = 0;
            else min = file_long / 60;
            sec = file_long % 60;
            return String.format("%02d", min) + ":" + String.format("%02d", sec);
        }

    }
}
