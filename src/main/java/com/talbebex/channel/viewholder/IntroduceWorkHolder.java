/*
 * Renders one work row of a channel introduction list from the WorkItem in an
 * IntroduceDataAdapter. A tap on the row opens VarietyDetailActivity for that work. The base class
 * inflates the layout from getContentId and binds the views. afterBind then fixes the cover shape
 * and installs the click listener, and onBindViewHolder fills the texts and cover image.
 */
package com.talbebex.channel.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseViewHolder;
import com.talbebex.channel.adapter.IntroduceDataAdapter;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.varietyDetail.VarietyDetailActivity;

public class IntroduceWorkHolder extends BaseViewHolder<IntroduceDataAdapter> {
    @Bind(R.id.img_cover)
    SimpleDraweeView mImgCover;
    @Bind(R.id.work_name)
    TextView mWorkName;
    @Bind(R.id.work_time)
    TextView mWorkTime;
    @Bind(R.id.item_root)
    RelativeLayout mItemRoot;
    private IntroduceDataAdapter mData;
    private Activity mActivity;
    /**
     * Holds the "r" extra from the hosting Activity's Intent. Each holder reads it once, in its
     * constructor, and forwards it with every click.
     */
    private String mR;

    public IntroduceWorkHolder(Activity c, int type, int span) {
        super(c.getBaseContext(), type, span);
        mActivity = c;
        mR = mActivity.getIntent().getStringExtra("r");
    }

    @Override
    public BaseViewHolder createNewViewHolder() {
        // New holders reuse this holder's Activity, type and span, and so read the same "r" extra.
        return new IntroduceWorkHolder(mActivity, mViewHolderType, mSpan);
    }

    @Override
    public void afterBind() {
        // An aspect ratio of 1.0 makes the cover square, with height equal to width.
        mImgCover.setAspectRatio(1.0f);
        mItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mData is read when the tap happens, so the click always acts on the item bound
                // most recently.
                if (mData != null) {
                    WorkItem item = mData.mWorkItem;
                    // A work with no item or an empty id is not opened, and the tap does nothing.
                    if (item != null && !TextUtils.isEmpty(item.id)) {
                        Intent mIntent = new Intent(mActivity, VarietyDetailActivity.class);
                        mIntent.putExtra("id", item.id);
                        mIntent.putExtra("r", mR);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if VarietyDetailActivity is already in the
                        // task, the activities above it are cleared instead of stacking another
                        // copy on top.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mActivity.startActivity(mIntent);
                    }
                }
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.item_channel_introduce_work;
    }

    @Override
    public void onBindViewHolder(int position, IntroduceDataAdapter data, int totalCount, ViewGroup parent) {
        mData = data;
        if (mData.mWorkItem != null) {
            setText(data.mWorkItem.createTime,mWorkTime);
            setText(data.mWorkItem.title,mWorkName);
            // When coverPhoto is empty no load is started, so a reused holder keeps the image it
            // showed before.
            if (!TextUtils.isEmpty(data.mWorkItem.coverPhoto)){
                FrescoUtils.loadImage(mContext,data.mWorkItem.coverPhoto,R.mipmap.video_feed_def_icon,false,mImgCover);
            }
        }
    }

    /**
     * Null or empty text hides the TextView. Any other text makes it visible and sets the text.
     */
    private void setText(String string,TextView textView){
        if (TextUtils.isEmpty(string)){
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(string);
        }
    }
}
