/*
 * Binds one short-video feed row and drives its playback overlay. convert looks up every row view,
 * fills cover, title, counts and author info from the FeedItem, and wires the click handlers. It
 * then applies the item's stored mPlayState through toggleState. Because the state lives on the
 * FeedItem, a rebound holder is redrawn in the right state, while the view fields and feedItem
 * reflect the most recent convert call. Tapping the video cycles between PLAYING and SHOW_INFO,
 * and the Handler returns to PLAYING after a delay.
 */
package com.talbebex.feed2.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.FeedItem;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.utils.Debug;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.views.RoundImageView;
import com.wang.avi.AVLoadingIndicatorView;

public class FeedShortVideoEntity extends BaseFeedEntity {

    public TextureView videoView;
    private SimpleDraweeView ivVideoCover;
    private SimpleDraweeView ivVideoShadow;
    public AVLoadingIndicatorView loadingView;
    private TextView tvVideoTitle;
    private TextView tvVideoPlayNum;
    private TextView tvVideoAllTime;
    private LinearLayout llSeekBar;
    public TextView tvSeekCurTime;
    private TextView tvSeekAllTime;
    private ImageView ivFullScreen;
    public SeekBar seekBar;
    private ImageView btnPlay;
    private RoundImageView ivUserAvatar;
    private ImageView ivVipIcon;
    private ImageView ivShare;
    private TextView tvUserName;
    private TextView tvFocus;
    private TextView tvComment;
    private FeedItem feedItem;

    private int position;
    private String videoUrl;

    /**
     * Any message delivered here, whatever its what code, sets the current feedItem to PLAYING and
     * hides the overlay. The video tap handler posts it as 109 to end the SHOW_INFO overlay after
     * 2500 ms.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            toggleState(getFeedItem().mPlayState = PlayState.PLAYING);
            return true;
        }
    });

    public FeedShortVideoEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, FeedItem item) {
        // The order matters: initViews must run first, because setData, setListener and
        // toggleState all use the view fields it assigns. feedItem is stored before toggleState
        // reads its state.
        this.feedItem = item;
        initViews(holder);
        setData(holder, item);
        setListener(holder, item);
        toggleState(feedItem.mPlayState);
        // getPosition returns this value, and it is only refreshed on the next convert.
        position = holder.getAdapterPosition();
    }

    /**
     * Reassigns every view field from the given holder, so after each convert they point at this
     * holder's views rather than those of an earlier bind.
     */
    private void initViews(BaseViewHolder holder) {
        videoView = (TextureView) holder.getView(R.id.video_view);
        ivVideoCover = (SimpleDraweeView) holder.getView(R.id.iv_short_video_cover);
        ivVideoShadow = (SimpleDraweeView) holder.getView(R.id.iv_shadow);
        loadingView = (AVLoadingIndicatorView) holder.getView(R.id.loading);
        tvVideoTitle = (TextView) holder.getView(R.id.tv_short_video_title);
        tvVideoPlayNum = (TextView) holder.getView(R.id.tv_short_video_play_num);
        tvVideoAllTime = (TextView) holder.getView(R.id.tv_short_video_all_time);
        llSeekBar = (LinearLayout) holder.getView(R.id.layout_short_video_progress);
        tvSeekCurTime = (TextView) holder.getView(R.id.tv_time_current);
        tvSeekAllTime = (TextView) holder.getView(R.id.tv_time_all);
        ivFullScreen = (ImageView) holder.getView(R.id.iv_full_screen);
        seekBar = (SeekBar) holder.getView(R.id.seek_bar);
        btnPlay = (ImageView) holder.getView(R.id.btn_play);
        ivUserAvatar = (RoundImageView) holder.getView(R.id.iv_user_avatar);
        ivVipIcon = (ImageView) holder.getView(R.id.iv_vip_icon);
        ivShare = (ImageView) holder.getView(R.id.iv_share_short_video);
        tvUserName = (TextView) holder.getView(R.id.tv_user_name);
        tvFocus = (TextView) holder.getView(R.id.tv_focus);
        tvComment = (TextView) holder.getView(R.id.tv_comment_short_video);
    }

    private void setData(BaseViewHolder holder, FeedItem item) {
        // The play button carries this entity as its tag, so a click reported for the button can
        // be traced back to this entity and its item.
        btnPlay.setTag(this);
        if (item != null && item.works != null) {

            if (item.works.fileAddr != null) {
                // When fileAddr is null this is skipped, and videoUrl keeps whatever the previous
                // bind set.
                videoUrl = item.works.fileAddr.url;
            }

            // With no cover URL the default banner is loaded directly, so a recycled row does not
            // keep the previous cover.
            if (!TextUtils.isEmpty(item.works.coverPhoto)) {
                FrescoUtils.loadImage(context, item.works.coverPhoto, R.mipmap.img_banner_default, ivVideoCover);
            } else {
                FrescoUtils.loadImage(context, R.mipmap.img_banner_default, ivVideoCover);
            }

            tvVideoTitle.setText(TextUtils.isEmpty(item.works.title) ? "" : item.works.title);

            // playNumber goes through StringUtil.formatData into the str_video_play_num format
            // string; an empty value shows as "0".
            tvVideoPlayNum.setText(String.format(context.getResources().getString(R.string.str_video_play_num),
                    TextUtils.isEmpty(item.works.playNumber) ? "0" : StringUtil.formatData(item.works.playNumber)));

            tvVideoAllTime.setText(TextUtils.isEmpty(item.works.showLabel) ? "" : item.works.showLabel);
            // The seek labels restart at "00:00", with the total taken from showLabel, the same
            // text as the duration badge.
            tvSeekCurTime.setText("00:00");
            tvSeekAllTime.setText(TextUtils.isEmpty(item.works.showLabel) ? "" : item.works.showLabel);

            //=========================由于RoundImageView的复用导致, 所以要重置在设置数据=========================
            ivUserAvatar.reset();
            // The name and VIP icon are cleared as well, so a row whose item has no user shows
            // neither instead of the previous row's values.
            tvUserName.setText("");
            ivVipIcon.setVisibility(View.INVISIBLE);

            if (item.user != null) {

                tvUserName.setText(TextUtils.isEmpty(item.user.nickname) ? "" : item.user.nickname);
                // Avatar order: a URL loads the image with head_unlogin as placeholder. With no
                // URL but both a nickname and an id, the nickname is drawn as text at size 12.
                // Otherwise the view stays in its reset state.
                if (!TextUtils.isEmpty(item.user.avatar)) {
                    FrescoUtils.loadImage(context, item.user.avatar, R.mipmap.head_unlogin, ivUserAvatar);
                } else if (!TextUtils.isEmpty(item.user.nickname) && !TextUtils.isEmpty(item.user.id)) {
                    ivUserAvatar.setUserId(item.user.id);
                    ivUserAvatar.setText(item.user.nickname, 12);
                }

                //======================================vip身份==========================================
                if (!TextUtils.isEmpty(item.user.tutorId) && !TextUtils.equals("0", item.user.tutorId)) {
                    ivVipIcon.setVisibility(View.VISIBLE);
                } else {
                    ivVipIcon.setVisibility(View.INVISIBLE);
                }

                showFocusInfo(holder, item.user);
            }

            tvComment.setText(TextUtils.isEmpty(item.comment_num) ? "0" : StringUtil.formatData(item.comment_num));
        }
    }

    private void setListener(BaseViewHolder holder, final FeedItem item) {
        holder.addOnClickListener(R.id.btn_play);
        holder.addOnClickListener(R.id.iv_full_screen);
        holder.addOnClickListener(R.id.iv_share_short_video);

        // Tap state machine: STOP opens this work's detail page. PLAYING switches to SHOW_INFO and
        // posts 109 to return to PLAYING in 2500 ms. PAUSE or SHOW_INFO returns to PLAYING at once
        // and drops any pending 109. Example: tap while playing and the overlay shows; tap again
        // after 1 s and playback view returns with the timer cancelled.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.mPlayState == PlayState.STOP) {
                    Debug.log("jql", "Go WorkDetailActivity.................");
                    VarietyDetailActivity.launch(context, item.works.id, adapter.getR());
                } else if (item.mPlayState == PlayState.PLAYING) {
                    toggleState(item.mPlayState = PlayState.SHOW_INFO);
                    handler.sendEmptyMessageDelayed(109, 2500);
                } else {
                    toggleState(item.mPlayState = PlayState.PLAYING);
                    if (handler.hasMessages(109)) {
                        handler.removeMessages(109);
                    }
                }
            }
        });

        // Without a user the listeners are set to null, so a recycled avatar or name does not open
        // the previous row's profile.
        if (item != null && item.user != null) {
            ivUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile launch carries the author id under "user_id" and the adapter's
                    // getR() value under "r".
                    Bundle b = new Bundle();
                    b.putString("user_id", item.user.id);
                    b.putString("r", adapter.getR());
                    ProfileActivity.launch(context, b);
                }
            });

            tvUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("user_id", item.user.id);
                    b.putString("r", adapter.getR());
                    ProfileActivity.launch(context, b);
                }
            });
        } else {
            ivUserAvatar.setOnClickListener(null);
            tvUserName.setOnClickListener(null);
        }
    }

    /**
     * Changes visibility and the button icon only. PLAYING leaves videoView as it is and shows
     * loadingView only while videoView is hidden. PAUSE and SHOW_INFO differ only in the icon.
     */
    public void toggleState(PlayState state) {
        switch (state) {
            case STOP:
                visiable(ivVideoCover, ivVideoShadow, tvVideoTitle, tvVideoPlayNum, tvVideoAllTime, btnPlay);
                invisiable(videoView, llSeekBar, loadingView);
                btnPlay.setImageResource(R.mipmap.icon_feed2_play);
                break;
            case PLAYING:
                // Started from STOP the video view is still hidden, so the spinner shows until
                // onPrepared shows the video.
                if (videoView.getVisibility() != View.VISIBLE) visiable(loadingView);
                invisiable(ivVideoCover, ivVideoShadow, tvVideoTitle, tvVideoPlayNum, tvVideoAllTime, btnPlay, llSeekBar);
                btnPlay.setImageResource(R.mipmap.icon_feed2_pause);
                break;
            case PAUSE:
                visiable(videoView, ivVideoShadow, tvVideoTitle, tvVideoPlayNum, btnPlay, llSeekBar);
                invisiable(ivVideoCover, tvVideoAllTime, loadingView);
                btnPlay.setImageResource(R.mipmap.icon_feed2_play);
                break;
            case SHOW_INFO:
                visiable(videoView, ivVideoShadow, tvVideoTitle, tvVideoPlayNum, btnPlay, llSeekBar);
                invisiable(ivVideoCover, tvVideoAllTime, loadingView);
                btnPlay.setImageResource(R.mipmap.icon_feed2_pause);
                break;
        }
    }

    /**
     * Makes each non-null view VISIBLE, changing only those not already visible; a null or empty
     * array does nothing.
     */
    private void visiable(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Switches only currently VISIBLE views to INVISIBLE, so they keep their layout space; a view
     * that is GONE stays GONE.
     */
    private void invisiable(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    if (view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Per-item playback state kept in FeedItem.mPlayState; toggleState maps each value to a fixed
     * set of visible views and a button icon.
     */
    public enum PlayState {
        STOP,
        PLAYING,
        PAUSE,
        SHOW_INFO
    }
}
