/*
 * Fills each row of a fans list from a FollowItem and opens that user's profile when the row is
 * tapped. Each row shows the nickname, a gender icon, an identity tag, a tutor badge, the avatar
 * and a follow button. getItemView reuses the ViewHolder kept in the row's tag, then calls
 * setItemContent, setAttentionClick and setItemClick, so every recycled row is rewritten. The
 * logged-in user id decides whether the follow button appears, and setLoginInUserId and
 * updateUserFollowStatus change that state and redraw the list. A follow tap passes through
 * LoginActivity.needLogin before FollowHelper.follow runs.
 */
package com.talbebex.profile.adapter;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.detail.utils.DetailAnimationUtils;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.profile.model.FollowItem;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.RoundImageView;

import java.util.List;

public class ProfileFansListAdapter extends BaseListAdapter<FollowItem>{

    private BaseActivity mParentActivity;
    private String mUserId;
    /**
     * Compared with each item's id to hide the follow button on the user's own row. It stays null
     * until setLoginInUserId is called, and TextUtils.equals treats two nulls as equal.
     */
    private String mLoginInUserId;

    /**
     * @param userId 当前登录的用户id
     */
    public void setLoginInUserId(String userId){
        // Only a changed id triggers a redraw. Passing the same id, or null while the field is
        // still null, does nothing.
        boolean equals = TextUtils.equals(userId, mLoginInUserId);
        if(!equals) {
            mLoginInUserId = userId;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getItemView(FollowItem followItem, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.profile_fans_list_item_layout, parent, false);
            holder = new ViewHolder();
            // Fills the holder's @Bind fields from the new row once. Later calls with this
            // convertView get the same holder back through getTag.
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.rootView.setBackgroundResource(R.drawable.selector_gift_bg);
        setItemContent(holder, followItem);
        setAttentionClick(holder.llAttention, followItem);
        setItemClick(holder, followItem);
        // Hides the divider under the final row only. For example, with getCount() at 5, only
        // position 4 hides it. The else branch restores the divider when a recycled row is no
        // longer last.
        if (position == getCount()-1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 布局填充
     */
    private void setItemContent(ViewHolder holder, final FollowItem item){
        final String nickName = item.nickname;
        String identityTag = item.identityTag;
        final String userId = item.id;//其他人用户id
        // The nickname, and the identity tag below, are parsed as HTML before display, so any
        // markup in them is rendered.
        holder.tvSingNickname.setText(Html.fromHtml(nickName));
        // Gender "1" shows icon_man and any other non-empty value shows icon_women. An empty or
        // null gender removes the icon with GONE.
        if(TextUtils.isEmpty(item.gender)){
            holder.ivSingerSex.setVisibility(View.GONE);
        }else{
            holder.ivSingerSex.setVisibility(View.VISIBLE);
            if(TextUtils.equals(item.gender, "1")){
                holder.ivSingerSex.setImageResource(R.mipmap.icon_man);
            }else{
                holder.ivSingerSex.setImageResource(R.mipmap.icon_women);
            }
        }
        if(!TextUtils.isEmpty(identityTag)) {
            holder.tvSingerTag.setVisibility(View.VISIBLE);
            holder.tvSingerTag.setText(Html.fromHtml(identityTag));
        }else{
            // INVISIBLE rather than GONE keeps the tag's space in the layout when there is no
            // identity tag.
            holder.tvSingerTag.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(item.tutorId)){
            holder.tutorIdView.setVisibility(View.GONE);
        }else {
            // The badge shows only when tutorId parses to a positive integer through
            // MessageFormatUtils.getInteger. A result of zero or less hides it.
            int integer = MessageFormatUtils.getInteger(item.tutorId);
            if (integer > 0){
                holder.tutorIdView.setVisibility(View.VISIBLE);
            }else {
                holder.tutorIdView.setVisibility(View.GONE);
            }
        }

        // When there is no avatar URL, the nickname and user id are handed to the RoundImageView
        // instead of loading an image.
        if (!TextUtils.isEmpty(item.avatar)){
            Glide.with(mParentActivity.getBaseContext())
                    .load(item.avatar)
                    .dontAnimate()
                    .into(holder.userHead);
        }else{
            holder.userHead.setText(nickName);
            holder.userHead.setUserId(userId);
        }
        if (TextUtils.equals(userId, mLoginInUserId)) {//如果是当前登录用户，则不显示关注按钮
            holder.llAttention.setVisibility(View.GONE);
        }else{//非当前用户，设置关注按钮状态
            holder.llAttention.setVisibility(View.VISIBLE);
            setAttentionState(holder.tvAttention, item.followStatus);
        }
    }

    /**
     * 设置关注按钮的值
     * @param attentionView 关注按钮
     * @param result 获取的关注信息
     */
    private void setAttentionState(TextView attentionView, String result) {
        int textId, imgId;
        // Maps followStatus to a label and a left icon. "1" gives attention_checked, "3" gives
        // attention_each_other, and "0", "2", null or any other value give the plain attention
        // label with attention_add.
        if (TextUtils.equals(result, "0")||TextUtils.equals(result, "2")){//未关注
            textId = R.string.attention;
            imgId = R.mipmap.attention_add;
        } else if (TextUtils.equals(result, "1")){//已关注
            textId  = R.string.attention_checked;
            imgId = R.mipmap.attention_checked;
        } else if(TextUtils.equals(result, "3")){//互相关注
            textId  = R.string.attention_each_other;
            imgId = R.mipmap.attention_each_other;
        }else{//未关注
            textId = R.string.attention;
            imgId = R.mipmap.attention_add;
        }
        attentionView.setText(textId);
        attentionView.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
    }

    private void setAttentionClick(final FrameLayout view,final FollowItem item){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // needLogin receives a callback, and FollowHelper.follow is called only from its
                // afterLogin, with the item's current followStatus.
                LoginActivity.needLogin(mContext, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        FollowHelper.follow(mParentActivity, item.id, item.followStatus, new FollowHelper.FollowStatusListener() {
                            @Override
                            public void onFollowStart() {

                            }

                            // Shows the returned status on tv_attention and item.followStatus on
                            // follow_anim. It then passes -1.5f to 0f for tv_attention and 0f to
                            // 1.5f for follow_anim to DetailAnimationUtils.transAnim. When the
                            // second animation ends, follow_anim is made INVISIBLE.
                            @Override
                            public void onFollowEnd(String followStatus) {
                                if (view != null){
                                    TextView ivAddAndRemove = (TextView) view.findViewById(R.id.follow_anim);
                                    TextView viewById = (TextView) view.findViewById(R.id.tv_attention);
                                    FollowHelper.updateFollowState(mContext, viewById, followStatus);
                                    FollowHelper.updateFollowState(mContext, ivAddAndRemove, item.followStatus);
                                    DetailAnimationUtils.transAnim(viewById, -1.5f, 0f, null);
                                    DetailAnimationUtils.transAnim(ivAddAndRemove, 0f, 1.5f, new DetailAnimationUtils.AnimationEndListener() {
                                        @Override
                                        public void animationEnd() {
                                            view.findViewById(R.id.follow_anim).setVisibility(View.INVISIBLE);
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void setItemClick(final ViewHolder holder, final FollowItem item){
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped user's id travels to ProfileActivity.launch under the "user_id" key.
                Bundle arg = new Bundle();
                arg.putString("user_id", item.id);
                ProfileActivity.launch(mParentActivity, arg);
            }
        });
    }

    public ProfileFansListAdapter(BaseActivity context, String uid) {
        super(context);
        mParentActivity = context;
        mUserId = uid;
    }

    /**
     * Holds one row's views. ButterKnife.bind fills it, and it is stored as the row's tag.
     */
    class ViewHolder {

        @Bind(R.id.root_view)
        View rootView;
        @Bind(R.id.avatar)
        RoundImageView userHead;
        @Bind(R.id.iv_auth)
        ImageView tutorIdView;
        @Bind(R.id.tv_attention)
        TextView tvAttention;
        @Bind(R.id.ll_attention)
        FrameLayout llAttention;
        @Bind(R.id.tv_sing_nickname)
        TextView tvSingNickname;
        @Bind(R.id.tv_singer_tag)
        TextView tvSingerTag;
        @Bind(R.id.iv_singer_sex)
        ImageView ivSingerSex;
        @Bind(R.id.divider)
        View divider;
    }

    /**
     * 更新用户的关注的状态
     */
    public void updateUserFollowStatus(String userId,String followStatus){
        // Only the first item whose id equals userId is updated, and the list is redrawn once. A
        // null list or no match leaves everything unchanged, and any exception is printed rather
        // than thrown.
        try{
            List<FollowItem> itemList = getItemList();
            int size = itemList!=null?itemList.size():0;
            for(int i=0;i<size;i++){
                FollowItem item = itemList.get(i);
                if(TextUtils.equals(item.id,userId)){
                    item.followStatus = followStatus;
                    notifyDataSetChanged();
                    return;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
