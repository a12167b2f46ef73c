/*
 * Gson-mapped response for suggested users. The data block wraps a list read from the
 * "sugest_user" key, and each entry keeps every field as a string exactly as the JSON gives it,
 * counts included, so callers parse numbers themselves.
 */
package com.talbebex.focus.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class SuggestModel extends BaseStatuModel {
    @SerializedName("data")
    public SuggestUserModel data;
    @SerializedName("error")
    public String  error;

    public class SuggestUserModel  implements BaseModel{
          @SerializedName("sugest_user")
          public List<DataModel> users;
    }

    public class DataModel implements BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("gender")
        public String gender;
        @SerializedName("identity")
        public String identity;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("tutor_id")
        public String  tutor_id;
        @SerializedName("works_count")
        public String  works_count;
        @SerializedName("works_play_count")
        public String  works_play_count;
        /**
         * Filled from the "follow_status" key, not "relation", so code reading relation gets the
         * follow status value.
         */
        @SerializedName("follow_status")
        public String  relation;
    }

}
