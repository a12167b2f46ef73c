/*
 * Backs a sectioned list in which each section is one date group of articles. The section count is
 * the number of groups, and each section's rows are that group's items. addItems appends groups
 * and clear empties them, and each is followed by notifyDataSetChanged. Rows keep a holder in
 * their tag and open the article link in a web view on tap, while headers show the group's date.
 */
package com.talbebex.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.WebViewActivity;
import com.talbebex.home.model.DialyArticlesItem;
import com.talbebex.home.model.MusicDialyItem;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.widget.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按日期分组的每日文章列表Adapter
 */
public class DialyAdapter extends SectionedBaseAdapter {
    private Context mContext;

    /**
     * Holds one entry per section, in insertion order. addItems never merges groups, so a repeated
     * date gets its own section.
     */
    private List<DialyArticlesItem> items = new ArrayList<>();

    public DialyAdapter(Context context) {
        mContext = context;
    }

    /**
     * Always returns null; getItemView reads items directly instead of going through this method.
     */
    public Object getItem(int section, int position) {
        return null;
    }

    public long getItemId(int section, int position) {
        return 0;
    }

    public int getSectionCount() {
        return items.size();
    }

    public int getCountForSection(int section) {
        // A missing group or a null item list counts as zero rows, so getItemView is never asked
        // for a row of a null list.
        return section < items.size() && items.get(section).items != null ? items.get(section).items.size() : 0;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<DialyArticlesItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the holder only when the recycled view carries one. Otherwise it inflates a fresh
        // row, binds its views and tags it for later reuse.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialy_adapter_layout, parent, false);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }

        final MusicDialyItem item = items.get(section).items.get(position);
        if (!TextUtils.isEmpty(item.coverPhoto)) {
            FrescoUtils.loadImage(mContext, item.coverPhoto, holder.coverImg);
        } else {
            FrescoUtils.loadImage(mContext, 4611, holder.coverImg);
        }
        // Every text field is set on each bind, to an empty string when data is missing, so a
        // recycled row never shows the previous row's text.
        holder.desc.setText(!TextUtils.isEmpty(item.title) ? item.title : "");
        if (item.user != null && !TextUtils.isEmpty(item.user.nickname)) {
            holder.nickname.setText(item.user.nickname);
        } else {
            holder.nickname.setText("");
        }
        holder.readCount.setText(String.format("阅读  %s", MessageFormatUtils.getNumberText(item.readCount)));

        // A new listener is set on each bind so the tap uses this row's item. Rows without a link
        // ignore taps, and the share extra is always passed as 1.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.link)) {
                    Intent mIntent = new Intent(mContext, WebViewActivity.class);
                    mIntent.putExtra("url", item.link);
                    mIntent.putExtra("share", 1);
                    mContext.startActivity(mIntent);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        // A new header view is inflated on every call and convertView is not reused. An empty date
        // leaves the layout's default title text.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.dialy_section_adapter_layout, parent, false);
        final TextView title = (TextView) convertView.findViewById(R.id.title);
        String strTitle = items.get(section).date;
        if (!TextUtils.isEmpty(strTitle)) {
            title.setText(strTitle);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.cover_img)
        SimpleDraweeView coverImg;
        @Bind(R.id.desc)
        TextView desc;
        @Bind(R.id.nickname)
        TextView nickname;
        @Bind(R.id.read_count)
        TextView readCount;
    }
}
