/*
 * Gson response shape for a work's detail page. The data object gathers the work itself, its
 * author, several recommendation blocks, the linked group and vote, tags, topic, comments,
 * channel, question and scoring into one WorkDetailItem. Each part is read from its own JSON key.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.varietyDetail.model.GroupItem;
import com.talbebex.varietyDetail.model.PopularityItem;

import java.util.List;

public class WorkDetailModel extends BaseStatuModel {

    /**
     * The detail payload sits under the key data, but the field is named item.
     */
    @SerializedName("data")
    public WorkDetailItem item;

    public static class WorkDetailItem implements BaseModel {

        /**
         * 作品信息
         */
        @SerializedName("user")
        public UserItem user;

        @SerializedName("works")
        public WorkItem work;

        /**
         * maylike, album, focus and titbits share the RecommendWorksItem shape and differ only by
         * their key.
         */
        @SerializedName("maylike")
        public RecommendWorksItem mayLike;

        @SerializedName("recommend")
        public DetailRecommendItem recommend;

        @SerializedName("album")
        public RecommendWorksItem album;

        @SerializedName("focus")
        public RecommendWorksItem focus;

        /**
         * 关联塔
         */
        @SerializedName("group")
        public GroupItem group;
        @SerializedName("vote")
        public PopularityItem vote;
        @SerializedName("titbits")
        public RecommendWorksItem titbits;
        /**
         * 标签
         */

        @SerializedName("share_url")
        public String shareUrl;

        /**
         * Tags attached to the work; each carries a tag id, a topic id and a display value.
         */
        @SerializedName("tags")
        public List<TopicTagItem> tags;

        /**
         * 其他
         */

        @SerializedName("topic")
        public DetailTopicItem topic;

        @SerializedName("comment")
        public DetailCommendItem comment;

        @SerializedName("channel")
        public DetailChannelItem channel;

        @SerializedName("question")
        public DetailQuestionItem question;

        //作品评分，评论
        @SerializedName("works_score")
        public WorksScoreModel worksScore;
    }
}
