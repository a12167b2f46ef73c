/*
 * A list row that shows one work item with its cover, numbered title, duration, creation time and
 * a trial label, and opens a detail screen when tapped. The constructor keeps the Activity and
 * reads the "r" extra from its intent. onBindViewHolder stores the bound data in mData and fills
 * the views. The click listener set in afterBind reads mData only at click time, so a tap always
 * acts on the item bound most recently. createNewViewHolder builds a fresh holder with the same
 * activity, type and span.
 */
package com.talbebex.channel.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseViewHolder;
import com.talbebex.channel.adapter.IntroduceDataAdapter;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.varietyDetail.VarietyDetailActivity;

public class IntroduceWorkHolder2 extends BaseViewHolder<IntroduceDataAdapter> {

    @Bind(R.id.channel_work_root)
    View
        mWorkRootView;
    @Bind(R.id.work_cover)
    SimpleDraweeView
        mWorkCover;
    @Bind(R.id.work_name)
    TextView
        mWorkName;
    @Bind(R.id.work_time)
    TextView
        mWorkTime;
    @Bind(R.id.work_create_time)
    TextView
        mWorkCreateTime;
    @Bind(R.id.divider)
    View
        mDivider;
    @Bind(R.id.work_try_label)
    TextView mWorkTryLabel;
    private IntroduceDataAdapter
        mData;
    private Activity
        mActivity;
    /**
     * Value of the "r" extra of the hosting activity's intent, passed on unchanged to the detail
     * screen; it is null when the extra is absent.
     */
    private String
        mR;

    public IntroduceWorkHolder2(Activity context, int viewHolderType, int span) {
        // The superclass gets the base context, while the Activity itself is kept because
        // startActivity is called on it later.
        super(context.getBaseContext(), viewHolderType, span);
        mActivity = context;
        mR = mActivity.getIntent().getStringExtra("r");
    }

    @Override
    public BaseViewHolder createNewViewHolder() {
        return new IntroduceWorkHolder2(mActivity, mViewHolderType, mSpan);
    }

    @Override
    public void afterBind(){
        mWorkRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any bind finds mData null and does nothing; items with a null or
                // empty id are ignored too.
                if (mData != null) {
                    WorkItem workItem = mData.mWorkItem;
                    if (workItem != null && !TextUtils.isEmpty(workItem.id)) {
                        Intent mIntent = new Intent(mActivity, VarietyDetailActivity.class);
                        mIntent.putExtra("id", workItem.id);
                        mIntent.putExtra("r", mR);
                        // With CLEAR_TOP, an existing VarietyDetailActivity in the task is brought
                        // forward and the activities above it are closed, instead of stacking
                        // another copy.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mActivity.startActivity(mIntent);
                    }
                }
            }
        });
    }


    @Override
    public int getContentId() {
        return R.layout.item_channel_work;
    }

    @Override
    public void onBindViewHolder(int position, IntroduceDataAdapter data, int oldIndex, ViewGroup parent) {
        mData = data;
        // When mWorkItem is null, mData is still replaced but no view is touched, so the row keeps
        // whatever the previously bound item showed.
        if (data.mWorkItem != null) {
            // seqNum and title are joined with a dot, e.g. seqNum 3 and title "Intro" give
            // "3.Intro".
            String mWorkNameText = data.mWorkItem.seqNum + "." + data.mWorkItem.title;
            String mWorkTimeText = String.format(mContext.getString(R.string.channel_file_long_format), MessageFormatUtils.getSecondFormatTime(data.mWorkItem.fileLong));
            String isFree = data.mWorkItem.isFree;
            // Only the exact string "0" hides the label; any other value, null included, shows it
            // and rewraps the name with channel_name_space_format.
            if (TextUtils.equals("0", isFree)) {
                mWorkTryLabel.setVisibility(View.GONE);
            } else {
                mWorkTryLabel.setVisibility(View.VISIBLE);
                mWorkNameText = String.format(mContext.getString(R.string.channel_name_space_format), mWorkNameText);
            }
            // An empty cover URL skips the load, so the image view is left as it was.
            if (!TextUtils.isEmpty(data.mWorkItem.coverPhoto)) {
                FrescoUtils.loadImage(mContext, data.mWorkItem.coverPhoto, R.mipmap.video_feed_def_icon, false, mWorkCover);
            }
            setText(data.mWorkItem.createTime, mWorkCreateTime);
            setText(mWorkNameText, mWorkName);
            setText(mWorkTimeText, mWorkTime);
        }
    }

    /**
     * A null or empty string hides the view entirely instead of showing blank text.
     */
    private void setText(String str, TextView textView) {
        if (TextUtils.isEmpty(str)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
    }
}
