/*
 * Binds a standard work card. It shows the author header (avatar, name and VIP badge), then, when
 * works is present, the title, cover, corner tags and star rating, and finally hides the video
 * view. The text corner tag is handled on its own. A tagExtend with both text and bgColor replaces
 * the image tag; otherwise the tagIcon image is shown when present. The name and avatar tags carry
 * the author id for click handling, or null when there is no author.
 */
package com.talbebex.feed.feed2.entity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.TagExtendModel;
import com.talbebex.home.view.CornerTextView;
import com.talbebex.home.view.FeedVideoPlayView;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class NormalEntity extends FeedEntity {

    public NormalEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, FeedItem item) {
        TextView name = (TextView) holder.getView(R.id.name);//名字
        RoundImageView avatar = (RoundImageView) holder.getView(R.id.avatar);//头像

        SimpleDraweeView img = (SimpleDraweeView) holder.getView(R.id.img);//作品封面
        SimpleDraweeView tagImg = (SimpleDraweeView) holder.getView(R.id.tag_img);//右上角Img标记
        TextView tagText = (TextView) holder.getView(R.id.tag_text);//右上角文字角标
        CornerTextView tvFeedTag = (CornerTextView) holder.getView(R.id.tv_feed_tag);//新的tag
        RatingBar rbFeedGrade = (RatingBar) holder.getView(R.id.rb_feed_grade);//打分


        // The video view is kept in the videoView field, and it is hidden at the end of every
        // bind.
        videoView = (FeedVideoPlayView) holder.getView(R.id.video_view);
        //*************************************** 解决 recyclerView 的视图复用问题
        if (name != null) {
            name.setText("");
        }
        if (avatar != null) {
            avatar.reset();
        }
        // With no author, the VIP badge is hidden and the default head is shown; the name stays
        // empty from the reset above.
        if (item.user != null) {
            if (!TextUtils.isEmpty(item.user.avatar)) {
                //设置头像
                avatar.setImageViewUrl(item.user.avatar);
            } else {
                //若头像为空，则设置默认头像
                avatar.setUserId(item.user.id);
                avatar.setText(item.user.nickname);
            }
            name.setText(TextUtils.isEmpty(item.user.nickname) ? "" : item.user.nickname);
            // 发布人VIP 教授
            holder.setVisible(R.id.icon_vip, MessageFormatUtils.getInteger(item.user.tutorId) > 0);
        } else {
            holder.setVisible(R.id.icon_vip, false);
            avatar.setImageResource(R.mipmap.head_unlogin);
        }

        // When works is null, the title, cover, tags and rating are not touched, so they keep the
        // values from the holder's previous bind.
        if (item.works != null) {
            //作品名称
            holder.setText(R.id.description, TextUtils.isEmpty(item.works.title) ? "" : item.works.title);
            // 作品封面
            FrescoUtils.loadImage(context, item.works.coverPhoto, img);

            //先显示文字角标；有完整的tagExtend时显示新标签，否则显示tagIcon图片角标

            if (!TextUtils.isEmpty(item.works.tagText)) {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(item.works.tagText);
            } else {
                tagText.setVisibility(View.INVISIBLE);
            }

            TagExtendModel tagExtend = item.works.tagExtend;
            if (tagExtend != null) {
                tvFeedTag.setVisibility(View.VISIBLE);
                String text = tagExtend.text;
                String bgColor = tagExtend.bgColor;
                // The new tag needs both text and a background color. If either is missing, it
                // falls back to the old image tag.
                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(bgColor)) {
                    tagImg.setVisibility(View.GONE);
                    // Color.parseColor throws IllegalArgumentException on strings it cannot parse,
                    // so only strings that StringUtil.isColor accepts reach it. Others get the
                    // default tag color.
                    if (StringUtil.isColor(bgColor)) {
                        tvFeedTag.setBackgroundColor(Color.parseColor(bgColor));
                    } else {
                        tvFeedTag.setBackgroundColor(ContextCompat.getColor(context, R.color.feed_tag_default_color));
                    }

                    tvFeedTag.setText(text);
                    tvFeedTag.setCornerSize(DisplayUtil.dipToPixels(context, 40));
                } else {
                    tvFeedTag.setVisibility(View.GONE);
                    //老的模块
                    if (!TextUtils.isEmpty(item.works.tagIcon)) {
                        tagImg.setVisibility(View.VISIBLE);
                        FrescoUtils.loadImage(context, item.works.tagIcon, tagImg);
                    } else {
                        tagImg.setVisibility(View.GONE);
                    }
                }
            } else {
                //老的模块
                tvFeedTag.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.works.tagIcon)) {
                    tagImg.setVisibility(View.VISIBLE);
                    FrescoUtils.loadImage(context, item.works.tagIcon, tagImg);
                } else {
                    tagImg.setVisibility(View.GONE);
                }
            }

            //显示星级评价
            if (!TextUtils.isEmpty(item.works.score)) {
                rbFeedGrade.setVisibility(View.VISIBLE);
                // The score is halved for the rating bar, so "8" gives 4 stars and "7" gives 3.5.
                rbFeedGrade.setRating(MessageFormatUtils.getFloat(item.works.score) / 2);
            } else {
                rbFeedGrade.setVisibility(View.INVISIBLE);
            }

        }
        // The tags are set whether or not works is present, so click handlers always see the
        // current author id or null.
        if (item.user != null) {
            name.setTag(R.id.avatar_tag, item.user.id);
            avatar.setTag(R.id.avatar_tag, item.user.id);
        } else {
            name.setTag(R.id.avatar_tag, null);
            avatar.setTag(R.id.avatar_tag, null);
        }


        videoView.setVisibility(View.INVISIBLE);
    }


}
