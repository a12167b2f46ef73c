/*
 * Renders reply rows with avatar, nickname, tutor badge, text and formatted time, and opens the
 * author's profile when the avatar or name is tapped. getItemView stores the user id as a tag
 * under R.id.user_tag on both views. A single shared toProfile listener reads that tag back and
 * starts ProfileActivity with the id and the r value. Rows without a user carry a null tag, so
 * taps on them do nothing.
 */
package com.talbebex.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class ReplyListAdapter extends BaseListAdapter<CommendItemInfo> {

    public ReplyListAdapter(Context c){
        super(c);
    }

    private String r = "";
    /**
     * The value is sent as the "r" extra with every profile launch from this adapter.
     */
    public void setR(String r){
        this.r = r;
    }

    @Override
    public View getItemView(CommendItemInfo item,int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and ButterKnife binding happen once per row view. After that the holder is
        // kept in the view's tag and reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.reply_list_adapter_layout, parent, false);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only with a user present are the tags, avatar, name and badge set. Without one, these
        // views are cleared so no recycled state remains.
        if (item.user != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.avatar.setTag(R.id.user_tag,item.user.id);
            holder.nickname.setTag(R.id.user_tag,item.user.id);
            if (!TextUtils.isEmpty(item.user.avatar)) {
                // With no avatar URL, the round image view gets the user id and nickname instead
                // of an image.
                holder.avatar.setImageViewUrl(item.user.avatar);
            } else {
                holder.avatar.setUserId(item.user.id);
                holder.avatar.setText(item.user.nickname);
            }
            holder.nickname.setText(TextUtils.isEmpty(item.user.nickname) ? "" : item.user.nickname);
            String tutorId = item.user.tutorId;
            if (!TextUtils.isEmpty(tutorId)) {
                // The badge shows only when the parsed tutor id is above 0. Otherwise it is
                // INVISIBLE, which keeps its space so the layout does not shift.
                int tutor_id = MessageFormatUtils.getTutorId(tutorId);
                if (tutor_id > 0) {
                    holder.ivAuth.setVisibility(View.VISIBLE);
                }else{
                    holder.ivAuth.setVisibility(View.INVISIBLE);
                }
            }else{
                holder.ivAuth.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.avatar.setTag(R.id.user_tag, null);
            holder.nickname.setTag(R.id.user_tag, null);
            holder.avatar.setVisibility(View.INVISIBLE);
            holder.nickname.setText("");
            holder.ivAuth.setVisibility(View.INVISIBLE);
        }

        holder.content.setText(TextUtils.isEmpty(item.words) ? "" : item.words);
        // createTime is parsed to a long by MessageFormatUtils and then formatted for display by
        // StringUtil.getDate.
        holder.time.setText(StringUtil.getDate(MessageFormatUtils.getLong(item.createTime)));
        // One listener instance serves every row; the view's tag, not the row position, tells it
        // which user to open.
        holder.avatar.setOnClickListener(toProfile);
        holder.nickname.setOnClickListener(toProfile);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.avatar)
        RoundImageView avatar;
        @Bind(R.id.nickname)
        TextView nickname;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.iv_auth)
        ImageView ivAuth;
    }

    private View.OnClickListener toProfile = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // A null tag means a row without a user, so the click is ignored.
            if (v.getTag(R.id.user_tag)!=null){
                String userId = v.getTag(R.id.user_tag).toString();
                Intent intent = new Intent(mContext,ProfileActivity.class);
                intent.putExtra("user_id",userId);
                intent.putExtra("r",r);
                mContext.startActivity(intent);
            }
        }
    };
}
