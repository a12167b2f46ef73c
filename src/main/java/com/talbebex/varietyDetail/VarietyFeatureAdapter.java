/*
 * Renders RecommendWorkSubItem entries as tiles sized to a third of the screen width less a
 * margin. Each tile shows a cover image, a duration or period label, an optional colored badge and
 * a title. The adapter works with VarietyDetailActivity: clicking a tile writes the item's id into
 * that activity and calls its getRequests, and binding colors the title red when the item's id
 * equals the activity's id. refreashData swaps the whole list, and each bind resets every view it
 * touches, so recycled tiles keep nothing from earlier items.
 */
package com.talbebex.varietyDetail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.detail.model.RecommendWorkSubItem;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;

import java.util.List;

public class VarietyFeatureAdapter extends RecyclerView.Adapter<VarietyFeatureAdapter.ViewHolder>{

    /**
     * Held by reference and replaced as a whole by refreashData; getItemCount and onBindViewHolder
     * read it directly.
     */
    private List<RecommendWorkSubItem> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Set by the caller; its only use is in onBindViewHolder, where the value 7 together with item
     * kind 3 switches the duration slot to the period title.
     */
    private int mType;

    public VarietyFeatureAdapter(Context context, List<RecommendWorkSubItem> data, int type){
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = data;
        this.mContext = context;
        this.mType = type;
    }

    /**
     * Rebinds every row, so each title's highlight is computed again against the activity's
     * current id.
     */
    public void refreashData(List<RecommendWorkSubItem> datas){
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = mInflater.inflate(R.layout.item_variety_feature, viewGroup, false);
        // Three tiles share the screen after subtracting 30dp; for example, with a 1080px screen
        // and dipToPixels returning 90, the width is (1080 - 90) / 3 = 330px.
        view.getLayoutParams().width = (AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(mContext, 30))/3;

        //重新设置高
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rl_feature_layout = (RelativeLayout) view.findViewById(R.id.rl_feature_layout);
        viewHolder.rl_feature_layout.getLayoutParams().width = view.getLayoutParams().width;
        // Keeps a 115:65 box in integer math; a 330px width gives 330 * 65 / 115 = 186px (21450 /
        // 115, truncated).
        viewHolder.rl_feature_layout.getLayoutParams().height = (view.getLayoutParams().width*65)/115;

        viewHolder.rl_full_feature = (RelativeLayout) view.findViewById(R.id.rl_full_feature);
        viewHolder.iv_feature_img = (SimpleDraweeView)view.findViewById(R.id.iv_feature_img);
        // The image gets the tile's width, so the cover fills the same width as the sized box
        // above it.
        viewHolder.iv_feature_img.getLayoutParams().width = view.getLayoutParams().width;

        viewHolder.tv_duration = (TextView)view.findViewById(R.id.tv_duration);
        viewHolder.tv_video_type = (TextView)view.findViewById(R.id.tv_video_type);
        viewHolder.feature_des = (TextView) view.findViewById(R.id.feature_des);

        return viewHolder;
    }

    /**
     * Does nothing unless the adapter was built with a VarietyDetailActivity context. The new id
     * goes into both the activity field and its intent extra "id" before getRequests runs, so both
     * hold the same value during that call.
     */
    private void refreshItem(String id){
        if(mContext instanceof VarietyDetailActivity){
            VarietyDetailActivity activity = (VarietyDetailActivity)mContext;
            activity.id = id;
            activity.getIntent().putExtra("id", id);
            activity.getRequests();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final RecommendWorkSubItem data = mDatas.get(position);

        if(!TextUtils.isEmpty(data.id)){
            // The id rides on the view's tag and the listener reads it back at click time, so a
            // recycled holder always reports the item it currently shows.
            viewHolder.rl_full_feature.setTag(data.id);
            viewHolder.rl_full_feature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = (String)v.getTag();
                    refreshItem(id);
                }
            });
        }else{
            // Clears the tag and the listener, so a tile reused for an item with no id cannot fire
            // the click of the item it showed before.
            viewHolder.rl_full_feature.setTag(null);
            viewHolder.rl_full_feature.setOnClickListener(null);
        }

        if(!TextUtils.isEmpty(data.coverPhoto)){
            FrescoUtils.loadImage(mContext, data.coverPhoto, R.mipmap.img_banner_default, false, viewHolder.iv_feature_img);
        }else{
            FrescoUtils.loadImage(mContext, R.mipmap.img_banner_default, viewHolder.iv_feature_img);
        }

        // Items of kind 3 shown in mode 7 display period_title. All others show file_long
        // formatted by getDurationFormat, or an empty label when it is 0 or negative.
        if(data.kind == 3 && mType == 7){
            if(!TextUtils.isEmpty(data.period_title)){
                viewHolder.tv_duration.setText(data.period_title);
            }else{
                viewHolder.tv_duration.setText("");
            }
        }else{
            if(data.file_long > 0){
                viewHolder.tv_duration.setText(getDurationFormat(data.file_long));
            }else{
                viewHolder.tv_duration.setText("");
            }
        }

        // The badge shows only when superscript and its text are both present; visibility is set
        // on every path because holders are reused.
        if(data.superscript != null){
            if(!TextUtils.isEmpty(data.superscript.text)){
                viewHolder.tv_video_type.setVisibility(View.VISIBLE);
                viewHolder.tv_video_type.setText(data.superscript.text);

                if(!TextUtils.isEmpty(data.superscript.color)){
                    // Color.parseColor reads strings such as "#RRGGBB" or "#AARRGGBB"; without a
                    // color string the badge text falls back to white.
                    viewHolder.tv_video_type.setTextColor(Color.parseColor(data.superscript.color));
                }else{
                    viewHolder.tv_video_type.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }else{
                viewHolder.tv_video_type.setVisibility(View.GONE);
            }
        }else{
            viewHolder.tv_video_type.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(data.title)){
            viewHolder.feature_des.setText(data.title);
        }else{
            viewHolder.feature_des.setText("");
        }

        //标期高亮显示
        VarietyDetailActivity activity = (VarietyDetailActivity)mContext;
        // Both ids must be non-empty before comparing, so an item and an activity that both lack
        // an id are not highlighted as a match.
        if(!TextUtils.isEmpty(data.id) && !TextUtils.isEmpty(activity.id) && data.id.equals(activity.id)){
            viewHolder.feature_des.setTextColor(mContext.getResources().getColor(R.color.red_4));
        }else{
            viewHolder.feature_des.setTextColor(mContext.getResources().getColor(R.color.gray_19));
        }
    }

    /**
     * Formats a count of seconds as zero-padded "HH:MM:SS" from one hour up and "MM:SS" below
     * that; 3725 gives hour 1, minute (3725 - 3600) / 60 = 2, second 5, so "01:02:05", and 125
     * gives "02:05".
     */
    private String getDurationFormat(long fileLong){
        long hour = 0;
        long minute = 0;
        long second = 0;
        String durationString = "";
        if ( fileLong >= 3600) {
            //小时
            hour = fileLong / 3600;
            //分
            minute = (fileLong - hour * 3600) / 60;
            //秒
            second = (fileLong - hour * 3600 - minute * 60) % 60;
            durationString = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
        } else if (fileLong >= 60) {
            //分
            minute = (fileLong / 60);
            //秒
            second = fileLong % 60;
            durationString = String.format("%02d", minute) + ":" + String.format("%02d", second);
        } else {
            //秒
            second = fileLong % 60;
            // Under 60 seconds minute stays 0, so 45 gives "00:45".
            durationString = String.format("%02d", minute) + ":" + String.format("%02d", second);
        }
        return durationString;
    }

    /**
     * The constructor only wraps the item view; onCreateViewHolder looks up and sizes each of
     * these fields once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_feature_layout;
        RelativeLayout rl_full_feature;
        SimpleDraweeView iv_feature_img;
        TextView tv_duration;
        TextView tv_video_type;
        TextView feature_des;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
