/*
 * Single feed card that Gson parses from the "list" or "live" arrays of FeedModel. It gathers
 * every shape a card can take: answer, question, event, works, live show, repost, banner and menu
 * items, with whichever keys the response sends filled and the others left null or zero. The
 * fields without annotations at the end hold view state that starts from the initializers below.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.feed2.entity.FeedShortVideoEntity;
import com.talbebex.feed2.model.Feed2File;
import com.talbebex.feed2.model.SuperscriptModel;
import com.talbebex.live.model.LiveModel;

import java.util.List;

public class FeedItem implements BaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public int type;
    @SerializedName("category")
    public String category;
    @SerializedName("cover")
    public String cover;
    @SerializedName("play_num")
    public String playNum;
    @SerializedName("description")
    public String desc;
    /**
     * The file is a Feed2File object here, while fileLong beside it is a plain string.
     */
    @SerializedName("file")
    public Feed2File file;
    @SerializedName("file_long")
    public String fileLong;
    @SerializedName("hashtags")
    public List<String> hashtags;
    /**
     * Two user slots are read from different keys, "user_info" and "user"; either can be null
     * depending on which one the response sends.
     */
    @SerializedName("user_info")
    public UserItem user;
    @SerializedName("user")
    public UserItem user2;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("status")
    public String status;
    @SerializedName("topic")
    public FeedTopicItem topic;
    @SerializedName("comment_num")
    public String comment_num;
    @SerializedName("pull_stream_url")
    public String pull_stream_url;
    @SerializedName("pull_stream_flv_url")
    public String pull_stream_flv_url;
    @SerializedName("push_stream_url")
    public String push_stream_url;
    @SerializedName("watch_num")
    public String watch_num;


    @SerializedName("chatroom_id")
    public String chatroom_id;

    @SerializedName("items")
    public List<FeedMenuItemModel> items;


    /**
     * "answer" and "recommender" share the FeedAnswerItem type, so the same parsing applies to
     * both.
     */
    @SerializedName("answer")
    public FeedAnswerItem answer;
    @SerializedName("recommender")
    public FeedAnswerItem recommender;
    @SerializedName("question")
    public FeedQuestion question;
    @SerializedName("event")
    public FeedDynamicItem event;
    @SerializedName("demo_file")
    public String demoFile;
    @SerializedName("channel")
    public ChannelBean channel;
    @SerializedName("create_time")
    public String createTime;

    @SerializedName("has_demo")
    public boolean hasDemo;
    @SerializedName("period_title")
    public String periodTitle;
    @SerializedName("response_uuid")
    public String response_uuid;
    @SerializedName("show_lable")
    public String showLabel;
    @SerializedName("works")
    public WorkItem works;
    @SerializedName("liveshow")
    public LiveModel live;
    @SerializedName("repost")
    public RepostItem repost;

    @SerializedName("superscript")
    public SuperscriptModel superscript;

    @SerializedName("works_id")
    public String works_id;

    @SerializedName("cover_photo")
    public String coverPhoto;

    @SerializedName("cover_url")
    public String coverUrl;

    public String scheme;
    /**
     * Width and height are strings; parse both before computing an aspect ratio, for example "720"
     * and "1280" give 0.5625.
     */
    @SerializedName("width")
    public String width;   // 封面宽

    @SerializedName("height")
    public String height;   // 封面高

    @SerializedName("card_id")
    public String cardId;

    @SerializedName("share_url")
    public String shareUrl;

    /**
     * Has no annotation, so Gson matches the key "mPlayState" by field name; when the key is
     * absent, the STOP value from the initializer stays, because the class has a no-argument
     * constructor.
     */
    public FeedShortVideoEntity.PlayState mPlayState = FeedShortVideoEntity.PlayState.STOP;
    /**
     * Like span, the fields position, mType and loadState keep their initial values of 2, 0, -1
     * and 0 unless a JSON key with the same field name overrides them.
     */
    public int span = 2; // 默认显示的span为2
    public int position = 0;

    public int mType = -1;
    public int loadState = 0;
    /**
     * Banner list for cards of the banner kind; null otherwise.
     */
    @SerializedName("banner")
    public List<BannerModel> banner;
}
