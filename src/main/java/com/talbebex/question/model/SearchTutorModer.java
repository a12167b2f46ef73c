/*
 * Gson mapping for a tutor search response shaped as {"data":{"artist_list":[...]}}, where each
 * entry becomes an ArtistListBean of string fields.
 */
package com.talbebex.question.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

/**
 * 搜索导师
 */

public class SearchTutorModer extends BaseStatuModel{

    @SerializedName("data")
    public DataBean data;

    public class DataBean implements BaseModel{
        @SerializedName("artist_list")
        public List<ArtistListBean> artist_list;
    }

    /**
     * Its keys differ from TutorItem's, such as artist_name and artist_id in place of nickname and
     * id. These entries therefore cannot be handed to the tutor adapters as they stand.
     */
    public class ArtistListBean implements BaseModel{
        @SerializedName("tutor_id")
        public String tutor_id;
        @SerializedName("artist_id")
        public String artist_id;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("artist_name")
        public String artist_name;
        @SerializedName("identity_tag")
        public String identity_tag;
        @SerializedName("artist_tag")
        public String artist_tag;
        @SerializedName("question_price")
        public String question_price;
    }


}
