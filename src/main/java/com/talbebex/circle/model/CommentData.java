/*
 * One comment entry: a CommentBean with its author, plus the article and group it sits under and a
 * "category" text. The nested CommentBean may carry one origin_comment. Its OriginCommentBean has
 * the same fields but no origin of its own, so nesting stops at one level.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

public class CommentData implements BaseModel {
    @SerializedName("category")
    public String category;
    @SerializedName("group_info")
    public GroupInfoBean group_info;
    @SerializedName("article_info")
    public ArticleInfo articleInfo;
    @SerializedName("comment")
    public CommentBean comment;

    /**
     * Only the article's id, title and status are mapped; Gson ignores any other keys inside
     * article_info.
     */
    public class ArticleInfo implements BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("status")
        public String status;

    }

    public class CommentBean implements BaseModel {
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("id")
        public String id;
        @SerializedName("words")
        public String words;
        @SerializedName("status")
        public String status;
        @SerializedName("user_info")
        public UserItem user_info;
        @SerializedName("create_time")
        public String create_time;
        /**
         * Null when the key is absent; because OriginCommentBean has no origin field, any deeper
         * chain in the JSON is dropped.
         */
        @SerializedName("origin_comment")
        public OriginCommentBean origin_comment;

    }

    public class OriginCommentBean implements BaseModel {
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("id")
        public String id;
        @SerializedName("words")
        public String words;
        @SerializedName("status")
        public String status;
        @SerializedName("user_info")
        public UserItem user_info;
        @SerializedName("create_time")
        public String create_time;
    }

    public class GroupInfoBean implements BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
    }
}
