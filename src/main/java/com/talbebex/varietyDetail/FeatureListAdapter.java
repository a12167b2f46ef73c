/*
 * Fills a ListView with one row per RecommendWorkSubItem, showing a cover, title, author, a
 * duration or period label and an optional colored badge. getView recycles rows through a
 * ViewHolder kept in the row's tag. Each bind sets every field again, so a reused row shows no
 * stale data. Tapping a row that has an id first posts a dismiss event on the default EventBus,
 * then reloads the activity with that id.
 */
package com.talbebex.varietyDetail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.detail.model.RecommendWorkSubItem;
import com.talbebex.utils.FrescoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FeatureListAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendWorkSubItem> dataList;
    private boolean isReview = false;
    /**
     * The list is stored by reference and getCount reads its size, so it must not be null;
     * isReview switches kind-3 rows to show a period title.
     */
    public  FeatureListAdapter(Context c,List<RecommendWorkSubItem> list,boolean isReview){
        super();
        this.context=c;
        this.dataList=list;
        this.isReview = isReview;
    }

    @Override
    public int getCount() {
        return dataList.size(); // 返回数组的长度
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates item_content only when no recycled view is passed in; otherwise the ViewHolder
     * stored with setTag is reused, saving the six findViewById lookups.
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {

        final RecommendWorkSubItem model = dataList.get(position);
        ViewHolder vh ;
        if(null == v){
            vh = new ViewHolder();
            v =  LayoutInflater.from(context).inflate(R.layout.item_content, parent, false);
            vh.feature_content_rl = (RelativeLayout)v.findViewById(R.id.feature_content_rl);
            vh.iv_feature_img = (SimpleDraweeView) v.findViewById(R.id.iv_feature_img);
            vh.tv_duration = (TextView)v.findViewById(R.id.tv_duration);
            vh.tv_video_type = (TextView)v.findViewById(R.id.tv_video_type);
            vh.tv_author = (TextView)v.findViewById(R.id.tv_author);
            vh.tv_des = (TextView)v.findViewById(R.id.tv_des);
            v.setTag(vh);
        }else{
            vh = (ViewHolder)v.getTag();
        }



        // Without a cover URL the default banner is loaded explicitly, so a recycled row doesn't
        // keep the previous item's image.
        if (!TextUtils.isEmpty(model.coverPhoto)) {
            FrescoUtils.loadImage(context, model.coverPhoto, R.mipmap.img_banner_default, false, vh.iv_feature_img);
        }else{
            FrescoUtils.loadImage(context, R.mipmap.img_banner_default, vh.iv_feature_img);
        }

        // The id travels in the view tag, so the listener reads it at click time. Rows with an
        // empty id get no listener.
        if(!TextUtils.isEmpty(model.id)){
            vh.feature_content_rl.setTag(model.id);
            vh.feature_content_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dismiss event is posted before the reload starts; the id comes from the
                    // tag, so it matches the item last bound to this row.
                    dismissWindow();
                    String id = (String) v.getTag();
                    refreshItem(id);
                }
            });
        }else{
            vh.feature_content_rl.setTag(null);
            vh.feature_content_rl.setOnClickListener(null);
        }


        // A missing title is replaced with an empty string in the model itself, so later reads of
        // model.title see "" rather than null.
        if(TextUtils.isEmpty(model.title)){
            model.title = "";
        }
        vh.tv_des.setText(model.title);

        if(model.user_info != null && !TextUtils.isEmpty(model.user_info.nickname)){
            vh.tv_author.setText(model.user_info.nickname);
        }else{
            vh.tv_author.setText("");
        }

        // Kind 3 rows in review mode show period_title in the duration slot; every other row shows
        // file_long through getDurationFormat, or nothing when it is zero or less.
        if(model.kind == 3 && isReview){
            if(!TextUtils.isEmpty(model.period_title)){
                vh.tv_duration.setText(model.period_title);
            }else{
                vh.tv_duration.setText("");
            }
        }else{
            if(model.file_long > 0){
                vh.tv_duration.setText(getDurationFormat(model.file_long));
            }else{
                vh.tv_duration.setText("");
            }
        }



        // With a null superscript, the badge is hidden.
        if(model.superscript != null) {
            if (!TextUtils.isEmpty(model.superscript.text)) {
                vh.tv_video_type.setVisibility(View.VISIBLE);
                vh.tv_video_type.setText(model.superscript.text);
                // Color.parseColor throws IllegalArgumentException for a string it can't parse, so
                // the color must be in a form it accepts, such as #RRGGBB; an empty color falls
                // back to white.
                if (!TextUtils.isEmpty(model.superscript.color)){
                    vh.tv_video_type.setTextColor(Color.parseColor(model.superscript.color));
                }else{
                    vh.tv_video_type.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else {
                vh.tv_video_type.setVisibility(View.GONE);
            }
        }else{
            vh.tv_video_type.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Posts a map with action dismiss_feature_window to the default EventBus; any subscriber for
     * Map events decides what follows.
     */
    private void dismissWindow(){
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("action", "dismiss_feature_window");
        EventBus.getDefault().post(maps);
    }

    /**
     * Does nothing unless the context is a VarietyDetailActivity; the id goes into both the
     * activity field and its intent extra before getRequests runs.
     */
    private void refreshItem(String id){
        if(context instanceof VarietyDetailActivity){
            VarietyDetailActivity activity = (VarietyDetailActivity)context;
            activity.id=id;
            activity.getIntent().putExtra("id",id);
            activity.getRequests();
        }
    }

    /**
     * Formats seconds as HH:MM:SS from one hour up, else as MM:SS, with each part zero-padded. For
     * example 3725 gives hour 1, minute (3725 - 3600) / 60 = 2 and second 5, so 01:02:05; 125
     * gives 02:05.
     */
    private String getDurationFormat(long duration){
        String durationFormat = "";
        long hour = 0;
        long minute = 0;
        long second = 0;
        if(duration >= 3600){
            hour = duration/(3600);
            minute = (duration - 3600 * hour)/60;
            second = (duration - hour * 3600 - minute * 60) %60;
            durationFormat = String.format("%02d",hour)+":"+String.format("%02d",minute)+":"+String.format("%02d",second);
        }else{
            if(duration >= 60){
                minute = duration/60;
            }
            second = duration%60;
            durationFormat = String.format("%02d",minute)+":"+String.format("%02d",second);
        }

        return durationFormat;
    }

    private static class ViewHolder{
        private RelativeLayout feature_content_rl;
        private SimpleDraweeView iv_feature_img;
        private TextView tv_duration;
        private TextView tv_video_type;
        private TextView tv_author;
        private TextView tv_des;
    }

}
