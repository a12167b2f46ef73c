/*
 * Fills one feed row from a FeedItem: the owner's avatar, name and VIP mark, the work's title and
 * cover, a text tag, a coloured corner tag or tag icon, and a score rating. Most checks set
 * content in one branch and a cleared or hidden state in the other, so a reused holder drops the
 * earlier item's values. The owner's id is also stored as a tag on the name and avatar views.
 */
package com.talbebex.home.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.TagExtendModel;
import com.talbebex.home.view.CornerTextView;
import com.talbebex.home.view.FeedVideoPlayView;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class ViewHolder {

    @Bind(R.id.avatar)
    public RoundImageView avatar;
    @Bind(R.id.name)
    public TextView name;
    @Bind(R.id.icon_vip)
    public ImageView iconVip;
    @Bind(R.id.img)
    public SimpleDraweeView img;
    @Bind(R.id.typename_and_time)
    public TextView typenameAndTime;
    @Bind(R.id.description)
    public TextView description;
    @Bind(R.id.video_view)
    public FeedVideoPlayView videoView;
    @Bind(R.id.tag_img)
    public SimpleDraweeView tagImg;
    @Bind(R.id.tag_text)
    public TextView tagText;
    @Bind(R.id.rb_feed_grade)
    public RatingBar rbFeedGrade;
    @Bind(R.id.tv_feed_tag)
    public CornerTextView tvFeedTag;

    public void onBindHolder (Context mContext, ViewGroup parent, View convertView, int position, FeedItem item){

        // Name and avatar are cleared before the null check so a missing user leaves no earlier
        // owner's data.
        name.setText("");
        avatar.reset();
        if (item.user != null) {
            if (!TextUtils.isEmpty(item.user.avatar)) {
                // An avatar URL wins; without one, the avatar is given the user id and nickname
                // instead.
                avatar.setImageViewUrl(item.user.avatar);
            } else {
                avatar.setUserId(item.user.id);
                avatar.setText(item.user.nickname);
            }
            name.setText(TextUtils.isEmpty(item.user.nickname) ? "" : item.user.nickname);
            // The VIP mark shows only when tutorId, read through getInteger, is above zero.
            iconVip.setVisibility(MessageFormatUtils.getInteger(item.user.tutorId) > 0 ? View.VISIBLE : View.GONE);
        } else {
            iconVip.setVisibility(View.GONE);
            avatar.setImageResource(R.mipmap.head_unlogin);
        }
        if (item.works != null) {
            description.setText(TextUtils.isEmpty(item.works.title) ? "" : item.works.title);
            FrescoUtils.loadImage(mContext, item.works.coverPhoto, img);

            if (!TextUtils.isEmpty(item.works.tagText)) {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(item.works.tagText);
            }else{
                tagText.setVisibility(View.INVISIBLE);
            }

            // The corner tag needs both text and bgColor; if either is empty, the row falls back
            // to the tag icon just as when tagExtend is null.
            TagExtendModel tagExtend = item.works.tagExtend;
            if (tagExtend != null) {
                tvFeedTag.setVisibility(View.VISIBLE);
                String text = tagExtend.text;
                String bgColor = tagExtend.bgColor;
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(bgColor)) {
                    tvFeedTag.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.works.tagIcon)) {
                        tagImg.setVisibility(View.VISIBLE);
                        FrescoUtils.loadImage(mContext, item.works.tagIcon, tagImg);
                    } else {
                        tagImg.setVisibility(View.GONE);
                    }
                }else {
                    // The corner tag and the tag icon are never shown together.
                    tagImg.setVisibility(View.GONE);
                    // Strings that StringUtil.isColor rejects never reach Color.parseColor, which
                    // throws on a colour it cannot parse; the default feed tag colour is used
                    // instead.
                    if (StringUtil.isColor(bgColor)) {
                        tvFeedTag.setBackgroundColor(Color.parseColor(bgColor));
                    } else {
                        tvFeedTag.setBackgroundColor(ContextCompat.getColor(mContext, R.color.feed_tag_default_color));
                    }
                    tvFeedTag.setText(text);
                    // The corner size is 40 dp converted to pixels for this screen.
                    tvFeedTag.setCornerSize(DisplayUtil.dipToPixels(mContext, 40.0F));
                }
            } else {
                tvFeedTag.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.works.tagIcon)) {
                    tagImg.setVisibility(View.VISIBLE);
                    FrescoUtils.loadImage(mContext, item.works.tagIcon, tagImg);
                } else {
                    tagImg.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(item.works.score)) {
                rbFeedGrade.setVisibility(View.VISIBLE);
                // The score is halved for the bar, so a score that getFloat reads as 8.6 shows
                // 4.3; an empty score hides the bar but keeps its space.
                float score = MessageFormatUtils.getFloat(item.works.score);
                rbFeedGrade.setRating(score / 2);
            } else {
                rbFeedGrade.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no work, each work view is emptied or hidden, and setController(null) clears
            // the cover's image controller.
            description.setText("");
            img.setController(null);
            tagText.setVisibility(View.INVISIBLE);
            tvFeedTag.setVisibility(View.GONE);
            tagImg.setVisibility(View.GONE);
            rbFeedGrade.setVisibility(View.INVISIBLE);
        }

        /***
         * 作品信息的所有者信息
         */
        if (item.user != null) {
            // The owner's id is kept under avatar_tag on both views; without a user the tag is set
            // to null so no earlier owner's id stays.
            name.setTag(R.id.avatar_tag, item.user.id);
            avatar.setTag(R.id.avatar_tag, item.user.id);
        } else {
            name.setTag(R.id.avatar_tag, null);
            avatar.setTag(R.id.avatar_tag, null);
        }
        // The video view is hidden at the end of every bind.
        videoView.setVisibility(View.INVISIBLE);
    }

}
