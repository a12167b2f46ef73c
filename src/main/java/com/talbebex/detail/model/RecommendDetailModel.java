/*
 * Response wrapper whose data object holds a RecommendBean under recommend and a
 * QuestionDetialModel.WorkBean under works. DataBean and RecommendBean are both inner, non-static
 * classes, so creating either one directly in Java needs an enclosing RecommendDetailModel.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.profile.model.QuestionDetialModel;

public class RecommendDetailModel extends BaseStatuModel {

    @SerializedName("data")
    public DataBean data;


    public class DataBean implements BaseModel{

        @SerializedName("recommend")
        public RecommendBean recommend;
        @SerializedName("works")
        public QuestionDetialModel.WorkBean works;
    }
    
    public class RecommendBean implements BaseModel{

        @SerializedName("id")
        public String id;
        @SerializedName("user_info")
        public UserItem user_info;
        @SerializedName("mood")
        public String mood;
        @SerializedName("audio_long")
        public String audio_long;
        @SerializedName("create_time")
        public String create_time;
        /**
         * is_listened is the only int in RecommendBean; isLike and the listen and like counts stay
         * Strings.
         */
        @SerializedName("is_listened")
        public int is_listened;
        @SerializedName("listen_num")
        public String listen_num;
        @SerializedName("is_like")
        public String isLike;
        /**
         * Mapped from the camel-case key likeNum, not like_num as in the other records of this
         * package, so JSON that carries only like_num leaves this field null.
         */
        @SerializedName("likeNum")
        public String likeNum;
        @SerializedName("share_url")
        public String shareUrl;
    }

}
