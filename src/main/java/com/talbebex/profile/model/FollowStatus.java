/*
 * Gson target for a follow-relationship response whose data.result is a string code. The four
 * constants give the codes "0" to "3", so compare them with equals rather than ==.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class FollowStatus extends BaseStatuModel {

    /**
     * 二者都未关注
     */
    public static final String TYPE_NONE = "0";

    /**
     * 用户A关注了用户B
     */
    public static final String TYPE_FOLLOWING = "1";

    /**
     * 用户B关注了用户A
     */
    public static final String TYPE_FOLLOWER = "2";

    /**
     * 用户A和用户B互相关注
     */
    public static final String TYPE_FOLLOW_EACH_OTHER
            = "3";

    @SerializedName("data")
    public FollowStatusResult data;

    public static class FollowStatusResult implements BaseModel {

        /**
         * Null when the JSON omits the key, so TYPE_NONE.equals(result) is the form that cannot
         * throw a NullPointerException.
         */
        @SerializedName("result")
        public String result;
    }
}
