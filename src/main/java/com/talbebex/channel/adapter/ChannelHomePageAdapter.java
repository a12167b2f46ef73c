/*
 * Fills a plain list of channel works: each row shows a numbered title, a duration, a creation
 * time, an optional try label and a cover, and a tap on it opens that work's detail screen.
 * getItemView inflates a row only once, binds its views into a ViewHolder kept as the view's tag
 * and attaches one click listener. Later reuses of that view only rebind data. setR supplies the
 * value that is passed along with each detail launch.
 */
package com.talbebex.channel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.varietyDetail.VarietyDetailActivity;

public class ChannelHomePageAdapter extends BaseListAdapter<WorkItem> {

    /**
     * Format strings are loaded once in the constructor: mSpaceFormat wraps the titles of free
     * works, and mFileLongFromat wraps the formatted duration.
     */
    private String mSpaceFormat;
    private String mFileLongFromat;
    /**
     * Forwarded as the "r" extra to the detail screen; it stays null until setR is called.
     */
    private String mR;
    private Activity mActivity;

    public ChannelHomePageAdapter(Activity mContext) {
        super(mContext.getBaseContext());
        this.mSpaceFormat = mContext.getString(R.string.channel_name_space_format);
        this.mFileLongFromat = mContext.getString(R.string.channel_file_long_format);
        this.mActivity = mContext;
    }

    public void setR(String r) {
        this.mR = r;
    }

    @Override
    public View getItemView(WorkItem item, int position, View mConvertView, ViewGroup mParent) {
        ViewHolder mViewHolder;
        // A null convert view means a fresh row, so the listener is attached only here. It reads
        // the holder rather than a captured item, so it stays correct after the row is reused.
        if (mConvertView == null) {
            mConvertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_channel_work, mParent, false);
            mViewHolder = new ViewHolder();
            ButterKnife.bind(mViewHolder, mConvertView);
            mConvertView.setTag(mViewHolder);

            setWorkRootClick(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) mConvertView.getTag();
        }
        mViewHolder.mPosition = position;
        mViewHolder.mItem = item;
        bindData(mViewHolder);

        // Both branches are needed because a reused row may have been the last one earlier; only
        // the final row hides its divider, and INVISIBLE keeps the divider's space.
        if (position == getCount() - 1) {
            mViewHolder.mDivider.setVisibility(View.INVISIBLE);
        } else {
            mViewHolder.mDivider.setVisibility(View.VISIBLE);
        }
        return mConvertView;
    }

    private void bindData(ViewHolder holder) {
        WorkItem item = holder.mItem;
        // For seqNum "3" and title "Intro" the name becomes "3.Intro", and a free work then passes
        // that through mSpaceFormat.
        String des = item.seqNum + "." + item.title;
        String fileTime = String.format(mFileLongFromat, MessageFormatUtils.getSecondFormatTime(item.fileLong));
        String createTime = item.createTime;

        int isFree = MessageFormatUtils.getInteger(item.isFree);
        if (isFree > 0) {
            holder.mWorkTryLabel.setVisibility(View.VISIBLE);
            des = String.format(mSpaceFormat, des);
        } else {
            holder.mWorkTryLabel.setVisibility(View.GONE);
        }

        setTextViewText(des, holder.mWorkName);
        setTextViewText(fileTime, holder.mWorkTime);
        setTextViewText(createTime, holder.mWorkCreateTime);
        if (!TextUtils.isEmpty(item.coverPhoto)) {
            FrescoUtils.loadImage(mContext, item.coverPhoto, R.mipmap.video_feed_def_icon, false, holder.mWorkCover);
        } else {
            holder.mWorkCover.setImageURI((Uri) null);
        }
    }

    /**
     * 设置 textView 显示
     */
    private void setTextViewText(String msg, TextView tv) {
        // INVISIBLE rather than GONE keeps the row layout stable when a value is empty or null.
        if (TextUtils.isEmpty(msg)) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setText(msg);
            tv.setVisibility(View.VISIBLE);
        }
    }

    private void setWorkRootClick(ViewHolder holder) {
        holder.mWorkRootView.setOnClickListener(new ChildOnClickListener(holder) {
            @Override
            public void onClick(View v) {
                // mViewHolder here is the listener's own holder field, so a tap opens whatever
                // item that row shows now; an empty id does nothing.
                WorkItem workItem = mViewHolder.mItem;
                if (!TextUtils.isEmpty(workItem.id)) {
                    Intent mIntent = new Intent(mActivity, VarietyDetailActivity.class);
                    mIntent.putExtra("id", workItem.id);
                    mIntent.putExtra("r", mR);
                    // If a detail screen is already in the task, the screens above it are closed.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mActivity.startActivity(mIntent);
                }
            }
        });
    }

    private class ChildOnClickListener implements View.OnClickListener {

        /**
         * The base onClick is empty; this class carries the holder into the anonymous subclass
         * that does the work.
         */
        ViewHolder mViewHolder;

        ChildOnClickListener(ViewHolder viewHolder) {
            this.mViewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {

        }
    }

    class ViewHolder {

        int mPosition;
        WorkItem mItem;

        @Bind(R.id.channel_work_root)
        View mWorkRootView;
        @Bind(R.id.work_cover)
        SimpleDraweeView mWorkCover;
        @Bind(R.id.work_name)
        TextView mWorkName;
        @Bind(R.id.work_time)
        TextView mWorkTime;
        @Bind(R.id.work_create_time)
        TextView mWorkCreateTime;
        @Bind(R.id.divider)
        View mDivider;
        @Bind(R.id.work_try_label)
        TextView mWorkTryLabel;
    }
}
