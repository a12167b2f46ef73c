/*
 * Binds profile rows to one of two layouts chosen by each entity's item type, 0 for the avatar
 * header and 1 for a name and content row. convert fills the views from the entity's
 * PersonInfoModel. It also registers ll_info and rl_avatar as child click targets, which the
 * hosting activity's onItemChildClick tells apart by view id.
 */
package com.talbebex.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.user.model.PersonInfoModel;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.views.RoundImageView;

import java.util.List;

/**
 * 个人信息显示
 */
public class PersonInfoAdapter extends BaseMultiItemQuickAdapter<PersonInfoEntity, BaseViewHolder> {

    public PersonInfoAdapter(List<PersonInfoEntity> data) {
        super(data);
        //头像类型条目
        addItemType(0, R.layout.item_person_info_avatar);
        //普通条目
        addItemType(1, R.layout.item_person_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonInfoEntity item) {
        if (helper != null && item != null) {
            int itemType = item.getItemType();
            PersonInfoModel model = item.getPersonInfo();
            if (model != null) {
                if (itemType == 0) {
                    RoundImageView riv_avatar = (RoundImageView) helper.getView(R.id.riv_avatar);
                    String avatar = model.avatar;
                    String nickname = model.nickname;
                    String userId = model.userId;
                    String tutorId = model.tutorId;
                    //设置头像昵称id
                    if (!TextUtils.isEmpty(avatar)) {
                        FrescoUtils.loadImage(mContext, avatar,R.mipmap.video_feed_def_icon,riv_avatar);
                    } else {
                        riv_avatar.setText(nickname);
                        riv_avatar.setUserId(userId);
                    }

                    //判断标识是否隐藏
                    if (MessageFormatUtils.getInteger(tutorId) > 0) {
                        helper.setVisible(R.id.iv_auth, true);
                    } else {
                        helper.setVisible(R.id.iv_auth, false);
                    }
                } else if (itemType == 1) {
                    ImageView iv_more = (ImageView) helper.getView(R.id.iv_more);
                    //名称
                    String itemName = model.itemName;
                    String itemContent = model.itemContent;
                    boolean hasMore = model.hasMore;
                    if (!TextUtils.isEmpty(itemName)) {
                        helper.setText(R.id.tv_item_name, itemName);
                    } else {
                        // Empty or null text is set to "" explicitly so a recycled view does not
                        // keep the previous row's name.
                        helper.setText(R.id.tv_item_name, "");
                    }

                    if (!TextUtils.isEmpty(itemContent)) {
                        helper.setText(R.id.tv_item_content, itemContent);
                    } else {
                        // Same reset for content, which matters for the background row whose
                        // content is always null.
                        helper.setText(R.id.tv_item_content, "");
                    }

                    //是否为个人信息，个人信息才显示更多
                    if (hasMore) {
                        iv_more.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the arrow's space, so the content text
                        // lines up whether or not the row is editable.
                        iv_more.setVisibility(View.INVISIBLE);
                    }

                }
            }
            //设置点击事件
            helper.addOnClickListener(R.id.ll_info)
                    .addOnClickListener(R.id.rl_avatar);
        }
    }
}
