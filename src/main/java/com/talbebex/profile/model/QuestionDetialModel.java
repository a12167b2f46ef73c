/*
 * Gson target for a question detail response. The path is data.result, a ResultBean holding the
 * asker and answerer, the linked work, prices, vote counts and a list of recommended questions.
 * ResultBean and QuestionBean both reuse WorkBean for their linked work, and all three use
 * UserItem for people. Most numeric-looking values are Strings, while the is_listened, is_paid and
 * is_like flags in some classes are ints.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;

import java.util.List;

/**
 * 答疑详情返回
 */
public class QuestionDetialModel extends BaseStatuModel{
    @SerializedName("data")
    public  DataBean data;

    public class DataBean implements BaseModel{
        /**
         * Null if the response has no result object, so every reader of this detail must check it
         * first.
         */
        @SerializedName("result")
        public  ResultBean result;
    }


    public class ResultBean implements  BaseModel{
        @SerializedName("answer")
        public String answer;
        @SerializedName("answer_long")
        public String answer_long;
        @SerializedName("answer_time")
        public String answer_time;
        @SerializedName("play_num")
        public String play_num;
        @SerializedName("share_url")
        public String share_url;
        /**
         * An int flag that stays 0 when the key is missing; is_paid below behaves the same way.
         */
        @SerializedName("is_listened")
        public int is_listened;
        @SerializedName("is_paid")
        public int is_paid;

        @SerializedName("answerer")
        public UserItem answerer;
        @SerializedName("asker")
        public UserItem asker;
        /**
         * The JSON key here is works, while QuestionBean reads its WorkBean from the key work.
         * Changing either key only affects its own class.
         */
        @SerializedName("works")
        public WorkBean work;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("id")
        public String id;
        @SerializedName("is_open")
        public String is_open;
        @SerializedName("question")
        public String question;
        /**
         * Each recommended entry is a QuestionBean, a lighter shape without prices, votes or
         * share_url.
         */
        @SerializedName("recommend_list")
        public List<QuestionBean> recommend_list;

        @SerializedName("type")
        public String type;

        @SerializedName("works_id")
        public String works_id;

        @SerializedName("vprice")
        public String vprice;
        @SerializedName("price")
        public String price;
        @SerializedName("buy_num")
        public String buy_num;
        @SerializedName("vote_up_goods_id")
        public String vote_up_goods_id;
        @SerializedName("vote_down_vprice")
        public String vote_down_vprice;
        /**
         * The JSON key a_vgoods_id is stored under the Java name goodsid.
         */
        @SerializedName("a_vgoods_id")
        public String goodsid;
        @SerializedName("vote_down_num")
        public String vote_down_num;
        @SerializedName("status")
        public String status;
        /**
         * Unlike its neighbours, this JSON key is camelCase and must stay exactly likeNum to
         * match.
         */
        @SerializedName("likeNum")
        public String likeNum;
        @SerializedName("vote_down_goods_id")
        public String vote_down_goods_id;
        @SerializedName("vote_up_vprice")
        public String vote_up_vprice;
        /**
         * The JSON key is_like becomes a String here, whereas WorkBean reads the same key name as
         * an int.
         */
        @SerializedName("is_like")
        public String isLike;
        @SerializedName("order_no")
        public String order_no;
        @SerializedName("vote_up_num")
        public String vote_up_num;


    }

   /**
    * A recommended question, as listed in ResultBean.recommend_list.
    */
   public class  QuestionBean implements BaseModel{
        @SerializedName("answer")
        public String answer;
        @SerializedName("answer_long")
        public String answer_long;
        @SerializedName("answer_time")
        public String answer_time;
        @SerializedName("answerer")
        public UserItem answerer;

        @SerializedName("asker")
        public UserItem asker;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("id")
        public String id;
        @SerializedName("is_open")
        public String is_open;
        @SerializedName("question")
        public String question;

        @SerializedName("type")
        public String type;

        @SerializedName("price")
        public String price;
        @SerializedName("status")
        public String status;
        @SerializedName("play_num")
        public String play_num;

       /**
        * Read from the key work, not works as in ResultBean.
        */
       @SerializedName("work")
        public WorkBean work;
       @SerializedName("works_id")
       public String works_id;


    }

   /**
    * The work attached to a question, shared by ResultBean and QuestionBean.
    */
   public class WorkBean implements BaseModel{
       @SerializedName("user_id")
     public String user_id;
       @SerializedName("id")
       public String id;
       @SerializedName("category")
     public String category;
       @SerializedName("play_num")
    public String play_num;
       @SerializedName("goods_id")
    public String goods_id;
       /**
        * An int here, so a missing key gives 0.
        */
       @SerializedName("is_like")
    public int is_like;
       @SerializedName("file_long")
    public String file_long;
       @SerializedName("title")
     public String title;
       @SerializedName("online")
     public String online;
       @SerializedName("is_listened")
    public int is_listened;
       @SerializedName("words")
     public String words;
       @SerializedName("is_paid")
    public int is_paid;
       @SerializedName("like_num")
    public String like_num;
       @SerializedName("type")
     public String type;
       @SerializedName("cover_photo")
     public String cover_photo;
       /**
        * The JSON key user_info is mapped to userInfo, a UserItem for the work's owner.
        */
       @SerializedName("user_info")
     public UserItem userInfo;
    }
}
