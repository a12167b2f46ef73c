/*
 * Fills a RecyclerView for a recommendation detail screen. Position 0 is a header built from the
 * detail data (reviewer, attached work, listen row, comment count), the middle positions are
 * comments drawn as chat bubbles, and the last position is a footer whose hint shows when there
 * are no comments. Header and footer views come from outside through addHeaderView and
 * addFooterView, and comments build up through addComments and addLocalComment. Header taps for
 * listen, share and comments post a map with an "action" key on the default EventBus instead of
 * acting here. Avatar and work taps start activities with the "r" extra taken from setSource. The
 * audio icon state lives in the shared animation and playing fields, which header binds and
 * comment binds both touch.
 */
package com.talbebex.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.WorkDetailActivity;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.RecommendDetailModel;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType, which assigns them by position alone: HEAD for
     * position 0, FOOTER for the last position, COMMENT for the rest.
     */
    private static final int HEAD = 0;
    private static final int COMMENT = 1;
    private static final int FOOTER = 2;
    Context context;
    /**
     * Header holder most recently created in onCreateViewHolder. incrementListenCount writes
     * through it directly, so it is null until a header holder has been made.
     */
    private HeadViewHolder headHolder;
    private View headerView;
    private View footerView;

    /**
     * Detail payload. It is null until setData, and while it is null the header bind skips every
     * detail field.
     */
    private RecommendDetailModel.DataBean data;
    /**
     * Starts as an empty list and is never reassigned. addComments appends pages at the end, and
     * addLocalComment inserts at index 0.
     */
    private List<CommendItemInfo> comments = new ArrayList<>();
    /**
     * Listen count kept as text so it can be shown and bumped locally. setData clears it so the
     * next header bind reloads listen_num from the new detail.
     */
    private String listenCount;
    /**
     * Comment count text. While it is null or empty, the header's comment count view keeps
     * whatever state it last had.
     */
    private String commentCount;

    /**
     * Background of the header's listen icon, captured on every header bind. Before the first
     * header bind it is null, and start/stop then only change the playing flag.
     */
    private AnimationDrawable animation;
    /**
     * Wanted playback state. Each comment bind reapplies it to the animation through
     * startAnimation or stopAnimation.
     */
    private boolean playing = false;
    /**
     * Sent as the "r" extra with every activity this adapter starts. It is empty until setSource
     * is called.
     */
    String source = "";

    public RecommendListAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * Once stored, the header counts toward getItemCount and takes position 0.
     */
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        c(0);
    }

    /**
     * getItemCount is read after the footer is stored, so it already includes the footer and the
     * index passed is the footer's own position. For example, with a header and 3 comments the
     * count is 5 and 4 is passed.
     */
    public void addFooterView(View footerView) {
        this.footerView = footerView;
        c(getItemCount() - 1);
    }

    /**
     * Clearing listenCount makes the next header bind take listen_num from the new detail instead
     * of keeping a count carried over from earlier data.
     */
    public void setData(RecommendDetailModel.DataBean detail) {
        this.data = detail;
        this.listenCount = null;
        b();
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Appends the items with no duplicate check. A null list throws from addAll.
     */
    public void addComments(List<CommendItemInfo> items) {
        comments.addAll(items);
        b();
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
        b();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == HEAD) {
            headHolder = new HeadViewHolder(headerView);
            return headHolder;
        } else if (footerView != null && viewType == FOOTER) {
            return new FooterViewHolder(footerView);
        }
        // With a null parent, LayoutInflater ignores the layout_ attributes on the row's root, so
        // the row does not get the RecyclerView's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comment, null);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == HEAD) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            // Assumes the listen icon's background is an AnimationDrawable. Because the field is
            // replaced on each header bind, startAnimation and stopAnimation act on the header
            // bound most recently.
            animation = (AnimationDrawable) headHolder.iconView.getBackground();
            if (this.data != null) {
                final RecommendDetailModel.RecommendBean recommend = this.data.recommend;
                final RecommendDetailModel.WorksBean works = this.data.works;
                if (recommend != null) {
                    final UserItem user_info = recommend.user_info;
                    if (user_info != null) {
                        // When there is no avatar URL, the avatar view gets the user id and
                        // nickname instead.
                        if (!TextUtils.isEmpty(user_info.avatar)) {
                            headHolder.avatarView.setAvatarUrl(user_info.avatar);
                        } else {
                            headHolder.avatarView.setUserId(user_info.id);
                            headHolder.avatarView.setNickname(user_info.nickname);
                        }
                        headHolder.nameView.setText(user_info.nickname);
                        if (!TextUtils.isEmpty(recommend.create_time)) {
                            // create_time must hold a decimal long. parseLong throws
                            // NumberFormatException for anything else, while an empty or null
                            // value is skipped.
                            headHolder.timeView.setText(StringUtil.formatTime(Long.valueOf(Long.parseLong(recommend.create_time))));
                        }
                        headHolder.identityView.setText(user_info.userIdentity);
                        String tutorId = user_info.tutorId;
                        // The badge changes only when tutorId is non-empty: "3" makes it visible
                        // and "0" makes it invisible. With no tutorId, the badge keeps its earlier
                        // visibility.
                        if (!TextUtils.isEmpty(tutorId)) {
                            if (MessageFormatUtils.parseInt(tutorId) > 0) {
                                headHolder.badgeIcon.setVisibility(View.VISIBLE);
                            } else
                                headHolder.badgeIcon.setVisibility(View.INVISIBLE);
                        }

                        // The listener captures the user_info from this bind, so a tap opens the
                        // profile of the reviewer bound at that moment.
                        headHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, ProfileActivity.class);
                                intent.putExtra("user_id", user_info.id);
                                intent.putExtra("r", source);
                                context.startActivity(intent);
                            }
                        });
                    }

                }
                // The works block is shown only here. When works is null, its visibility is left
                // unchanged.
                if (works != null) {
                    headHolder.worksLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(works.cover_photo)) {
                        // The cover is loaded only when a URL is present. Otherwise the view keeps
                        // its current image.
                        Glide.c(context).a(works.cover_photo).f().a(headHolder.coverView);
                    }
                    headHolder.titleView.setText(works.title);
                    headHolder.categoryView.setText(works.category);
                    headHolder.likeView.setText(StringUtil.formatCount(works.like_num));
                    headHolder.playView.setText(StringUtil.formatCount(works.play_num));

                    // An is_like of 0 picks the plain like icon and any other value picks the
                    // selected one. is_listened picks the listen icon the same way.
                    headHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(works.is_like == 0 ? R.drawable.work_detail_like_icon : R.drawable.ic_liked_selected, 0, 0, 0);
                    headHolder.playView.setCompoundDrawablesWithIntrinsicBounds(works.is_listened == 0 ? R.drawable.ic_listen : R.drawable.ic_listened_selected, 0, 0, 0);

                    UserItem user_info = works.user_info;
                    if (user_info != null) {
                        headHolder.workerNameView.setText(user_info.nickname);
                        headHolder.workerIdentityView.setText(user_info.userIdentity);
                    }

                    headHolder.worksLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WorkDetailActivity.class);
                            intent.putExtra("id", works.id);
                            // CLEAR_TOP makes an existing WorkDetailActivity in the task come
                            // forward with the activities above it closed, instead of stacking
                            // another copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("r", source);
                            context.startActivity(intent);
                        }
                    });
                }
                if (data != null) {
                    final RecommendDetailModel.RecommendBean recommendData = data.recommend;
                    if (recommendData != null) {
                        // Takes the server value only after setData, so a rebind keeps any local
                        // increment from incrementListenCount.
                        if (TextUtils.isEmpty(listenCount)) {
                            listenCount = recommendData.listen_num;
                        }
                        headHolder.listenLabel.setText(R.string.listened);
                        headHolder.listenCountView.setText(String.format(context.getString(R.string.listen_count), listenCount));
                        // Appends a literal double quote to the duration, so an audio_long of "12"
                        // is shown as 12".
                        headHolder.durationView.setText(String.format("%s\"", recommendData.audio_long));
                        // A tap only posts action_listen. Playback and calls to startAnimation or
                        // incrementListenCount happen wherever that event is received.
                        headHolder.listenLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "action_listen");
                                EventBus.getDefault().post(params);
                            }
                        });
                    }
                }

            }
            // The share listener is attached even when data is null, so sharing is posted as soon
            // as the header exists.
            headHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "action_share");
                    EventBus.getDefault().post(params);
                }
            });
            // For example, "5" shows 评论（5） and "0" hides the view while keeping its space.
            if (!TextUtils.isEmpty(commentCount)) {
                if (MessageFormatUtils.parseInt(commentCount) > 0) {
                    headHolder.commentCountView.setVisibility(View.VISIBLE);
                    headHolder.commentCountView.setText(String.format("评论（%s）", commentCount));
                } else {
                    headHolder.commentCountView.setVisibility(View.INVISIBLE);
                }
            }
            // Tapping the comment area posts action_head_click instead of opening any input here.
            headHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "action_head_click");
                    EventBus.getDefault().post(params);
                }
            });

        } else if (getItemViewType(position) == COMMENT) {
            CommentViewHolder comHolder = (CommentViewHolder) holder;
            if (comments!=null&&comments.size()>0){
                List<CommendItemInfo> items = comments;
                if (items != null && items.size() > 0) {
                    // Every comment bind pushes the current playing flag to the header icon, so an
                    // animation captured by a later header bind picks up the running state.
                    if (playing) {
                        startAnimation();
                    } else {
                        stopAnimation();
                    }
                    // Subtracts one because the header holds position 0, so adapter position 1
                    // maps to comment index 0, which is the newest local comment after
                    // addLocalComment.
                    CommendItemInfo itemInfo = items.get(position - 1);
                    if (itemInfo != null) {
                        comHolder.contentView.setText(itemInfo.words);
                        // addLocalComment stores createTime in whole seconds, and that value is
                        // passed to formatTime unchanged.
                        comHolder.timeView.setText(StringUtil.formatTime(Long.valueOf(itemInfo.createTime)));
                        final UserItem commentUser = itemInfo.user;
                        if (commentUser != null) {
                            // Unlike the header, the avatar URL is set even when it is empty, with
                            // no fallback to id or nickname.
                            comHolder.avatarView.setAvatarUrl(commentUser.avatar);
                            comHolder.nameView.setText(commentUser.nickname);
                            String tutorId = commentUser.tutorId;
                            if (!TextUtils.isEmpty(tutorId)) {
                                if (MessageFormatUtils.parseInt(tutorId) > 0) {
                                    comHolder.badgeIcon.setVisibility(View.VISIBLE);
                                } else
                                    comHolder.badgeIcon.setVisibility(View.INVISIBLE);
                            }
                            comHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, ProfileActivity.class);
                                    intent.putExtra("user_id", commentUser.id);
                                    intent.putExtra("r", source);
                                    context.startActivity(intent);
                                }
                            });

                        }
                        // Chooses the bubble shape by index. A single comment gets the "one"
                        // background. With 3 comments, index 0 gets "first", index 1 gets "normal"
                        // and index 2 gets "last".
                        int currPos = position - 1;
                        if (currPos == 0 && currPos == (comments.size() - 1)) {
                            comHolder.bubbleLayout.setBackgroundResource(R.drawable.chatfrom_bg_one);
                        } else if (currPos == 0 && (comments.size() - 1) > 0) {
                            comHolder.bubbleLayout.setBackgroundResource(R.drawable.chatfrom_bg_first);
                        } else if (currPos > 0 && currPos == (comments.size() - 1)) {
                            comHolder.bubbleLayout.setBackgroundResource(R.drawable.chatfrom_bg_last);
                        } else {
                            comHolder.bubbleLayout.setBackgroundResource(R.drawable.chatfrom_bg_normal);
                        }
                    }
                }
            }
        } else if (getItemViewType(position) == FOOTER) {
            // The hint is shown only when there are no comments, and it is otherwise hidden while
            // keeping its space.
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            if (comments == null || comments.size() == 0) {
                footerHolder.hintView.setVisibility(View.VISIBLE);
            } else {
                footerHolder.hintView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count;
        if (comments != null && comments.size() > 0) {
            if (headerView != null || footerView != null) {
                if (headerView != null && footerView == null) {
                    count = comments.size() + 1;
                } else if (headerView == null && footerView != null) {
                    count = comments.size() + 1;
                } else {
                    count = comments.size() + 2;
                }
            } else {
                count = comments.size();
            }
        } else {
            if (headerView != null && footerView != null) {
                count = 2;
            } else if (headerView == null && footerView == null) {
                count = 0;
            } else {
                count = 1;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD;
        } else if (position == getItemCount() - 1) {
            return FOOTER;
        } else {
            return COMMENT;
        }
    }

    /**
     * Looks up the comment row's views once per holder, so each bind only sets text, listeners and
     * backgrounds.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        RoundImageView avatarView;
        ImageView badgeIcon;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        RelativeLayout bubbleLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundImageView) itemView.findViewById(R.id.iv_comment_useravatar);
            badgeIcon = (ImageView) itemView.findViewById(R.id.iv_tutor_mask);
            nameView = (TextView) itemView.findViewById(R.id.tv_comment_username);
            timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_info);
            View divider = itemView.findViewById(R.id.divider);
            bubbleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chatfrom_bg);
        }
    }

    /**
     * Holds the header's views for the reviewer, the attached work, the listen row and the comment
     * entry. They are all looked up inside the header view supplied to addHeaderView.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        RoundImageView avatarView;
        ImageView shareButton;
        TextView nameView;
        ImageView badgeIcon;
        TextView identityView;
        TextView timeView;

        //附带作品
        RelativeLayout worksLayout;
        ImageView coverView;
        TextView titleView;
        TextView categoryView;
        TextView workerNameView;
        TextView workerIdentityView;
        TextView likeView;
        TextView playView;

        //主要点评
        RelativeLayout listenLayout;
        TextView listenLabel;
        TextView listenCountView;
        ImageView iconView;
        TextView durationView;
        TextView commentCountView;
        LinearLayout commentLayout;

        public HeadViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.ll_recommend_head);
            avatarView = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            shareButton = (ImageView) itemView.findViewById(R.id.iv_recommend_share);
            itemView.findViewById(R.id.ll_user);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            badgeIcon = (ImageView) itemView.findViewById(R.id.ivTutorMask);
            identityView = (TextView) itemView.findViewById(R.id.tv_identity);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            itemView.findViewById(R.id.slot_works);

            worksLayout = (RelativeLayout) itemView.findViewById(R.id.rl_works);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            categoryView = (TextView) itemView.findViewById(R.id.tv_category);
            workerNameView = (TextView) itemView.findViewById(R.id.tv_workname);
            workerIdentityView = (TextView) itemView.findViewById(R.id.tv_worker_identity);
            likeView = (TextView) itemView.findViewById(R.id.tv_like);
            playView = (TextView) itemView.findViewById(R.id.tv_playtime);
            itemView.findViewById(R.id.rl_wall);
            itemView.findViewById(R.id.iv_wall);
            itemView.findViewById(R.id.iv_wall_icon);
            itemView.findViewById(R.id.ll_wall_mask);
            itemView.findViewById(R.id.slot_listen);


            listenLayout = (RelativeLayout) itemView.findViewById(R.id.rl_listen_info);
            listenLabel = (TextView) itemView.findViewById(R.id.tv_main_point);
            listenCountView = (TextView) itemView.findViewById(R.id.tv_listen_count);
            iconView = (ImageView) itemView.findViewById(R.id.iv_listen);
            durationView = (TextView) itemView.findViewById(R.id.tv_listen_time);
            itemView.findViewById(R.id.slot_main_point);
            itemView.findViewById(R.id.tv_recommend);
            itemView.findViewById(R.id.slot_comment);
            View mDividerView = itemView.findViewById(R.id.recommend_divider);
            itemView.findViewById(R.id.ll_comment_bt);
            commentCountView = (TextView) itemView.findViewById(R.id.comment_count);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment);
        }
    }

    /**
     * The flag is set before the null check, so a start requested before any header bind is kept
     * and applied by the next comment bind once the animation exists.
     */
    public void startAnimation() {
        playing = true;
        if (animation != null) {
            animation.start();
        }
    }

    /**
     * Builds a comment from the current user's saved nickname, avatar and tutor id and inserts it
     * at index 0, so it appears at position 1 just below the header. No user id is set on it. The
     * tutor id is turned into text, so 0 becomes "0", which hides the badge.
     */
    public void addLocalComment(String info) {
        CommendItemInfo itemInfo = new CommendItemInfo();
        itemInfo.words = info;
        itemInfo.createTime = System.currentTimeMillis() / 1000;
        UserItem user = new UserItem();
        user.nickname = TalbeBexSharedPrefrence.getNickname(context);
        user.avatar = TalbeBexSharedPrefrence.getAvatar(context);
        user.tutorId = TalbeBexSharedPrefrence.getTutorId(context) + "";
        itemInfo.user = user;
        comments.add(0, itemInfo);
        b();
    }

    /**
     * selectDrawable(0) after stop resets the icon to its first frame instead of leaving it frozen
     * on whichever frame was showing.
     */
    public void stopAnimation() {
        playing = false;
        if (animation != null) {
            animation.stop();
            animation.selectDrawable(0);
        }
    }

    /**
     * Updates the header text in place without a rebind and uses the listen_count_local format,
     * for example raising "41" to "42". It does nothing before a header holder exists or while the
     * count is empty.
     */
    public void incrementListenCount() {
        if (headHolder != null) {
            if (!TextUtils.isEmpty(listenCount)) {
                listenCount = String.valueOf(MessageFormatUtils.parseInt(listenCount) + 1);
                headHolder.listenCountView.setText(String.format(context.getString(R.string.listen_count_local), listenCount));
            }
        }
    }

    /**
     * Increments only a known count, for example "9" becomes "10". A null or empty count is left
     * as it is, so the header stays unchanged.
     */
    public void incrementCommentCount() {
        if (!TextUtils.isEmpty(commentCount)) {
            commentCount = String.valueOf(MessageFormatUtils.parseInt(commentCount) + 1);
            b();
        }
    }

    /**
     * Holds the footer's hint text, which onBindViewHolder shows only when the comment list is
     * empty.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView hintView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            hintView = (TextView) itemView.findViewById(R.id.tv_fragment_hint);
        }
    }
}
