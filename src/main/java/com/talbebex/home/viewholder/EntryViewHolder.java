/*
 * Fills one feed row for a published work. The row shows the author's avatar, name and tutor
 * badge, the post time, and the work's cover, title, a summary line, a tag and a star rating.
 * onBindViewHolder reads the FeedItem held by FeedItemAdapter and sets each conditional view's
 * visibility in every branch, because rows are recycled. The toProfile listener is set on one
 * holder and copied to each holder made by createNewViewHolder. It is attached to both the name
 * and the avatar, whose avatar_tag tag carries the user id.
 */
package com.talbebex.home.viewholder;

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
import com.talbebex.base.adapter.BaseViewHolder;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.view.CornerTextView;
import com.talbebex.home.view.FeedVideoPlayView;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class EntryViewHolder extends BaseViewHolder<FeedItemAdapter> {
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
    @Bind(R.id.feed_time)
    TextView feedTime;

    /**
     * A single click listener shared by the name and the avatar; when it is null, onBindViewHolder
     * sets null on both views.
     */
    View.OnClickListener toProfile;

    public EntryViewHolder(Context context,int viewHolderType) {
        super(context,viewHolderType);
    }

    public void setNameAndAvatarClick(View.OnClickListener onClick) {
        toProfile = onClick;
    }

    @Override
    public BaseViewHolder createNewViewHolder() {
        // Only toProfile and the content id carry over, so setting the listener after holders
        // exist does not update them.
        EntryViewHolder entryViewHolder=new EntryViewHolder(mContext,mViewHolderType);
        entryViewHolder.setNameAndAvatarClick(toProfile);
        entryViewHolder.resetContentId(mNewContentId);
        return entryViewHolder;
    }

    @Override
    public void afterBind() {

    }

    @Override
    public int getContentId() {
        return R.layout.feed_adapter_layout;
    }

    @Override
    public void onBindViewHolder(int position, final FeedItemAdapter dataAdapter, int dataIndex, ViewGroup parent) {
        FeedItem feedItem=dataAdapter.mFeedItem;
        // Clearing the name and resetting the avatar first keeps a recycled row from showing the
        // previous user when the new item's fields are empty.
        name.setText("");
        avatar.reset();
        if (feedItem.user != null) {

            // Without an avatar URL, the avatar gets the user id and nickname instead of an image.
            if (!TextUtils.isEmpty(feedItem.user.avatar)) {
                avatar.setImageViewUrl(feedItem.user.avatar);
            } else {
                avatar.setUserId(feedItem.user.id);
                avatar.setText(feedItem.user.nickname);
            }
            name.setText(!TextUtils.isEmpty(feedItem.user.nickname) ? feedItem.user.nickname : "");
            // The VIP icon shows only when tutorId gives an integer above zero.
            iconVip.setVisibility(MessageFormatUtils.getInteger(feedItem.user.tutorId) > 0 ? View.VISIBLE : View.GONE);

        }else{
            iconVip.setVisibility(View.GONE);
            avatar.setImageResource(R.mipmap.head_unlogin);
        }

        feedTime.setVisibility(View.VISIBLE);
        feedTime.setText(StringUtil.getFeedDate(MessageFormatUtils.getLong(feedItem.createTime)));

        if(feedItem.works != null ){

            description.setText(!TextUtils.isEmpty(feedItem.works.title) ? feedItem.works.title : "");

            StringBuilder builder = new StringBuilder();
            FrescoUtils.loadImage(mContext,feedItem.works.coverPhoto,img);
            // A length over 60 is split into minutes and seconds, so 125 shows 2'5" after the type
            // label, while exactly 60 takes the other branch and shows 60". A type of 1 picks the
            // first label and any other type picks the second.
            if(feedItem.works.fileLong > 60) {
                builder.append(String.format("%s  %d'%d\"", feedItem.works.type == 1? "音频":"视频", feedItem.works.fileLong / 60,
                        feedItem.works.fileLong % 60));
            } else {
                builder.append(String.format("%s  %d\"", feedItem.works.type == 1? "音频":"视频", feedItem.works.fileLong));
            }
            final int playNum = MessageFormatUtils.getInteger(feedItem.works.playNumber);
            // The play count and the review count are each added only when positive, and each
            // comes after a separator padded with tabs, so a work with neither shows only the type
            // and the length.
            if(playNum > 0){
                builder.append("\t\t|\t\t");
                builder.append("收听\t\t"+MessageFormatUtils.getNumberText(feedItem.works.playNumber));
            }

            int recommendNum = MessageFormatUtils.getInteger(feedItem.works.recommendNum);
            if (recommendNum > 0) {
                builder.append("\t\t|\t\t");
                builder.append("乐评\t\t" + MessageFormatUtils.getNumberText(feedItem.works.recommendNum));
            }
            typenameAndTime.setText(builder.toString());
            if(!TextUtils.isEmpty(feedItem.works.tagText)){
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(feedItem.works.tagText);
            }else{
                // INVISIBLE rather than GONE keeps the tag's space in the layout.
                tagText.setVisibility(View.INVISIBLE);
            }

            if (feedItem.works.tagExtend != null) {
                tvFeedTag.setVisibility(View.VISIBLE);
                String text = feedItem.works.tagExtend.text;
                String bgColor = feedItem.works.tagExtend.bgColor;
                // A text tag needs both text and a background colour; if either is empty, the icon
                // tag is tried instead, just as when tagExtend is absent. A colour that
                // StringUtil.isColor rejects falls back to feed_tag_default_color and is never
                // passed to Color.parseColor.
                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(bgColor)) {
                    tagImg.setVisibility(View.GONE);
                    if (StringUtil.isColor(bgColor)) {
                        tvFeedTag.setBackgroundColor(Color.parseColor(bgColor));
                    } else {
                        tvFeedTag.setBackgroundColor(ContextCompat.getColor(mContext,R.color.feed_tag_default_color));
                    }
                    tvFeedTag.setText(text);
                    // The corner size is 40dp converted to pixels for the current display.
                    tvFeedTag.setCornerSize(DisplayUtil.dipToPixels(mContext, 40));
                } else {
                    tvFeedTag.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(feedItem.works.tagIcon)) {
                        tagImg.setVisibility(View.VISIBLE);
                        FrescoUtils.loadImage(mContext, feedItem.works.tagIcon, tagImg);
                    } else {
                        tagImg.setVisibility(View.GONE);
                    }
                }
            } else {//不返回直接隐藏
                tvFeedTag.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(feedItem.works.tagIcon)) {
                    tagImg.setVisibility(View.VISIBLE);
                    FrescoUtils.loadImage(mContext, feedItem.works.tagIcon, tagImg);
                } else {
                    tagImg.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(feedItem.works.score)) {
                rbFeedGrade.setVisibility(View.VISIBLE);
                float score = MessageFormatUtils.getFloat(feedItem.works.score);
                // The parsed score is halved for the rating bar, so a score of "8" shows 4.
                rbFeedGrade.setRating(score / 2);
            } else {
                rbFeedGrade.setVisibility(View.INVISIBLE);
            }
        }

        if (feedItem.user != null) {
            // Each row stores its own user id, and stores null when there is no user, so the
            // shared listener does not read a recycled row's old id from the clicked view.
            name.setTag(R.id.avatar_tag, feedItem.user.id);
            avatar.setTag(R.id.avatar_tag, feedItem.user.id);
        } else {
            name.setTag(R.id.avatar_tag, null);
            avatar.setTag(R.id.avatar_tag, null);
        }

        // The video view is hidden on every bind of this row type.
        videoView.setVisibility(View.INVISIBLE);

        name.setOnClickListener(toProfile);
        avatar.setOnClickListener(toProfile);

    }
}
