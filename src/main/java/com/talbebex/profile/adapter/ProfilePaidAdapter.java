/*
 * Shows MyWorksModel.DataBean items as list rows. Each row has a cover or placeholder avatar, a
 * combined title line, the owner's nickname and identity, and a duration in minutes and seconds.
 * getItemView reuses the ViewHolder kept in the row's tag and rewrites every field, and a nickname
 * tap opens ProfileActivity for the item's user.
 */
package com.talbebex.profile.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.production.model.MyWorksModel;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.views.RoundImageView;

import java.util.List;

public class ProfilePaidAdapter extends BaseListAdapter<MyWorksModel.DataBean> {

    public ProfilePaidAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getItemView(final MyWorksModel.DataBean item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.like_list_adapter_layout, parent, false);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(item.cover_photo)) {
            holder.avatar.setImageViewUrl(item.cover_photo);
        } else {
            // When there is no cover_photo, the item's id and title go to the RoundImageView in
            // place of an image.
            holder.avatar.setUserId(item.id);
            holder.avatar.setText(item.title);
        }
        holder.title.setText(
                getTypeString(item.hashtags, item.title, item.category));
        // Nickname and identity come from the item's user, and are cleared when it has none.
        // Missing strings become "".
        if(item.user != null) {
            holder.nickname.setText(!TextUtils.isEmpty(item.user.nickname)?item.user.nickname:"");
            holder.identity.setText(!TextUtils.isEmpty(item.user.userIdentity)?item.user.userIdentity:"");
        } else {
            holder.nickname.setText("");
            holder.identity.setText("");
        }
        // The listener is replaced on every bind. It does nothing unless the item has a user with
        // a non-empty id.
        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.user != null && !TextUtils.isEmpty(item.user.id)) {
                    Intent mIntent = new Intent(mContext,ProfileActivity.class);
                    mIntent.putExtra("user_id",item.user.id);
                    mContext.startActivity(mIntent);
                }
            }
        });
        // An empty or null fileLong leaves the time blank instead of being parsed.
        holder.time.setText(
                !TextUtils.isEmpty(item.fileLong)?getFileLong(item.fileLong):"");
        return convertView;
    }

    private String getFileLong(String fl){
        // fl must be whole seconds written as a decimal integer, because Integer.parseInt throws
        // NumberFormatException otherwise. For example, "125" gives 125/60 = 2 and 125%60 = 5,
        // formatted as "2:05".
        int fileLong = Integer.parseInt(fl);
        return String.format("%d:%02d",
                fileLong/60,fileLong%60);
    }

    private String getTypeString(List<String> hashtags,String title,String category){
        // Joins the title, the category padded with two spaces on each side, and each hashtag
        // wrapped as #tag# plus a space. For example, title "A", category "B" and tags [x, y] give
        // "A  B  #x# #y# ". Empty parts are left out.
        StringBuilder typeString = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            typeString.append(title);
        }
        if (!TextUtils.isEmpty(category)){
            typeString.append("  ");
            typeString.append(category);
            typeString.append("  ");
        }
        if (hashtags != null && !hashtags.isEmpty()){
            for (String tag : hashtags) {
                typeString.append("#");
                typeString.append(tag);
                typeString.append("# ");
            }
        }
        return typeString.toString();
    }

    class ViewHolder {
        @Bind(R.id.avatar)
        RoundImageView avatar;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.nickname)
        TextView nickname;
        @Bind(R.id.user_identity)
        TextView identity;
    }
}
