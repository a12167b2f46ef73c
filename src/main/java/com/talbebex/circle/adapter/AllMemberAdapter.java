/*
 * Fills each member row of a quick adapter list from a UserItem. The avatar shows the image when a
 * URL is present and otherwise falls back to text from the nickname. An auth badge appears when
 * the tutor id converts to a positive number, and the row root is registered for child clicks.
 */
package com.talbebex.circle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.RoundImageView;

public class AllMemberAdapter extends BaseQuickAdapter<UserItem, BaseViewHolder> {


    public AllMemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserItem item) {
        if(helper!=null&&item!=null){
            RoundImageView rivAvatar = helper.getView(R.id.riv_avatar);

            String avatar = item.avatar;
            String tutorId = item.tutorId;
            String nickname = item.nickname;
            final String userId = item.id;

            // Rows are recycled, so the image branch clears the text and resets the user id that
            // the text branch may have set earlier.
            if (!TextUtils.isEmpty(avatar)) {
                rivAvatar.setUserId("-1");
                rivAvatar.setText(null);
                rivAvatar.setImageViewUrl(avatar);
            } else {
                rivAvatar.setText(nickname);
                rivAvatar.setUserId(userId);
            }

            // Both visibility states are set explicitly because a reused row may carry the other
            // one; a tutor id yielding 12 shows the badge, one yielding 0 hides it.
            if(MessageFormatUtils.getInteger(tutorId)>0){
                helper.setVisible(R.id.iv_auth,true);
            }
            else{
                helper.setVisible(R.id.iv_auth,false);
            }


            helper.setText(R.id.tv_nickname,nickname);
            // Taps on rl_all_member go to the adapter's child-click listener rather than a plain
            // item click.
            helper.addOnClickListener(R.id.rl_all_member);
        }

    }


}
