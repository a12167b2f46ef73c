/*
 * Gson mapping of one work as the server sends it, used both inside detail responses and
 * elsewhere. It holds identity and display fields, media addresses and length, counters, per-user
 * flags, payment data, and permission switches for gifts, danmaku, paying, playing and joint
 * voicing. Some fields start with default values, so those defaults survive when the response
 * leaves the key out.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.feed2.model.Feed2Url;
import com.talbebex.feed2.model.SuperscriptModel;
import com.talbebex.home.model.FeedRecommend;
import com.talbebex.home.model.TagExtendModel;

import java.util.List;

public class WorkItem implements BaseModel {

    @SerializedName("id")
    public String id;

    @SerializedName("vote_id")
    public String vote_id;

    @SerializedName("title")
    public String title;

    @SerializedName("superscript")
    public SuperscriptModel superscript;

    @SerializedName("period_title")
    public String period_title;

    @SerializedName("background_photo")
    public String backgroundPhoto;

    /**
     * file_address is parsed into a Feed2Url object, separate from the plain file and real_file
     * strings.
     */
    @SerializedName("file_address")
    public Feed2Url fileAddr;

    @SerializedName("cover_photo")
    public String coverPhoto;

    @SerializedName("type")
    public int type;

    @SerializedName("channel_id")
    public int channelId;

    @SerializedName("category")
    public String category;

    @SerializedName("words")
    public String words;

    /**
     * Counts such as likes, comments, plays, recommends and shares arrive as strings, not ints.
     */
    @SerializedName("like_num")
    public String likeNumber;

    @SerializedName("comment_num")
    public String commentNumber;

    /**
     * is_like, is_paid, is_listened and is_reward are int flags whose values are not interpreted
     * here.
     */
    @SerializedName("is_like")
    public int isLike;

    @SerializedName("play_num")
    public String playNumber;

    @SerializedName("recommend_num")
    public String recommendNum;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("file")
    public String file;

    @SerializedName("real_file")
    public String realFile;

    @SerializedName("file_long")
    public int fileLong;

    @SerializedName("score")
    public String score;

    @SerializedName("seq_num")
    public String seqNum;

    /**
     * The author is read from user_info, while WorkDetailItem reads its own user from the key
     * user.
     */
    @SerializedName("user_info")
    public UserItem user;

    @SerializedName("kind")
    public String kind;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("price")
    public String price;

    @SerializedName("is_paid")
    public int isPaid;

    @SerializedName("share_num")
    public String shareNum;

    @SerializedName("recommend_list")
    public List<FeedRecommend> recommends;

    @SerializedName("share_url")
    public String shareUrl;

    @SerializedName("has_demo")
    public boolean hasDemo;

    @SerializedName("show_lable")
    public String showLabel;

    /**
     * Starts as "1", so the value stays when the response omits online, because Gson keeps field
     * initializers for classes it builds through a no-arg constructor.
     */
    @SerializedName("online")
    public String online = "1";

    @SerializedName("is_free")
    public String isFree;

    @SerializedName("is_listened")
    public int isListened;

    @SerializedName("tag_icon")
    public String tagIcon;
    @SerializedName("is_reward")
    public int isReward;

    @SerializedName("tag_text")
    public String tagText;


    @SerializedName("goods_id")
    public String goodsId;


    /**
     * allow_gift, allow_danmaku and allow_pay default to 1 when absent; allowCopyrightMod and
     * allowPlay default to 0, which the comments on them describe as not allowed.
     */
    @SerializedName("allow_gift")
    public int allowGift = 1 ;

    @SerializedName("allow_danmaku")
    public int allowDanmaku = 1 ;

    @SerializedName("allow_pay")
    public int allowPay = 1 ;

    //0 不允许联合发声
    @SerializedName("allow_copyright_mod")
    public int allowCopyrightMod ;

    //非1不允许播放
    @SerializedName("allow_play")
    public int allowPlay;

    //是否可以作为 联合发声 demo的标志
    @SerializedName("tag_extend")
    public TagExtendModel tagExtend;

    @SerializedName("video_size")
    public VideoInfo video_size;


    /**
     * Has no SerializedName, so Gson matches it by the field name download; it starts at 0.
     */
    @Expose
    public int download = 0;

    @SerializedName("hashtags")
    public List<String> hashtags;

    /**
     * Video width and height are kept as strings.
     */
    public static class VideoInfo implements BaseModel {
        @SerializedName("width")
        public String width;
        @SerializedName("height")
        public String height;
    }
}
