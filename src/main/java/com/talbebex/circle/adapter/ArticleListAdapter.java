/*
 * Fills one feed row per ArticleItem: the author header with a follow button, either a three-slot
 * photo strip or a video cover, the title, body, location and time, an optional source-circle
 * line, and the like, comment and share counts. convert runs on each bind and hands the author and
 * media parts to the private helpers. showFocuse runs after setUserMsg, so its choice of
 * follow-button visibility is the one that stays. The host sets groupId and the image listener,
 * may fill and clear tempUserFollowStatus, and calls checkAndPlayVideo itself to play one visible
 * video and stop the others.
 */
package com.talbebex.circle.adapter;

import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.circle.holder.ArticleListHolder;
import com.talbebex.circle.model.ArticleItem;
import com.talbebex.circle.model.PhotoItem;
import com.talbebex.circle.view.ArticleImageView;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.StringUtil;
import com.talbebex.utils.WindowUtils;

import java.util.HashMap;

/**
 * 帖子列表
 */

public class ArticleListAdapter extends BaseQuickAdapter<ArticleItem, ArticleListHolder> {
    /**
     * Receives taps on the photo slots; it is read only at tap time, so it may be set after rows
     * are bound.
     */
    private ImgClickListener listener;
    /**
     * Id of the circle this list is shown inside; posts from that same circle get no source-circle
     * line.
     */
    private String groupId;
    /**
     * Follow states keyed by user id, read by showFocuse for users whose item status is "1" or
     * "3"; entries stay until clearTempUserStatus empties the map.
     */
    public HashMap<String, String> tempUserFollowStatus = new HashMap<>();

    public ArticleListAdapter(int layoutId) {
        super(layoutId);
    }

    public void setListener(ImgClickListener imgClickListener) {
        this.listener = imgClickListener;
    }

    public void setGroupId(String id) {
        this.groupId = id;
    }

    @Override
    protected void convert(ArticleListHolder helper, ArticleItem articleItem) {

        if (articleItem.userItem != null) {
            setUserMsg(helper, articleItem.userItem);
            showFocuse(helper, articleItem.userItem);
        }
        // Media is chosen in order: any photos win, then a positive video length, else neither
        // block shows; for example, no photos and fileLong "15" binds the video block.
        if (articleItem.photos != null && !articleItem.photos.isEmpty()) {
            setPhotosMsg(helper, articleItem);
        } else if (MessageFormatUtils.getInteger(articleItem.fileLong) > 0) {
            setVideoMsg(helper, articleItem);
        } else {

            // Both blocks are hidden here because a recycled holder may still show the previous
            // article's media.
            helper.videoParent.setVisibility(View.GONE);
            helper.imgLayout.setVisibility(View.GONE);
        }
        helper.time.setText(StringUtil.getDate(MessageFormatUtils.getLong(articleItem.createTime)));
        //文章标题
        if (!TextUtils.isEmpty(articleItem.title)) {
            helper.articleTitle.setVisibility(View.VISIBLE);
            helper.articleTitle.setText(articleItem.title);
        } else {
            helper.articleTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(articleItem.location)) {
            helper.location.setVisibility(View.VISIBLE);
            helper.location.setText(articleItem.location);
        } else {
            // INVISIBLE rather than GONE keeps the location's space in the row when it is empty.
            helper.location.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(articleItem.content)) {
            helper.articleContent.setVisibility(View.VISIBLE);
            helper.articleContent.setText(articleItem.content);
        } else {
            helper.articleContent.setVisibility(View.GONE);
        }
        // Reset on every bind so a recycled row never keeps an older source label.
        helper.from.setVisibility(View.INVISIBLE);
        if (articleItem.groupInfo != null && !TextUtils.isEmpty(articleItem.groupInfo.title) && !TextUtils.equals(articleItem.groupInfo.id, groupId)) {
            helper.from.setVisibility(View.VISIBLE);

            SpannableString spannableString = new SpannableString(String.format("来自圈子   %s", articleItem.groupInfo.title));
            // Colours only the circle title at the end of the text: for the title "Run" the whole
            // string is 10 chars long, so the span covers 7 to 10.
            spannableString.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(mContext, R.color.purple_32)), spannableString.length() - articleItem.groupInfo.title.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.from.setText(spannableString);
        }


         /*设置点赞数*/
        helper.tvPraise.setText(MessageFormatUtils.getNumberText(articleItem.likeNum));

         /*设置评论数*/
        helper.tvComment.setText(MessageFormatUtils.getNumberText(articleItem.commentNum));

        /*设置分享数*/
        helper.tvShare.setText(MessageFormatUtils.getNumberText(articleItem.shareNum));

        helper.tvComment.setClickable(false);
        /*初始化点赞的图片*/
        // 1已赞
        if (!TextUtils.isEmpty(articleItem.isLike) && TextUtils.equals("1", articleItem.isLike)) {
            helper.tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praised, 0, 0, 0);
        } else {
            helper.tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praise, 0, 0, 0);
        }

        // A type "1" article gets its top marker beside the title, or beside the content when
        // there is no title.
        if (!TextUtils.isEmpty(articleItem.title)) {
            helper.articleTitle.setCompoundDrawablesWithIntrinsicBounds(TextUtils.equals(articleItem.type, "1") ? R.mipmap.icon_article_top : 0, 0, 0, 0);
        } else {
            helper.articleContent.setCompoundDrawablesWithIntrinsicBounds(TextUtils.equals(articleItem.type, "1") ? R.mipmap.icon_article_top : 0, 0, 0, 0);
        }

        /*设置点击事件*/
        helper.addOnClickListener(R.id.tv_praise);
        // These ids are reported through the base adapter's item-child click callback, where the
        // host handles like, follow, share, menu and profile taps.
        helper.addOnClickListener(R.id.follow_layout);
        helper.addOnClickListener(R.id.tv_share);
        helper.addOnClickListener(R.id.btn_menu);
        helper.addOnClickListener(R.id.avatar);
        helper.addOnClickListener(R.id.nickname);
    }

    @Override
    protected ArticleListHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        // Builds the custom holder so that convert and the helpers can use its typed view fields
        // instead of looking views up by id.
        return new ArticleListHolder(getItemView(mLayoutResId, parent));
    }

    /**
     * The avatar shows the image when a URL is present; otherwise it is given the nickname and
     * user id to draw instead.
     */
    private void setUserMsg(ArticleListHolder helper, final UserItem userItem) {

        if (!TextUtils.isEmpty(userItem.avatar)) {
            helper.avatar.setImageViewUrl(userItem.avatar);
        } else {
            helper.avatar.setText(userItem.nickname);
            helper.avatar.setUserId(userItem.id);
        }
        // A tutorId above zero shows the badge; INVISIBLE keeps the nickname in the same place
        // when it is hidden.
        helper.iconVip.setVisibility(MessageFormatUtils.getInteger(userItem.tutorId) > 0 ? View.VISIBLE : View.INVISIBLE);
        helper.nickname.setText(!TextUtils.isEmpty(userItem.nickname) ? userItem.nickname : "");
        // The signed-in user gets no follow button on their own posts; for other users both follow
        // views are drawn from followStatus.
        if (!TextUtils.isEmpty(userItem.id) && TextUtils.equals(userItem.id, TalbeBexSharedPrefrence.getUserId(mContext))) {
            helper.followLayout.setVisibility(View.INVISIBLE);
        } else {
            helper.followLayout.setVisibility(View.VISIBLE);
            FollowHelper.updateFollowState(mContext, helper.follow, userItem.followStatus);
            FollowHelper.updateFollowState(mContext, helper.followAnim, userItem.followStatus);
        }

    }

    /**
     * Fills exactly three child slots of imgLayout, so that layout must hold at least three
     * ArticleImageView children.
     */
    private void setPhotosMsg(ArticleListHolder helper, final ArticleItem item) {
        helper.videoParent.setVisibility(View.GONE);
        helper.imgLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < 3; i++) {
            final ArticleImageView img = (ArticleImageView) helper.imgLayout.getChildAt(i);
            if (i < item.photos.size()) {
                img.setVisibility(View.VISIBLE);
                PhotoItem photoItem = item.photos.get(i);
                if (photoItem != null) {
                    if (!TextUtils.isEmpty(photoItem.thumb)) {
                        FrescoUtils.loadImage(mContext, photoItem.thumb, img);
                    } else {
                        FrescoUtils.loadImage(mContext, R.mipmap.img_banner_default, img);
                    }
                    // The third slot receives the total photo count when there are more than three
                    // (5 photos passes 5), and 0 otherwise.
                    if (i == 2) {
                        if (item.photos.size() > 3) {
                            img.setSize(item.photos.size());
                        } else {
                            img.setSize(0);
                        }
                    }

                    // Copied to a final local so the anonymous click listener reports this slot's
                    // own index.
                    final int p = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.imgClick(p, item);
                            }
                        }
                    });
                }
            } else {
                // Unused slots are INVISIBLE so the filled slots keep their width and place.
                img.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 清除关注缓存状态
     */
    public void clearTempUserStatus() {
        // The field is public and can be reassigned, hence the null check.
        if (tempUserFollowStatus != null) {
            tempUserFollowStatus.clear();
        }
    }

    /**
     * Decides the follow button's final visibility. It is shown for another user whose status is
     * neither "1" nor "3". Otherwise it is shown only when tempUserFollowStatus holds that user,
     * and the stored status is then copied into the item. In every other case it is hidden.
     */
    private void showFocuse(ArticleListHolder helper, final UserItem user) {
        if (!TextUtils.equals(user.id, TalbeBexSharedPrefrence.getUserId(mContext))
                && !TextUtils.equals(user.followStatus, "1") && !TextUtils.equals(user.followStatus, "3")) {
            helper.followLayout.setVisibility(View.VISIBLE);
            helper.followLayout.setAlpha(1);
        } else if (tempUserFollowStatus != null && tempUserFollowStatus.containsKey(user.id)) {
            user.followStatus = tempUserFollowStatus.get(user.id);
            helper.followLayout.setVisibility(View.VISIBLE);
            helper.followLayout.setAlpha(1);
        } else {
            helper.followLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void setVideoMsg(ArticleListHolder helper, ArticleItem item) {
        helper.videoParent.setVisibility(View.VISIBLE);
        helper.imgLayout.setVisibility(View.GONE);
        SimpleDraweeView sv_cover = helper.getView(R.id.video_cover);
        if (!TextUtils.isEmpty(item.videoCover)) {
            FrescoUtils.loadImage(mContext, item.videoCover, sv_cover);
        } else {
            FrescoUtils.loadImage(mContext, R.mipmap.img_banner_default, sv_cover);
        }
        // The play count is always hidden in this list.
        helper.setVisible(R.id.video_play_num, false);
        if (!TextUtils.isEmpty(item.fileLong)) {
            // fileLong holds seconds and the formatter takes milliseconds, so "90" is passed as
            // 90000.
            int videoLong = Integer.valueOf(item.fileLong);
            helper.setText(R.id.video_time, StringUtil.getMediaTimeFormat(videoLong * 1000));
        } else {
            // An empty length shows a single space in place of a time.
            helper.setText(R.id.video_time, " ");
        }
    }

    /**
     * Callback for photo taps, giving the slot index (0 to 2) and the tapped article.
     */
    public interface ImgClickListener {
        void imgClick(int position, ArticleItem item);
    }

    /**
     * Walks every adapter position, but only holders attached to the RecyclerView are found, and
     * the rest are skipped. The header count is subtracted to get the data index, and positions
     * outside the data, such as headers and footers, are skipped. The first row whose video view
     * is on screen and whose coverUrl starts with "http" plays. A row already showing its video
     * view is not restarted, so repeated calls while scrolling keep playback going. Every other
     * row has its video view hidden and, if it is playing, stopped and rebound through
     * notifyItemChanged.
     */
    public void checkAndPlayVideo(RecyclerView mRecyclerView) {
        boolean hasPlaying = false;
        for (int i = 0; i < getItemCount(); i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder == null) continue;
            View view = viewHolder.itemView;
            if (view == null) continue;
            if (viewHolder instanceof ArticleListHolder) {
                ArticleListHolder holder = (ArticleListHolder) viewHolder;
                int headerLayoutCount = getHeaderLayoutCount();
                int position = i - headerLayoutCount;
                if (position < 0 || position >= getData().size()) continue;
                ArticleItem itemData = getItem(i - headerLayoutCount);
                if (WindowUtils.isVisible(holder.videoView)) {
                    if (!hasPlaying) {
                        if (!TextUtils.isEmpty(itemData.coverUrl) && itemData.coverUrl.startsWith("http")) {
                            if (holder.videoView.getVisibility() != View.VISIBLE) {
                                holder.videoView.setVisibility(View.VISIBLE);
                                holder.videoView.play(itemData.coverUrl,itemData.id);
                            }
                            // Set only when a URL qualifies, so a visible row without one does not
                            // stop a later row from playing.
                            hasPlaying = true;
                        }
                    } else {
                        holder.videoView.setVisibility(View.INVISIBLE);
                        if (holder.videoView.isPlaying()) {
                            holder.videoView.stop();
                            notifyItemChanged(i);
                        }
                    }
                } else if (holder.videoView != null) {
                    holder.videoView.setVisibility(View.INVISIBLE);
                    if (holder.videoView.isPlaying()) {
                        holder.videoView.stop();
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

}
