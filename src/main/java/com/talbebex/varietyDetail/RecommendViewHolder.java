/*
 * Holds and fills the views of one recommended-work row on the VarietyDetailActivity page. bind
 * attaches the views through ButterKnife. onBindHolder then copies a RecommendWorkSubItem into
 * them: cover image, duration or period label, corner badge, title and author nickname. The row
 * whose id equals the activity's current id is drawn in red. Tapping a row stores its id on the
 * activity and in the intent, then calls getRequests so the page reloads for that work.
 */
package com.talbebex.varietyDetail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.detail.model.RecommendWorkSubItem;
import com.talbebex.utils.FrescoUtils;

public class RecommendViewHolder {
    @Bind(R.id.recommend_rl)
    public RelativeLayout recommend_rl;

    @Bind(R.id.recommend_title)
    public TextView recommend_title;

    @Bind(R.id.rl_recommend)
    public RelativeLayout rl_recommend;

    @Bind(R.id.iv_feature_img)
    public SimpleDraweeView iv_feature_img;

    @Bind(R.id.duration)
    public TextView duration;

    @Bind(R.id.video_type)
    public TextView video_type;

    @Bind(R.id.title)
    public TextView title;

    @Bind(R.id.name)
    public TextView name;

    @Bind(R.id.bottom_line)
    public View bottom_line;

    private String source;

    /**
     * Saved by onBindHolder and read by refreshItem when a row is tapped.
     */
    private Context context;

    public void setR(String r) {
        this.source = r;
    }

    /**
     * Must run before the other methods here, since they all use the bound view fields.
     */
    public void bind(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * A null or empty title leaves the header text as it was.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            recommend_title.setText(title);
        }
    }

    public void setBottomLine() {
        bottom_line.setVisibility(View.VISIBLE);
    }

    public void onBindHolder(Context mContext, ViewGroup parent,
                             View convertView, final int pos, final RecommendWorkSubItem item) {
        if (item != null) {
            // Only the row at position 0 shows the section header block.
            if (pos == 0) {
                recommend_rl.setVisibility(View.VISIBLE);
            } else {
                recommend_rl.setVisibility(View.GONE);
            }

            context = mContext;

            // The id is kept as the view tag and read back in the listener. A row without an id
            // gets no tag and no click listener.
            if (!TextUtils.isEmpty(item.id)) {
                rl_recommend.setTag(item.id);
                rl_recommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = (String) v.getTag();
                        refreshItem(id);
                    }
                });
            } else {
                rl_recommend.setTag(null);
                rl_recommend.setOnClickListener(null);
            }

            if (!TextUtils.isEmpty(item.coverPhoto)) {
                FrescoUtils.loadImage(mContext, item.coverPhoto, R.mipmap.video_feed_def_icon, false, iv_feature_img);
            }

            // Cleared first, so a row that fits neither case below shows no text. Kind 3 shows
            // period_title; other kinds show a positive file_long as a clock string.
            duration.setText("");
            if (item.kind == 3) {
                if (!TextUtils.isEmpty(item.period_title)) {
                    duration.setText(item.period_title);
                }
            } else if (item.file_long > 0) {
                duration.setText(getDurationFormat(item.file_long));
            }

            if (item.superscript != null) {
                if (!TextUtils.isEmpty(item.superscript.text)) {
                    video_type.setVisibility(View.VISIBLE);
                    video_type.setText(item.superscript.text);
                    if (!TextUtils.isEmpty(item.superscript.color)) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse.
                        video_type.setTextColor(Color.parseColor(item.superscript.color));
                    } else {
                        video_type.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                } else {
                    video_type.setVisibility(View.GONE);
                }
            } else {
                video_type.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.title)) {
                title.setText(item.title);
            }

            if (item.user_info != null && !TextUtils.isEmpty(item.user_info.nickname)) {
                name.setText(item.user_info.nickname);
            }

            // This cast is unchecked, so mContext must be a VarietyDetailActivity here;
            // refreshItem, by contrast, tests with instanceof.
            VarietyDetailActivity activity = (VarietyDetailActivity) mContext;
            if (!TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(activity.id)
                    && item.id.equals(activity.id)) {
                title.setTextColor(mContext.getResources().getColor(R.color.red_4));
                name.setTextColor(mContext.getResources().getColor(R.color.red_4));
            } else {
                title.setTextColor(mContext.getResources().getColor(R.color.gray_19));
                name.setTextColor(mContext.getResources().getColor(R.color.gray_29));
            }
        }

    }

    /**
     * Sets the field and the intent extra together before getRequests reloads the page.
     */
    private void refreshItem(String id) {
        if (context instanceof VarietyDetailActivity) {
            VarietyDetailActivity activity = (VarietyDetailActivity) context;
            activity.id = id;
            activity.getIntent().putExtra("id", id);
            activity.getRequests();
        }
    }

    /**
     * Turns a length in seconds into mm:ss, or hh:mm:ss from one hour up. 45 gives "00:45" and 125
     * gives "02:05". 3725 gives minute 62, so hour 1, minute (3725-3600)/60 = 2, second 5, and the
     * result "01:02:05".
     */
    private String getDurationFormat(long file_long) {
        long hour = 0;
        long minute = 0;
        long second = 0;
        if (file_long >= 60) {
            minute = file_long / 60;
            second = file_long % 60;
        } else {
            second = file_long % 60;
        }
        String diff;
        if (minute >= 60) {
            hour = minute / 60;
            minute = (file_long - hour * 3600) / 60;
            second = (file_long - hour * 3600 - minute * 60) % 60;
            diff = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
        } else {
            diff = String.format("%02d", minute) + ":" + String.format("%02d", second);
        }
        return diff;
    }

}
